/*
 * Fund selection screen. onCreate binds eight TextViews, then xuanze fetches the fund names from
 * jijin.do on a background thread and posts them to the handler, which builds the spinner with a
 * placeholder as the first item. Selecting a real fund shows header labels and sends two
 * asynchronous requests: jijin2.do for code, founding date and custodian, and jijin3.do for the
 * description. Each reply is applied only if that fund is still selected. The submit button
 * confirms the choice through MyDialog and then opens Zaixianzhifu.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class Jijin extends Activity {
	private TextView jijindaima,chenglishijian,tuoguanren,jieshao,jijinxiangqing,jijinyi,jijinyimingcheng,jinjinyileixing;
	private Spinner spinner;
	/**
	 * The activity itself, kept so the background thread and the callbacks can pass a Context to
	 * ShujukuConnection.
	 */
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		setContentView(R.layout.jijin);
        context = this; 
        jijinyi = (TextView) findViewById(R.id.jijinyi);
        jijinyimingcheng = (TextView) findViewById(R.id.jijinyimingcheng);
        jinjinyileixing = (TextView) findViewById(R.id.jinjinyileixing);
        jijinxiangqing = (TextView) findViewById(R.id.jijinxiangqing);
        jijindaima = (TextView) findViewById(R.id.jijinyidaima);
        chenglishijian = (TextView) findViewById(R.id.jijinyimingchengming);
        tuoguanren = (TextView) findViewById(R.id.jijinyileixing2);
        jieshao = (TextView) findViewById(R.id.jijinjianjie);
		xuanze();
	}
	public void xuanze(){
    	// The network call runs off the main thread, and its result reaches the views only through
    	// handler.
    	new Thread(){
    		public void run(){
    			String[] key = new String[]{"jijin"};
    			String[] value = new String[]{"jijin"};
    			String url=ShujukuConnection.getUrl()+"jijin.do";
    			// The prefix makes "请选择基金" the first spinner item. The server list is appended as
    			// comma-separated names; a null reply leaves the prefix alone.
    			String res = "请选择基金,";
    			String res2 = ShujukuConnection.CreateContion(url, key, value, context);
    			// Example: a server reply of "A,B" gives "请选择基金,A,B", which becomes a spinner with
    			// three items.
    			res=res+(res2==null?"":res2);
    			Message msg = new Message();
    			msg.obj = res;
    			handler.sendMessage(msg);
    		}
    	}.start();
    }
    /**
     * Created as a field, this Handler binds to the thread constructing the activity, the main
     * thread, so handleMessage can touch views.
     */
    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			final String res = (String) msg.obj;
			// res always begins with the prefix from xuanze. An empty or null server reply
			// therefore still passes these checks and yields a spinner holding only the
			// placeholder.
			if(!"null".equals(res)&&(!"".equals(res))&&res!=null){
	        	// split without a limit drops trailing empty strings, so the prefix's trailing
	        	// comma adds no blank item.
	        	final String[] items = res.split(",");
	     		spinner = (Spinner) findViewById(R.id.spinner1);
	     	//建立数据源
	     	//建立Adapter并且绑定数据源
	     		ArrayAdapter<?> adapter = new ArrayAdapter<Object>(Jijin.this,android.R.layout.simple_spinner_item,items);
	     		//绑定 Adapter到控件
	     		//第一个下拉的样式
	     		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
	     		spinner.setAdapter(adapter);
	     		// Android fires this listener once for the initial position 0 after the adapter is
	     		// set, so the details start cleared.
	     		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	     			public void onItemSelected(AdapterView<?> parent, View view,
	     					final int position, long id) {
	     				// The loading indicator is hidden on the first selection event, which only
	     				// happens after the list has arrived.
	     				LinearLayout r= (LinearLayout) findViewById(R.id.progressBar5);
           	  	  		r.setVisibility(View.GONE);
	     				final String jijin = items[position];
	     				// The cast relies on simple_spinner_item inflating to a single TextView.
	     				TextView textview = (TextView) view;
	     				textview.setTextSize(25);
	     			      //加粗字体效果
	     				TextPaint tp = textview.getPaint();
	     				tp.setFakeBoldText(true);
	     				final String jijin2 = jijin.trim();
	     				parent.setVisibility(View.VISIBLE);
	     				// The placeholder clears every label and value and restores white
	     				// backgrounds; jieshao has only its text cleared.
	     				if(jijin2.equals("请选择基金".trim())){
	     					jijinyi.setText("");//基金代码
							jijinyi.setBackgroundResource(R.color.white);
							
	     					jijinyimingcheng.setText("");
							jijinyimingcheng.setBackgroundResource(R.color.white);
							
	     					jinjinyileixing.setText("");
							jinjinyileixing.setBackgroundResource(R.color.white);
							
	     					jijindaima.setText("");
							jijindaima.setBackgroundResource(R.color.white);
							
	     					chenglishijian.setText("");//成立时间
							chenglishijian.setBackgroundResource(R.color.white);
							
	     					tuoguanren.setText("");//托管人
							tuoguanren.setBackgroundResource(R.color.white);
							
	     					jieshao.setText("");//介绍
	     					
	     					jijinxiangqing.setText("");//详情
							jijinxiangqing.setBackgroundResource(R.color.white);
	     				}else{
	     					// Header labels appear immediately, while the value fields are filled
	     					// later by the two replies below.
	     					jijinxiangqing.setText(jijin2+"详情：");//详情
							jijinxiangqing.setBackgroundResource(R.drawable.xinanniu22);
							jijinyi.setText("基金代码");//基金代码
							jijinyi.setBackgroundResource(R.drawable.xinanniu22);
							
							jijinyimingcheng.setText("成立时间");
							jijinyimingcheng.setBackgroundResource(R.drawable.xinanniu22);
							
							jinjinyileixing.setText("托管人");
							jinjinyileixing.setBackgroundResource(R.drawable.xinanniu22);
							
					    	String [] key3 = new String[]{"name"};
					    	String[] value3 = new String[]{jijin2};
					    	String url = ShujukuConnection.getUrl() + "jijin2.do";
					    	ShujukuConnection.CreateContion(url, key3, value3, context, res4->{
					    	// A reply that comes after another item was selected is dropped.
					    	if(parent.getSelectedItemPosition()!=position||"null".equals(res4)||(("".equals(res4)))||res4==null){
					    		
					    	}else{
					    		// The -1 limit keeps empty fields, so "001,,Bank" gives three
					    		// entries with res[1] empty. The first three fields fill the code,
					    		// founding date and custodian views.
					    		String[] res = res4.split(",", -1);
					    		jijindaima.setText(res[0]);//基金代码
					    		jijindaima.setBackgroundResource(R.drawable.xinanniu22);
					    		chenglishijian.setText(res[1]);//成立时间
					    		chenglishijian.setBackgroundResource(R.drawable.xinanniu22);
					    		tuoguanren.setText(res[2]);//托管人
					    		tuoguanren.setBackgroundResource(R.drawable.xinanniu22);
					    	}
					    	});
					    	
					    	
					    	// This second request is independent, and its reply may arrive before
					    	// or after the first, since each reply writes only its own views.
					    	String [] key2 = new String[]{"name"};
					    	String[] value2 = new String[]{jijin2};
					    	String url2 = ShujukuConnection.getUrl() + "jijin3.do";
					    	ShujukuConnection.CreateContion(url2, key2, value2, context, res2->{
					    	if(parent.getSelectedItemPosition()!=position||"null".equals(res2)||(("".equals(res2)))||res2==null){
					    		
					    	}else{
								String input = res2.trim();
								// The description is trimmed, then converted with Duiqi.ToSBC, the
								// same conversion JJfar applies to its fixed text.
								String cc = Duiqi.ToSBC(input);
					    		
					    		jieshao.setText(cc);//介绍
					    	}
					    	});
						} 
		     			
		     		// Both buttons get their listeners here, on each selection event. Each call
		     		// replaces the previous listener, and before the first event the submit and
		     		// back buttons have none.
		     		tijiaojijin();
		     		fanhui();
	     			}
	     			public void onNothingSelected(AdapterView<?> parent) {
	     			}
	     			});  
			}
			super.handleMessage(msg);
		}
    };
	public void tijiaojijin(){
		Button tijiao = (Button) findViewById(R.id.jijintijiao);
		tijiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  // Reads the spinner's current item at click time, so it matches what the user
				  // sees.
				  String jijin = spinner.getSelectedItem().toString();
				  // "请选择基金".trim() equals the placeholder. Submitting with it still selected only
				  // shows a reminder through Tixing.ti.
				  if(jijin.equals("请选择基金".trim())){
					  Tixing.ti(Jijin.this, "请选择基金");
				  }else{
	   			  xuanze2(v,jijin);
				  }
			}
		});
	}
	public void xuanze2(View v,String s){
		 // The fund name appears only in the dialog text; the Intent for Zaixianzhifu carries no
		 // extras.
		 MyDialog dialog = new MyDialog(this,R.style.MyDialog,"示例","确定选择"+s+"?\n",new CustomDialogListener(){   
		   public void OnClick(View v){
		    switch(v.getId()){
		    case R.id.Dlg_Yes:
		    Intent intent1 = new Intent();
        	intent1.setClass(Jijin.this , Zaixianzhifu.class);
			startActivity(intent1);
		      break;
		    }}});          
		   dialog.show();   
	}
	public void fanhui(){
		Button back = (Button) findViewById(R.id.jijinfanhui); 
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				finish();
			}
		});
	}
}
