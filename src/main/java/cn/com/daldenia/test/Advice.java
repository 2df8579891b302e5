/*
 * Lets a logged-in user send a suggestion: on submit it first fetches the user's profile from the
 * server, takes the role from it, and only then posts that role with the typed text to advice.do.
 * The username comes from shared preferences in onCreate and is read later inside the click
 * handler, so it is loaded before any click can happen. Both server calls go through
 * ShujukuConnection.CreateContion, which hands its reply to a lambda. A null, empty or literal
 * "null" reply in either step is ignored, and no message is shown.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

/**
 * 意见提交
 */

public class Advice extends Activity 
{
	/**
	 * Set at the end of onCreate; the click handlers that pass it to CreateContion only run after
	 * onCreate returns, so it is assigned by then.
	 */
	private Context context;
	private String yonghuming;
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
		setContentView(R.layout.advice);  
		
		//从手机读取已经登陆的用户名字  开始   赋值给yonghuming
		SharedPreferences yidenglu = this.getSharedPreferences("yidenglu",Context.MODE_PRIVATE);
		yonghuming = yidenglu.getString("weidenglu", "hjj"); //第一个参数是索引名字  第二个参数是如果不存在用户名字
		//从手机读取已经登陆的用户名字  结束 
        
		fanhuishangyiye();
		tijiaoqingqiu();
		
		context=this;
    }
    
    public void fanhuishangyiye()
    {
    	Button back=(Button)findViewById(R.id.button1);  //返回按钮
    	back.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View arg0) 
			{
				Advice.this.finish();//结束当前Activity
			}
    	});
    }
    
    public void tijiaoqingqiu()
    {
    	Button tijiao=(Button)findViewById(R.id.button2);  //提交按钮
    	tijiao.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View arg0) 
			{
				String[] key2 = {"ziliaouser"}; //键的数组
		 		String[] value2 = {yonghuming}; //键值对应的数组（用户名）
		 		String filename2 = "findziliao.do"; //准备与你连接的文件名
		 		String url2 = ShujukuConnection.getUrl() + filename2;  //准备与你连接文件的网址
		 		ShujukuConnection.CreateContion(url2, key2, value2,context,res->{
		 		// Literal-first equals returns false for null, so these tests never throw even
		 		// though the null check comes last.
		 		if(!("null".equals(res)) && !("".equals(res)) && res != null) //如果你连接成功
		 		{
		 			// The limit -1 keeps trailing empty fields, so a reply like a,b,c,d,e,f,g,
		 			// still yields eight fields and index 7 is the empty string; a reply with
		 			// fewer than eight fields throws here.
		 			String role = res.split(",", -1)[7];
		 			
		 			EditText txt = (EditText)findViewById(R.id.editText1);	//获取编辑器中的内容
		 			String suggest = txt.getText().toString();
		 			
		 			if(suggest.length()>0)
		 			{
		 				String[] key = {"role","suggest"};    //角色和意见这两个键
		 				String[] value = {role,suggest};  //两个键对应的值
		 				String filename = "advice.do";  //准备与你连接的文件名
		 				String url = ShujukuConnection.getUrl() + filename;  //准备与你连接 的文件网址
		 				ShujukuConnection.CreateContion(url, key, value,context,res3->{//获取返回值
		 				if(!("null".equals(res3)) && !("".equals(res3)) && res3 != null)
		 				{
		 					// Only this exact reply, after trimming surrounding whitespace, counts
		 					// as success; any other non-empty text shows the retry message and
		 					// keeps the screen open.
		 					if("建议提交成功".equals(res3.trim()))
		 					{
		 						Tixing.ti(Advice.this, "意见提交成功");
		 						
		 						Advice.this.finish();//结束当前Activity
		 					}
		 					else
		 					{
		 						Tixing.ti(Advice.this, "意见提交失败!!!请重试");
		 					}
		 				}
		 				});
		 			}
		 			else
		 			{
		 				Tixing.ti(Advice.this, "意见不能为空，请输入意见后重试！！！");
		 			}
		 			
		 			
		 		}	
		 		});
			}
    	});
    }
}
