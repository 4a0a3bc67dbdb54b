/*
 * Stand-in for the old Chartboost SDK (com.chartboost.sdk), which no registry serves. It has no
 * interstitial and no more-apps wall: every request is reported to the delegate as failed.
 */
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

	private static final Chartboost sInstance = new Chartboost();

	private ChartboostDelegate mDelegate;

	public static Chartboost sharedChartboost() {
		return sInstance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		mDelegate = delegate;
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void startSession() {
	}

	public void cacheInterstitial(String location) {
		if (mDelegate != null)
			mDelegate.didFailToLoadInterstitial(location);
	}

	/**
	 * Reports a failed load to the delegate and shows nothing, whereas the real SDK shows a loaded
	 * interstitial.
	 */
	public void showInterstitial(String location) {
		cacheInterstitial(location);
	}

	public void cacheMoreApps() {
		if (mDelegate != null)
			mDelegate.didFailToLoadMoreApps();
	}

	public void showMoreApps() {
		cacheMoreApps();
	}

	public boolean hasCachedMoreApps() {
		return false;
	}

	/**
	 * No Chartboost view is ever open, so Back is never consumed.
	 */
	public boolean onBackPressed() {
		return false;
	}
}
