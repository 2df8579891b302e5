/*
 * Shows and edits a user's profile and avatar. onCreate reads the stored username and calls
 * initviewFirst, whose worker thread fetches the profile and posts the comma-separated reply to
 * the handler. The handler fills five fields and wires the change button, which unlocks them and
 * wires the save button, which sends the edits. The avatar flow runs from a click, through a
 * gallery-or-camera dialog and onActivityResult, to a crop request. getImageToView then rounds the
 * cropped bitmap, shows it and writes it as touxiang.jpg on external storage, where onCreate looks
 * for it on the next start.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Ziliao extends Activity {
	/**
	 * Request codes tag each startActivityForResult call so onActivityResult can tell gallery,
	 * camera and crop results apart.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private ImageView faceImage = null;
	private String yonghuming;
	private String zhanghu2;
	private String nicheng2;
	private String birth2;
	private String phone2;
	private String interest2;
	private Context context;
	/**
	 * The camera writes its full photo to this name on external storage, and the camera branch of
	 * onActivityResult reads the same path back.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/**
	 * Index order matters: showDialog's switch treats 0 as gallery and 1 as camera.
	 */
	private String[] items = new String[] { "选择本地图片", "拍照" };
	/**
	 * Created during construction on the UI thread, so messages from the fetch thread are handled
	 * there and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String res = (String) msg.obj;
			if ((!"null".equals(res)) && (!"".equals(res)) && (res != null)) {
				LinearLayout r = (LinearLayout) findViewById(R.id.progressBar1);
				// A limit of -1 keeps trailing empty fields, so "a,b,,," gives five entries
				// instead of two; indexes 0 to 4 map to account, nickname, birthday, phone and
				// interest, and a field whose text is "null" shows the placeholder.
				String[] res2 = res.split(",", -1);
				final EditText zhanghu = (EditText) findViewById(R.id.ziliao4);
				if ("null".equals(res2[0])) {
					zhanghu.setText("未填写");
					r.setVisibility(View.GONE);
				} else {
					zhanghu.setText(res2[0]);
					r.setVisibility(View.GONE);
				}
				final EditText nicheng = (EditText) findViewById(R.id.nicheng4);
				if ("null".equals(res2[1])) {
					nicheng.setText("未填写");
				} else {
					nicheng.setText(res2[1]);
				}
				final EditText birth = (EditText) findViewById(R.id.shengri4);
				if ("null".equals(res2[2])) {
					birth.setText("未填写");
				} else {
					birth.setText(res2[2]);
				}
				final EditText phone = (EditText) findViewById(R.id.dianhua4);
				if ("null".equals(res2[3])) {
					phone.setText("未填写");
				} else {
					phone.setText(res2[3]);
				}
				final EditText interest = (EditText) findViewById(R.id.aihao4);
				if ("null".equals(res2[4])) {
					interest.setText("未填写");
				} else {
					interest.setText(res2[4]);
				}
				// The change listener is attached only after a non-empty reply arrives, because it
				// closes over the filled fields.
				Button genggai = (Button) findViewById(R.id.genggai);
				genggai.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						zhanghu.setEnabled(true);
						nicheng.setEnabled(true);
						birth.setEnabled(true);
						phone.setEnabled(true);
						interest.setEnabled(true);
						zhanghu.setBackgroundResource(R.drawable.shurukuangbeijing);
						nicheng.setBackgroundResource(R.drawable.shurukuangbeijing);
						birth.setBackgroundResource(R.drawable.shurukuangbeijing);
						phone.setBackgroundResource(R.drawable.shurukuangbeijing);
						interest.setBackgroundResource(R.drawable.shurukuangbeijing);
						Button baocun = (Button) findViewById(R.id.baocun3);
						// The save listener is attached only once change is clicked, and each
						// further click replaces it.
						baocun.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Current text is copied into the fields zhanghu2 and the others
								// so the reply callback can reapply the values the user saved.
								EditText zhanghu = (EditText) findViewById(R.id.ziliao4);
								EditText nicheng = (EditText) findViewById(R.id.nicheng4);
								EditText birth = (EditText) findViewById(R.id.shengri4);
								EditText phone = (EditText) findViewById(R.id.dianhua4);
								EditText interest = (EditText) findViewById(R.id.aihao4);
								zhanghu2 = zhanghu.getText().toString();
								nicheng2 = nicheng.getText().toString();
								birth2 = birth.getText().toString();
								phone2 = phone.getText().toString();
								interest2 = interest.getText().toString();
								// Keys and values pair by index; the first pair sends the stored
								// username as "user".
								String[] key = { "user", "zhanghu2", "nicheng2", "birth2", "phone2", "interest2" };
								String[] value = { yonghuming, zhanghu2, nicheng2, birth2, phone2, interest2 };
								String url = ShujukuConnection.getUrl() + "addziliao.do";
								// Like the initial fetch, this request runs off the UI thread; the
								// reply is handled on it.
								ShujukuConnection.CreateContion(url, key, value, context, res -> {
								if (((!"null".equals(res)) && (!"".equals(res)) && (res != null))) {
									// Only this exact reply counts as success; any other non-empty
									// reply shows the failure message, and an empty or "null"
									// reply shows nothing.
									if (res.equals("增加成功")) {
										Tixing.ti(Ziliao.this, "资料修改成功");
										zhanghu.setEnabled(false);
										nicheng.setEnabled(false);
										birth.setEnabled(false);
										phone.setEnabled(false);
										interest.setEnabled(false);
										interest.setText(interest2);
										zhanghu.setText(zhanghu2);
										nicheng.setText(nicheng2);
										birth.setText(birth2);
										phone.setText(phone2);
										interest.setText(interest2);
										Ziliao.this.finish();
									} else {
										Tixing.ti(Ziliao.this, "资料修改失败，请重试");
									}
								}
								});
							}
						});
					}
				});
			}
			super.handleMessage(msg);
		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ziliao);
		// Kept for the network helper, which is called from threads and callbacks where this is
		// not the activity.
		this.context = this;
		SharedPreferences preferences = getSharedPreferences("yidenglu", Context.MODE_PRIVATE);
		// Falls back to "hjj" when no username has been stored under this key.
		yonghuming = preferences.getString("weidenglu", "hjj");
		initviewFirst();
		faceImage = (ImageView) this.findViewById(R.id.ziliaotouxiang);
		TextView genghuan = (TextView) this.findViewById(R.id.dianjigenfhuan);
		genghuan.setOnClickListener(listener);
		faceImage.setOnClickListener(listener);
		String file_name = "/sdcard/touxiang.jpg";
		// decodeFile returns null when the file is absent; the exists check below then chooses the
		// default avatar instead.
		Bitmap bitmap = BitmapFactory.decodeFile(file_name);
		Drawable drawable = new BitmapDrawable(bitmap);
		File f = new File(file_name);
		if (!f.exists()) {
			faceImage.setBackgroundResource(R.drawable.touxiang);
		} else {
			faceImage.setImageDrawable(drawable);
		}
	}

	public void initviewFirst() {
		new Thread() {
			@Override
			public void run() {
				String[] key = { "ziliaouser" };
				String[] value = { yonghuming };
				String url = ShujukuConnection.getUrl() + "findziliao.do";
				// Blocking request that runs on this worker thread; the reply, possibly null,
				// travels in msg.obj and the handler checks it.
				String res = ShujukuConnection.CreateContion(url, key, value, Ziliao.this.context);
				Message msg = new Message();
				msg.obj = res;
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void fanhui(View v) {
		finish();
	}

	/**
	 * One listener is shared by the avatar image and the text beside it, so both open the same
	 * dialog.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialog();
		}
	};

	private void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle("设置头像")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						switch (which) {
						case 0:
							Intent intentFromGallery = new Intent();
							intentFromGallery.setType("image/*"); // 设置文件类型
							intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(
									intentFromGallery,
									IMAGE_REQUEST_CODE);
							break;
						case 1:
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera gets a target file only when storage is present;
							// onActivityResult reads that same file back.
							if (Tools.hasSdcard()) {
								intentFromCapture.putExtra(
										MediaStore.EXTRA_OUTPUT, Uri
												.fromFile(new File(Environment
														.getExternalStorageDirectory(),
														IMAGE_FILE_NAME)));
							}
							startActivityForResult(intentFromCapture,
									CAMERA_REQUEST_CODE);
							break;
						}
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled result is ignored, whichever request it answers.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The gallery result carries the chosen image's URI, which goes straight to the
				// crop step.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				if (Tools.hasSdcard()) {
					File tempFile = new File(
							Environment.getExternalStorageDirectory() + "/"
									+ IMAGE_FILE_NAME);
					// The full-size photo is read from the file given as EXTRA_OUTPUT, not from
					// the result intent.
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Tixing.ti(this,
							"未找到储存卡，照片保存失败！");
				}
				break;
			case RESULT_REQUEST_CODE:
				// Because the crop request sets return-data, the cropped bitmap arrives in this
				// intent's extras.
				if (data != null) {
					getImageToView(data);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		// Requests a square crop scaled to 320 by 320 pixels, with the bitmap returned inline
		// under the "data" extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// The rounded bitmap is both shown now and saved below, so the next onCreate loads the
			// same image.
			Bitmap photo2 = BitmapProcess.GetRoundedCornerBitmap(photo);
			Drawable drawable = new BitmapDrawable(photo2);
			faceImage.setImageDrawable(drawable);
			String filename = "touxiang.jpg";
			// Written to the root of external storage under the name onCreate reads at start-up.
			File file = new File(Environment.getExternalStorageDirectory(),
					filename);
			OutputStream os;
			try {
				os = new FileOutputStream(file);
				// Quality 100 is ignored for PNG, which is lossless.
				photo2.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
				Tixing.ti(this, "头像保存失败！");
			}
		}
	}

}
