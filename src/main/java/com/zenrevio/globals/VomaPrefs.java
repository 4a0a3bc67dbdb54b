/*
 * Holds global debug, demo and ad flags and timings as public statics read across the app. The
 * nested `Appstore` class keeps store-specific values that are assigned together by `set`. Its
 * helpers report whether an upgrade link or an intent description is fully present, treating null
 * and empty strings alike.
 */
package com.zenrevio.globals;

import android.text.TextUtils;

public class VomaPrefs {
	public static boolean DebugMode, DemoMode, ShowBannerAds, ShowDialogAds, ShowInterstitialAds, BannerAdsGone, IsAdSupported, ShowHouseAds, AllowAdsOnAppStart, AllowAdsOnGameOver;
	/**
	 * These intervals are in milliseconds; each defaults to 60000, which is one minute.
	 */
	public static int TimeBetweenBannerAdsInMs = 60000, TimeBetweenInterstitialAdsInMs = 60000, TimeBetweenDialogAdsInMs = 60000;
	
	public static class Appstore {
		public static String PackageName, Prefix, UpgradePackageName, AdUnitId, IntentAction, IntentExtraName, IntentExtraValue;
		
		public static void set(String packageName, String prefix, String adUnitId, String intentAction, String intentExtName, String intentExtValue, String upgradePckgName) {
			PackageName = packageName;
			Prefix = prefix;
			AdUnitId = adUnitId;
			IntentAction = intentAction;
			IntentExtraName = intentExtName;
			IntentExtraValue = intentExtValue;
			UpgradePackageName = upgradePckgName;
		}
		
		public static boolean hasUpgradePackage() {
			boolean hasPrefix = Prefix != null && !TextUtils.isEmpty(Prefix);
			boolean hasUpgrade = UpgradePackageName != null && !TextUtils.isEmpty(UpgradePackageName);

			return hasPrefix && hasUpgrade;
		}
		
		/**
		 * Concatenates the prefix and the upgrade package name, for example "p:" + "a.b" giving
		 * "p:a.b". Returns null when either part is null or empty, so callers must check the
		 * result.
		 */
		public static String getUpgradeUri() {
			if (hasUpgradePackage())
				return Prefix + UpgradePackageName;
			
			return null;
		}
		
		/**
		 * Returns true only when the action, extra name and extra value are all non-empty.
		 */
		public static boolean hasIntent() {
			boolean hasAction = IntentAction != null && !TextUtils.isEmpty(IntentAction);
			boolean hasExtName = IntentExtraName != null && !TextUtils.isEmpty(IntentExtraName);
			boolean hasExtValue = IntentExtraValue != null && !TextUtils.isEmpty(IntentExtraValue);
			
			return hasAction && hasExtName && hasExtValue;
		}
	}
}
