/*
 * Stand-in for the AdView of the old AdMob SDK (com.google.ads), which no registry serves: a plain
 * view that serves no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void stopLoading() {
	}

	public void setAdListener(AdListener adListener) {
	}
}
