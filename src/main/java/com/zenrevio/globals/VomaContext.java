/*
 * Holds app-wide static state in one singleton: the context and activity, music volume, display
 * metrics, network info, ad unit and ad views. `init` must run before other code reads these
 * fields. It records its arguments, derives a 0–1 music volume, queries the active network only
 * when ACCESS_NETWORK_STATE is granted, and fills the display metrics from the activity's window.
 * It builds the banner and interstitial ad objects only when `VomaPrefs.IsAdSupported` is set.
 */
package com.zenrevio.globals;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public class VomaContext {
	public static final String DEBUG_TAG = "VOMA_DEBUG";
	public static final String ERROR_TAG = "VOMA_ERROR";
	
	/**
	 * Plays at most four sounds at once, on the music stream.
	 */
	protected final static SoundPool sSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	protected static float sVolume; //volume from 0 to 1
	protected static final DisplayMetrics sMetrics = new DisplayMetrics();
	
	protected static NetworkInfo sNetworkInfo;

	public static Activity sActivity;
	public static Context sContext;
	public static boolean sPERMISSION_ACCESS_NETWORK_STATE = false;
	
	public static String AppStore;

	public static String sAdUnitID;
	public static AdView sAdViewForDialogs = null;
	public static AdView sAdView_BANNER;
	public static InterstitialAd sInterstitialAd;
	
	private static final VomaContext sInstance = new VomaContext();
	public static VomaContext getInstance() {
		return sInstance;
	}
	
	protected VomaContext() {
	}
	
	public void init(Context context, Activity activity, String adUnitID, String appstore) {
    	sContext = context;
    	sActivity = activity;
    	sAdUnitID = adUnitID;
    	AppStore = appstore;

		AudioManager mgr = (AudioManager)sContext.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// This is the ratio of current to maximum music volume; for example, 7 of 15 gives about
		// 0.47. A muted stream gives 0 and a zero maximum gives NaN; both fail the check below and
		// become full volume 1.
		sVolume = streamVolumeCurrent / streamVolumeMax;
		sVolume = sVolume > 0 ? sVolume : 1;
		
		PackageManager pm = sContext.getPackageManager();
		// Without the permission, `sNetworkInfo` stays null. With it, `sNetworkInfo` is a snapshot
		// taken at `init`, and `getActiveNetworkInfo` itself returns null when no network is
		// active.
		sPERMISSION_ACCESS_NETWORK_STATE = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", sContext.getPackageName()));
		if ( sPERMISSION_ACCESS_NETWORK_STATE ) {
			final ConnectivityManager connectivityManager = (ConnectivityManager)sContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
			sNetworkInfo  = connectivityManager.getActiveNetworkInfo();
		}
		
		// This relies on `sActivity` being assigned above and writes the size and density into the
		// shared `sMetrics`.
		sActivity.getWindowManager().getDefaultDisplay().getMetrics(sMetrics);
		
		// `VomaPrefs.IsAdSupported` has to be set before `init`; otherwise `sInterstitialAd` and
		// `sAdView_BANNER` stay null.
		if (VomaPrefs.IsAdSupported) {
			sInterstitialAd = new InterstitialAd(sActivity, sAdUnitID);
			sAdView_BANNER = new AdView(activity, AdSize.BANNER, sAdUnitID);
		}
	}
	
	/**
	 * Returns true for both null and "".
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || TextUtils.isEmpty(str);
	}
	
	/**
	 * Uses the context stored by `init`. If no activity can handle the intent, the stack trace is
	 * logged and the exception does not propagate.
	 */
	public static void startIntent(Intent intent) {
		try {
			sContext.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			VomaDebugContext.LogE(Log.getStackTraceString(anfe));
		}
	}
}
