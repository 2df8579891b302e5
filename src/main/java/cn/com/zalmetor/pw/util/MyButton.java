/*
 * Button that always sets the font held by GetTypeFace, loading it from the assets if no earlier
 * widget has.
 */
package cn.com.zalmetor.pw.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButton extends Button{

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		GetTypeFace gtf=new GetTypeFace(context);
		Typeface typeFace=gtf.getTypeface();
		this.setTypeface(typeFace);
	}


}
