/*
 * Dealer contact screen that shows the dealer name passed in the "jiaoyishang" extra and offers an
 * apply button and a customer-service link. Applying first fetches the user's stored profile from
 * findziliao.do and takes fields 9 to 12 of the comma-separated reply. It posts them with the user
 * name to tijiaojiaoyishang.do. A trimmed "提交成功" reply opens Tijiaochenggong and finishes this
 * screen; any other non-empty reply shows a retry message.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Lianxiwomen extends Activity {
	/**
	 * yonghuming is read from the "yidenglu" preferences with the same "hjj" default as Gengduo.
	 * name is null when the extra is absent.
	 */
	private String yonghuming ,name;//交易商的名称
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.lianxiwomen);
		context = this;
		yonghuming = getSharedPreferences("yidenglu", Context.MODE_PRIVATE).getString("weidenglu", "hjj");
		name = this.getIntent().getStringExtra("jiaoyishang");
		TextView t = (TextView) findViewById(R.id.jiaoyishang2);
		t.setText(name);
		shenqing();
		lianxiwomen();
	}
	public void shenqing(){
		Button tijiao = (Button) findViewById(R.id.shenqinglicai);
		tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
		    	String[] key2 = new String[]{"ziliaouser"};
				String[] value2 = new String[]{yonghuming};
				String url2 = ShujukuConnection.getUrl() + "findziliao.do";
				ShujukuConnection.CreateContion(url2, key2, value2, context, yuanxianshuju -> {
				if ("null".equals(yuanxianshuju)
						|| (("".equals(yuanxianshuju))) || yuanxianshuju == null) {
				} else {
					// The -1 limit keeps trailing empty fields, so indices 9 to 12 stay aligned
					// even when the last fields are blank. The reply needs at least 13 fields for
					// old[12] to exist.
					String[] old = yuanxianshuju.split(",", -1);
					// Example: with old[9] " X " and name "Y", the submitted dealer name is "X-Y".
					String jiaoyishangname = old[9].trim() + "-" + name;
					String jiaoyishangzhanghuname = old[10].trim();
					String jiaoyishangqian = old[11].trim();
					String jiaoyiwa = old[12].trim();
					//提交数据
					String [] key = new String[]{"jiaoyishang","jiaoyizhanghu","jiaoyizhanghue","zhanghuxiazai2","ziliaouser"};
					String[] value = new String[]{jiaoyishangname,jiaoyishangzhanghuname,jiaoyishangqian,jiaoyiwa,yonghuming};
					String url =ShujukuConnection.getUrl()+"tijiaojiaoyishang.do";
					ShujukuConnection.CreateContion(url, key, value, context, res4 -> {
					if("null".equals(res4)||(("".equals(res4)))||(res4==null)){
					}else{
					if("提交成功".equals(res4.trim())){
						new Thread(){
			    			public void run(){
			    				  Intent tijiaochenggong = new Intent();
								  tijiaochenggong.setClass(Lianxiwomen.this, Tijiaochenggong.class);
								  startActivity(tijiaochenggong);
								 finish();
			    			}
			    		}.start();
					}else{
						// Any non-empty reply other than the success text counts as failure; null
						// or empty replies show nothing.
						Tixing.ti(Lianxiwomen.this, "提交失败，请重试");
					}
					}
					});
				}
				});
			}
		});
		
	}
	public void lianxiwomen(){
    	// Called from onCreate, which already runs on the main thread, so runOnUiThread executes
    	// the Runnable immediately.
    	runOnUiThread(new Runnable(){
    		public void run(){
    			TextView textview = (TextView) findViewById(R.id.lianxi2);
				textview.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						callphone();
					}
				});
	    	}
	    });
	    
	}
	
	/**
	 * The View parameter gives this method the signature Android requires for an android:onClick
	 * handler declared in a layout.
	 */
	public void fanhui(View view){
		finish();
	}
	public void callphone(){
		 // Same confirm-then-call flow as Gengduo.callphone: only Dlg_Yes starts the ACTION_CALL
		 // intent.
		 MyDialog dialog = new MyDialog(this,R.style.MyDialog,"示例","是否拨打客服电话?\n",new CustomDialogListener(){   
		   public void OnClick(View v){
		    switch(v.getId()){
		    case R.id.Dlg_Yes:
		    	Intent phoneIntent = new Intent(  
	                    Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));  
	            //启动  
	            startActivity(phoneIntent);
		      break;
		    }}});          
		   dialog.show();   
	}
}
