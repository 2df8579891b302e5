/*
 * Shows a screen without a title bar, built from the erweima layout, whose only action is a back
 * button that finishes the activity.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class Erweima extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.erweima);
		fanhui();
		
	}
	public void fanhui(){
		Button back = (Button) findViewById(R.id.erweimafanhui); 
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				finish();
			}
		});
	}
}
