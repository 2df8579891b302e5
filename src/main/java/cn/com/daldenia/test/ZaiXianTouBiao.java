/*
 * Routes a user from this screen to login, account or fund screens depending on whether someone is
 * logged in. The logged-in name is reread from the "yidenglu" preferences on every resume, and the
 * default "hjj" is what marks that nobody is logged in. Back and the fanhui button both start PW
 * and finish this screen. When the user is logged in, toubiao2 shows a dialog that leads to ZhiFu2
 * or ZhiFu, while toubiao3 goes straight to Jijin.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class ZaiXianTouBiao extends Activity {
	/**
	 * Static handle to the live instance, set in onCreate and never cleared here.
	 */
	public static ZaiXianTouBiao zaixiantoubiao = null;
	private String yonghuming;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press, where the repeat count is 0, is handled. Returning true consumes
		// it, so the default back behaviour does not also finish the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			new Thread() {
				public void run() {
					Intent huitui = new Intent();
					huitui.setClass(ZaiXianTouBiao.this, PW.class);
					startActivity(huitui);
					finish();
				};
			}.start();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		zaixiantoubiao = this;
		// Needs PW.pw to be non-null when this screen is created, or onCreate throws before the
		// layout is set.
		PW.pw.finish();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zaixiantoubiao);
	}

	// 每次回到此页面都重新读取登录的用户，登录后不再被送去登录
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = ZaiXianTouBiao.this
				.getSharedPreferences("yidenglu", MODE_PRIVATE);
		// Reading the preferences in onResume rather than in onCreate means that a login done on
		// the Login screen is seen when the user returns here.
		yonghuming = preferences.getString("weidenglu", "hjj");
	}

	public void fanhui(View v) {
		new Thread() {
			public void run() {
				Intent huitui = new Intent();
				huitui.setClass(ZaiXianTouBiao.this, PW.class);
				startActivity(huitui);
				finish();
			};
		}.start();
	}

	public void toubiao2(View view) {
		if ("hjj".equals(yonghuming)) {
			new Thread() {
				public void run() {
					Intent login = new Intent();
					login.setClass(ZaiXianTouBiao.this, Login.class);
					startActivity(login);
				};
			}.start();
		} else {
			// A logged-in user goes to the dialog instead of Login.
			zhanghu(view);
		}
	}

	public void toubiao3(View v) {
		if ("hjj".equals(yonghuming)) {
			new Thread() {
				public void run() {
					Intent jijindenglu = new Intent();
					jijindenglu.setClass(ZaiXianTouBiao.this, Login.class);
					startActivity(jijindenglu);
				};
			}.start();
		} else {
			new Thread() {
				public void run() {
					Intent jijin = new Intent();
					jijin.setClass(ZaiXianTouBiao.this, Jijin.class);
					startActivity(jijin);
				};
			}.start();
		}
	}

	public void zhanghu(View v) {

		// Dlg_Yes opens ZhiFu2 and Dlg_No opens ZhiFu. Any other view id falls through to default
		// and does nothing.
		MyDialog dialog = new MyDialog(this, R.style.MyDialog, "久久發",
				"是否已有交易商？\n", new CustomDialogListener() {
					@Override
					public void OnClick(View view) {
						switch (view.getId()) {
						case R.id.Dlg_Yes:
							new Thread() {
								@Override
								public void run() {
									Intent intent = new Intent();
									intent.setClass(ZaiXianTouBiao.this,
											ZhiFu2.class);
									startActivity(intent);

								}
							}.start();
							break;
						case R.id.Dlg_No:
							new Thread() {
								@Override
								public void run() {
									Intent intent = new Intent();
									intent.setClass(ZaiXianTouBiao.this,
											ZhiFu.class);
									startActivity(intent);

								}
							}.start();
							break;
						default:
							break;
						}
					}
				});
		dialog.show();
	}
}
