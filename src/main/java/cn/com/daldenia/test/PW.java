/*
 * Main screen shown after the welcome screen. It reads the stored user name from the "yidenglu"
 * preferences, where "hjj" (the fallback when nothing is stored) marks a guest, and that choice
 * drives the account tab, the login/register header and the sliding side menu. User details come
 * from the "findziliao.do" endpoint by two routes: initFirst runs the blocking request on its own
 * thread and hands the reply to handler, while initSecond uses the callback form of
 * ShujukuConnection.CreateContion. Both read the reply as a comma-separated row by position.
 * onCreate builds the tabs and the menu once, and onResume refreshes the header, the menu text and
 * the avatar each time the screen comes back.
 */
package cn.com.daldenia.test;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 * 
 * 说明：1、请求一次网络，获取用户信息，填在"新会员，请注册"，"已有账号，请登录"部分
 * 2、用户资料，此部分是用intent指向别的布局
 * 3、页面的底部有三个tab(选项卡)，分别是：首页，我的账户，更多。是三个tab，用TabActivity实现。TabHost，一个tabhost对应一个tab，就是一个选项卡，底部三个选项卡
 *
 */

public class PW extends TabActivity implements OnClickListener {
	/**
	 * Assigned in inithuadong during onCreate; the header button's listener toggles it.
	 */
	private SlidingMenu menu;
	/**
	 * Static, so all instances share the "press back twice" window; it is true only during the
	 * 2000 ms after a first press.
	 */
	private static Boolean isExit = false;
	private TabHost tabHost;//选项卡
	private Button button;   //头部菜单按钮
	private Context context;
	private String yonghuming;
	int screenWidth = 0;//设备宽度
	private TextView textview;//已有账号，请登录
	private TextView gang;//中间的竖线
	private TextView textview2;//新会员，请注册
	private TextView xianhiyonghu;//显示用户-->欢迎用户:***
	/**
	 * Static handle to the latest instance, assigned in onCreate.
	 */
	public static PW pw=null;
	// 按两次退出应用
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back key event is consumed by returning true, so the default back handling never
		// runs. Only the first down event, with repeat count 0, calls exit2; repeats and the up
		// event do nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				exit2();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		pw=this;
		context=this;
		First.first.finish();//欢迎界面finish
		yonghuming=this.getSharedPreferences("yidenglu", Context.MODE_PRIVATE).getString("weidenglu", "hjj");//获取本地SharedPreferences文件里面的用户名     hjj默认为是新会员
		// A guest starts no lookup, so the header spinner is hidden at once. For anyone else,
		// initFirst starts the lookup, and its reply in handler hides the spinner.
		if("hjj".equals(yonghuming)){//判断用户，默认为新会员
			LinearLayout r7=(LinearLayout) PW.this.findViewById(R.id.progressBar7);
			r7.setVisibility(View.GONE);//动画的那个菊花
		}else{
			initFirst();
		}
		// 获取设备
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		//创建选项卡，并监听
		tabHost = getTabHost();// 得到 tabhost 对象
		// Tabs are added as index 0 home, 1 account and 2 more. The radio listener below switches
		// by tag, so each tag must match the string given to newTabSpec.
		Intent intent = new Intent().setClass(this, Zhuye.class);//首页
		TabHost.TabSpec spec = tabHost.newTabSpec("首页").setIndicator("首页").setContent(intent);
		tabHost.addTab(spec);//把新建的选项卡添加到tabhost里面
		// Logged-in users get Zhanghu2 as the account tab's content; guests get MyExamActivity.
		if (!"hjj".equals(yonghuming)) {
			intent = new Intent().setClass(this, Zhanghu2.class);// 我的账户
		} else {
			intent = new Intent().setClass(this, MyExamActivity.class);// 我的账户
		}
		spec = tabHost.newTabSpec("我的账户").setIndicator("我的账户").setContent(intent);
		tabHost.addTab(spec);
		tabHost.setCurrentTab(0);//从左边开始的第一个
		intent = new Intent().setClass(this, Gengduo.class);// 更多
		spec = tabHost.newTabSpec("更多").setIndicator("更多").setContent(intent);
		tabHost.addTab(spec);
		// The layout's radio buttons act as the tab indicators. Each checked id maps to one tag,
		// and any other id is ignored.
		RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.main_tab_group);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			// 监听选项卡事件
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.button2:
					tabHost.setCurrentTabByTag("首页");
					break;
				case R.id.button3:
					tabHost.setCurrentTabByTag("我的账户");
					break;
				case R.id.button4:
					tabHost.setCurrentTabByTag("更多");
					break;
				default:
					break;
				}
			}
		});
		//实现点击后请注册、或者登入
		textview=(TextView) findViewById(R.id.textView1);//已有账号，请登录
		// Both links use this activity's onClick, which dispatches by view id.
		textview.setOnClickListener(this);
		gang=(TextView) findViewById(R.id.textView2);//中间的竖线
		textview2=(TextView) findViewById(R.id.textView3);//新会员，请注册
		textview2.setOnClickListener(this);
		
		xianhiyonghu=(TextView) findViewById(R.id.dengluchange);
		
		// Creates the side menu and inflates its layout; this must happen before the avatar and
		// menu text can be found.
		inithuadong();
		button=(Button) findViewById(R.id.button1);//头部菜单按钮
		//切换侧滑菜单的显示/隐藏   
        button.setOnClickListener(new OnClickListener() {    
            public void onClick(View view) {    
                menu.toggle();   
            }    

        });    
	}
	@Override
	protected void onResume() {
		// onResume also runs right after onCreate. So on first launch, a logged-in user's two
		// lookups are each started a second time here.
		initSecond();
		 if("hjj".equals(yonghuming)){//判断用户，默认为hjj
				// A guest hides both spinners: progressBar7 belongs to the header lookup and
				// progressBar8 to the side-menu lookup.
				LinearLayout r7=(LinearLayout) this.findViewById(R.id.progressBar7);
				r7.setVisibility(View.GONE);//动画的那个菊花
				LinearLayout r8=(LinearLayout) this.findViewById(R.id.progressBar8);
				r8.setVisibility(View.GONE);//动画的那个菊花
		 }else{
		    initFirst();
		 }
		 //设置头像
		 ImageView touxiang=(ImageView) this.findViewById(R.id.View2image);
		 // The avatar is read from "touxiang.jpg" at the root of external storage. When that file
		 // does not exist, the drawable resource is set as the background; otherwise the decoded
		 // bitmap is shown.
		 String file_name=Environment.getExternalStorageDirectory().toString()+"/"+"touxiang.jpg";
		 Bitmap bitmap=BitmapFactory.decodeFile(file_name);
		 Drawable drawable=new BitmapDrawable(bitmap);
		 File file=new File(file_name);
		 if(!file.exists()){
			 touxiang.setBackgroundResource(R.drawable.touxiang);
		 }else{
			 touxiang.setImageDrawable(drawable);
		 }
		super.onResume();
	}
	/**
	 * 在后台线程查询用户资料，结果交给handler显示
	 */
	public void initFirst(){
		// The blocking request runs off the main thread. Its reply goes as a Message to handler,
		// which was created on the main thread with the activity, so the UI changes happen there.
		new Thread(){
			public void run() {
			Looper.prepare();
			// Keys and values are paired by index; CreateContion adds the pairs only when the two
			// arrays have equal length.
			String[] k1={"ziliaouser"};//用户名
			String[] v1={yonghuming};
			String url=ShujukuConnection.getUrl()+"findziliao.do";//查询资料的接口地址
			String res=ShujukuConnection.CreateContion(url, k1, v1, context);
			Message m=new Message();
			m.obj=res;//将查询得到的资料返回
			handler.sendMessage(m);
			}
		}.start();
		
	}
	/**
	 * Runs on the main thread. A null, empty or "null" reply only stops the header spinner. Any
	 * other reply is split on commas with limit -1, so trailing empty fields are kept, and field 0
	 * is used as the display name.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			LinearLayout r7=(LinearLayout) PW.this.findViewById(R.id.progressBar7);
			String res=(String)msg.obj;//接受handle处理函数参数
			// "null".equalsIgnoreCase(null) returns false, so a null reply reaches the res==null
			// test without an exception.
			if("null".equalsIgnoreCase(res) ||"".equals(res) || res==null){
				r7.setVisibility(View.GONE);//没有数据也停止动画
			}else{
				String[] res2=res.split(",", -1);
				if("hjj".equals(yonghuming)){
					xianhiyonghu.setVisibility(View.GONE);//默认用户“hjj”不显示欢迎语
					xianhiyonghu.setText("");
				}else{
					// For a logged-in user, the login/register links and the divider are blanked
					// and disabled, and the welcome line is shown. Example: reply "abc,x" splits
					// to ["abc","x"] and shows "欢迎您:abc"; a field 0 of "null" shows "欢迎您:会员".
					textview.setText("");
					gang.setText("");
					textview2.setText("");
					textview.setEnabled(false);
					gang.setEnabled(false);
					textview2.setEnabled(false);
					xianhiyonghu.setVisibility(View.VISIBLE);
					if("null".equals(res2[0])){
						xianhiyonghu.setText("欢迎您:会员");
						r7.setVisibility(View.GONE);
					}else{
					 xianhiyonghu.setText("欢迎您:"+res2[0]);
					 r7.setVisibility(View.GONE);
					}
				}
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * 监听退出的事件
	 */
	private void exit2() {
		// A first press sets isExit and shows a toast, and a Timer task clears the flag after 2000
		// ms and ends its own timer thread. A second press inside that window takes the else
		// branch.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					tExit.cancel();//结束计时线程
				}
			}, 2000);
		} else {
	         // Brings up the home screen first, then System.exit(0) ends the whole process.
	         Intent startMain = new Intent(Intent.ACTION_MAIN);
	         startMain.addCategory(Intent.CATEGORY_HOME);
	         startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         startActivity(startMain);
	         System.exit(0);
	      }
	}
	/**
	 * 事件的监听方法
	 */
	@Override
	public void onClick(View v) {
		// textView1 opens Login and textView3 opens Zhuce. Each is started from a new thread.
		switch (v.getId()) {
		case R.id.textView1:
			new Thread(){//跳转到登录界面
				@Override
				public void run() {
					Intent intent1=new Intent();
					intent1.setClass(PW.this, Login.class);
					startActivity(intent1);
				}
			}.start();
			break;
		case R.id.textView3:
			new Thread(){//跳转到注册界面
				@Override
				public void run() {
					Intent intent3=new Intent();
					intent3.setClass(PW.this, Zhuce.class);
					startActivity(intent3);
				}
			}.start();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 滑动点击事件
	 */
	public void inithuadong(){
		// Left-side menu with margin touch mode (the later setTouchModeAbove call). The behind
		// offset comes from a dimen resource, the fade is 35%, and a behind scroll scale of 0.5
		// moves the menu half as far as the content.
		menu = new SlidingMenu(this);    
        menu.setMode(SlidingMenu.LEFT);    
        // 设置触摸屏幕的模式    
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);    
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);    

        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);    
    
        menu.setFadeEnabled(true);    
        menu.setFadeDegree(0.35f);    
    
        menu.setBehindScrollScale(0.5f);    
        // 将menu和主页activity捆绑在一起    
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);    
        // 设置menu对应的layout文件    
        menu.setMenu(R.layout.view2);    
        //在view2页面的显示
        initSecond();
        
        
      //侧滑菜单中的按钮
		Button zhuce=(Button) this.findViewById(R.id.zhuce);
		Button denglu=(Button) this.findViewById(R.id.denglu);
		Button jianjie=(Button) this.findViewById(R.id.jianjie);
		Button kefu=(Button) this.findViewById(R.id.kefu);
		Button erweima=(Button) this.findViewById(R.id.erweima);
		//设置头像
		ImageView touxiang=(ImageView) this.findViewById(R.id.View2image);
		 String file_name=Environment.getExternalStorageDirectory().toString()+"/"+"touxiang.jpg";
		 Bitmap bitmap=BitmapFactory.decodeFile(file_name);
		 Drawable drawable=new BitmapDrawable(bitmap);
		 File file=new File(file_name);
		 if(!file.exists()){
			 touxiang.setBackgroundResource(R.drawable.touxiang);
		 }else{
			 touxiang.setImageDrawable(drawable);
		 }
		
		zhuce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				 new Thread(){
						@Override
						public void run() {
							Intent mashangzhuce=new Intent();
							mashangzhuce.setClass(PW.this, Zhuce.class);
							
							startActivity(mashangzhuce);
						}
					}.start();
			}
		});
		//登录按键
		denglu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new Thread(){
					@Override
					public void run() {
						startActivity(new Intent(PW.this,Login.class));
					}
				}.start();
			}
		});
		//平台概况
		jianjie.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				new Thread(){
					public void run() {
						Intent pingtaijianjie=new Intent();
						pingtaijianjie.setClass(PW.this, PTjianjie.class);
						startActivity(pingtaijianjie)  ;
					}
				}.start();
			}
		});
		//中心
		kefu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logged-in users open Count; guests are sent to Login.
				runOnUiThread(new Runnable() {
				@Override
					public void run() {
						//判断用户
						Intent zhongxin=new Intent();
						if(!"hjj".equals(yonghuming)){
					 	 zhongxin.setClass(PW.this, Count.class);
					startActivity( zhongxin );
					}else{
						zhongxin.setClass(PW.this, Login.class);
						startActivity( zhongxin );
					}
				}
			});
			}
		});
		//扫一扫
		erweima.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Thread(){
					@Override
					public void run() {
						Intent shaomiao=new Intent();
						 shaomiao.setClass(PW.this, Erweima.class);
						startActivity(shaomiao);
					}
				}.start();
			}
		});
	}
	/**
	 * slidingmenu左边布局
	 */
	public void initSecond(){
		// Guests get fixed text. Others get an async lookup whose callback runs only while this
		// activity is not finishing. The name comes from field 0, with "未设置" when it is the
		// literal "null", and the verification line from field 8, where "null" means not verified.
		// Example: a reply whose field 8 is "null" shows "未实名认证会员".
		TextView xingming=(TextView) this.findViewById(R.id.View2yonghu);//用户名
		TextView nicheng=(TextView) this.findViewById(R.id.View2nicheng);//昵称
		if("hjj".equals(yonghuming)){
			xingming.setText("欢迎您,游客");
			nicheng.setText("注册赢好礼!");
		}else{
			String[]k1={"ziliaouser"};
			String[]v1={yonghuming};
			String url=ShujukuConnection.getUrl()+"findziliao.do";
			ShujukuConnection.CreateContion(url, k1, v1, context, res->{
			if("null".equalsIgnoreCase(res) ||"".equals(res) || res==null){
				this.findViewById(R.id.progressBar8).setVisibility(View.GONE);//没有数据也停止动画
			}else{
				String[] res2=res.split(",", -1);//数据分列显示
				if("null".equals(res2[0])){//第0列为姓名
					xingming.setText("未设置");
				}else{
					xingming.setText(res2[0]);
				}
				if("null".equals(res2[8])){//第8列为实名认证信息
					nicheng.setText("未实名认证会员");
				}else{
					nicheng.setText("已实名认证会员");
				}
				
				LinearLayout r8=(LinearLayout) this.findViewById(R.id.progressBar8);
				r8.setVisibility(View.GONE);
			}
			});
			// Only logged-in users get an avatar click that opens Ziliao; a guest's avatar gets no
			// listener here.
			ImageView gaitouxiang=(ImageView) this.findViewById(R.id.View2image);
			gaitouxiang.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					new Thread(){
						public void run() {
							Intent zhaopian=new Intent();
							zhaopian.setClass(PW.this, Ziliao.class);
							startActivity(zhaopian);
						}
					}.start();
				}
			});
		}
		
	}

}
