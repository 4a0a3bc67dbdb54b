/*
 * Stand-in for the InterstitialAd of the old AdMob SDK (com.google.ads): it never has an ad.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {

	public InterstitialAd(Activity activity, String adUnitId) {
	}
}
