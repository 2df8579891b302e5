/*
 * Rounds the corners of a bitmap into a new ARGB_8888 bitmap of the same size. It draws a
 * rounded-rectangle mask, then draws the source through it.
 */
package cn.com.daldenia.test;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片处理：把头像裁成圆角
 */
public class BitmapProcess {

	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The corner radius is a quarter of the shorter side. A 40×40 image gets radius 10, and a
		// 100×60 one gets 15.
		float roundPx = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 4f;
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps source pixels only where the mask was drawn, so the corners stay
		// transparent. The mask must already be on the canvas.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
