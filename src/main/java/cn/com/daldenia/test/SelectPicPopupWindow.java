/*
 * Activity with three buttons. One shares a bundled drawable as an image, one shares a text from
 * string resources, and any other click finishes it. Both shares wrap an ACTION_SEND intent in a
 * system chooser and leave the activity open.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 分享：图片分享发送二维码图片，链接分享发送邀请文字和下载链接
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fenxiang);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_wenzi).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		switch (v.getId()) {
		case R.id.btn_pick_photo:
			intent.setType("image/*");
			// An android.resource URI built from the package name and the drawable id lets the
			// receiving app read the picture without a file on storage.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.drawable.erweima));
			startActivity(Intent.createChooser(intent, getString(R.string.tupianfenxiang)));
			break;
		case R.id.btn_pick_wenzi:
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.yaoqingneirong));
			startActivity(Intent.createChooser(intent, getString(R.string.lianjiefenxiang)));
			break;
		// Only three views have this listener, so this branch is the cancel button.
		default:
			finish();
			break;
		}
	}
}
