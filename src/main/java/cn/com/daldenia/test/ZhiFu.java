/*
 * Payment page where the user picks a trader and confirms a purchase. onCreate starts a background
 * fetch of the trader names, prepends a placeholder and posts the list to the handler. The handler
 * fills the spinner, wires a selection listener that clears the detail panel or shows headings and
 * fires two asynchronous requests for the chosen trader, and wires the purchase button. The
 * purchase button works only after the list has arrived. It opens a confirmation dialog, and
 * confirming opens the contact screen with the selected name.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/*
 * 付款页面
 * 
 */
public class ZhiFu extends Activity {
	private Spinner spinner;
	private Context context;
	
	/**
	 * Bound to the looper of the thread that creates the activity, so the view work below may run
	 * here.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			String res=(String)msg.obj;
			// initFirst always prepends the placeholder, so this branch runs even when the server
			// sent nothing: null becomes "请选择交易商," and splits to the placeholder alone.
			if(!"null".equals(res)&&!"".equals(res)&&res!=null){
				// No limit is passed, so trailing empty names are dropped; spinner positions match
				// indices in str one to one.
				String [] str=res.split(",");//从后台获取数据
			    // Looked up once per message and captured by the listeners below, which reuse
			    // these references on every selection.
			    TextView jiaoyishangchenglishijian=(TextView) findViewById(R.id.jiaoyishangchenglishijian);
			    TextView jiaoyishangjianguan=(TextView) findViewById(R.id.jiaoyishangjianguan);
			    TextView jiaoyishangjianguanhaoma=(TextView) findViewById(R.id.jiaoyishangjianguanhaoma);
			    TextView jiaoyishangxingzhi=(TextView) findViewById(R.id.jiaoyishangxingzhi);
			    TextView jiaoyishangwangzhi=(TextView) findViewById(R.id.jiaoyishangwangzhi);
			    TextView jiaoyishangxiangqing=(TextView) findViewById(R.id.jiaoyishangxiangqing2);
			    TextView chenglishijian=(TextView) findViewById(R.id.jiaoyishangchenglishijian2);
			    TextView jianguan=(TextView) findViewById(R.id.jiaoyishangjianguan2);
			    TextView jianguanhaoma=(TextView) findViewById(R.id.jiaoyishangjianguanhaoma2);
			    TextView xingzhi=(TextView) findViewById(R.id.jiaoyishangxingzhi2);
			    TextView wangzhi=(TextView) findViewById(R.id.jiaoyishangwangzhi2);
			    TextView jianjie=(TextView) findViewById(R.id.jiaoyishangjianjie);
				spinner = (Spinner) findViewById(R.id.spinner2);
				// 将可选内容与ArrayAdapter连接起来
				ArrayAdapter adapter = new ArrayAdapter(ZhiFu.this,android.R.layout.simple_spinner_item,str);
				// 设置下拉列表的风格
				adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
				// 将adapter 添加到spinner中
				spinner.setAdapter(adapter);
				// 添加事件Spinner事件监听   
				spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
					// A Spinner also reports its initial selection, so this first fires for the
					// placeholder at position 0 once the adapter is set.
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
					{
						LinearLayout r=(LinearLayout)findViewById(R.id.progressBar6);
						r.setVisibility(View.GONE);
						final String jiaoyishang = str[position];   //得到选中的交易商
						// The selected row is the simple_spinner_item TextView; it is enlarged to
						// 25 and drawn bold.
						TextView tv=(TextView) view;
						tv.setTextSize(25f);
						TextPaint tp=tv.getPaint();
						tp.setFakeBoldText(true);
						final String jiaoyishang2= jiaoyishang.trim();
						parent.setVisibility(View.VISIBLE);
						//判断是否选择了交易商
						if(jiaoyishang2.equals("请选择交易商".trim())){
							jiaoyishangchenglishijian.setText("");jiaoyishangchenglishijian.setBackgroundResource(R.color.white);
							jiaoyishangjianguan.setText("");jiaoyishangjianguan.setBackgroundResource(R.color.white);
							jiaoyishangjianguanhaoma.setText("");jiaoyishangjianguanhaoma.setBackgroundResource(R.color.white);
							jiaoyishangxingzhi.setText("");jiaoyishangxingzhi.setBackgroundResource(R.color.white);
							jiaoyishangwangzhi.setText("");jiaoyishangwangzhi.setBackgroundResource(R.color.white);
							chenglishijian.setText("");chenglishijian.setBackgroundResource(R.color.white);
							jianguan.setText("");jianguan.setBackgroundResource(R.color.white);
							jianguanhaoma.setText("");jianguanhaoma.setBackgroundResource(R.color.white);
							xingzhi.setText("");xingzhi.setBackgroundResource(R.color.white);
							wangzhi.setText("");wangzhi.setBackgroundResource(R.color.white);
							jianjie.setText("");
							jiaoyishangxiangqing.setText("");jiaoyishangxiangqing.setBackgroundResource(R.color.white);
						}else{
							// A real trader shows the field headings at once; the values fill in
							// when the requests below reply.
							jiaoyishangchenglishijian.setText("成立时间");jiaoyishangchenglishijian.setBackgroundResource(R.drawable.xinanniu22);
							jiaoyishangjianguan.setText("监管机构");jiaoyishangjianguan.setBackgroundResource(R.drawable.xinanniu22);
							jiaoyishangjianguanhaoma.setText("监管号码");jiaoyishangjianguanhaoma.setBackgroundResource(R.drawable.xinanniu22);
							jiaoyishangxingzhi.setText("性质");jiaoyishangxingzhi.setBackgroundResource(R.drawable.xinanniu22);
							jiaoyishangwangzhi.setText("网址");jiaoyishangwangzhi.setBackgroundResource(R.drawable.xinanniu22);
							jiaoyishangxiangqing.setText(jiaoyishang2+"详情:");jiaoyishangxiangqing.setBackgroundResource(R.drawable.xinanniu22);
							// Both requests send the trimmed name under the key "name".
							String[] key3={"name"};
							String[] value3={jiaoyishang2};
							String url3=ShujukuConnection.getUrl()+"jiaoyishang2.do";
							// This request and the next run off the main thread; a reply that comes
							// after another trader was selected is dropped.
							ShujukuConnection.CreateContion(url3, key3, value3,context,res4->{
							if(parent.getSelectedItemPosition()==position&&!"null".equals(res4)&&!"".equals(res4)&&res4!=null){
								// Expects at least five comma-separated fields: founding time,
								// regulator, regulator number, nature and website, which may be empty.
								String[] str5=res4.split(",", -1);
								chenglishijian.setText(str5[0]);chenglishijian.setBackgroundResource(R.drawable.xinanniu22);
								jianguan.setText(str5[1]);jianguan.setBackgroundResource(R.drawable.xinanniu22);
								jianguanhaoma.setText(str5[2]);jianguanhaoma.setBackgroundResource(R.drawable.xinanniu22);
								xingzhi.setText(str5[3]);xingzhi.setBackgroundResource(R.drawable.xinanniu22);
								wangzhi.setText(str5[4]);wangzhi.setBackgroundResource(R.drawable.xinanniu22);
							}
							});
							String[] key2={"name"};
							String[] value2={jiaoyishang2};
							String url2=ShujukuConnection.getUrl()+"jiaoyishang3.do";
							// Fetches the trader's introduction; the same stale-selection check
							// drops late replies.
							ShujukuConnection.CreateContion(url2, key2, value2,context,res2->{
							if(parent.getSelectedItemPosition()==position&&!"null".equals(res2)&&!"".equals(res2)&&res2!=null){
								String input=res2.trim();
								// The trimmed reply is passed through Duiqi.ToSBC before being
								// shown.
								String cc = Duiqi.ToSBC(input);
								jianjie.setText(cc);
							}
							});
							
						}
					}
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				//给交易商购买付款做事件
				Button tijiao=(Button)findViewById(R.id.jiaoyishanggoumai);
				// Set inside the handler, so the button does nothing until the trader list has
				// been delivered; onCreate starts the fetch only once.
				tijiao.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String xuanzhong=spinner.getSelectedItem().toString();
						// The placeholder is refused with a prompt; any other name goes to the
						// confirmation dialog.
						if(xuanzhong.equals("请选择交易商".trim())){
							Tixing.ti(ZhiFu.this, "请选择交易商");
						}else{
							xuanze(v,xuanzhong);
						}
					}
				});
			}
			super.handleMessage(msg);
		}
		
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhifu);
		context=this;
		initFirst();
	}


	/**
	 * 进入页面的时候，初始化数据
	 */
	public void initFirst(){
		// The four-argument CreateContion returns its reply directly, so it runs here on a
		// separate thread and hands the result to the handler.
		new Thread(){
			public void run(){
				String[] key={"jiaoyishang"};
				// The request carries the fixed value "jiaoyishang" under the same key.
				String[] value={"jiaoyishang"};
				String url=ShujukuConnection.getUrl()+"jiaoyishang.do";
				String res=ShujukuConnection.CreateContion(url, key, value,context);
				// Prepending the placeholder makes it the default selection, so nothing is queried
				// until the user picks a trader; a null reply leaves the placeholder alone.
				res="请选择交易商,"+(res==null?"":res);
				Message msg=new Message();
				msg.obj=res;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 返回键
	 */
	public void fanhui(View view){
		finish();
	}

	
	/*
	 * 选择交易商
	 */
	public void xuanze(View v,final String s) {
		// The dialog shows "星桥" and asks the user to confirm the chosen name.
		MyDialog dialog=new MyDialog(ZhiFu.this,
				R.style.MyDialog , "星桥", "确定选择"+s+"?\n",
				new CustomDialogListener() {
					public void OnClick(View view) {
						switch (view.getId()) {
						// Only the Dlg_Yes id acts; any other id reaches the default branch, which
						// does nothing here.
						case R.id.Dlg_Yes:
							new Thread(){
								public void run(){
									Intent intent1=new Intent();
									// Passes the spinner text as shown, untrimmed, under the key
									// "jiaoyishang".
									intent1.putExtra("jiaoyishang", s);
									intent1.setClass(ZhiFu.this,Lianxiwomen.class);
									startActivity(intent1);
								}
							}.start();
							break;

						default:
							break;
						}
					}
				});
		dialog.show();
	}

}
