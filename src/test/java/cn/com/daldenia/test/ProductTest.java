/*
 * Robolectric tests for the product screens, run through AppTestBase helpers and its server. They
 * cover the home carousel, the product page that sends guests to Login and users to funds or
 * traders, and the fund and trader pickers filled from server replies. They also cover trader
 * submissions read back from the stored user record, and the fund page with no reply or no
 * network. Record checks use the app's own connection class, so they match the comma-joined record
 * the server returns.
 */
package cn.com.daldenia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProductTest extends AppTestBase {

	/**
	 * Gives the drawable resource the view's background was built from, so a test can tell which
	 * of the two dot drawables (yuanxing or yuanxing2) a dot shows.
	 */
	private static int dot(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Sends ziliaouser to findziliao.do through the app's connection class and returns the raw
	 * reply: the user's fields joined by commas. Callers therefore match a comma-bounded run of
	 * fields.
	 */
	private static String record(Activity activity, String user) {
		return ShujukuConnection.CreateContion(ShujukuConnection.getUrl() + "findziliao.do",
				new String[] { "ziliaouser" }, new String[] { user }, activity);
	}

	@Test
	public void homeCarouselTurnsByItselfAndProductsOpenProductPage() throws Exception {
		Zhuye zhuye = launch(Zhuye.class);
		ViewPager pager = (ViewPager) zhuye.findViewById(R.id.vp);
		// Nothing moves the pager before this wait, so reaching item 101 shows the carousel
		// advances by itself.
		until(() -> pager.getCurrentItem() == 101);
		assertEquals("90天分红", text(zhuye, R.id.title));
		assertEquals(R.drawable.yuanxing2, dot(zhuye, R.id.dot_2));
		// After the jump to 103 the title and dots must follow: dot_1 takes yuanxing2 and dot_2
		// falls back to yuanxing, so only one dot is marked.
		pager.setCurrentItem(103);
		assertEquals("50万元起投", text(zhuye, R.id.title));
		assertEquals(R.drawable.yuanxing2, dot(zhuye, R.id.dot_1));
		assertEquals(R.drawable.yuanxing, dot(zhuye, R.id.dot_2));
		// Each of the four product images must open the product page.
		for (int id : new int[] { R.id.zhuyeimageView2, R.id.zhuyeimageView3, R.id.zhuyeimageView4,
				R.id.zhuyeimageView5 }) {
			click(zhuye, id);
			assertEquals("ZaiXianTouBiao", nextClass(zhuye));
		}
	}

	@Test
	public void productPageSendsGuestToLogin() throws Exception {
		// No logIn has run yet in this test, so both buttons below must route to Login.
		openMain();
		ZaiXianTouBiao page = launch(ZaiXianTouBiao.class);
		click(page, R.id.chanpinjiaoyi);
		assertEquals("Login", nextClass(page));
		click(page, R.id.jiujiufajijin);
		assertEquals("Login", nextClass(page));
		// The same page instance now routes to Jijin, so the login state is not fixed when the
		// page is created.
		logIn("zhangsan");
		comeBack(page);
		click(page, R.id.jiujiufajijin);
		assertEquals("Jijin", nextClass(page));
		// Back must open PW and also finish the product page.
		pressBack(page);
		assertEquals("PW", nextClass(page));
		assertTrue(page.isFinishing());
	}

	@Test
	public void productPageLeadsUserToFundsOrTraders() throws Exception {
		logIn("zhangsan");
		openMain();
		ZaiXianTouBiao page = launch(ZaiXianTouBiao.class);
		click(page, R.id.jiujiufajijin);
		assertEquals("Jijin", nextClass(page));
		click(page, R.id.chanpinjiaoyi);
		// The trading button asks first: Yes leads to ZhiFu2 and No to ZhiFu.
		answer("是否已有交易商？\n", R.id.Dlg_Yes);
		assertEquals("ZhiFu2", nextClass(page));
		click(page, R.id.chanpinjiaoyi);
		answer("是否已有交易商？\n", R.id.Dlg_No);
		assertEquals("ZhiFu", nextClass(page));
		click(page, R.id.zaixiantoubiaofanhui);
		assertEquals("PW", nextClass(page));
	}

	/** Selects an item and calls the listener itself, so that nothing else runs before it. */
	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// The position doubles as the id argument; the view comes from the adapter for that
		// position.
		spinner.getOnItemSelectedListener().onItemSelected(spinner,
				spinner.getAdapter().getView(position, null, spinner), position, position);
	}

	private static Spinner loadedSpinner(Activity activity, int id) throws Exception {
		Spinner spinner = (Spinner) activity.findViewById(id);
		// Callers read items right after this, so it waits until an adapter is set instead of
		// assuming launch has filled the spinner.
		until(() -> spinner.getAdapter() != null);
		return spinner;
	}

	@Test
	public void fundsAreListedDescribedAndConfirmed() throws Exception {
		logIn("zhangsan");
		Jijin jijin = launch(Jijin.class);
		Spinner spinner = loadedSpinner(jijin, R.id.spinner1);
		// One placeholder at index 0 plus three selectable entries.
		assertEquals(4, spinner.getCount());
		assertEquals("请选择基金", spinner.getItemAtPosition(0));
		// Submitting with only the placeholder selected gives a toast with the placeholder text.
		click(jijin, R.id.jijintijiao);
		assertEquals("请选择基金", toast());
		// Selecting entry 3 makes the page ask the server; the wait ends once the code field shows
		// its value.
		asksServer(() -> select(spinner, 3), () -> text(jijin, R.id.jijinyidaima).equals("002033"));
		assertEquals("2016-01-20", text(jijin, R.id.jijinyimingchengming));
		assertEquals("中国建设银行", text(jijin, R.id.jijinyileixing2));
		assertTrue(text(jijin, R.id.jijinjianjie).contains("Ｔ＋１赎回到账"));
		click(jijin, R.id.jijintijiao);
		answer("确定选择货币增利基金?\n", R.id.Dlg_Yes);
		assertEquals("Zaixianzhifu", nextClass(jijin));
		// Going back to the placeholder must clear the detail fields.
		spinner.setSelection(0);
		until(() -> text(jijin, R.id.jijinyidaima).isEmpty());
		assertEquals("", text(jijin, R.id.jijinjianjie));
	}

	@Test
	public void tradersAreListedDescribedAndChosen() throws Exception {
		logIn("zhangsan");
		ZhiFu zhifu = launch(ZhiFu.class);
		Spinner spinner = loadedSpinner(zhifu, R.id.spinner2);
		assertEquals("请选择交易商", spinner.getItemAtPosition(0));
		click(zhifu, R.id.jiaoyishanggoumai);
		assertEquals("请选择交易商", toast());
		asksServer(() -> select(spinner, 1), () -> text(zhifu, R.id.jiaoyishangchenglishijian2).equals("2008-05-12"));
		assertEquals("英国金融行为监管局FCA", text(zhifu, R.id.jiaoyishangjianguan2));
		assertEquals("509933", text(zhifu, R.id.jiaoyishangjianguanhaoma2));
		assertEquals("有限公司", text(zhifu, R.id.jiaoyishangxingzhi2));
		assertEquals("www.hengda-fx.example", text(zhifu, R.id.jiaoyishangwangzhi2));
		assertTrue(text(zhifu, R.id.jiaoyishangjianjie).startsWith("恒达国际是一家"));
		click(zhifu, R.id.jiaoyishanggoumai);
		answer("确定选择恒达国际?\n", R.id.Dlg_Yes);
		// Confirming opens Lianxiwomen and passes the chosen trader's name as the jiaoyishang
		// extra.
		Intent opened = next(zhifu);
		assertEquals("恒达国际", opened.getStringExtra("jiaoyishang"));
		assertEquals(Lianxiwomen.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void existingTraderAccountIsCheckedAndRecorded() throws Exception {
		logIn("zhangsan");
		ZhiFu2 zhifu2 = launch(ZhiFu2.class);
		int[] fields = { R.id.jiaoyishang, R.id.jiaoyishangzhanghu, R.id.jiaoyizhanghujine,
				R.id.jiaoyizhanghuxiazaiwangzhi };
		String[] messages = { "交易商不能为空", "交易账户不能为空", "交易商处金额不能为空", "交易商处下载网址不能为空" };
		String[] values = { "恒达国际", "HD8001", "50000", "www.hengda-fx.example" };
		// Each click finds the first empty field and names it; that field is then filled.
		// messages[i] must therefore stay paired with fields[i], in this order.
		for (int i = 0; i < fields.length; i++) {
			clickAsking(zhifu2, R.id.xian, messages[i]);
			type(zhifu2, fields[i], values[i]);
		}
		// All four fields are now filled, so this click reaches tijiaojiaoyishang.do.
		asksServer(() -> zhifu2.findViewById(R.id.xian).performClick(),
				() -> server.calls().contains("tijiaojiaoyishang.do"));
		assertEquals("Tijiaochenggong", nextClass(zhifu2));
		// The four values land in record fields 9 to 12, each behind a prefix and '-'. In
		// emptyTrailingFieldsKeepTheirPlaces that prefix is empty, for a user whose data line
		// leaves those fields empty.
		assertTrue(record(zhifu2, "zhangsan")
				.contains(",null-恒达国际,null-HD8001,null-50000,null-www.hengda-fx.example,"));
	}

	@Test
	public void applyingThroughTraderIsRecordedAndHotlineAsksFirst() throws Exception {
		logIn("zhangsan");
		Lianxiwomen lianxi = launch(Lianxiwomen.class,
				new Intent(app(), Lianxiwomen.class).putExtra("jiaoyishang", "宏利金融"));
		assertEquals("宏利金融", text(lianxi, R.id.jiaoyishang2));
		click(lianxi, R.id.lianxi2);
		// The call intent only follows the Yes answer.
		answer("是否拨打客服电话?\n", R.id.Dlg_Yes);
		Intent call = next(lianxi);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		asksServer(() -> lianxi.findViewById(R.id.shenqinglicai).performClick(),
				() -> server.calls().contains("tijiaojiaoyishang.do"));
		assertEquals("Tijiaochenggong", nextClass(lianxi));
		// Applying from this page sends only the trader name; the server stores the three values
		// it was not given as null.
		assertTrue(record(lianxi, "zhangsan").contains(",null-宏利金融,null,null,null,"));
	}

	@Test
	public void emptyTrailingFieldsKeepTheirPlaces() throws Exception {
		// This trader's detail line ends in an empty website field, and both users leave fields 9
		// to 16 empty. Trailing empty values are read without being dropped.
		Path data = Files.createTempFile("data", ".txt");
		Files.write(data, List.of("trader|新华外汇|2015-01-01,FCA,123,有限公司,|新华外汇简介",
				"user|null,null,null,13700000001,null,abc123,zhaoliu1,会员,null,,,,,,,,",
				"user|null,null,null,13700000002,null,abc123,zhaoliu2,会员,null,,,,,,,,"));
		// The shared server is stopped and replaced by one serving this file.
		server.stop();
		serve(data);
		logIn("zhaoliu1");
		ZhiFu zhifu = launch(ZhiFu.class);
		loadedSpinner(zhifu, R.id.spinner2).setSelection(1);
		until(() -> text(zhifu, R.id.jiaoyishangxingzhi2).equals("有限公司"));
		// The empty website shows as empty text and does not shift the fields before it.
		assertEquals("", text(zhifu, R.id.jiaoyishangwangzhi2));

		ZhiFu2 zhifu2 = launch(ZhiFu2.class);
		int[] fields = { R.id.jiaoyishang, R.id.jiaoyishangzhanghu, R.id.jiaoyizhanghujine,
				R.id.jiaoyizhanghuxiazaiwangzhi };
		for (int field : fields) {
			// The same text in all four fields only serves to pass the empty-field checks.
			type(zhifu2, field, "新华外汇");
		}
		click(zhifu2, R.id.xian);
		assertEquals("Tijiaochenggong", nextClass(zhifu2));

		// zhaoliu2 was not touched by the submission above, so its field 9 is still empty.
		logIn("zhaoliu2");
		Lianxiwomen lianxi = launch(Lianxiwomen.class,
				new Intent(app(), Lianxiwomen.class).putExtra("jiaoyishang", "新华外汇"));
		click(lianxi, R.id.shenqinglicai);
		assertEquals("Tijiaochenggong", nextClass(lianxi));
		assertTrue(record(lianxi, "zhaoliu2").contains(",-新华外汇,null,null,null,"));
	}

	@Test
	public void fundPageWithoutAReplyOrNetwork() throws Exception {
		Jijin jijin = launch(Jijin.class);
		Spinner spinner = loadedSpinner(jijin, R.id.spinner1);
		// This is set after the spinner has loaded, so only the later detail requests go to a port
		// with no listener.
		System.setProperty("android1.url", "http://127.0.0.1:1/Android1/"); // no reply
		spinner.setSelection(3);
		// The label appears, but after settle the code field is still empty because no reply
		// arrived.
		until(() -> text(jijin, R.id.jijinyi).equals("基金代码"));
		settle();
		assertEquals("", text(jijin, R.id.jijinyidaima));

		ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, launching the fund page must raise the network dialog.
		shadowOf(network).setActiveNetworkInfo(null);
		launch(Jijin.class);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("网络错误，是否设置网络？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void submittedScreenClosesProductPageAndReturnsToIt() throws Exception {
		openMain();
		ZaiXianTouBiao page = launch(ZaiXianTouBiao.class);
		// Opening the submitted screen finishes the product page behind it.
		Tijiaochenggong done = launch(Tijiaochenggong.class);
		assertTrue(page.isFinishing());
		// Both the return button and back must open the product page again.
		click(done, R.id.shenqingchenggongfanhui);
		assertEquals("ZaiXianTouBiao", nextClass(done));
		assertTrue(done.isFinishing());
		launch(ZaiXianTouBiao.class);
		Tijiaochenggong again = launch(Tijiaochenggong.class);
		pressBack(again);
		assertEquals("ZaiXianTouBiao", nextClass(again));
	}

	@Test
	public void onlinePaymentEntriesOpenTheirAddresses() throws Exception {
		Zaixianzhifu pay = launch(Zaixianzhifu.class);
		int[] entries = { R.id.zhongguoyinhang, R.id.zhaoshangyinhang, R.id.henshengyinhang,
				R.id.jianseyinhang, R.id.nongyeyinhang, R.id.gongshangyinhang, R.id.youzhenyinhang,
				R.id.huaqiyinhang, R.id.helanyinhang, R.id.zhadayinhang, R.id.huifengyinhang, R.id.zhifubao };
		Set<String> addresses = new HashSet<>();
		for (int id : entries) {
			click(pay, id);
			Intent view = next(pay);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			addresses.add(view.getDataString());
		}
		// A set of 12 addresses for 12 entries shows each entry opens a different address.
		assertEquals(12, addresses.size());
		assertTrue(addresses.contains("https://auth.alipay.com/login/index.htm"));
		// The return control is found by its text.
		clickText(pay, "返回");
		assertTrue(pay.isFinishing());
	}
}
