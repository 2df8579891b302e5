/*
 * Full-screen page that shows a fixed introduction text and has a back button that closes the
 * page.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PTjianjie extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ptjianjie);
		fanhui();
		neirong();
	}

	public void neirong() {
		TextView textview = (TextView) findViewById(R.id.ptjianjie);
		// The text is a single constant built from concatenated literals, so changes to the
		// wording go here.
		String input = "星河投资顾问集团，位于国际金融中心上海，"
				+ "是国家首批批准入驻上海自贸区的158家金融信息服务企业之一。"
				+ "是一家具有顶级智能量化交易技术的财富管理公司，为客户提供更方便、快捷、高效的金融理财服务。"
				+ "公司拥有现代化的办公环境、先进的理财概念以及一批专业的精英人才，"
				+ "旗下在大陆设有分公司，并与在金融研究、投资实践、投资管理、培训教育方面有广泛影响力的资深理财专家、行业团队形成了长期稳定的合作，"
				+ "并与美国华尔街专业技术团队合作开发出了高端的智能量化操盘系统。同时，公司与世界顶尖的华尔街金融专家密切合作，"
				+ "并与国内外享誉盛名的金融公司建立了长期的战略合作伙伴关系，从而确保为客户提供更高、更稳定的投资收益。"
				+ "一直以来，星河投资遵循“诚信、合作、双赢”的发展理念，坚持“技术为本、创新至上、智慧交易、傲视群雄”的经营宗旨，致力于打造一个全新的金融理财风向标！";
		// The string goes through Duiqi.ToSBC, and the result is displayed instead of the raw
		// string.
		String cc = Duiqi.ToSBC(input);
		textview.setText(cc);
	}

	//返回按钮的逻辑
	public void fanhui() {
		// The button only finishes this Activity, which returns to whichever screen started it.
		Button back = (Button) findViewById(R.id.ptbutton1);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}
}
