/*
 * Static helpers that POST UTF-8 form data to the server and return the response body as a string.
 * The blocking CreateContion returns the body or null. The callback overload runs it on a thread
 * named "ShujukuConnection" and posts the result to the main looper. getUrl supplies the base
 * address that callers append endpoint names to.
 */
package cn.com.daldenia.test;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络连接方法，根据链接、数据的键、数据的值和该类的上下文获取网络返回的数据字符串
 *
 */
public class ShujukuConnection extends Activity{

	/**
	 * 请求以键值对的方式提交请求
	 * @param url 获取真实数据的接口网址
	 * @param paramsArray 数据的键
	 * @param valuesArray 数据的值
	 * @param context 类的上下文
	 * @return 返回的数据字符串，失败时为null
	 */
	public static String CreateContion(String url,String[]paramsArray,String[]valuesArray,Context context){
		// Returns null in three cases: no network (after the NoNetwork prompt is posted to the
		// main thread), a status other than 200, or an IOException. It blocks on network I/O, so
		// callers run it off the main thread.
		HttpPost request = new HttpPost(url);//连接地址
		HttpParams httpParameters = new BasicHttpParams();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		int length=paramsArray.length;
		int length2=valuesArray.length;
		String strResult = null;
		if(CheckNetwork.isOpenNetwork(context)){//判断网络连接是否可用
			// When the array lengths differ, no pairs are added and the request is still sent with
			// an empty form.
			if(length==length2){
				for (int i = 0; i < length; i++) {
					params.add(new BasicNameValuePair(paramsArray[i], valuesArray[i]));//键值对
				}
			}
			DefaultHttpClient client = new DefaultHttpClient(httpParameters);
			try {
				request.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));//请求参数实体(格式是UTF-8)
				// Connection timeout of 4000 ms.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 4000);//设置链接超时的时间
				HttpResponse response = client.execute(request);//执行请求
				int stateCode = response.getStatusLine().getStatusCode();//得到连接状态码
				// 解析返回的数据
				if (stateCode == 200) {//如果返回的状态码为200(正确)
					strResult = EntityUtils.toString(response.getEntity());
				}
			} catch (IOException e) {
			
			} finally {
				// Runs after success and after errors alike; each call builds and shuts down its
				// own client.
				client.getConnectionManager().shutdown();//释放连接
			}
		}else{
			//提示框只能在主线程弹出
			new Handler(Looper.getMainLooper()).post(() -> CheckNetwork.NoNetwork(context));
		}

		return strResult;
	}
	/**
	 * 请求的结果，在主线程收到
	 */
	public interface Callback {
		/** @param res 返回的数据字符串，失败时为null */
		void onResult(String res);
	}
	/**
	 * 在后台线程请求，不阻塞主线程；界面已关闭时不再回调
	 * @param callback 在主线程收到返回的数据字符串
	 */
	public static void CreateContion(String url,String[]paramsArray,String[]valuesArray,Context context,Callback callback){
		// Bound to the main looper, so the callback runs on the UI thread whichever thread called.
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			String res = CreateContion(url, paramsArray, valuesArray, context);
			main.post(() -> {
				// A non-Activity context always gets the callback; an Activity gets it only while
				// it is not finishing.
				if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
					callback.onResult(res);
				}
			});
		}, "ShujukuConnection").start();
	}
	/**
	 * 数据链接，系统属性 android1.url 可指向别的服务器
	 * @return 接口地址
	 */
	public static String getUrl(){
		// The system property, when set, replaces the built-in base address. Callers append names
		// like "findziliao.do", so the value must end with "/".
		return System.getProperty("android1.url", "http://203.0.113.10:8888/Android1/");
	}
}
