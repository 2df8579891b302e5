/*
 * Shows the logged-in user's account summary: balance, today's and total earnings, freeze period,
 * name and real-name verification status. The username comes from shared preferences. Each time
 * the screen resumes, a background thread fetches the user's comma-separated profile record and
 * posts it to the handler, which fills the views. The verification label the handler writes is
 * read again by the click listener to choose between a notice and the verification screen. The
 * avatar comes from touxiang.jpg on external storage, with a bundled image when that file is
 * absent.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/*
 * 账户界面测试2
 */
public class Zhanghu2 extends Activity {
	private Context context;
	private TextView xingming;
	private TextView nicheng;
	private LinearLayout layout;
	private LinearLayout layout3;
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1;
	private Button shiming;
	private String yonghuming;
	private TextView renzheng;
	
	/**
	 * Built during activity construction with the no-argument constructor, so it is bound to the
	 * looper of the thread that creates the activity, and handleMessage can update views.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			String res=(String)msg.obj;
			LinearLayout r=(LinearLayout)findViewById(R.id.progressBar3);
			// "null".equals(null) is false, so a null reply reaches res!=null, which guards split.
			if(!"null".equals(res)&&!"".equals(res)&&res!=null){
				// The limit of -1 keeps trailing empty fields, so "a,," gives three elements
				// rather than one; the code below needs at least 17 fields, indices 0 to 16.
				String [] res2=res.split(",", -1);
				// The progress view is hidden only when a non-empty reply arrives; a null, empty
				// or "null" reply leaves it showing.
				r.setVisibility(View.GONE);
				TextView keyongyue=(TextView)findViewById(R.id.keyongyue2);
				keyongyue.setText(res2[13]+"元");
				TextView jinrishouyi=(TextView)findViewById(R.id.jinrishouyi2);
				jinrishouyi.setText(res2[14]+"元");
				TextView zongshouyi=(TextView)findViewById(R.id.zongshouyi2);
				zongshouyi.setText(res2[15]+"元");
				TextView dongjie=(TextView)findViewById(R.id.dongjieqi2);
				// Only field 16 is trimmed before the unit is appended; the amount fields are
				// shown exactly as sent.
				dongjie.setText(res2[16].trim()+"个月");
				// The server sends the literal text "null" for an unset field, so that text is
				// replaced by a placeholder.
				if ("null".equals(res2[0])) {
					xingming.setText("未设置");
				}else{
					xingming.setText(res2[0]);
				}
				// Field 8 decides verification; the label text set here is compared in the click
				// listener below, so both strings must change together.
				if ("null".equals(res2[8])) {
					nicheng.setText("未实名认证会员");
				}else{
					nicheng.setText("已实名认证会员");
				}
			}
			super.handleMessage(msg);
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhanghu2);
		context=this;
		//给设定定义id
		xingming=(TextView)findViewById(R.id.zhanghuyonghu2);
		nicheng=(TextView)findViewById(R.id.zhanghunicheng2);
		SharedPreferences preferences=getSharedPreferences("yidenglu", MODE_PRIVATE);
		// Falls back to "hjj" when no login name has been stored.
		yonghuming=preferences.getString("weidenglu", "hjj");
		//renzheng的点击事件
		renzheng=(TextView)findViewById(R.id.shimingrenzheng2);
		renzheng.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (nicheng.getText().toString().equals("已实名认证会员")) {
					Tixing.ti(Zhanghu2.this, "您已实名认证成功！！！");
				}else {
					Intent renzheng=new Intent();
					// Tells the verification screen which screen opened it.
					renzheng.putExtra("RENZHENG", "ZHANGHU2");
					renzheng.setClass(Zhanghu2.this, Shimingrenzheng.class);
					startActivity(renzheng);
				}
			}
		});
		//展示图片
		runOnUiThread(new Runnable() {
			public void run() {
				ImageView touxiang=(ImageView)findViewById(R.id.zhanghuimage2);
				String file_name=Environment.getExternalStorageDirectory().toString()+"/"+"touxiang.jpg";  
		        Bitmap bitmap = BitmapFactory.decodeFile(file_name);  
		        Drawable drawable = new BitmapDrawable(bitmap); 
		        File f = new File(file_name);
		        if (f.exists()) {
		        	touxiang.setImageDrawable(drawable);  
				}else {
					touxiang.setBackgroundResource(R.drawable.touxiang);
				}
			}
		});
		//给平台充值按钮定义事件
		TextView chongzhi2=(TextView)findViewById(R.id.zhanghuchongzhi2);
		chongzhi2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread() {
						@Override
						public void run() {
							Intent cz=new Intent();
							cz.setClass(Zhanghu2.this, Chongzhi.class);
							startActivity(cz);
						}
					}.start();
				}
			});
	}


	/**
	 * 用户登录后的初始化
	 */
	public void initFirst(){
		// Called from onResume, so the figures refresh each time the screen returns to the
		// foreground, for example after verification or a top-up.
		new Thread(){
			public void run(){
				String[] key2={"ziliaouser"};
				String[] value2={yonghuming};
				String url2=ShujukuConnection.getUrl()+"findziliao.do";
				// This four-argument call returns the reply as a string, which is handed to the
				// handler even when it is null.
				String res3=ShujukuConnection.CreateContion(url2, key2, value2,context);
				Message msg=new Message();
				msg.obj=res3;
				handler.sendMessage(msg);
			}
		}.start();
		
	}

	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	protected void onResume() {
		initFirst();
		super.onResume();
	}

	/**
	 * 返回键
	 */
	public void fanhui(View view){
		finish();
	}




}
