/*
 * Shows a home screen with an auto-advancing image banner and four product entries. Three images
 * are served to a ViewPager whose page count is effectively unbounded, and each page position maps
 * to an image and a dot by position % 3. While the activity is resumed, a background scheduler
 * posts to a handler every 8 seconds, and the handler moves the pager one page forward.
 * onPageSelected then updates the title and the dots.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Zhuye extends Activity {
	private int[] imageIds; // 图片Id
	private String[] titles; // 图片标题
	private ArrayList<View> dots;
	/**
	 * Page index the banner last showed; the handler advances from it, and onPageSelected also
	 * sets it after a swipe.
	 */
	private int currentItem; // 当前图片的索引号
	/**
	 * Page whose dot is currently highlighted; its dot is reset to the plain one on the next
	 * selection.
	 */
	private int oldPosition;
	private ArrayList<ImageView> images;
	private TextView title;
	private ScheduledExecutorService scheduledExecutorService;
	private Bitmap b, b2, b3, b4;
	private ViewPager mViewPager;
	private ViewPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去除标题后设置显示内容
		setContentView(R.layout.zhuye);

		oldPosition = 0;
		// 实例化图片资源
		imageIds = new int[] { R.drawable.main1, R.drawable.main3,
				R.drawable.main4 };
		// 图片标题
		titles = new String[] { "年收益18%", "50万元起投", "90天分红" };
		images = new ArrayList<ImageView>();

		

		// 实例化图片视图
		for (int i = 0; i < imageIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(imageIds[i]);
			images.add(imageView);
		}

		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.dot_0));
		dots.add(findViewById(R.id.dot_1));
		dots.add(findViewById(R.id.dot_2));
		title = (TextView) findViewById(R.id.title);
		title.setText(titles[0]); // 默认

		mViewPager = (ViewPager) findViewById(R.id.vp);
		adapter = new ViewPagerAdapter();
		mViewPager.setAdapter(adapter);

		// The pager itself still starts at page 0, so the first tick moves it to 101, which shows
		// image 101 % 3 = 2 with the title "90天分红".
		currentItem = 100;

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				title.setText(titles[position % imageIds.length]);
				// Moving from page 101 to 102 resets dot 2 and highlights dot 0.
				dots.get(oldPosition % imageIds.length).setBackgroundResource(
						R.drawable.yuanxing);
				dots.get(position % imageIds.length).setBackgroundResource(
						R.drawable.yuanxing2);
				oldPosition = position;
				currentItem = position;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * ViewPager的adapter
	 */

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The huge count lets the pager keep advancing without wrapping back to page 0.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is the ImageView itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		/**
		 * Views are left in the container, because only three ImageViews are reused across all
		 * positions.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Adding a view that is already attached makes addView throw, and that exception is
			// ignored so the existing view is reused.
			try {

				container.addView(
				images.get(position % imageIds.length), 0);

			} catch (Exception e) {

			}
			
			return images.get(position % imageIds.length);

		}

	}

	/**
	 * 轮播切换任务
	 */

	private class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			// Runs on the scheduler thread, so it only posts a message and leaves the pager change
			// to the handler.
			handler.obtainMessage().sendToTarget(); // 通过Handler切换图片

		}

	}

	/**
	 * 使用Handler切换图片
	 */

	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			
				mViewPager.setCurrentItem(++currentItem); // 只在主线程改动currentItem

		};

	};

	protected void onResume() {

		// A new scheduler is made on every resume because the one shut down in onPause cannot be
		// reused.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

		scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 0,
				8, TimeUnit.SECONDS);

		super.onResume();

	};

	protected void onPause() {

		super.onPause();

		scheduledExecutorService.shutdown();

	};

	// 点击进入第一个产品详情页
	public void chanpin(View v) {
		// All four product entries open the same ZaiXianTouBiao screen, each from a newly started
		// thread.
		new Thread(){
			public void run() {
				Intent chanpin = new Intent();
				chanpin.setClass(Zhuye.this, ZaiXianTouBiao.class);
				startActivity(chanpin);
			};
		}.start();
		
	}

	// 点击进入第二个产品详情页
	public void chanpin2(View v) {
		new Thread(){
			public void run() {
				Intent chanpin2 = new Intent();
				chanpin2.setClass(Zhuye.this, ZaiXianTouBiao.class);
				startActivity(chanpin2);
			};
		}.start();
		
	}

	// 点击进入第三个产品详情页
	public void chanpin3(View v) {
		new Thread(){
			public void run() {
				Intent chanpin3 = new Intent();
				chanpin3.setClass(Zhuye.this, ZaiXianTouBiao.class);
				startActivity(chanpin3);
			};
		}.start();
		
	}

	// 点击进入第四个产品详情页
	public void chanpin4(View v) {
		new Thread(){
			public void run() {
				Intent chanpin4 = new Intent();
				chanpin4.setClass(Zhuye.this, ZaiXianTouBiao.class);
				startActivity(chanpin4);
			};
		}.start();
		
	}
}
