/*
 * Tests of the More tab and the pages it opens: the intro texts, SMS invitation, sharing, member
 * and guest feedback, the finance news web view, the hotline and logout dialogs, and the QR code
 * screen. Actions that reach the server are checked with clickAsking. Feedback is read back from
 * the suggestions the server recorded.
 */
package cn.com.daldenia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWebView;

public class MoreTest extends AppTestBase {

	/**
	 * The default invitation text, expected both in the SMS screen and in the shared link text.
	 */
	private static final String INVITATION = "我发现示例应用真心不错,轻松享受18%年华收益，还等什么？赶快下载吧，http://www.sample-app.example";

	@Test
	public void moreTabOpensItsPages() throws Exception {
		Gengduo guest = launch(Gengduo.class);
		// Parallel arrays: buttons[i] must open opens[i]. A guest's feedback button opens Advice2,
		// while a member's opens Advice.
		int[] buttons = { R.id.button2, R.id.button3, R.id.button4, R.id.fenxiang, R.id.xinwen, R.id.button5 };
		String[] opens = { "Company", "JJfar", "Duanxin", "SelectPicPopupWindow", "Licaixinxi", "Advice2" };
		for (int i = 0; i < buttons.length; i++) {
			click(guest, buttons[i]);
			assertEquals(opens[i], nextClass(guest));
		}
		logIn("zhangsan");
		Gengduo user = launch(Gengduo.class);
		click(user, R.id.button5);
		assertEquals("Advice", nextClass(user));
	}

	@Test
	public void introPagesShowFullWidthTextAndClose() throws Exception {
		Activity[] pages = { launch(Company.class), launch(JJfar.class), launch(PTjianjie.class) };
		int[] texts = { R.id.company, R.id.jjfar, R.id.ptjianjie };
		// Each intro page shows its letters and digits in full-width form. The regex [!-~] matches
		// any printable ASCII except space, so none may remain.
		String[] fullWidth = { "１５８家", "Ｃ２Ｃ网站", "１５８家" };
		int[] backs = { R.id.button1, R.id.button1, R.id.ptbutton1 };
		for (int i = 0; i < pages.length; i++) {
			assertTrue(text(pages[i], texts[i]).contains(fullWidth[i]));
			assertFalse(text(pages[i], texts[i]).matches(".*[!-~].*"));
			click(pages[i], backs[i]);
			assertTrue(pages[i].isFinishing());
		}
	}

	@Test
	public void smsInvitationNeedsElevenDigitsAndIsSentInParts() throws Exception {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams();
		Duanxin duanxin = launch(Duanxin.class);
		assertEquals(INVITATION, text(duanxin, R.id.editText2));
		// A ten-digit number is refused and nothing is sent.
		type(duanxin, R.id.editText1, "1371234567");
		click(duanxin, R.id.button1);
		assertEquals("输入正确的手机号和短信内容", toast());
		assertNull(sms.getLastSentTextMessageParams());
		// The doubled invitation is too long for one message, so it goes in parts. The recorded
		// last part must be a strict suffix of the full text.
		String longText = INVITATION + INVITATION;
		type(duanxin, R.id.editText2, longText);
		type(duanxin, R.id.editText1, "13712345678");
		click(duanxin, R.id.button1);
		assertEquals("发送成功", toast());
		assertEquals("13712345678", sms.getLastSentTextMessageParams().getDestinationAddress());
		String lastPart = sms.getLastSentTextMessageParams().getText();
		assertTrue(lastPart.length() < longText.length() && longText.endsWith(lastPart));
		assertTrue(duanxin.isFinishing());
	}

	@Test
	public void sharingHandsPictureOrInvitationToAChooser() throws Exception {
		SelectPicPopupWindow share = launch(SelectPicPopupWindow.class);
		click(share, R.id.btn_pick_photo);
		// The chooser wraps the send intent in EXTRA_INTENT. The image URI is built from the
		// package name and the drawable id.
		Intent picture = next(share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, picture.getAction());
		assertEquals(Uri.parse("android.resource://cn.com.daldenia.test/" + R.drawable.erweima),
				picture.getParcelableExtra(Intent.EXTRA_STREAM));
		click(share, R.id.btn_pick_wenzi);
		Intent link = next(share);
		assertEquals(Intent.ACTION_CHOOSER, link.getAction());
		assertEquals(INVITATION, link.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		// Sharing leaves the screen open, and only cancel finishes it.
		assertFalse(share.isFinishing());
		click(share, R.id.btn_cancel);
		assertTrue(share.isFinishing());
	}

	@Test
	public void userFeedbackSendsRoleAndText() throws Exception {
		logIn("zhangsan");
		Advice advice = launch(Advice.class);
		// An empty suggestion is refused locally.
		click(advice, R.id.button2);
		assertEquals("意见不能为空，请输入意见后重试！！！", toast());
		type(advice, R.id.editText1, "希望增加更多基金");
		advice.findViewById(R.id.button2).performClick();
		// Waits for this submission's request thread to end before the URL is changed.
		while (requesting()) {
			Thread.sleep(10);
		}
		System.setProperty("android1.url", "http://127.0.0.1:1/Android1/"); // the suggestion gets no reply
		settle();
		// Without a confirmed reply the screen stays open.
		assertFalse(advice.isFinishing());
		// Restoring the real port lets the next submission succeed.
		System.setProperty("android1.url", "http://127.0.0.1:" + server.port() + "/Android1/");
		clickAsking(advice, R.id.button2, "意见提交成功");
		assertTrue(advice.isFinishing());
		// A member's suggestion is recorded as role and text joined by a bar.
		assertEquals("会员|希望增加更多基金", server.suggestions().get(0));
	}

	@Test
	public void guestFeedbackChecksNamePhoneAndText() throws Exception {
		Advice2 advice = launch(Advice2.class);
		String[] messages = { "请输入您的姓名", "请输入正确的手机号", "意见不能为空" };
		int[] fields = { R.id.jianyiyonghu, R.id.jianyidianhua, R.id.suggest2 };
		String[] values = { "王五", "13712345678", "客服很耐心" };
		// Each step clicks submit with the next field still empty, expects its message and then
		// fills that field. The phone first gets ten digits, which draws the phone message again.
		for (int i = 0; i < fields.length; i++) {
			click(advice, R.id.suggesttijiao);
			assertEquals(messages[i], toast());
			type(advice, fields[i], i == 1 ? "1371234567" : values[i]);
			if (i == 1) {
				click(advice, R.id.suggesttijiao);
				assertEquals(messages[1], toast());
				type(advice, fields[i], values[i]);
			}
		}
		// Only local checks have run so far, so the server holds no suggestion yet.
		assertTrue(server.suggestions().isEmpty());
		clickAsking(advice, R.id.suggesttijiao, "反馈成功");
		// Guest feedback is stored as name, phone and text joined by bars.
		assertEquals("王五|13712345678|客服很耐心", server.suggestions().get(0));
	}

	@Test
	public void financeNewsPageGoesBackRefreshesAndCloses() throws Exception {
		Licaixinxi news = launch(Licaixinxi.class);
		WebView web = (WebView) news.findViewById(R.id.brokerage_webview);
		ShadowWebView page = shadowOf(web);
		String portal = "http://www.finance-portal.example";
		assertEquals(portal, page.getLastLoadedUrl());
		// Three history entries let goBack land on the middle one.
		page.pushEntryToHistory(portal);
		page.pushEntryToHistory(portal + "/news/1");
		page.pushEntryToHistory(portal + "/news/2");
		click(news, R.id.shangyiji);
		assertEquals(1, page.getGoBackInvocations());
		assertEquals(portal + "/news/1", web.getUrl());
		// Refresh reloads the current URL.
		click(news, R.id.shuaxin);
		assertEquals(portal + "/news/1", page.getLastLoadedUrl());
		// The back key goes back in the web view instead of finishing the screen.
		pressBack(news);
		assertEquals(2, page.getGoBackInvocations());
		assertFalse(news.isFinishing());
		click(news, R.id.licaifanhui);
		assertTrue(news.isFinishing());
	}

	@Test
	public void hotlineAsksBeforeCalling() throws Exception {
		Gengduo more = launch(Gengduo.class);
		click(more, R.id.button6);
		// The question ends in a newline. Answering No starts nothing.
		answer("是否拨打客服电话?\n", R.id.Dlg_No);
		assertNull(shadowOf(more).getNextStartedActivity());
		click(more, R.id.button6);
		// Answering Yes places the call directly with ACTION_CALL.
		answer("是否拨打客服电话?\n", R.id.Dlg_Yes);
		Intent call = next(more);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void loggingOutRestoresTheGuest() throws Exception {
		logIn("zhangsan");
		PW before = openMain();
		Gengduo more = launch(Gengduo.class);
		click(more, R.id.tuichu);
		// Confirming logout resets the stored user to the guest value and finishes the earlier
		// main screen. It then starts a new one that shows the guest login link, greeting and
		// account tab.
		answer("是否退出登陆?\n", R.id.Dlg_Yes);
		assertEquals("hjj", app().getSharedPreferences("yidenglu", Context.MODE_PRIVATE).getString("weidenglu", null));
		assertTrue(before.isFinishing());
		PW after = (PW) launch(next(more));
		assertEquals(View.VISIBLE, after.findViewById(R.id.textView1).getVisibility());
		assertEquals("欢迎您,游客", text(after, R.id.View2yonghu));
		assertEquals("MyExamActivity", tab(after.getTabHost(), "我的账户"));
	}

	@Test
	public void qrCodeScreenShowsPictureAndCloses() throws Exception {
		Erweima erweima = launch(Erweima.class);
		ImageView picture = (ImageView) erweima.findViewById(R.id.erweimatu);
		// The picture is checked by the resource it was created from, not by its pixels.
		assertEquals(R.drawable.erweima, shadowOf(picture.getDrawable()).getCreatedFromResId());
		click(erweima, R.id.erweimafanhui);
		assertTrue(erweima.isFinishing());
	}
}
