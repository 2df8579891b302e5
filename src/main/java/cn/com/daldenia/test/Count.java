/*
 * Account home screen: it closes the PW screen when created, then on every resume loads the avatar
 * from external storage and fetches the user's profile on a background thread. The reply goes to a
 * Handler, which fills in the account name and verification status, hides the progress area, and
 * only then wires the profile, account and change-password entries. Leaving by the back key or by
 * fanhui reopens PW and finishes this screen. The username is read from shared preferences in
 * onCreate, which runs before the first onResume that needs it.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class Count extends Activity 
{
	private String yonghuming;
	private Context context;
	
	/**
	 * Static reference set to each new instance in onCreate; nothing in this class clears it.
	 */
	public static Count count = null;
	
	//接收查询结果并更新界面
	Handler handler = new Handler()
	{
		// The Handler is created in a field initializer, which runs on the main thread, so it is
		// bound to the main looper and handleMessage can touch views even though initFirst posts
		// from a worker thread.
		@Override
		public void handleMessage(Message msg) 	//获取从数据库传来的值
		{
			String res = (String)msg.obj;

	 	 	if(!("null".equals(res)) && !("".equals(res)) && res != null) //如果你连接成功
	 	 	{				
	 	 		// Limit -1 keeps trailing empty fields; the reply needs at least nine fields,
	 	 		// because index 8 is read below and a shorter reply throws.
	 	 		String[] res2 = res.split(",", -1);  //拆分用户资料
	 			
	 			LinearLayout r = (LinearLayout)findViewById(R.id.progressBar2);
	 			
	 			TextView zhanghu = (TextView)findViewById(R.id.zhanghumingcgeng5);  //显示账户信息
	 			// An unset account name is expected as the literal text null, not a Java null;
	 			// both branches hide the progress area.
	 			if("null".equals(res2[0]))
	 			{
	 				zhanghu.setText("未设置");
	 				r.setVisibility(View.GONE);
	 			}
	 			else
	 			{
	 				zhanghu.setText(res2[0]);
	 				r.setVisibility(View.GONE);
	 			}
	 			
	 			TextView nicheng = (TextView)findViewById(R.id.nicheng5);  //显示会员信息
	 			if("null".equals(res2[8]))
	 			{
	 				nicheng.setText("未实名认证会员");
	 			}
	 			else
	 			{
	 				nicheng.setText("已实名认证会员");
	 			}
	 			
	 			// Listeners are attached only after a non-empty reply, so the three entries do
	 			// nothing until the profile loads; each resume attaches them again, replacing the
	 			// previous listeners.
	 			wodeziliao();
	 			wodezhanghu();
	 			xiugaimima();
	 		}	 
	 	 	super.handleMessage(msg);
		} 			
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A repeat count of 0 limits this to the first event of a held key, so PW is started only
		// once.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Intent huitui=new Intent();
					huitui.setClass(Count.this, PW.class);
					Count.this.startActivity(huitui);
					Count.this.finish();
				}
			});					
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
    	count = this;
    	// Requires that PW was created earlier and set its static pw; if pw is null, this line
    	// throws before the layout is set.
    	PW.pw.finish();
		
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
		setContentView(R.layout.count);  
		
		context=this;
		
		//从手机读取已经登陆的用户名字  开始   赋值给yonghuming
		SharedPreferences yidenglu = this.getSharedPreferences("yidenglu",Context.MODE_PRIVATE);
		yonghuming = yidenglu.getString("weidenglu", "hjj"); //第一个参数是索引名字  第二个参数是如果不存在用户名字
		//从手机读取已经登陆的用户名字  结束 
    }
	
	@Override
	protected void onResume()
	{
		// Runs on every return to this screen, so a changed avatar or profile appears after coming
		// back from Ziliao or ChangePW.
		duqutouxiang();
		
		initFirst();
		
		super.onResume();
	}
    
	//初始化活动,查找显示用户名称 开始
 	public void initFirst()
 	{
 		new Thread()
 		{
 			@Override
 			public void run() 
 			{	
 				String[] key = {"ziliaouser"};  //键的数组
 				String[] value = {yonghuming};  //键值对应的数组
 				String filename = "findziliao.do";  //准备与你连接的文件名
 				String url = ShujukuConnection.getUrl() + filename;  //准备与你连接文件的网址
 		 	 	
 				// This overload returns the reply directly, so it is called on a new thread
 				// instead of the UI thread; the result, possibly null, reaches the handler through
 				// msg.obj.
 				String res = ShujukuConnection.CreateContion(url, key, value,context);
 				
 				//与handler进行通信，通知UI更新
 				Message msg = new Message();
 				msg.obj = res;
 				handler.sendMessage(msg);	
 			}	
 		}.start();
 	}
 	//初始化活动,查找显示用户名称 结束
 	
 	//读取头像
    public void duqutouxiang()
    {
    	runOnUiThread(new Runnable() 
    	{
			@Override
			public void run() 
			{
				ImageView touxiang = (ImageView)findViewById(R.id.countTouxiang);  //获取头像编辑器
		    	
		    	//读取头像     开始
		        String file_name = Environment.getExternalStorageDirectory().toString()+"/"+"touxiang.jpg"; 
		        // decodeFile returns null when the file cannot be read; the existence check below
		        // chooses between the stored image and the default drawable.
		        Bitmap bitmap = BitmapFactory.decodeFile(file_name);                 
		        Drawable drawable = new BitmapDrawable(bitmap); 
		        File f = new File(file_name);
		        if(!f.exists())
		        {
		        	touxiang.setBackgroundResource(R.drawable.touxiang);
		        }
		        else
		        {
		        	touxiang.setImageDrawable(drawable);
		        }
		        //读取头像     结束
			}
    	});
    }
    
    //我的资料 开始
    public void wodeziliao()
    {
    	TextView wodeziliao=(TextView)findViewById(R.id.wodeziliao);  //我的资料编辑器
    	wodeziliao.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View arg0) 
			{
				Intent ziliao=new Intent();
				ziliao.setClass(Count.this, Ziliao.class);
				Count.this.startActivity(ziliao);		
			}
    	});
    }
    //我的资料 结束
    
    //我的账户 开始
    public void wodezhanghu()
    {
    	TextView wodezhanghu=(TextView)findViewById(R.id.wodezhanghu);  //我的账户编辑器
    	wodezhanghu.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View arg0) 
			{
				Intent zhanghu=new Intent();
				zhanghu.setClass(Count.this, Zhanghu.class);
				Count.this.startActivity(zhanghu);
			}
    	});
    }
    //我的账户 结束
    
    //修改密码  开始
    public void xiugaimima()
    {
    	TextView xiugaimima=(TextView)findViewById(R.id.xiugaimima);  //修改密码编辑器
    	xiugaimima.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View arg0) 
			{
				Intent gaimi=new Intent();
				gaimi.setClass(Count.this, ChangePW.class);
				Count.this.startActivity(gaimi);
			}
    	});
    }
    //修改密码   结束
    
    //退出块  开始
    public void fanhui(View v)
    {
    	// Same exit path as the back key: PW is started again explicitly because onCreate already
    	// finished it.
    	Intent huitui=new Intent();
		huitui.setClass(Count.this, PW.class);
		startActivity(huitui);
		Count.this.finish();//结束当前Activity
    }
    //退出块  结束
}
