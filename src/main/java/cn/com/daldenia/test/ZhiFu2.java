/*
 * Trader registration form for the logged-in user. onCreate reads the username and registers the
 * submit listener. A click reads the four inputs and fetches the user's profile. It then joins
 * each old trader field to the new input with "-", checks the inputs for emptiness in a fixed
 * order and submits. A trimmed reply of "提交成功" opens the success screen, and any other non-empty
 * reply shows a retry prompt.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

/*
 * 交易商注册页面
 * 
 */
public class ZhiFu2 extends Activity {
	private Context context;
	private String yonghuming;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhifu2);
		context=this;
		SharedPreferences prefs2= getSharedPreferences("yidenglu", MODE_PRIVATE);
		// Same preference file, key and "hjj" fallback as the account screen, so both screens act
		// for the same user.
		yonghuming=prefs2.getString("weidenglu", "hjj");
		initzhifu();
	}


	/**
	 * 初始化交易商信息
	 */
	public void initzhifu(){
		runOnUiThread(new Runnable(){
			public void run(){
				// This only registers the listener; the click's requests run off the main
				// thread when the button is pressed.
				Button tijiao=(Button)findViewById(R.id.xian);
				tijiao.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						EditText jiaoyishang=(EditText)findViewById(R.id.jiaoyishang);
						String jiaoyishang2=jiaoyishang.getText().toString();//交易商
						EditText jiaoyizhanghu=(EditText)findViewById(R.id.jiaoyishangzhanghu);
						String jiaoyizhanghu2=jiaoyizhanghu.getText().toString();//交易账户
						EditText jiaoyizhanghue=(EditText)findViewById(R.id.jiaoyizhanghujine);
						String jiaoyizhanghue2=jiaoyizhanghue.getText().toString();//账户金额
						EditText zhanghuxiazai=(EditText)findViewById(R.id.jiaoyizhanghuxiazaiwangzhi);
						String zhanghuxiazai2=zhanghuxiazai.getText().toString();//下载网址
						//从服务端获取原有的数据
						String[] key2={"ziliaouser"};
						String[] value2={yonghuming};
						String url2=ShujukuConnection.getUrl()+"findziliao.do";
						// The profile is fetched before the inputs are checked, so validation
						// prompts appear only when this reply is non-empty.
						ShujukuConnection.CreateContion(url2, key2, value2,context,yuanxianshuju->{
						if(!"null".equals(yuanxianshuju)&&!"".equals(yuanxianshuju)&&yuanxianshuju!=null){
							// The limit of -1 keeps empty trailing fields, so indices 9 to 12
							// exist whenever the record has at least 13 fields.
							String[] old=yuanxianshuju.split(",", -1);
							// Each stored value grows as a hyphen-joined history; for example,
							// old[9] " A " and input "B" give "A-B".
							String jiaoyishangname=old[9].trim()+"-"+jiaoyishang2;
							String jiaoyishangzhanghuname=old[10].trim()+"-"+jiaoyizhanghu2;
							String jiaoyishangqian=old[11].trim()+"-"+jiaoyizhanghue2;
							String jiaoyiwa=old[12].trim()+"-"+zhanghuxiazai2;
							// Fields are checked in form order, and only the first empty one is
							// reported.
							if(!"".equals(jiaoyishang2)){
								if(!"".equals(jiaoyizhanghu2)){
									if(!"".equals(jiaoyizhanghue2)){
										if(!"".equals(zhanghuxiazai2)){
											// Key names are sent as written, including
											// "zhanghuxiazai2"; the username goes under
											// "ziliaouser" so the server knows whose record to
											// update.
											String[] key={"jiaoyishang","jiaoyizhanghu","jiaoyizhanghue","zhanghuxiazai2","ziliaouser"};
											String[] value={jiaoyishangname,jiaoyishangzhanghuname,jiaoyishangqian,jiaoyiwa,yonghuming};
											String url=ShujukuConnection.getUrl()+"tijiaojiaoyishang.do";
											ShujukuConnection.CreateContion(url, key, value,context,res4->{
											if(!"null".equals(res4)&&!"".equals(res4)&&res4!=null){
												// The reply is trimmed, so surrounding whitespace or
												// a line ending still counts as success.
												if("提交成功".equals(res4.trim())){
													Intent intent1=new Intent();
													intent1.setClass(ZhiFu2.this, Tijiaochenggong.class);
													startActivity(intent1);
												}else{
													// Any other non-empty reply shows this prompt; a
													// null, empty or "null" reply shows nothing.
													Tixing.ti(ZhiFu2.this, "提交失败，请重试");
												}
											}
											});
										}else{
											Tixing.ti(ZhiFu2.this, "交易商处下载网址不能为空");
										}
									}else{
										Tixing.ti(ZhiFu2.this, "交易商处金额不能为空");
									}
								}else{
									Tixing.ti(ZhiFu2.this, "交易账户不能为空");
								}
							}else{
								Tixing.ti(ZhiFu2.this, "交易商不能为空");
							}
						}
						});
					}
				});
			}
		});
	}



	/**
	 * 返回键
	 */
	public void fanhui(View v){
		finish();
	}
}
