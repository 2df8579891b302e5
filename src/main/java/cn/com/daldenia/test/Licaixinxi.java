/*
 * Shows a web page in a full-screen WebView with JavaScript enabled, with buttons to step back,
 * reload and close the screen. onCreate calls setViews before wiring the buttons because the back
 * and reload listeners use the wv field that setViews fills. The hardware back key also steps back
 * through the WebView's history and falls through to the default behaviour once none is left.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class Licaixinxi extends Activity  {
	
	
	
	private String url;
	private WebView wv;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.licai);
		setViews();
		fanhui();
		Button shangyiji = (Button)findViewById(R.id.shangyiji);
		shangyiji.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				wv.goBack();
			}
			
		});
		Button shuaxin=(Button)findViewById(R.id.shuaxin);
		shuaxin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Reloads by reading the current address into url and loading it again. The client
				// set afterwards is a plain WebViewClient, so later loads show no progress dialog
				// from MyWebViewClient.
				url = wv.getUrl();
				wv.loadUrl(url);
				wv.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url){
						view.loadUrl(url);
						return true;
					}
				});
				
			}
			
		});
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed only when there is history; otherwise super handles it, which
		// normally closes the Activity.
		if((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()){
			wv.goBack();
			return true;
		}
			return super.onKeyDown(keyCode, event);
	}

	private void setViews() {
		wv = (WebView) findViewById(R.id.brokerage_webview);
		wv.getSettings().setJavaScriptEnabled(true);
		url = "http://www.finance-portal.example";
		wv.loadUrl(url);
		wv.setWebViewClient(new MyWebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				view.loadUrl(url);
				return true;
			}
		});
	}
    public void fanhui(){
    	runOnUiThread(new Runnable(){
    		public void run(){
    			Button fanhui=(Button)findViewById(R.id.licaifanhui);
    			fanhui.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
		    			finish();
						
					}
    				
    			});
    		}
    	});
    }
	/**
	 * Shows a loading dialog and disables the WebView from page start until page finish.
	 */
	class MyWebViewClient extends WebViewClient {

		private ProgressDialog progressDialog;
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        // The null check means a second onPageStarted before the page finishes creates no
		        // extra dialog.
		        if(progressDialog == null) {
		            progressDialog = new ProgressDialog(Licaixinxi.this);
		            progressDialog.setMessage("数据加载中，请稍后。。。");
		            progressDialog.show();
		            view.setEnabled(false);
	        }
	        	super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
		        if(progressDialog != null && progressDialog.isShowing()) {
		            progressDialog.dismiss();
		            // Clearing the field lets the next onPageStarted create a fresh dialog.
		            progressDialog = null;
		            view.setEnabled(true);
	        }
	    }

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return false;
		}
	}

}
