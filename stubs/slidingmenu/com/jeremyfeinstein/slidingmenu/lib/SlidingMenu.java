/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * here serves. It holds only the members PW calls: the menu lies behind the activity's content,
 * and toggle() slides the content aside (leaving the behind offset) or back. Touch dragging and
 * the menu's scrolling of the real library are not reproduced.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int behindOffset;
	private boolean fadeEnabled;
	private float fadeDegree;
	private boolean showing;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		behind.setVisibility(View.INVISIBLE);
		above = new FrameLayout(activity);
		above.setBackgroundColor(Color.WHITE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The menu always lies on the left here. */
	public void setMode(int mode) {
	}

	/** Touch dragging is not reproduced, so the touch mode has no effect. */
	public void setTouchModeAbove(int touchModeAbove) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeEnabled(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/** The menu does not scroll while it opens here, so the scale has no effect. */
	public void setBehindScrollScale(float behindScrollScale) {
	}

	/** Moves the activity's content above the menu and puts the menu into the window. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeView(child);
			above.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
	}

	/**
	 * Here the content jumps straight to its new place, unlike the library, whose toggle()
	 * animates the slide.
	 */
	public void toggle() {
		showing = !showing;
		behind.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		above.setTranslationX(showing ? width - behindOffset : 0);
		above.setForeground(showing && fadeEnabled
				? new ColorDrawable(Color.argb((int) (fadeDegree * 255), 0, 0, 0)) : null);
	}
}
