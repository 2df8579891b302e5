/*
 * Static helpers for network state: one reports whether a usable connection exists, and the other
 * shows a dialog offering to open the system settings.
 */
package cn.com.daldenia.test;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class CheckNetwork  
{
	public static boolean isOpenNetwork(Context context) 
	{    
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);    
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so both conditions are
		// needed for true; a connected but unavailable network gives false.
		if (info != null && info.isAvailable())  
		{        
			return true;    
		}    
		return false;
	}
	
	//网络不可用时提示设置网络 开始
	
	public static void NoNetwork(final Context context)
	{
		// The context both builds the dialog and starts the settings screen, so it must be one
		// that can show a dialog, such as an Activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);  
		builder.setTitle("网络错误，是否设置网络？");  

		builder.setPositiveButton("设置", new DialogInterface.OnClickListener()  
		{  
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				//设置能跳转到设置界面
				context.startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
		});  

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()  
		{  

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}  
		});  

		AlertDialog alertDialog = builder.create();  
		alertDialog.show(); 
	}
	//网络不可用时提示设置网络 结束
}
