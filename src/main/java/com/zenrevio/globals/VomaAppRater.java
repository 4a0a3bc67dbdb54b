/*
 * Decides when to ask the user to rate or upgrade the app, and shows those prompts. app_launched
 * must run on each launch before the prompts: it loads the "apprater" preferences into static
 * state, bumps the stored launch count and records the first launch time. tryShowRateDialog and
 * tryShowUpgradeDialog read that state and open a dialog only when online, after enough launches
 * and days, and while the prompt is not declined. Each dialog's "no" button writes the decline
 * back to the same preferences, so later launches stay quiet.
 */
package com.zenrevio.globals;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;


public class VomaAppRater {

	private final static String   sDateFirstLaunch = "date_firstlaunch";
	
	/**
	 * Counts the current launch. It stays 0 until app_launched runs.
	 */
	public  static long LaunchCount;    // how often this app has been launched
	/**
	 * Time of the first launch in epoch milliseconds, as read from or written to preferences.
	 */
	private static long FirstLaunchDate;
	/**
	 * When true, the upgrade dialog gets no "don't show again" button text.
	 */
	public  static boolean ShowIcon;
	/**
	 * Starts false by Java default, so no rate prompt appears before app_launched sets it.
	 */
	public  static boolean AllowShowRateDialog; 
	public  static boolean AllowShowUpgradeDialog = false; 
	
	/**
	 * Null until app_launched runs; the dialogs then skip saving a decline.
	 */
	private static SharedPreferences sSharedPrefs;
	private final static String sLaunchCount       = "launch_count";
	private final static String sDontShowAgainRateDialog = "dont_show_again_rate_dialog";
	private final static String sDontShowAgainUpgradeDialog = "dont_show_again_upgrade_dialog";
	
    private static       int    sDaysUntilPrompt = 1;
    private static       int    sLaunchesUntilPrompt = 3;
    /**
     * 86,400,000 ms per day. As a float it makes the gating sums below float arithmetic.
     */
    private final static float  sMillisPerDay    = 24*60*60*1000.0f;



    /**
     * Replaces the defaults of 1 day and 3 launches; call it before the try methods for it to take
     * effect.
     */
    public static void setDaysLaunchesUntilPrompt(int daysUntilPrompt, int launchesUntilPrompt) {
    	sDaysUntilPrompt = daysUntilPrompt;
    	sLaunchesUntilPrompt = launchesUntilPrompt;
    }

    public static void tryShowRateDialog() {
    	boolean isOnline = VomaNetContext.isOnline();
    	// With the defaults and a first launch at time T, the dialog shows from the third launch
    	// on, once now is at least T + 86,400,000 ms.
    	if( isOnline && 
    	   (LaunchCount >= sLaunchesUntilPrompt) &&
    	   (System.currentTimeMillis() >= FirstLaunchDate + sDaysUntilPrompt * sMillisPerDay) &&
    	   AllowShowRateDialog) {
    		showRateDialog(VomaContext.sContext);
    	}
    }
    /**
     * Uses the same gate as the rate prompt but the upgrade flag. yesLaterButtonsOnly is passed
     * through to drop the "no" choice.
     */
    public static void tryShowUpgradeDialog(boolean yesLaterButtonsOnly) {
    	boolean isOnline = VomaNetContext.isOnline();
    	if( isOnline && 
    	   (LaunchCount >= sLaunchesUntilPrompt) &&
    	   (System.currentTimeMillis() >= FirstLaunchDate + sDaysUntilPrompt * sMillisPerDay) &&
    	   AllowShowUpgradeDialog) {
    		showUpgradeDialog(VomaContext.sContext,null,yesLaterButtonsOnly);
    	}
    }

    public static void app_launched(Context mContext)
    {
    	// Any exception is swallowed, leaving the static fields at their earlier values.
    	try {
			sSharedPrefs = mContext.getSharedPreferences("apprater", 0);
	    	// Stored flags mean "don't show again", so they are negated. With nothing stored,
	    	// DemoMode picks the defaults: in demo mode the rate prompt is off and the upgrade
	    	// prompt is on, otherwise the reverse.
	    	AllowShowRateDialog = !sSharedPrefs.getBoolean(sDontShowAgainRateDialog, VomaPrefs.DemoMode);
	    	AllowShowUpgradeDialog = !sSharedPrefs.getBoolean(sDontShowAgainUpgradeDialog, !VomaPrefs.DemoMode);
	        SharedPreferences.Editor editor = sSharedPrefs.edit();
	         
	        // Increment launch counter
	        LaunchCount = sSharedPrefs.getLong(sLaunchCount, 0) + 1;
	        // For example, a stored 4 becomes LaunchCount 5 and is written back.
	        editor.putLong(sLaunchCount, LaunchCount);
	 
	        // Get date of first launch
	        FirstLaunchDate =  sSharedPrefs.getLong(sDateFirstLaunch, 0);
	        // 0 means no date is stored yet, so only the first launch writes one and later
	        // launches keep it.
	        if (FirstLaunchDate == 0)  {
	        	FirstLaunchDate = System.currentTimeMillis();
	            editor.putLong(sDateFirstLaunch, FirstLaunchDate);
	        }
			 
	        // Apply changes
	        editor.commit();
    	}
    	catch(Exception e) { }
    }    

	/**
	 * Falls back to the thisApp string when the package info can't be found.
	 */
	private static String getCurrentAppLabel(Context mContext) {
			String  result;
			String        currentPackageName = mContext.getPackageName();
			PackageManager      pm             = mContext.getPackageManager();
			ApplicationInfo appInfo = null;
			try { appInfo = pm.getApplicationInfo( currentPackageName, PackageManager.GET_META_DATA );
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace(); appInfo = null;
			}
			if( appInfo != null ) {
				result  = (String)appInfo.loadLabel(pm);
			}
			else {
				result  = (String) mContext.getText(R.string.thisApp);
			}
			return result;
		} //======== end of getCurrentAppLabel() ========
		
	/**
	 * Joins the appstore prefix and the package name into a view intent.
	 */
	private static Intent getIntentToShowDetailsOfPackageName(Context mContext, String packageName ) {
		String		urlString = VomaPrefs.Appstore.Prefix + packageName; 
		Uri         uri       = Uri.parse(urlString);
		Intent      marketApp   = new Intent(Intent.ACTION_VIEW, uri);
		return marketApp;
	} // ============ end of getIntentToShowDetailsOfPackageName(.. ) ======
	
	/**
	 * Prefers the configured appstore intent (an action plus one extra), then the details page of
	 * the upgrade package. It returns null when neither is configured, which makes
	 * showUpgradeDialog do nothing.
	 */
	public static Intent getUpgradeIntent() {
		Intent result = null;
		if( VomaPrefs.Appstore.hasIntent() ) {
			  result = new Intent();
			  result.setAction(VomaPrefs.Appstore.IntentAction);
		      result.putExtra(VomaPrefs.Appstore.IntentExtraName, VomaPrefs.Appstore.IntentExtraValue);			
		}
		else if(VomaPrefs.Appstore.hasUpgradePackage() ) {
			String pname = VomaPrefs.Appstore.UpgradePackageName;
			result = getIntentToShowDetailsOfPackageName(VomaContext.sContext,pname);
		}	
		return result;
	}
	
	public static void showUpgradeDialog(Context mContext, String optionalBenefits, boolean yesLaterButtonsOnly) {
		final Intent intent =  getUpgradeIntent();
		if( intent != null ) {
			String optionalText;
			// Null or empty benefits add nothing to the message.
			if(VomaContext.isNullOrEmpty(optionalBenefits)) { optionalText = "";}
			else {optionalText = optionalBenefits;}

			String yes, title, text;
			// Ad-supported builds present the upgrade as removing ads.
			if( VomaPrefs.IsAdSupported) {
				yes    = (String) mContext.getText(R.string.upgrade_Adfree_OK);
				title  = (String) mContext.getText(R.string.upgrade_Adfree);
				text   = mContext.getText(R.string.upgrade_message_p1_for_no_ads) + optionalText;
			}
			else {
				yes    = (String)mContext.getText(R.string.upgrade_now);
				title  = (String)mContext.getText(R.string.upgrade);
				text   = mContext.getText(R.string.upgrade_message_p1) + optionalText;
			}
			
			 String no;
			 String maybeLater = (String) mContext.getText(R.string.remind_me_later);
			 if(!ShowIcon) no = (String) mContext.getText(R.string.no_dont_show_again);
			 else no = null;

			// A null text drops the "no" choice when only yes and later are wanted or when
			// ShowIcon is set.
			final Dialog dialog = VomaDialogs.createYesNoLaterDialog(mContext,title,text,yes,maybeLater,yesLaterButtonsOnly?null:no);

			final Button btnYes   = (Button) dialog.findViewById(R.id.btnYes);
			final Button btnLater = (Button) dialog.findViewById(R.id.btn_2);
			final Button btnNo    = (Button) dialog.findViewById(R.id.btnNo);
			// Created once here and reused by the No handler.
			final SharedPreferences.Editor editor;
			if(sSharedPrefs != null) {
				editor      = sSharedPrefs.edit();
			}
			else { editor = null; };

	 
			btnYes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					VomaContext.startIntent(intent);
					dialog.dismiss();
				}
			});
	 
		btnLater.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
	 
			btnNo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AllowShowUpgradeDialog = false;
					// Stores true under the "don't show again" key; app_launched negates it back
					// to false on later launches.
					if(editor != null) { editor.putBoolean(sDontShowAgainUpgradeDialog, !AllowShowUpgradeDialog);
					editor.commit(); }
					dialog.dismiss();
				}
			});
	 
			dialog.show();
		}
	} // =========== end of showUpgradeDialog(..) ===========
	
	
	public static void showRateDialog(final Context mContext)
	{
		String title    = (String)mContext.getText(R.string.rate);
		String text     = (String)mContext.getText(R.string.rate_message_p1);
		String yes      = (String)mContext.getText(R.string.rate_now);
		String no       = (String)mContext.getText(R.string.no_dont_show_again);
		String maybeLater  = (String)mContext.getText(R.string.remind_me_later);
		
		final Dialog dialog = VomaDialogs.createYesNoLaterDialog(mContext,title,text,yes,maybeLater,no);

		final Button btnYes   = (Button) dialog.findViewById(R.id.btnYes);
		final Button btnLater = (Button) dialog.findViewById(R.id.btn_2);
		final Button btnNo    = (Button) dialog.findViewById(R.id.btnNo);
		final SharedPreferences.Editor editor;
		if(sSharedPrefs != null) {
			editor      = sSharedPrefs.edit();
		}
		else { editor = null; };

		// Sets the rate_now text on the yes button again after the dialog is built.
		CharSequence rateText   = mContext.getText(R.string.rate_now);
		btnYes.setText(rateText);
		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ... open Intent
				try {
					Uri uri;
					Intent i = null;
					// With an appstore intent configured, rating opens the same intent as
					// upgrading. Otherwise it opens the store page for this app's own package.
					if(VomaPrefs.Appstore.hasIntent()) {
				    	i = getUpgradeIntent();
					}
					else {
						String        urlString;
						urlString = VomaPrefs.Appstore.Prefix+mContext.getPackageName();
						uri       = Uri.parse(urlString);
						i    	  = new Intent(Intent.ACTION_VIEW, uri);
					}
					// Only ActivityNotFoundException is caught, and the dialog is dismissed either
					// way.
					mContext.startActivity(i);
				} catch (ActivityNotFoundException anfe) {
					VomaDebugContext.LogE(anfe.getStackTrace().toString());
				}
				dialog.dismiss();
			}
		});
 
	btnLater.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
 
		btnNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Saved like the upgrade decline, so the rate prompt stays off after later
				// launches.
				AllowShowRateDialog = false;
				if(editor != null) { editor.putBoolean(sDontShowAgainRateDialog, !AllowShowRateDialog);
				editor.commit(); }
				dialog.dismiss();
			}
		});
 
		dialog.show();
	}        		
}
