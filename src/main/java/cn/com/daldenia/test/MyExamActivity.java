/*
 * Shows the exam item layout and makes the TextView06 label open the Login screen when tapped.
 * onCreate runs on the UI thread, so runOnUiThread executes the block at once and the listener is
 * attached before onCreate returns.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class MyExamActivity extends Activity {

	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myexam_item);
        denglu();
    }
    
    public void denglu(){
    	runOnUiThread(new Runnable(){
    		public void run(){
    			TextView textview=(TextView)MyExamActivity.this.findViewById(R.id.TextView06);
    			textview.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent login=new Intent();
						login.setClass(MyExamActivity.this, Login.class);
						startActivity(login);
					}
    				
    			});
    			
    			
    		}
    	});
    }
}
