/*
 * EditText that sets the font shared through GetTypeFace.
 */
package cn.com.zalmetor.pw.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the first GetTypeFace created reads the font asset; later ones reuse it.
		GetTypeFace gtf = new GetTypeFace(context);
		Typeface typeFace = gtf.getTypeface();
		this.setTypeface(typeFace);
	}

}
