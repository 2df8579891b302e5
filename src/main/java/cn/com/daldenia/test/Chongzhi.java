/*
 * Shows the chongzhi layout without a title bar and attaches a click listener to its chongzhi
 * button; fanhui closes the screen.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

public class Chongzhi extends Activity 
{
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
		setContentView(R.layout.chongzhi);  
		
		chongzhi();
    }
	
	public void chongzhi()
	{
		Button _button=(Button)findViewById(R.id.chongzhi);  
		_button.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
			}
		});
	}
	
	/**
	 * Takes a View so it fits the click-handler form; all it does is finish the Activity.
	 */
	public void fanhui(View v)
	{
		Chongzhi.this.finish();//结束当前Activity
	}
}
