/*
 * Runs phone-number registration in two steps. Tapping textView6 with an 11-character number asks
 * the server through phone.do whether the number is free. If it is, the code texts a six-digit
 * code and starts a 120-second countdown that drives the shared handler. When the countdown
 * reaches zero a new code replaces the sent one, so the texted code only matches during that
 * window. Tapping the register button looks up the user name through findziliao.do, checks the
 * form and the code, shows the terms dialog and, on acceptance, submits add.do and opens PW.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Zhuce extends Activity {

	// 验证码生成用的随机数源
	private static final SecureRandom random = new SecureRandom();

	private TextView tv;
	private EditText txt_num;
	private Context context;
	/**
	 * Current verification code; xinyonghu compares the typed code with it, and the handler
	 * overwrites it when the countdown ends.
	 */
	private String code;
	private String res4;
	/**
	 * Seconds left in the countdown; the timer thread posts this value to the handler and then
	 * decrements it.
	 */
	int jishi = 120;
	/**
	 * Countdown timer, cancelled by the handler when the count reaches zero and again in
	 * onDestroy.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去除标题后设置显示内容
		setContentView(R.layout.zhuce);

		context = this;

		// 注册按钮点击事件
		zhucexin();

		// 点击返回按钮，关闭注册界面
		fanhui2();

		// 点击按钮，完成注册的手机验证码发送以及获取，避免重复注册
		fasong();
	}

	// 点击按钮，完成注册的手机验证码发送以及获取
	public void fasong() {
		// Wires the send-code tap; the tap target stays disabled while the phone.do request is
		// pending and is re-enabled when its reply arrives.
		runOnUiThread(new Runnable() {
			public void run() {
				tv = (TextView) findViewById(R.id.textView6);
				txt_num = (EditText) findViewById(R.id.tele);
				
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 获取输入的手机号
						if (txt_num.length() == 11) {
							int code2 = random.nextInt(10);
							int code3 = random.nextInt(10);
							int code4 = random.nextInt(10);
							int code5 = random.nextInt(10);
							int code6 = random.nextInt(10);
							int code7 = random.nextInt(10);
							// Digits are joined in the order code2, code7, code3, code4, code5,
							// code6, so draws 3, 8, 1, 5, 0, 9 give "398150"; leading zeros
							// survive because the digits are concatenated as text.
							code = code2+ ""+ code7+ ""+ code3+ ""+ code4+ ""+ code5+ ""+ code6+ "";

							String str_num = txt_num.getText().toString();
							SmsManager manager_sms = SmsManager.getDefault();
							
							String[] keys = { "telephone" };
							String[] values = { str_num };
							String url = ShujukuConnection.getUrl() + "phone.do";
							tv.setEnabled(false);// 等待回复时不能再次发送
							ShujukuConnection.CreateContion(url, keys,values, context, shoujifanhui -> {
							tv.setEnabled(true);
							// Replies that are null, empty or the text "null" are dropped without
							// any message to the user.
							if (!"null".equals(shoujifanhui)&& !"".equals(shoujifanhui)&& shoujifanhui != null) {
								if ("可以注册".equals(shoujifanhui.trim())) {

								// 短信内容
								ArrayList<String> texts = manager_sms.divideMessage("久久發注册验证码："+ code+ ",两分钟后失效【久久發】");

								// 依次发送短信
								for (String text : texts) {
									manager_sms.sendTextMessage(str_num,
											null, text, null, null);

									
									// Restarting at 120 with no initial delay makes the first
									// message show 120, then one less each second, until 0 arrives
									// about 120 seconds later.
									jishi = 120;
									tv.setEnabled(false);
									timer = new Timer();
									timer.schedule(new TimerTask() {
										public void run() {
											handler.sendEmptyMessage(jishi--);
										}

									}, 0, 1000);
									
								}
								}else {
									Tixing.ti(Zhuce.this, "手机号已被注册，请输入新手机号");
								}
							}
							});

						} else {
							Tixing.ti(Zhuce.this, "请输入正确的手机号");
						}
					}

				});
			}
		});
	}

		private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A value of 0 ends the countdown: a fresh code is drawn so the texted one stops
			// matching, and the send button is restored.
			if (msg.what == 0) {
				int codea = random.nextInt(10);
				int codeb = random.nextInt(10);
				int codec = random.nextInt(10);
				int coded = random.nextInt(10);
				int codee = random.nextInt(10);
				int codef = random.nextInt(10);
				code = codea+""+ codeb+""+ codec+""+ coded+""+ codee+""+ codef+"";
				tv.setEnabled(true);
				tv.setText("发送验证码");
				timer.cancel();
			} else {
				// Any other value is the seconds left, for example 57 shows "57秒后重新获取".
				tv.setText(msg.what + "秒后重新获取");
			}
		}
	};

	// 注册按钮点击事件
	public void zhucexin() {
		// Wires the register button to xinyonghu.
		runOnUiThread(new Runnable() {
			public void run() {
				Button zhuce = (Button) findViewById(R.id.button1zhuce);
				zhuce.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						xinyonghu(arg0);
					}

				});
			}
		});
	}

	// 点击返回按钮，关闭注册界面
	public void fanhui2() {
		Button back = (Button) findViewById(R.id.button2);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	// 校验输入并注册新用户
	public void xinyonghu(View v) {
		// 获取输入的验证码并转化为字符串
		EditText yanzhengma = (EditText) findViewById(R.id.editText5);
		// All five fields are read before the lookup starts, so the callback checks the values as
		// they were at the moment of the tap.
		final String yanzheng = yanzhengma.getText().toString();

		// 获取输入的用户名并转化为字符串
		EditText user = (EditText) findViewById(R.id.editText1);
		final String username = user.getText().toString();

		// 获取输入的密码并转化为字符串
		EditText pw = (EditText) findViewById(R.id.editText2);
		final String password = pw.getText().toString();

		// 获取再次输入的密码并转化为字符串
		EditText pw2 = (EditText) findViewById(R.id.editText3);
		final String password2 = pw2.getText().toString();

		// 获取电话号码并转化为字符串
		EditText tele = (EditText) findViewById(R.id.tele);
		final String telephone = tele.getText().toString();

		// 注册判决输入
		// 键名
		String[] key = { "ziliaouser" };
		// 键值
		String[] value = { username };
		// url
		String url = ShujukuConnection.getUrl() + "findziliao.do";

		ShujukuConnection.CreateContion(url, key, value, context, jieguo -> {
		res4 = jieguo;
		if (!"null".equals(res4) && !"".equals(res4) && res4 != null) {

			// The sixth comma-separated field of the lookup reply decides whether the name is
			// taken; split with -1 keeps trailing empty fields, so "a,b,c,d,e," yields "" at index
			// 5 and the name counts as free. The checks then run in order: name length 6 to 11,
			// that field empty or "null", passwords equal and at least 6 characters, code match,
			// and the first failure shows its own message.
			String mima = res4.split(",", -1)[5];
			// 创建新用户
			if (username.length() >= 6 && username.length() <= 11) {
				if (mima.equals("null") || mima.equals("")) {
					if (password.equals(password2) && password.length() >= 6
							&& password2.length() >= 6) {
						// A code typed before any send never matches, since code stays null until
						// the first send.
						if (yanzheng.equals(this.code)) {

							// The add request is only sent from the accept button; declining ends
							// the activity.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									this);
							builder.setTitle("请仔细阅读以下内容，是否接受注册条款？");

							View warm = getLayoutInflater().inflate(
									R.layout.warming, null);
							builder.setView(warm);

							builder.setPositiveButton("接受",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// key值
											String[] key = { "username",
													"password", "phone" };
											// 外部输入的键值
											String[] value = { username,
													password, telephone };
											// url
											String url = ShujukuConnection
													.getUrl() + "add.do";

											ShujukuConnection
													.CreateContion(url, key,
															value, context, res -> {
											if (!"null".equals(res)
													&& !"".equals(res)
													&& res != null) {
												if (res.equals("增加成功")) {

													Tixing.ti(Zhuce.this,
															"注册成功");
													// The user name is stored under "weidenglu" in the
													// private "yidenglu" preferences before PW opens.
													SharedPreferences dengluxin = getSharedPreferences(
															"yidenglu", Context.MODE_PRIVATE);
													SharedPreferences.Editor edit = dengluxin
															.edit();
													edit.putString("weidenglu",
															username);
													edit.commit();

													Intent login = new Intent();
													login.setClass(Zhuce.this,
															PW.class);
													startActivity(login);
													// Finishes the PW instance held in its static field
													// while a new PW is started.
													PW.pw.finish();
												} else {
													Toast.makeText(Zhuce.this,
															"注册失败",
															Toast.LENGTH_SHORT)
															.show();
													finish();

												}

											}
											});

										}
									});
							builder.setNegativeButton("不接受",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Tixing.ti(Zhuce.this, "注册失败，请重试");
											finish();
										}
									});
							builder.create().show();

						} else {
							Tixing.ti(Zhuce.this, "验证码错误");
						}
					} else {
						Tixing.ti(Zhuce.this, "密码输入有误");
					}
				} else {
					Tixing.ti(Zhuce.this, "账户已被注册，请重新输入用户名");
				}
			} else {
				Tixing.ti(Zhuce.this, "用户名有误");
			}
		}
		});
	}

	@Override
	public void onDestroy() {
		// Stops the timer thread so it posts no countdown messages after the activity is gone.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}
}
