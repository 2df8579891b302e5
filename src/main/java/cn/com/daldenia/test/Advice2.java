/*
 * Feedback form that reads no stored username: the user enters a name, a phone number and a
 * suggestion, which are posted together to advice2.do. The checks run in a fixed order (name, then
 * phone, then suggestion), and only the first one that fails is reported. The screen closes only
 * when the server's trimmed reply is the exact success text; a null, empty or "null" reply shows
 * nothing.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

/**
 * 意见提交
 */
public class Advice2 extends Activity 
{
	private Context context;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        // Assigned before the listeners are registered, so the submit handler always has it.
        context=this;
		setContentView(R.layout.advice2);  
		
		tijiaoshangqu();
		fanhuishangyiye();
    }
	
	public void tijiaoshangqu()
	{
		Button tijiao=(Button)findViewById(R.id.suggesttijiao);
    	tijiao.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View arg0) 
			{
				EditText name = (EditText)findViewById(R.id.jianyiyonghu);
				String jianyiyonghu = name.getText().toString();
				
				EditText phone = (EditText)findViewById(R.id.jianyidianhua);
				String jianyidianhua = phone.getText().toString();
				
				EditText suggest = (EditText)findViewById(R.id.suggest2);
				String suggest2 = suggest.getText().toString();
				
				if(jianyiyonghu.length()>0)
				{
					// Only the length is tested, not the characters: 11 digits pass, while a
					// 10-digit entry shows the phone message.
					if(11 == jianyidianhua.length())
					{
						if(suggest2.length()>0)
						{
							// Keys and values are matched by position, so the two arrays must keep
							// the same order.
							String[] key = {"name","phone","suggest"};
							String[] value = {jianyiyonghu,jianyidianhua,suggest2};
							String filename = "advice2.do";
		 					String url = ShujukuConnection.getUrl() + filename;  //准备与你连接 的文件网址
		 					ShujukuConnection.CreateContion(url, key, value,context,res->{
		 					if(!("null".equals(res)) && !("".equals(res)) && res != null) //如果你连接成功
		 					{
		 						if("建议提交成功".equals(res.trim()))
		 						{
		 							Tixing.ti(Advice2.this,"反馈成功");
		 							Advice2.this.finish();//结束当前Activity
		 						}
		 						else
		 						{
		 							Tixing.ti(Advice2.this,"反馈失败");
		 						}
		 					}
		 					});
						}
						else
						{
							Tixing.ti(Advice2.this,"意见不能为空");
						}
					}
					else
					{
						Tixing.ti(Advice2.this,"请输入正确的手机号");
					}
				}
				else
				{
					Tixing.ti(Advice2.this,"请输入您的姓名");
				}
			}
    	});
	}
	
	public void fanhuishangyiye()
    {
    	Button back=(Button)findViewById(R.id.yijian2fanhui);  //返回按钮
    	back.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View arg0) 
			{
				Advice2.this.finish();
			}
    	});
    }
}
