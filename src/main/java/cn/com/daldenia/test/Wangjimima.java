/*
 * Handles the forgotten-password screen: tapping the fetch button reads the typed user name and
 * asks the server's findziliao.do for that user's record through ShujukuConnection. The
 * comma-separated reply is split; field 3 is taken as the phone number and field 5 as the
 * password. Depending on those two fields, the screen reports an unknown user, asks the user to
 * bind a phone, or shows the number and texts the password to it with SmsManager before closing.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class Wangjimima extends Activity {
	private Context context;
	private TextView haoma;
	private String res4;
	private String phone;
	private String mima;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wangjimima);
		context = this;
		// The click listener is attached only once, here in onCreate, and it is posted through
		// runOnUiThread.
		tijiaozhaohui();
	}

	public void tijiaozhaohui() {
		runOnUiThread(new Runnable() {
			public void run() {
				Button huoqumima = (Button) findViewById(R.id.huoqumima);
				huoqumima.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						EditText shuruyonghu = (EditText) findViewById(R.id.dedaoyonghuming);
						if ("".equals(shuruyonghu.getText().toString())
								|| shuruyonghu.getText().toString() == null) {
							Tixing.ti(Wangjimima.this, "用户名不能为空");
						} else {
							String num2 = shuruyonghu.getText().toString();
							String key[] = { "ziliaouser" };
							String value[] = { num2 };
							String url = ShujukuConnection.getUrl()
									+ "findziliao.do";
							ShujukuConnection.CreateContion(url, key,
									value, context, jieguo -> {
							// A reply of "null", an empty string or null ends the callback without
							// any message, so the screen simply stays as it is.
							res4 = jieguo;
							if ("null".equals(res4) || "".equals(res4)
									|| res4 == null) {
								return;
							}
							// With limit -1, trailing empty fields are kept, so a reply such as
							// "a,b,c,d,e," still yields six entries and index 5 is "" rather than
							// missing. The reply needs at least six fields for indexes 3 and 5 to
							// exist.
							String res5[] = res4.split(",", -1);
							phone = res5[3];
							mima = res5[5];
							haoma = (TextView) findViewById(R.id.shoujihaoma);
							// An empty or "null" password field is treated as a wrong user name,
							// and that check runs before the phone is looked at.
							if (mima.equals("null") || mima.equals("")) {
								Tixing.ti(Wangjimima.this, "用户名错误");
							} else {
								if (phone.equals("null") || phone.equals("")
										|| phone == null) {
									haoma.setText("您尚未绑定手机号码，请先绑定");
								} else {
									haoma.setText(phone);
									SmsManager manager_sms=SmsManager.getDefault();
									// divideMessage splits text longer than one SMS into parts,
									// and each part is sent to the same number with no sent or
									// delivery intents.
									ArrayList<String> texts = manager_sms.divideMessage("您的密码为："+mima+",请妥善保管【久久發】");
								    for (String text : texts) {
								        manager_sms.sendTextMessage(phone, null, text, null, null);
								    }
									Tixing.ti(Wangjimima.this, "密码已发送到您手机上，请查收");
									// The screen closes only after a successful send; the other
									// branches leave it open so the user can retry.
									finish();
								}
							}
							});
						}
					}
				});
			}
		});
	}

	public void fanhui(View view) {
		new Thread() {
			public void run() {
				finish();
			};
		}.start();
	}
}
