package cn.com.daldenia.test;

import android.view.View;

public interface CustomDialogListener 
{
	abstract void OnClick(View view);
}
