/*
 * TextView that sets the font from GetTypeFace after super has applied the layout attributes, so
 * it replaces any typeface they set.
 */
package cn.com.zalmetor.pw.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView  {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		GetTypeFace gtf = new GetTypeFace(context);
		Typeface typeFace = gtf.getTypeface();
		this.setTypeface(typeFace);
	}


}
