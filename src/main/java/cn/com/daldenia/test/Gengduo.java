/*
 * Menu screen that maps each button either to a destination activity or to a confirmation dialog.
 * The login name is read once in onCreate from the "weidenglu" key of the "yidenglu" preferences,
 * defaulting to "hjj". The advice button picks its target from that name. Logout and the
 * customer-service call both go through MyDialog and act only when its Dlg_Yes button is pressed.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class Gengduo extends Activity{
	/**
	 * Read only in onCreate, so a login change made while this screen stays alive is not seen
	 * until it is recreated.
	 */
	private String yonghuming;
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		setContentView(R.layout.view3);
		yonghuming = getSharedPreferences("yidenglu", MODE_PRIVATE).getString("weidenglu", "hjj");
		// initButton must follow setContentView, since every findViewById lookup depends on the
		// view3 layout being set.
		initButton();
		
	}
	public void initButton(){
        Button btton2,btton3,btton4,btton5,btton6,tuichu,fenxiang,xinwen;
        btton2 = (Button) findViewById(R.id.button2);
        btton3 = (Button) findViewById(R.id.button3);
        btton4 = (Button) findViewById(R.id.button4);
        btton5 = (Button) findViewById(R.id.button5);
        btton6 = (Button) findViewById(R.id.button6);
        tuichu = (Button) findViewById(R.id.tuichu);
        fenxiang = (Button) findViewById(R.id.fenxiang);
        xinwen = (Button) findViewById(R.id.xinwen);
        btton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                  Intent company = new Intent();
                  company.setClass(Gengduo.this, Company.class);
                  startActivity(company);
			}
		});
        btton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                  Intent jjfar = new Intent();
                  jjfar.setClass(Gengduo.this, JJfar.class);
                  startActivity(jjfar);
			}
		});
        btton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                  Intent duanxin = new Intent();
                  duanxin.setClass(Gengduo.this, Duanxin.class);
                  startActivity(duanxin);
			}
		});
        fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                  // The two-argument Intent constructor gives the same explicit target as setClass
                  // on an empty Intent, as the other buttons do.
                  Intent fenxiang = new Intent(Gengduo.this, SelectPicPopupWindow.class);
                  startActivity(fenxiang);
			}
		});
        btton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// "hjj" is the same value the logout dialog writes. A user who has logged out, or
				// who never stored a name, therefore gets Advice2, and anyone else gets Advice.
				if ("hjj".equals(yonghuming)) {
					Intent advice = new Intent();
					advice.setClass(Gengduo.this, Advice2.class);
					startActivity(advice);
				} else {
					Intent advice = new Intent();
					advice.setClass(Gengduo.this, Advice.class);
					startActivity(advice);
				}
			}
		});
        btton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                callphone();
			}
		});
        xinwen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                  Intent xinwen = new Intent();
                  xinwen.setClass(Gengduo.this, Licaixinxi.class);
                  startActivity(xinwen);
			}
		});
        tuichu.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
			tuichu2();
        	}
		});
	}
	public void tuichu2(){
		 // Confirming writes "hjj" back to "weidenglu", starts a new PW screen, then finishes the
		 // PW instance referenced by the static PW.pw field.
		 MyDialog dialog = new MyDialog(this,R.style.MyDialog,"示例","是否退出登陆?\n",new CustomDialogListener(){   
		   public void OnClick(View v){
		    // Only the Dlg_Yes id triggers the logout; any other clicked id falls through the
		    // switch with no effect.
		    switch(v.getId()){
		    case R.id.Dlg_Yes:
		    	//重置
		    	SharedPreferences dengluxin = getSharedPreferences("yidenglu", MODE_PRIVATE);
		    	SharedPreferences.Editor edit2 = dengluxin.edit();
		        edit2.putString("weidenglu", "hjj");
		        edit2.commit();
		    	Intent shuaxin= new Intent();
		        shuaxin.setClass(Gengduo.this, PW.class);
		        startActivity(shuaxin);
		        PW.pw.finish();
		      break;
		    }}});          
		   dialog.show();   
	}
public void callphone(){
	 MyDialog dialog = new MyDialog(this,R.style.MyDialog,"示例","是否拨打客服电话?\n",new CustomDialogListener(){   
	   public void OnClick(View v){
	    switch(v.getId()){
	    case R.id.Dlg_Yes:
	    	// ACTION_CALL places the call directly rather than opening the dialer, and Android
	    	// requires the CALL_PHONE permission for it.
	    	Intent phoneIntent = new Intent(  
                    Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));  
            //启动  
            startActivity(phoneIntent);
	      break;
	    }}});          
	   dialog.show();   
}
}
