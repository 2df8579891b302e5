/*
 * Tests the start flow. The first launch opens the guide and stores hello=yes in the setting
 * preferences, and the next launch opens PW. The guide's dots follow its pages, and a swipe on the
 * last page opens PW. DepthPageTransformer sets fixed alpha, offset and scale values.
 */
package cn.com.daldenia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Shadows;

public class StartTest extends AppTestBase {

	@Test
	public void firstLaunchShowsGuideThenLaterLaunchesOpenMain() throws Exception {
		Activity first = startApp();
		assertTrue(first instanceof First);
		assertEquals("Qidong", nextClass(first));
		// The default "no" makes a missing key fail this check.
		assertEquals("yes", app().getSharedPreferences("setting", Context.MODE_PRIVATE).getString("hello", "no"));
		assertEquals("PW", nextClass(startApp()));
	}

	@Test
	public void guideDotsFollowPagesAndSwipeOnLastOpensMain() throws Exception {
		startApp();
		Qidong guide = launch(Qidong.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.qidongyemian);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(R.drawable.yuanxing2,
				Shadows.shadowOf(guide.findViewById(R.id.dot_0).getBackground()).getCreatedFromResId());
		pager.setCurrentItem(2);
		assertEquals(R.drawable.yuanxing2,
				Shadows.shadowOf(guide.findViewById(R.id.dot_2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.yuanxing,
				Shadows.shadowOf(guide.findViewById(R.id.dot_0).getBackground()).getCreatedFromResId());
		// A leftward drag from x=300 to x=100 on the last of three pages must open PW and finish
		// the guide.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 400, 0));
		assertEquals("PW", nextClass(guide));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void guidePageComesInFromBehindAndLeavesInPlace() {
		View page = new View(app());
		// A width of 400 gives the offsets below.
		page.layout(0, 0, 400, 800);
		DepthPageTransformer depth = new DepthPageTransformer();
		depth.transformPage(page, 0.5f);
		assertEquals(0.5f, page.getAlpha(), 0.001f);
		// At position 0.5, an offset of -200 (half the width) cancels the half-page slide, so the
		// incoming page stays in place while it fades and shrinks.
		assertEquals(-200f, page.getTranslationX(), 0.001f);
		assertEquals(0.875f, page.getScaleY(), 0.001f);
		depth.transformPage(page, -0.5f);
		assertEquals(1f, page.getAlpha(), 0.001f);
		assertEquals(0f, page.getTranslationX(), 0.001f);
		assertEquals(1f, page.getScaleX(), 0.001f);
		// A page further than one width away is hidden entirely.
		depth.transformPage(page, -1.5f);
		assertEquals(0f, page.getAlpha(), 0.001f);
	}
}
