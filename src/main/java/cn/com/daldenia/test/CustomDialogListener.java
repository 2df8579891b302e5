/*
 * Callback type with one OnClick(View) method, used to pass a click on a view to a listener.
 */
package cn.com.daldenia.test;

import android.view.View;

public interface CustomDialogListener 
{
	void OnClick(View view);
}
