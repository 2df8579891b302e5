/*
 * Splash screen that fades its layout in from 30% to full opacity over one second and then routes
 * the user. On the first launch the "hello" key in the "setting" preferences is absent and reads
 * as "no", so it is written as "yes" and Qidong opens. On later launches PW opens instead.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class First extends Activity{

	/**
	 * Assigned in onCreate and never cleared in this class, so it holds the most recently created
	 * instance.
	 */
	public static First first =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		first = this;
		//给本页面添加一个渐变动画，为1秒
		View view2 = View.inflate(this, R.layout.first, null);
		setContentView(view2);
		AlphaAnimation aa = new AlphaAnimation(0.3f,1.0f);
		aa.setDuration(1000);
		view2.startAnimation(aa);
		
		//渐变动画走完，跳转下一页面
		aa.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				// jinru runs only when the one-second fade completes, so the routing waits for the
				// animation.
				jinru();
			}
			public void onAnimationRepeat(Animation animation) {
			}
            });
	}
	public void jinru(){
		SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
        String hello = settings.getString("hello", "no");
		Intent intent = new Intent();
		if(hello.equals("no")){
	        SharedPreferences.Editor edit = settings.edit();
	        edit.putString("hello", "yes");
	        // commit writes synchronously, so the "yes" flag is already stored when Qidong starts.
	        edit.commit(); 
	        intent.setClass(this,Qidong.class);
		}else{
		     intent.setClass(this,PW.class);
		}
		 startActivity(intent);
	}

}
