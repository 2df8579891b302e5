/*
 * Intro pager with one dot per page, three in all. The selected page's dot uses yuanxing2 and the
 * one it leaves goes back to yuanxing. On the last page, a leftward swipe stores "hello"="yes" in
 * the "setting" preferences, opens PW and closes this screen.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;

import java.util.ArrayList;

public class Qidong extends Activity implements OnTouchListener{

	private PagerAdapter myadapter;
	private ViewPager vp;
	/**
	 * Touch-down and touch-up coordinates, which onTouch compares to detect the final swipe.
	 */
	private float x_tmp1,y_tmp1, x_tmp2,y_tmp2;
	/**
	 * Index of the highlighted dot and current page. It starts at 0 and is updated in
	 * onPageSelected, and onTouch uses it to detect the last page.
	 */
	private int oldPosition = 0;
	private ArrayList<View> dots;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		First.first.finish();
		setContentView(R.layout.qidong);
		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.dot_0));
		dots.add(findViewById(R.id.dot_1));
		dots.add(findViewById(R.id.dot_2));
		// Highlights dot 0 to match the pager's first page.
		dots.get(oldPosition).setBackgroundResource(R.drawable.yuanxing2);
		vp=(ViewPager) findViewById(R.id.qidongyemian);
		myadapter=new mypagerAdapter(this);
		vp.setAdapter(myadapter);
		vp.setPageTransformer(true, new DepthPageTransformer());
		vp.setOnTouchListener(this);
	    //控件监听，当页面滑动，就将对应的●状态改变
		vp.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Restores the previous dot, highlights the new one and saves the index for the
				// swipe check in onTouch.
				dots.get(oldPosition).setBackgroundResource(R.drawable.yuanxing);
				dots.get(position).setBackgroundResource(R.drawable.yuanxing2);
				oldPosition = position;//设置当前页面的位置
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	// 按键时将应用移到后台
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	 	// Any key moves the task to the background, and the default handling then still runs.
	 	moveTaskToBack(true);
	 	return super.onKeyDown(keyCode, event);
	}
	//最后一个界面滑动后 跳转到主界面
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		float x = event.getX(); //获得当前屏幕页面的X坐标
		float y =event.getY(); //获得当前屏幕页面的Y坐标
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN://当手指摸到屏幕，所触发的动作
			x_tmp1 = x;
			y_tmp1 = y;
			break ;
		case MotionEvent.ACTION_UP://当手指从屏幕中抬起，所触发的动作
			x_tmp2 = x;
			y_tmp2 = y;
			//判断坐标的移动值
			if (x_tmp1 != 0 && y_tmp1 != 0 && oldPosition == dots.size()-1 && x_tmp1 - x_tmp2 > 8){
					SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("hello", "yes");
					editor.commit();	
					Intent intent=new Intent();
					intent.setClass(Qidong.this, PW.class);
					startActivity(intent);
					finish();
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event to the ViewPager, so normal paging keeps working.
		return false;
	}
}
