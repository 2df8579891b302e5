/*
 * Login screen with one shared onClick that switches on the view id. It can open the
 * forgot-password or registration screens, or close this screen. For a login it checks the input
 * lengths and then sends the username and password to the find.do action through
 * ShujukuConnection. A reply of 用户存在 stores the username in preferences and opens PW; any other
 * non-empty reply shows an error message.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

//登陆界面的逻辑
public class Login extends Activity implements View.OnClickListener {

	private Context context;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		context = this;
		Button misspassword = (Button)this.findViewById(R.id.button2);//忘记密码布局里面的内容
		misspassword.setOnClickListener(this);
		Button zhuce = (Button)this.findViewById(R.id.button3);//注册
		zhuce.setOnClickListener(this);
		Button login = (Button)this.findViewById(R.id.dengluanniu);//登陆
		login.setOnClickListener(this);
		Button fanhui = (Button)this.findViewById(R.id.button4);
		fanhui.setOnClickListener(this);
	}

	@Override
	//监听button
	public void onClick(View v) {	
		switch(v.getId()){
		case R.id.button2:
			new Thread(){//开线程
				public void run(){
				Intent wangjimima = new Intent();
				wangjimima.setClass(Login.this, Wangjimima.class);//从该界面跳转到忘记密码界面
				startActivity(wangjimima);
				}
			}.start();//开线程结束
		break;
		case R.id.button3:
			new Thread(){//开线程
				public void run(){
				Intent zhuce = new Intent();
				zhuce.setClass(Login.this, Zhuce.class);
				startActivity(zhuce);
				}
			}.start();//开线程结束
		break;
		case R.id.button4:
			finish();
		break;
		case R.id.dengluanniu:
			EditText user=(EditText)this.findViewById(R.id.yonghumingdenglu);//登陆界面的用户名
			String username=user.getText().toString();
			EditText pw=(EditText)this.findViewById(R.id.mimadenglu);//密码
			String password=pw.getText().toString();
			// The username must be 6 to 11 characters, so a 5-character name is rejected before
			// any request. The password has only a lower limit of 6, so a 12-character password
			// passes.
			if(username.length()<6||username.length()>11){
				
				Tixing.ti(this, "用户名的长度为6到11位");
				
			}
			else if(password.length()<6){
				
				Tixing.ti(this, "密码长度为6到11位");
				
			}else {//如果数据符合输入规则，就把进行连接服务器比对数据库
					
				String action="find.do";//服务器端管理servlet的方法名
				String urlLocation=ShujukuConnection.getUrl()+action;
				String ps[]={"username","password"};//数据库字段
				String Content[]={username,password};//字段对应的用户输入的内容
				// ps and Content are paired by index: field 0 goes with username and field 1 with
				// password. The lambda receives the server's reply.
				ShujukuConnection.CreateContion(urlLocation,ps,Content,context,deng->{//返回数据库匹配结果
				// A null, empty or literal "null" reply is ignored without any message.
				if(!"null".equals(deng)&&!"".equals(deng)&&deng!=null){
				if(deng.equals("用户存在")){
					Tixing.ti(this, "登陆成功");
									
					SharedPreferences dengluxin=this.getSharedPreferences("yidenglu", Context.MODE_PRIVATE);//键值对的访问方法
					// Reads the key yonghuming with a default of shi, and writes the username
					// under the key weidenglu only while that read returns shi.
					String isDL=dengluxin.getString("yonghuming", "shi");
					if(isDL.equals("shi")){
						SharedPreferences.Editor editor=dengluxin.edit();
						editor.putString("weidenglu", username);
						editor.commit();
					}
					
					Intent fanhui = new Intent();
					fanhui.setClass(Login.this, PW.class);
					startActivity(fanhui);
					// The new screen is started before the instance held in PW.pw is finished.
					PW.pw.finish();
				}
				else{
					Tixing.ti(this, "用户名或密码错误,请重新输入");
				}
				}
				});
			}
			break;
		}
		
	}
	
}
