/*
 * Changes the logged-in user's password in two server round trips. First, the old password is sent
 * with the username to find.do so the server can compare it. Only if the server answers that the
 * user exists is the new password sent to changepw.do. The new password must match its
 * confirmation and be at least six characters before the second call is made. The username is read
 * from shared preferences in onCreate, before the save button's listener can fire.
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
 * 修改密码
 */
public class ChangePW extends Activity 
{
	private Context context;
	
	/**
	 * Falls back to hjj when no username is stored under weidenglu, so the server checks are then
	 * made for that name.
	 */
	private String yonghuming;	//声明一个名字
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
		setContentView(R.layout.changepw);  

		context=this;
		
		//从手机读取已经登陆的用户名字  开始   赋值给yonghuming
		SharedPreferences yidenglu = this.getSharedPreferences("yidenglu",Context.MODE_PRIVATE);
		yonghuming = yidenglu.getString("weidenglu", "hjj"); //第一个参数是索引名字  第二个参数是如果不存在用户名字
		//从手机读取已经登陆的用户名字  结束 
		
		baocunxiugai();
    }
    
    //保存修改成功的密码
    public void baocunxiugai()
    {
    	Button baocunmima=(Button)findViewById(R.id.baocun);
    	baocunmima.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View arg0) 
			{
				EditText yuanxianmima = (EditText)findViewById(R.id.jiumima2);  //获取原来的密码
				String yuanxianmima2 = yuanxianmima.getText().toString();
				
				EditText xinmima = (EditText)findViewById(R.id.xinmima2);  //获取要改的新密码
				String xinmima2 = xinmima.getText().toString();
				
				EditText queren = (EditText)findViewById(R.id.queren2); //确认新密码
				String queren2 = queren.getText().toString();
				
				//判断原来的密码和数据库中的密码是否一致  开始
				//由服务器比对原来的密码，密码不传回手机   开始
				String[] key1 = {"username","password"};
				// The old password is trimmed before sending; the new password below is sent
				// exactly as typed, so leading or trailing spaces become part of it.
				String[] value1 = {yonghuming,yuanxianmima2.trim()};
				
				String filename1 = "find.do";
		 		String url1 = ShujukuConnection.getUrl() + filename1;  //准备与你连接文件的网址
		 		ShujukuConnection.CreateContion(url1, key1, value1,context,res4->{
		 		if(!("null".equals(res4)) && !("".equals(res4)) && res4 != null)
		 		{
		 			if(res4.trim().equals("用户存在"))  //如果原来的密码和输入的一样
		 			{
		 				// Both tests share one branch: a five-character new password such as abcde
		 				// fails here even when the confirmation matches, and it ends in the else
		 				// message.
		 				if((xinmima2.equals(queren2)) && xinmima2.length()>=6)
		 				{
		 					String[] key = {"user","password"};
				 			String[] value = {yonghuming,xinmima2};
				 			String filename = "changepw.do";
				 			String url = ShujukuConnection.getUrl() + filename;  //准备与你连接文件的网址
				 			ShujukuConnection.CreateContion(url, key, value,context,res5->{
				 			if(!("null".equals(res5)) && !("".equals(res5)) && res5 != null)
				 			{
				 				res5 = res5.trim();
				 				
				 				// res5 was trimmed just above and trimming the literal leaves it
				 				// unchanged, so this is an exact match on the success text.
				 				if(res5.equals("密码修改成功".trim()))
				 				{
				 					Tixing.ti(ChangePW.this, "密码修改成功!!!");
				 					
				 					ChangePW.this.finish();
				 				}
				 				else
				 				{
				 					Tixing.ti(ChangePW.this, "密码修改失败，请重试");
				 				}
				 			}
				 			});
		 				}
		 				else
		 				{
		 					Tixing.ti(ChangePW.this, "前后两次输入的密码不一致，请重试！！！");
		 				}
		 			}
		 			else
		 			{
		 				Tixing.ti(ChangePW.this, "原始密码错误!!!");
		 			}
		 		}
		 		});
		 		//由服务器比对原来的密码，密码不传回手机   结束
				//判断原来的密码和数据库中的密码是否一致  结束
			}
    	});
    }
    
    /**
     * Public with a single View parameter, the form a layout click handler takes; it closes this
     * screen without saving anything.
     */
    public void fanhui(View v)
    {
    	ChangePW.this.finish();//结束当前Activity
    }
}
