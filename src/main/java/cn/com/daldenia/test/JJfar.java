/*
 * Static introduction screen with a back button that finishes the activity and a text view filled
 * with a fixed description. The description is passed through Duiqi.ToSBC before it is displayed.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class JJfar extends Activity{
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.jjfar);
		fanhuis();
		shezhizi();
	}
public void shezhizi(){
	TextView textview = (TextView) findViewById(R.id.jjfar);
	String input = "本示例网是一个网上理财型专业C2C网站，客户（custom）为一个C端，操盘手为另一个C端。注册本网站的理财用户可以通过示例网充分了解操盘手资讯，选择顶级操盘手，获得稳定的高收益保障。操盘手也可以通过自己的技术为委托（投标）客户进行操盘交易，获得相应的利润分成。示例网站是为客户和操盘手之间搭建的桥梁。我们示例网和其他P2P,C2C理财型网站最大的区别在于不设充值功能（即不把钱充值到网站所属公司帐户，不设资金池！）。客户的资金将直接汇入第三方交易商帐户（不是示例网站帐户），然后让操盘手交易。这将最大程度保护客户本金的安全。";
	// The conversion runs at display time each time the screen is created, so the literal above
	// can be edited in its plain form.
	String cc = Duiqi.ToSBC(input);
	textview.setText(cc);
}
public void fanhuis(){
	Button back = (Button) findViewById(R.id.button1); 
	back.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v){
			finish();
		}
	});
}
}
