/*
 * Robolectric tests of the personal centre, profile, avatar, account, real-name and password
 * screens, run against AppTestBase's server. Most tests store a logged-in user with logIn, launch
 * a screen and wait until its progress bar is gone. They then check texts and the class of the
 * next started activity.
 */
package cn.com.daldenia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTestBase {

	/**
	 * The tests treat a GONE progress bar as the sign that the screen has shown its server data.
	 */
	private static boolean loaded(Activity activity, int progressBar) {
		return activity.findViewById(progressBar).getVisibility() == View.GONE;
	}

	@Test
	public void personalCentreShowsUserAndOpensItsPages() throws Exception {
		logIn("zhangsan");
		openMain();
		Count count = launch(Count.class);
		until(() -> loaded(count, R.id.progressBar2));
		assertEquals("张三", text(count, R.id.zhanghumingcgeng5));
		assertEquals("未实名认证会员", text(count, R.id.nicheng5));
		click(count, R.id.wodeziliao);
		assertEquals("Ziliao", nextClass(count));
		click(count, R.id.wodezhanghu);
		assertEquals("Zhanghu", nextClass(count));
		click(count, R.id.xiugaimima);
		assertEquals("ChangePW", nextClass(count));
		// The back button is found by its text. It both starts PW and finishes Count.
		clickText(count, "返回");
		assertEquals("PW", nextClass(count));
		assertTrue(count.isFinishing());
	}

	@Test
	public void profileShowsUnsetFieldsAndSavesEdits() throws Exception {
		logIn("lisi1234");
		Ziliao ziliao = launch(Ziliao.class);
		until(() -> loaded(ziliao, R.id.progressBar1));
		// fields and values are parallel. values[i] is typed into fields[i], then read back in the
		// same order after reopening.
		int[] fields = { R.id.ziliao4, R.id.nicheng4, R.id.shengri4, R.id.dianhua4, R.id.aihao4 };
		String[] values = { "李四", "小李", "1992-02-02", "13900000000", "跑步" };
		// An unset field shows the not-filled placeholder, while the phone already stored on the
		// server is shown.
		assertEquals("未填写", text(ziliao, R.id.ziliao4));
		assertEquals("13900000000", text(ziliao, R.id.dianhua4));
		// Fields stay disabled until the change button is clicked.
		assertFalse(ziliao.findViewById(R.id.ziliao4).isEnabled());
		click(ziliao, R.id.genggai);
		for (int i = 0; i < fields.length; i++) {
			assertTrue(ziliao.findViewById(fields[i]).isEnabled());
			type(ziliao, fields[i], values[i]);
		}
		// Saving goes to the server off the main thread. clickAsking checks that the success toast
		// appears only after the reply.
		clickAsking(ziliao, R.id.baocun3, "资料修改成功");
		assertTrue(ziliao.isFinishing());
		// A fresh Ziliao reloads from the server, which shows the edits were stored rather than
		// kept in the old activity.
		Ziliao again = launch(Ziliao.class);
		until(() -> loaded(again, R.id.progressBar1));
		for (int i = 0; i < fields.length; i++) {
			assertEquals(values[i], text(again, fields[i]));
		}
	}

	/**
	 * Native graphics are needed so bitmap pixels are real and the rounded corners can be read.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chosenAvatarIsRoundedShownAndSaved() throws Exception {
		logIn("zhangsan");
		Ziliao ziliao = launch(Ziliao.class);
		click(ziliao, R.id.dianjigenfhuan);
		// Choosing item 0 of the source list must lead to a gallery pick with ACTION_GET_CONTENT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent gallery = shadowOf(ziliao).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Uri picture = Uri.parse("content://media/picture/1");
		// The gallery result hands back a content URI, which the screen must pass on as the data
		// of its crop request.
		shadowOf(ziliao).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
		Intent crop = shadowOf(ziliao).getNextStartedActivityForResult().intent;
		assertEquals(picture, crop.getData());
		Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// The crop result carries a 40×40 solid red bitmap in its "data" extra.
		shadowOf(ziliao).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", red));

		Bitmap shown = ((BitmapDrawable) ((ImageView) ziliao.findViewById(R.id.ziliaotouxiang)).getDrawable())
				.getBitmap();
		File saved = new File(Environment.getExternalStorageDirectory(), "touxiang.jpg");
		// Both the shown image and the file written to external storage are checked. Pixel (0,0)
		// lies in a rounded-off corner and must be fully transparent, while the centre (20,20)
		// stays red.
		for (Bitmap avatar : new Bitmap[] { shown, BitmapFactory.decodeFile(saved.getPath()) }) {
			assertEquals(0, Color.alpha(avatar.getPixel(0, 0)));
			assertEquals(Color.RED, avatar.getPixel(20, 20));
		}
	}

	@Test
	public void accountScreensShowFiguresAndLinks() throws Exception {
		logIn("zhangsan");
		Zhanghu zhanghu = launch(Zhanghu.class);
		until(() -> loaded(zhanghu, R.id.progressBar4));
		// The figures come from the server's data for the logged-in user.
		assertEquals("10000元", text(zhanghu, R.id.keyongyue));
		assertEquals("12.5元", text(zhanghu, R.id.jinrishouyi));
		assertEquals("360元", text(zhanghu, R.id.zongshouyi));
		assertEquals("3个月", text(zhanghu, R.id.zijindongjie2));
		click(zhanghu, R.id.shimingrenzheng);
		assertEquals("Shimingrenzheng", nextClass(zhanghu));
		click(zhanghu, R.id.zhanghuchongzhi);
		assertEquals("Chongzhi", nextClass(zhanghu));

		// The tab version of the account screen shows the same figures plus the user name.
		Zhanghu2 tab = launch(Zhanghu2.class);
		until(() -> loaded(tab, R.id.progressBar3));
		assertEquals("张三", text(tab, R.id.zhanghuyonghu2));
		assertEquals("10000元", text(tab, R.id.keyongyue2));
		assertEquals("12.5元", text(tab, R.id.jinrishouyi2));
		assertEquals("360元", text(tab, R.id.zongshouyi2));
		assertEquals("3个月", text(tab, R.id.dongjieqi2));
		click(tab, R.id.shimingrenzheng2);
		// Verification opened from the tab is told apart by a RENZHENG extra of ZHANGHU2.
		assertEquals("ZHANGHU2", next(tab).getStringExtra("RENZHENG"));
		click(tab, R.id.zhanghuchongzhi2);
		assertEquals("Chongzhi", nextClass(tab));
	}

	@Test
	public void guestAccountTabLeadsToLogin() throws Exception {
		// Without logIn the account tab belongs to a guest, and its link leads to login.
		MyExamActivity guest = launch(MyExamActivity.class);
		click(guest, R.id.TextView06);
		assertEquals("Login", nextClass(guest));
	}

	@Test
	public void realNameVerificationChecksInputAndVerifies() throws Exception {
		logIn("zhangsan");
		Shimingrenzheng renzheng = launch(Shimingrenzheng.class);
		// Only one field is filled, so the empty-field toast must appear.
		type(renzheng, R.id.xingming2, "110101199001011234");
		click(renzheng, R.id.queren);
		assertEquals("信息不能为空", toast());
		type(renzheng, R.id.shenfenzheng2, "张三");
		// A 16-character number is refused with the wrong-ID toast, while the 18-character one
		// below is accepted by the server.
		type(renzheng, R.id.xingming2, "1101011990010112");
		click(renzheng, R.id.queren);
		assertEquals("请填写正确的身份信息", toast());
		type(renzheng, R.id.xingming2, "110101199001011234");
		clickAsking(renzheng, R.id.queren, "认证成功");
		assertTrue(renzheng.isFinishing());

		// After verification the account screen shows the verified status. Clicking verify again
		// gives a toast and starts nothing.
		Zhanghu zhanghu = launch(Zhanghu.class);
		until(() -> loaded(zhanghu, R.id.progressBar4));
		assertEquals("已实名认证会员", text(zhanghu, R.id.zhanghunicheng));
		click(zhanghu, R.id.shimingrenzheng);
		assertEquals("您已实名认证成功！！！", toast());
		assertNull(shadowOf(zhanghu).getNextStartedActivity());
	}

	/**
	 * Fills the old, new and repeated password and clicks save. The caller checks the resulting
	 * toast or finishing state.
	 */
	private static ChangePW changePassword(String old, String fresh, String again) throws Exception {
		ChangePW change = launch(ChangePW.class);
		type(change, R.id.jiumima2, old);
		type(change, R.id.xinmima2, fresh);
		type(change, R.id.queren2, again);
		click(change, R.id.baocun);
		return change;
	}

	@Test
	public void passwordChangeChecksOldAndNewAndIsStored() throws Exception {
		logIn("zhangsan");
		openMain();
		ChangePW wrong = launch(ChangePW.class);
		// Only the old password is typed. The server refuses the wrong one, so clickAsking waits
		// for the reply toast.
		type(wrong, R.id.jiumima2, "wrong1");
		clickAsking(wrong, R.id.baocun, "原始密码错误!!!");
		changePassword("abc123", "newpass1", "newpass2");
		assertEquals("前后两次输入的密码不一致，请重试！！！", toast());
		// A five-character new password draws the same mismatch toast as unequal ones.
		changePassword("abc123", "short", "short");
		assertEquals("前后两次输入的密码不一致，请重试！！！", toast());
		ChangePW saved = changePassword("abc123", "newpass1", "newpass1");
		// The screen finishes once the server confirms, so the test waits for that before reading
		// the toast.
		until(saved::isFinishing);
		assertEquals("密码修改成功!!!", toast());

		LoginTest.logInWith("zhangsan", "newpass1");
		assertEquals("登陆成功", toast());
		// Checks that no call named findchange.do reached the server during the test.
		assertFalse("the stored password was fetched", server.calls().contains("findchange.do"));
	}

	@Test
	public void rechargeOpensAndCloses() throws Exception {
		Chongzhi chongzhi = launch(Chongzhi.class);
		// The recharge click keeps the screen open, and only back closes it.
		click(chongzhi, R.id.chongzhi);
		assertFalse(chongzhi.isFinishing());
		clickText(chongzhi, "返回");
		assertTrue(chongzhi.isFinishing());
	}
}
