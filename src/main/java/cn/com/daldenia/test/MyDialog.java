/*
 * Dialog with a title, a message and two buttons. Clicking either button passes that view to the
 * listener, and then the dialog closes.
 */
package cn.com.daldenia.test;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 自定义对话框：标题、内容和"是"/"否"两个按钮，按下的按钮交给监听器后对话框关闭
 */
public class MyDialog extends Dialog implements View.OnClickListener {
	private String title;
	private String content;
	private CustomDialogListener listener;

	public MyDialog(Context context, int theme, String title, String content,
			CustomDialogListener listener) {
		super(context, theme);
		this.title = title;
		this.content = content;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and content are set here rather than in the constructor, because the views
		// exist only after setContentView.
		setContentView(R.layout.dialog);
		((TextView) findViewById(R.id.Dlg_Title)).setText(title);
		((TextView) findViewById(R.id.Dlg_content)).setText(content);
		findViewById(R.id.Dlg_Yes).setOnClickListener(this);
		findViewById(R.id.Dlg_No).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The listener must tell Yes from No by the view's id. The dismiss afterwards means the
		// dialog closes whichever button was pressed.
		listener.OnClick(view);
		dismiss();
	}
}
