/*
 * Shows the logged-in user's account page. The user name is read once in onCreate from the
 * "yidenglu" preferences. Every onResume starts initFirst, which fetches the user's record from
 * findziliao.do on a background thread and hands the reply to handler. handler runs on the main
 * thread, where it hides the progress bar and fills the balance, income, freeze, name and
 * verification labels from the comma-separated fields. duqu shows an avatar from external storage,
 * and the verification and top-up taps open Shimingrenzheng and Chongzhi.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class Zhanghu extends Activity {
	private String yonghuming;
	private TextView xingming;
	private TextView nicheng;
	private TextView renzheng;
	private Button shiming;
	private LinearLayout layout;
	private LinearLayout layout4;
	private Context context;
	// 接收后台线程查询到的账户资料并显示
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 接收从thread中发送过来的值,我们要的数据
			String res = (String) msg.obj;
			LinearLayout r = (LinearLayout) findViewById(R.id.progressBar4);
			// The reply needs at least 17 fields, since the labels read indexes 13 to 16. For a
			// 17-value reply, split with -1 gives indexes 0 to 16. If the reply is empty or
			// "null", the progress bar stays visible and the labels keep their layout text.
			if (!"null".equals(res) && !"".equals(res) && res != null) {
				String res2[] = res.split(",", -1);
				r.setVisibility(View.GONE);
				TextView keyongyue = (TextView) findViewById(R.id.keyongyue);
				keyongyue.setText(res2[13] + "元");
				TextView jinrishouyi = (TextView) findViewById(R.id.jinrishouyi);
				jinrishouyi.setText(res2[14] + "元");
				TextView zongshouyi = (TextView) findViewById(R.id.zongshouyi);
				zongshouyi.setText(res2[15] + "元");
				TextView zijindongjie = (TextView) findViewById(R.id.zijindongjie2);
				zijindongjie.setText(res2[16].trim() + "个月");
				// Field 0 holding the literal "null" shows a not-set placeholder, and field 8
				// being "null" chooses the unverified label.
				if ("null".equals(res2[0])) {
					xingming.setText("未设置");
				} else {
					xingming.setText(res2[0]);
				}
				if ("null".equals(res2[8])) {
					nicheng.setText("未实名认证会员");
				} else {
					nicheng.setText("已实名认证会员");
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhanghu);
		context = this;
		SharedPreferences preferences = Zhanghu.this
				.getSharedPreferences("yidenglu", Context.MODE_PRIVATE);
		// If nobody is logged in, the default "hjj" is passed to the server query as it is, with
		// no check.
		yonghuming = preferences.getString("weidenglu", "hjj");
		xingming = (TextView) findViewById(R.id.zhanghuyonghu);
		nicheng = (TextView) findViewById(R.id.zhanghunicheng);
		renzheng = (TextView) findViewById(R.id.shimingrenzheng);
		renzheng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Verification state is read back from the label text set in handleMessage, so
				// before the first reply arrives the label holds the layout's text.
				if (nicheng.getText().toString().equals("已实名认证会员")) {
					Tixing.ti(Zhanghu.this, "您已实名认证成功！！！");
				} else {
					Intent renzheng = new Intent();
					// Passes an extra that the verification screen can read to tell where it was
					// opened from.
					renzheng.putExtra("RENZHENG", "ZHANGHU");
					renzheng.setClass(Zhanghu.this,Shimingrenzheng.class);
					startActivity(renzheng);
				}
			}
		});
		TextView chongzhi2 = (TextView) findViewById(R.id.zhanghuchongzhi);
		chongzhi2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread() {
					@Override
					public void run() {
						Intent cz = new Intent();
						cz.setClass(Zhanghu.this, Chongzhi.class);
						startActivity(cz);
					}
				}.start();
			}
		});
		duqu();
	}

	public void initFirst() {
		new Thread() {
			public void run() {
				// 查询用户的余额数据
				String key2[] = { "ziliaouser" };
				String value2[] = { yonghuming };
				String url2 = ShujukuConnection.getUrl() + "findziliao.do";
				String res3 = ShujukuConnection.CreateContion(url2, key2,
						value2, context);
				Message msg = new Message();
				msg.obj = res3;
				handler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * This also runs right after onCreate, so every visit, including the first, triggers a fresh
	 * query. initFirst is started before super.onResume.
	 */
	protected void onResume() {
		// 每次回到此页面都重新加载余额数据
		initFirst();
		super.onResume();
	}

	public void duqu() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 有本地头像文件时显示它，否则用默认头像
				ImageView touxiang = (ImageView) findViewById(R.id.zhanghuimage);
				String file_name = Environment.getExternalStorageDirectory()
						.toString() + "/" + "touxiang.jpg";
				// decodeFile returns null for a missing or unreadable file. The drawable is built
				// before the existence check, but it is only used when the file exists.
				Bitmap bitmap = BitmapFactory.decodeFile(file_name);
				@SuppressWarnings("deprecation")
				Drawable drawable = new BitmapDrawable(bitmap);
				File f = new File(file_name);
				if (!f.exists()) {
					// The default image is set as the background, while a found file is set as the
					// image content, so the two cases draw in different layers of the view.
					touxiang.setBackgroundResource(R.drawable.touxiang);
				} else {
					touxiang.setImageDrawable(drawable);
				}
			}
		});
	}

	public void fanhui(View v) {
		finish();
	}

	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1;
}
