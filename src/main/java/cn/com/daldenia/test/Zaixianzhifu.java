/*
 * Shows a list of payment options as text views, with the activity itself acting as the one click
 * listener for all of them. onClick maps the id of the tapped view to a fixed web address and
 * opens it with an ACTION_VIEW intent, so whichever app handles that address, usually a browser,
 * takes over. No data is passed back and nothing is stored. The fanhui button just closes the
 * screen.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class Zaixianzhifu extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zaixianzhifu);
		// All twelve views are registered with the same listener. A new option needs both a
		// registration here and a matching case in onClick; without the case, the tap lands in
		// default and does nothing.
		TextView zhongguoyinhang = (TextView) findViewById(R.id.zhongguoyinhang);
		zhongguoyinhang.setOnClickListener(this);
		TextView zhaoshangyinhang = (TextView) findViewById(R.id.zhaoshangyinhang);
		zhaoshangyinhang.setOnClickListener(this);
		TextView henshengyinhang = (TextView) findViewById(R.id.henshengyinhang);
		henshengyinhang.setOnClickListener(this);
		TextView jianseyinhang = (TextView) findViewById(R.id.jianseyinhang);
		jianseyinhang.setOnClickListener(this);
		TextView nongyeyinhang = (TextView) findViewById(R.id.nongyeyinhang);
		nongyeyinhang.setOnClickListener(this);
		TextView gongshangyinhang = (TextView) findViewById(R.id.gongshangyinhang);
		gongshangyinhang.setOnClickListener(this);
		// The layout id is spelled youzhenyinhang while the variable is youzhengyinhang; onClick
		// matches on the layout id, so that spelling must be kept in both places.
		TextView youzhengyinhang = (TextView) findViewById(R.id.youzhenyinhang);
		youzhengyinhang.setOnClickListener(this);
		TextView huaqiyinhang = (TextView) findViewById(R.id.huaqiyinhang);
		huaqiyinhang.setOnClickListener(this);
		TextView helanyinhang = (TextView) findViewById(R.id.helanyinhang);
		helanyinhang.setOnClickListener(this);
		TextView zhadayinhang = (TextView) findViewById(R.id.zhadayinhang);
		zhadayinhang.setOnClickListener(this);
		TextView huifengyinhang = (TextView) findViewById(R.id.huifengyinhang);
		huifengyinhang.setOnClickListener(this);
		TextView zhifubao = (TextView) findViewById(R.id.zhifubao);
		zhifubao.setOnClickListener(this);
	}

	/**
	 * Closes the screen directly on the caller's thread, with no result set.
	 */
	public void fanhui(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Each case builds its own ACTION_VIEW intent from a constant address. startActivity
		// throws ActivityNotFoundException if no installed app can open that address, and nothing
		// here catches it.
		switch (v.getId()) {
		case R.id.zhongguoyinhang:
			// 中国银行
			Intent zhongguoyinhang = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://ebsnew.boc.cn/boc15/login.html"));
			startActivity(zhongguoyinhang);
			break;
		case R.id.zhaoshangyinhang:
			// 招商银行
			Intent zhaoshangyinhang = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://mobile.cmbchina.com/MobileHtml/Login/LoginA.aspx"));
			startActivity(zhaoshangyinhang);
			break;
		case R.id.henshengyinhang:
			// 恒生银行
			Intent henshengyinhang = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.hangseng.com"));
			startActivity(henshengyinhang);
			break;
		case R.id.jianseyinhang:
			// 建设银行
			Intent jianseyinhang = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://ibsbjstar.ccb.com.cn/app/V5/CN/STY1/login.jsp"));
			startActivity(jianseyinhang);
			break;
		case R.id.nongyeyinhang:
			// 农业银行
			Intent nongyeyinhang = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://easyabc.95599.cn/SelfBank/netBank/zh_CN/entrance/logonSelf.aspx"));
			startActivity(nongyeyinhang);
			break;
		case R.id.gongshangyinhang:
			// 工商银行
			Intent gongshangyinhang = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://mybank.icbc.com.cn/icbc/perbank/index.jsp"));
			startActivity(gongshangyinhang);
			break;
		case R.id.youzhenyinhang:
			// 邮政银行
			Intent youzhenyinhang = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://pbank.psbc.com/pweb/prelogin.do?_locale=zh_CN&BankId=9999"));
			startActivity(youzhenyinhang);
			break;
		case R.id.huaqiyinhang:
			// 花旗银行
			Intent huaqiyinhang = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.citibank.com.cn/CNGCB/JSO/signon/DisplayUsernameSignon.do"));
			startActivity(huaqiyinhang);
			break;
		// Like the other cases, this one has no fallback if the page cannot be opened.
		case R.id.helanyinhang:
			Intent helanyinhang = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://pbank.95559.com.cn/personbank/logon.jsp"));
			startActivity(helanyinhang);
			break;
		// This address uses plain http, as the hensheng case does; all the other cases use https.
		case R.id.zhadayinhang:
			Intent zhadayinhang = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.95516.com"));
			startActivity(zhadayinhang);
			break;
		case R.id.huifengyinhang:
			// 汇丰银行
			Intent huifengyinhang = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://www.hsbc.com.cn/1/2/!ut/p/c5/04_SB8K8xLLM9MSSzPy8xBz9CP0os3gDd-NQv1BDg2AXA1-PEE_zIA8TAwjQD67KiHf20y_IdlQEAB2e6II!/?__Destination=HUB_IDV_CUSTOMER_MIGRATION&__IWLang=zh&__IWCountry=CN&PROPOSITION_TYPE=PFSCMB&__registrationType=PIB-Registration&__menuType=__REGISTRATION"));
			startActivity(huifengyinhang);
			break;
		case R.id.zhifubao:
			// 支付宝
			Intent zhifubao = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://auth.alipay.com/login/index.htm"));
			startActivity(zhifubao);
			break;

		// Views not listed above are ignored, which also covers any view that is registered but
		// has no case.
		default:
			break;
		}

	}

}
