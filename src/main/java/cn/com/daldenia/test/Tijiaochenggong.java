/*
 * Success screen after an online bid. On creation it finishes the ZaiXianTouBiao instance held in
 * that class's static field. Both the back key and the return button start a new ZaiXianTouBiao
 * and close this screen.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

//在线投标页面，投标成功后跳转这里

public class Tijiaochenggong extends Activity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, is handled; returning true skips the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent fanhui=new Intent();
			fanhui.setClass(Tijiaochenggong.this, ZaiXianTouBiao.class);
			startActivity(fanhui);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before the layout is set. It requires ZaiXianTouBiao.zaixiantoubiao to hold an
		// instance, since a null there throws.
		ZaiXianTouBiao.zaixiantoubiao.finish();//结束指定的Activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题
		setContentView(R.layout.tijiaochenggong);
		huitui();
	}
	public void huitui(){
		Button b=(Button) this.findViewById(R.id.shenqingchenggongfanhui);
		b.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent huitui=new Intent();
				huitui.setClass(Tijiaochenggong.this, ZaiXianTouBiao.class);
				startActivity(huitui);
				finish();
			}
		});
	}
}
