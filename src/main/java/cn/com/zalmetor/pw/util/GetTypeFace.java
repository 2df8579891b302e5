package cn.com.zalmetor.pw.util;

import android.content.Context;
import android.graphics.Typeface;

public class GetTypeFace {
	// Loaded once from the assets and shared by all instances
	private static Typeface typeFace;

	public GetTypeFace(Context context) {
		// Only the first instance reads the font file; later instances reuse it, whatever context
		// they are given.
		if (typeFace == null)
			typeFace = Typeface.createFromAsset(context.getAssets(),
					"fonts/microsoft_yahei.ttf");

	}

	public Typeface getTypeface() {
		return typeFace;
	}

}
