/*
 * Shows or hides an AdMob banner and picks an ad size for a pixel area. showAdmobAdOnUiThread
 * posts a Runnable to the shared sActivity, so the view changes run on the UI thread whichever
 * thread calls it. getBestAdSize converts pixels to dp and tries sizes from largest to smallest.
 */
package com.zenrevio.globals;

import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class VomaAdContext extends VomaContext {
	
	public static void showAdmobAdOnUiThread(boolean yesNo, AdView adView) {

		// Holds the flag and view in final fields because the task runs later, on the UI thread.
		class AdMobTask implements Runnable {
			final boolean yesNo; final AdView adView;

			AdMobTask(boolean _yesNo,  AdView _adView) {
				this.yesNo  = _yesNo;
				this.adView = _adView;
			}
			private void showAdmobAd(boolean yesNo,AdView adView) {
				try {
					boolean show  = yesNo;
					// A null view is skipped, and any exception is logged and swallowed.
					if( adView != null ) {
						if( show ) {
							adView.setVisibility(View.VISIBLE);
							AdRequest adRequest = new AdRequest();
							adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
					        adRequest.addTestDevice("0A72DDCE5D8BDEC22FEBB98C4A5F8F6C");
					        
					        adView.loadAd(adRequest);
						}
						else {
							// Stops any load in progress, and GONE frees the view's layout space.
							adView.stopLoading();
							adView.setVisibility(View.GONE);
						}
					}
				}
				catch(Exception e) {
					VomaDebugContext.LogE();
					e.printStackTrace();
				}
			} //=========== end of showAdmobAd(.. ) ==============
			@Override
			public void run() {
				showAdmobAd(this.yesNo,this.adView); 
			}
		} //======= end of AdMobTask definition =========
		sActivity.runOnUiThread(new AdMobTask(yesNo,adView));
	} // ============= end of showAdmobAdOnUiThread(..) =========
	
	public static AdSize getBestAdSize(int availWidthInPx, int availHeightInPx) {
		AdSize result;
		int w = VomaDisplayContext.pxToDp(availWidthInPx);
		int h = VomaDisplayContext.pxToDp(availHeightInPx);
		// The checks are strict and ordered: 500x300 dp gets IAB_BANNER before MRECT is tried, and
		// exactly 728 dp wide falls through.
		if( (w > 728.0f) && (h >  90.0f)) {
			result = AdSize.IAB_LEADERBOARD; // 728x90
		}
		else if( (w > 468.0f) && (h > 60.0f)) {
			result = AdSize.IAB_BANNER; // 468x60
		}
		else if( (w > 300.0f) && (h > 250.0f)) {
			result = AdSize.IAB_MRECT; // 300x250
		}
		else {
			result = AdSize.BANNER; // 320x50
		}
		return result;
	} // ============== end of getBestAdSize(..) ==============
	
}
