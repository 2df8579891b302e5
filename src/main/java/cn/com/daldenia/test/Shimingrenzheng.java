/*
 * Identity verification form for the stored user. On confirm, the name must be non-empty and the
 * ID text 15 or 18 characters long before anything is sent to "renzheng.do". Only a trimmed reply
 * of "认证成功" triggers a second request to "renzhengchenggong.do", and only that reply being "认证成功"
 * shows success and closes the screen. Every other outcome shows a retry toast, and replies arrive
 * on the main thread through the callback.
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
 * 个人认证
 */
public class Shimingrenzheng extends Activity {
	
	private Context context;
	private String yonghuming;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shimingrenzheng);
		
		context=Shimingrenzheng.this;
		yonghuming=this.getSharedPreferences("yidenglu", Context.MODE_PRIVATE).getString("weidenglu", "hjj");
		
		renzhengshiming();
	}
	public void renzhengshiming(){
		runOnUiThread(new Runnable(){
			public void run() {
				Button queren=(Button) findViewById(R.id.queren);
				queren.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String zhenshixingming;
						String shenfenzheng2;
						// The value checked as the name is read from view shenfenzheng2, and the
						// value length-checked as the ID comes from view xingming2.
						EditText xingming=(EditText) findViewById(R.id.shenfenzheng2);
						zhenshixingming=xingming.getText().toString();
						EditText shenfenzheng=(EditText) findViewById(R.id.xingming2);
						shenfenzheng2=shenfenzheng.getText().toString();
						if(zhenshixingming.length()>0){
							// Only the length is checked. Example: any 18 characters pass, while
							// 16 characters show "请填写正确的身份信息".
							if(shenfenzheng2.length()==15||shenfenzheng2.length()==18 ){
								String[] k1={"xingming","shenfenzheng","user"};
								String[] v1={zhenshixingming,shenfenzheng2,yonghuming};
								String url=ShujukuConnection.getUrl()+"renzheng.do";
								ShujukuConnection.CreateContion(url, k1, v1, context, res->{
								// A null, empty or "null" reply means the first request failed.
								if("null".equals(res)||"".equals(res)||res==null){
									Tixing.ti(Shimingrenzheng.this, "认证失败，请重试");
								}else{
									String res2=res.trim();
									if("认证成功".equals(res2)){
										String[] k2={"user"};
										String[] v2={yonghuming};
										String url2=ShujukuConnection.getUrl()+"renzhengchenggong.do";
										// Nested inside the first callback, so it starts only
										// after the first reply is "认证成功".
										ShujukuConnection.CreateContion(url2, k2, v2, context, zhuangtai->{
										if("null".equals(zhuangtai)||"".equals(zhuangtai)||zhuangtai==null){
											Tixing.ti(Shimingrenzheng.this, "认证失败，请重试");
										}else{
											if("认证成功".equals(zhuangtai.trim())){
												Tixing.ti(Shimingrenzheng.this, "认证成功");
												finish();
											}else{
												Tixing.ti(Shimingrenzheng.this, "认证失败，请重试");
											}
										}
										});
									}else{
										Tixing.ti(Shimingrenzheng.this, "认证失败，请重试");
									}
								}
								});
							}else{
								Tixing.ti(Shimingrenzheng.this, "请填写正确的身份信息");
							}
						}else{	
							Tixing.ti(Shimingrenzheng.this, "信息不能为空");
						}
						
					}
				});
			}	
		});
	}
	public void fanhui(View v){
		new Thread(){
			public void run() {
				finish();
			}
		}.start();
	}
}
