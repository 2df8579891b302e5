/*
 * Shows a short toast with the given text against the given activity.
 */
package cn.com.daldenia.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

public class Tixing extends Activity{

	@SuppressLint("NewApi")
	public static void ti(Activity a, String msg) {
		Toast.makeText(a, msg, Toast.LENGTH_SHORT).show();
	}
}
