/*
 * Tests of the main tab screen PW, as a guest and as a logged-in user. They check which activity
 * each tab holds, the header links, the drop-down menu and the reload of user data on resume.
 */
package cn.com.daldenia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.widget.TabHost;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

	@Test
	public void guestSeesThreeTabsHeaderLinksAndMenu() throws Exception {
		PW pw = openMain();
		TabHost host = pw.getTabHost();
		assertEquals("Zhuye", tab(host, "首页"));
		assertEquals("MyExamActivity", tab(host, "我的账户"));
		assertEquals("Gengduo", tab(host, "更多"));
		// Header buttons switch tabs without starting activities, so only the current tag is
		// checked.
		pw.findViewById(R.id.button4).performClick();
		assertEquals("更多", host.getCurrentTabTag());
		pw.findViewById(R.id.button3).performClick();
		assertEquals("我的账户", host.getCurrentTabTag());
		pw.findViewById(R.id.button2).performClick();
		assertEquals("首页", host.getCurrentTabTag());

		click(pw, R.id.textView1);
		assertEquals("Login", nextClass(pw));
		click(pw, R.id.textView3);
		assertEquals("Zhuce", nextClass(pw));

		// button1 toggles the menu, whose zhuce entry goes from hidden to shown and back.
		assertFalse(pw.findViewById(R.id.zhuce).isShown());
		click(pw, R.id.button1);
		assertTrue(pw.findViewById(R.id.zhuce).isShown());
		click(pw, R.id.button1);
		assertFalse(pw.findViewById(R.id.zhuce).isShown());

		assertEquals("欢迎您,游客", text(pw, R.id.View2yonghu));
		// Parallel arrays: clicking buttons[i] must start opens[i]. For a guest, kefu leads to
		// login.
		int[] buttons = { R.id.zhuce, R.id.denglu, R.id.jianjie, R.id.kefu, R.id.erweima };
		String[] opens = { "Zhuce", "Login", "PTjianjie", "Login", "Erweima" };
		for (int i = 0; i < buttons.length; i++) {
			click(pw, buttons[i]);
			assertEquals(opens[i], nextClass(pw));
		}
	}

	@Test
	public void loggedInUserSeesNameAndAccountTab() throws Exception {
		logIn("zhangsan");
		PW pw = openMain();
		// The greeting fills in after the server replies, and settle lets any remaining request
		// finish.
		until(() -> text(pw, R.id.dengluchange).equals("欢迎您:张三"));
		settle();
		assertEquals("Zhanghu2", tab(pw.getTabHost(), "我的账户"));
		assertEquals("张三", text(pw, R.id.View2yonghu));
		assertEquals("未实名认证会员", text(pw, R.id.View2nicheng));
		// Blanking the name and then resuming shows that the screen refetches it off the main
		// thread on return.
		type(pw, R.id.View2yonghu, "");
		asksServer(() -> comeBack(pw), () -> text(pw, R.id.View2yonghu).equals("张三"));
		click(pw, R.id.View2image);
		assertEquals("Ziliao", nextClass(pw));
		// When logged in, kefu opens Count instead of login.
		click(pw, R.id.kefu);
		assertEquals("Count", nextClass(pw));
	}
}
