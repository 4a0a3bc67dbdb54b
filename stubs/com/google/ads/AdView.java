/*
 * Stand-in for the AdView of the old AdMob SDK (com.google.ads), which no registry serves: a plain
 * view of the ad's size that serves no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	private final AdSize mAdSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		mAdSize = adSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (mAdSize.getWidth() * density), (int) (mAdSize.getHeight() * density));
	}

	/**
	 * Does nothing, whereas the AdMob view fetches and displays an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void stopLoading() {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void destroy() {
	}
}
