/*
 * Supplies the three start-up images as pages of a ViewPager. The constructor builds one plain
 * View per drawable in advance and keeps them in a list. instantiateItem adds the cached view for
 * a position and returns it as the page key. destroyItem removes it, and isViewFromObject compares
 * by identity because key and view are the same object.
 */
package cn.com.daldenia.test;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

// ViewPage适配器
class mypagerAdapter extends PagerAdapter {
	// 用来存放启动图片
	private final int[] image = { R.drawable.qidong1, R.drawable.qidong2,
			R.drawable.qidong3 };
	/**
	 * Holds one view per image, in the same order, so a page position indexes both.
	 */
	private List<View> list = new ArrayList<View>();
	//获得上下文对象
	private Context context;
	// 构造函数
	mypagerAdapter(Context context) {
		// 循环取出启动页面图片
		for (int x = 0; x < image.length; x++) {
			// 创建View对象
			View view = new View(context);
			// 设置图片显示
			view.setBackgroundResource(image[x]);
			// 添加到list列表中
			list.add(view);
		}
		this.context=context;
	}

	// 获得页卡的个数
	public int getCount() {
		// Fixed at three once construction finishes.
		return list.size();
	}

	// 判断是否由对象生成界面
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	// 初始化position位置的界面
	public Object instantiateItem(ViewGroup container, int position) {
		// The cached view is reused rather than rebuilt, so the same object serves as both page
		// and key.
		container.addView(list.get(position));
		return list.get(position);
	}

	// 销毁position位置的界面
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(list.get(position));
	}
}
