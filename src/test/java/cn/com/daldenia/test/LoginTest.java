/*
 * Robolectric tests of login, registration with an SMS code, and password recovery by SMS, run
 * against AppTestBase's server. The logged-in user lives in the "yidenglu" preferences under
 * "weidenglu". "hjj" is what a guest reads there. Sent texts are observed through Robolectric's
 * shadow SmsManager, which keeps the last message's parameters.
 */
package cn.com.daldenia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.SmsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

public class LoginTest extends AppTestBase {

	/**
	 * Defaults to "hjj", so a user never stored reads the same as a logged-out one.
	 */
	private static String loggedIn() {
		return app().getSharedPreferences("yidenglu", Context.MODE_PRIVATE).getString("weidenglu", "hjj");
	}

	/**
	 * This is null until a message has been sent since the last clear.
	 */
	private static ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/**
	 * Package-private so AccountTest can log in with a changed password. click waits for the
	 * server request to end.
	 */
	static Login logInWith(String user, String password) throws Exception {
		Login login = launch(Login.class);
		type(login, R.id.yonghumingdenglu, user);
		type(login, R.id.mimadenglu, password);
		click(login, R.id.dengluanniu);
		return login;
	}

	@Test
	public void knownUserLogsInAndOpensMain() throws Exception {
		openMain();
		Login login = logInWith("zhangsan", "abc123");
		assertEquals("登陆成功", toast());
		assertEquals("zhangsan", loggedIn());
		assertEquals("PW", nextClass(login));
	}

	@Test
	public void loginChecksLengthsAndPassword() throws Exception {
		// Lengths 3 and 12 fall outside 6 to 11, so the name is refused locally. A 5-character
		// password is refused the same way.
		logInWith("abc", "abc123");
		assertEquals("用户名的长度为6到11位", toast());
		logInWith("abcdefghijkl", "abc123");
		assertEquals("用户名的长度为6到11位", toast());
		logInWith("zhangsan", "abc12");
		assertEquals("密码长度为6到11位", toast());
		Login login = launch(Login.class);
		type(login, R.id.yonghumingdenglu, "zhangsan");
		type(login, R.id.mimadenglu, "wrong1");
		// A wrong password needs the server's reply. After it, nothing is stored and no screen
		// opens.
		clickAsking(login, R.id.dengluanniu, "用户名或密码错误,请重新输入");
		assertEquals("hjj", loggedIn());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void unansweredLoginLeavesTheUserAGuest() throws Exception {
		// Pointing the app at port 1 on the loopback address leaves the login unanswered. The app
		// then shows no toast, opens nothing and keeps the guest.
		System.setProperty("android1.url", "http://127.0.0.1:1/Android1/");
		Login login = logInWith("zhangsan", "abc123");
		assertEquals(null, toast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertEquals("hjj", loggedIn());
	}

	@Test
	public void loginLinksAndBack() throws Exception {
		Login login = launch(Login.class);
		// button2 opens password recovery, button3 opens registration, and button4 closes login.
		click(login, R.id.button2);
		assertEquals("Wangjimima", nextClass(login));
		click(login, R.id.button3);
		assertEquals("Zhuce", nextClass(login));
		click(login, R.id.button4);
		assertTrue(login.isFinishing());
	}

	/**
	 * Fills the user, password, repeat and an 11-digit phone. The code field is left to the
	 * caller.
	 */
	private static Zhuce fillRegistration(String user, String password, String again) {
		Zhuce zhuce = launch(Zhuce.class);
		type(zhuce, R.id.editText1, user);
		type(zhuce, R.id.editText2, password);
		type(zhuce, R.id.editText3, again);
		type(zhuce, R.id.tele, "13712345678");
		return zhuce;
	}

	/** Sends the code by SMS and returns it. */
	private static String sendCode(Zhuce zhuce) throws Exception {
		// The code button starts a countdown label ending in the retry text, and stays disabled
		// while it runs.
		click(zhuce, R.id.textView6);
		until(() -> text(zhuce, R.id.textView6).endsWith("秒后重新获取"));
		assertFalse(zhuce.findViewById(R.id.textView6).isEnabled());
		assertEquals("13712345678", lastSms().getDestinationAddress());
		// Extracts the six digits after the code label in the SMS. If the pattern does not match,
		// replaceAll returns the whole text.
		return lastSms().getText().replaceAll(".*验证码：(\\d{6}),.*", "$1");
	}

	@Test
	public void registrationSendsCodeShowsTermsAndLogsIn() throws Exception {
		openMain();
		Zhuce zhuce = fillRegistration("wangwu88", "secret1", "secret1");
		type(zhuce, R.id.editText5, sendCode(zhuce));
		click(zhuce, R.id.button1zhuce);
		// Registering first shows a terms dialog. Only its positive button completes registration
		// and logs the user in.
		AlertDialog terms = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(terms.isShowing());
		terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> "注册成功".equals(toast()));
		assertEquals("wangwu88", loggedIn());
		assertEquals("PW", nextClass(zhuce));
		// Asks the server directly whether the new user and password are found, which shows the
		// account was created.
		assertEquals("用户存在", ShujukuConnection.CreateContion(ShujukuConnection.getUrl() + "find.do",
				new String[] { "username", "password" }, new String[] { "wangwu88", "secret1" }, zhuce));
	}

	@Test
	public void registrationRejectsTakenNameWrongCodeAndUnequalPasswords() throws Exception {
		Zhuce zhuce = fillRegistration("zhangsan", "secret1", "secret1");
		String code = sendCode(zhuce);
		type(zhuce, R.id.editText5, code);
		// A taken name is refused by the server's reply.
		clickAsking(zhuce, R.id.button1zhuce, "账户已被注册，请重新输入用户名");
		type(zhuce, R.id.editText1, "wangwu88");
		// Picks a code that differs from the sent one: 000000, or 111111 if 000000 was sent.
		type(zhuce, R.id.editText5, code.equals("000000") ? "111111" : "000000");
		click(zhuce, R.id.button1zhuce);
		assertEquals("验证码错误", toast());
		type(zhuce, R.id.editText5, code);
		// With the right code but unequal passwords the local check refuses, and no terms dialog
		// has appeared in this test.
		type(zhuce, R.id.editText3, "secret2");
		click(zhuce, R.id.button1zhuce);
		assertEquals("密码输入有误", toast());
		assertEquals(null, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void codeNeedsElevenDigitsAndAFreePhone() throws Exception {
		// Clearing first lets the final assertion show that no SMS went out in this test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		Zhuce zhuce = launch(Zhuce.class);
		// Ten digits are refused locally. The eleven-digit number is already bound on the server,
		// so no code is sent.
		type(zhuce, R.id.tele, "1380000000");
		click(zhuce, R.id.textView6);
		assertEquals("请输入正确的手机号", toast());
		type(zhuce, R.id.tele, "13800000000");
		clickAsking(zhuce, R.id.textView6, "手机号已被注册，请输入新手机号");
		assertEquals(null, lastSms());
	}

	@Test
	public void forgottenPasswordGoesByTextToTheBoundPhone() throws Exception {
		Wangjimima wangji = launch(Wangjimima.class);
		// An empty name is refused locally and an unknown name by the server. For a known user,
		// the bound phone is shown, the password is texted to it and the screen closes.
		click(wangji, R.id.huoqumima);
		assertEquals("用户名不能为空", toast());
		type(wangji, R.id.dedaoyonghuming, "nobody99");
		clickAsking(wangji, R.id.huoqumima, "用户名错误");
		type(wangji, R.id.dedaoyonghuming, "zhangsan");
		click(wangji, R.id.huoqumima);
		assertEquals("13800000000", text(wangji, R.id.shoujihaoma));
		assertEquals("13800000000", lastSms().getDestinationAddress());
		assertTrue(lastSms().getText().contains("abc123"));
		assertTrue(wangji.isFinishing());
	}
}
