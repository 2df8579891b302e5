/*
 * Screen for sending a prefilled invitation text by SMS: the user enters a phone number, may edit
 * the message, and on send the text is split and sent through the default SmsManager. A back
 * button closes the screen without sending anything.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

public class Duanxin extends Activity 
{
	private EditText txt_content,txt_num;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
		setContentView(R.layout.duanxin); 
		
		txt_num = (EditText) findViewById(R.id.editText1);
		txt_content = (EditText) findViewById(R.id.editText2);
		txt_content.setText("我发现示例应用真心不错,轻松享受18%年华收益，还等什么？赶快下载吧，http://www.sample-app.example");
		
		fanhuishijian();
		fasong();
    }
	
	public void fasong()
	{
		Button btn_send = (Button) findViewById(R.id.button1);
		 btn_send.setOnClickListener(new OnClickListener() 
		 {
			
			@Override
			public void onClick(View v) 
			{
				String str_num = txt_num.getText().toString();
				String str_content = txt_content.getText().toString();
				SmsManager manager_sms = SmsManager.getDefault();
				
				// Only the number's length is tested: a 10-character number shows the error, while
				// an 11-character one goes on to send.
				if(str_num.length() !=11 || str_content == null)
				{
					Tixing.ti(Duanxin.this, "输入正确的手机号和短信内容");
				}
				else
				{
					//短信内容拆分，分割成不同短信发送
					ArrayList<String> texts = manager_sms.divideMessage(str_content);
					// divideMessage splits text longer than one SMS into parts, and each part is
					// sent as a separate message to the same number.
					for(String text: texts)
					{
						// The two null PendingIntents request no sent or delivery report, so the
						// success message below follows as soon as the parts are handed to
						// SmsManager, not after delivery.
						manager_sms.sendTextMessage(str_num, null, text, null, null);
					}
				
					Tixing.ti(Duanxin.this, "发送成功");
					Duanxin.this.finish();//结束当前Activity
				}
				
			}
		});
	}
	
	//实现返回按钮
 	public void fanhuishijian()
 	{
 		Button button=(Button)findViewById(R.id.button2);  //返回按钮
 		 button.setOnClickListener(new OnClickListener() 
 		 {
 			@Override
 			public void onClick(View arg0) 
 			{
 				Duanxin.this.finish();//结束当前Activity
 			}
 		 });
 	}
}
