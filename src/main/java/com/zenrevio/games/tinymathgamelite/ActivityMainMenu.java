/*
 * Runs the main menu. On creation it fills the shared VomaPrefs ad settings and the Globals screen
 * data, inflates the menu layout, and starts a Chartboost session that caches and shows an
 * interstitial. Each resume reloads user preferences into Globals, including operator symbols and
 * font size, and reapplies the text size to the shared sprite paint. The two game buttons store
 * the chosen game in Globals.s_currentGame, and Start reads it to launch the matching activity.
 * The ad delegate and the resume step keep the more-apps button's enabled state in step with
 * whether the more-apps wall is cached.
 */
package com.zenrevio.games.tinymathgamelite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.zenrevio.globals.VomaActivity;
import com.zenrevio.globals.VomaPrefs;

public class ActivityMainMenu extends VomaActivity
{
	/**
	 * Location name passed to the SDK when caching and when showing the main-menu interstitial.
	 */
	private static String cb_main_menu = "TinyMathGame Main Menu";
	
	private Button m_ui_BtnGame1;
	private Button m_ui_BtnGame2;
	private Button m_ui_BtnOptions;
	private Button m_ui_BtnStart;
	private Button m_ui_BtnMoreApps;

	private ImageView m_ui_ivWelcome;
	/**
	 * Loaded in onCreate and swapped into the welcome image when a game button is pressed; main is
	 * the image shown at first.
	 */
	private static Drawable game1;
	private static Drawable game2;
	private static Drawable main;

	/**
	 * Assigned in onCreate; onStart, onResume, onStop, onBackPressed, the delegate and the button
	 * listeners all call it.
	 */
	private Chartboost cb;

	protected void onStart() {
		    super.onStart();
		    // Android runs onStart after onCreate, so cb has been assigned by the time the
		    // lifecycle event is forwarded here.
		    cb.onStart(this);
			Globals.setStream(this);
			Globals.AudioMan = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);			
			// Repeats the initialisation from onCreate each time the activity starts again, for
			// example when returning from a game screen.
			Globals.init(this, this, VomaPrefs.Appstore.AdUnitId,VomaPrefs.Appstore.PackageName);				

		  }
	
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			// The store settings must be set before Globals.init, which reads their AdUnitId and
			// PackageName.
			VomaPrefs.Appstore.set("com.android.vending", "market://details?id=", "YOUR_AD_UNIT_ID", null, null, null, "com.zenrevio.games.tinymathgamelite");

			VomaPrefs.IsAdSupported = true;			
			if (VomaPrefs.IsAdSupported)
			{
				VomaPrefs.ShowBannerAds = true;
				VomaPrefs.ShowDialogAds = true;
				VomaPrefs.ShowInterstitialAds = true;
				// In round figures these intervals are about one minute for banners, 15 seconds
				// for dialogs and five minutes for interstitials.
				VomaPrefs.TimeBetweenBannerAdsInMs = 60001;		//after this period a new Ad will show  
				VomaPrefs.TimeBetweenDialogAdsInMs = 15001;		//after this period a new Ad will show
				VomaPrefs.TimeBetweenInterstitialAdsInMs = 300001;//after this period a new Ad will show				

			}
			
			VomaPrefs.DebugMode = false;
			VomaPrefs.DemoMode = false;
			// House ads follow demo mode, so with DemoMode false they are off.
			VomaPrefs.ShowHouseAds = VomaPrefs.DemoMode;
			Globals.init(this, this, VomaPrefs.Appstore.AdUnitId,VomaPrefs.Appstore.PackageName);				
			
			Globals.GameTime = System.currentTimeMillis();
			// Screen size and metrics must be stored before any AnimationSprite is built, because
			// the first sprite constructor copies them into static fields only once.
			Globals.setScreenHeight(getScreenHeight());
			Globals.setScreenWidth(getScreenWidth());
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			Globals.Metrics = displayMetrics;
			
			setContentView(R.layout.main_menu);
			m_ui_ivWelcome = (ImageView)findViewById(R.id.welcome_textview);
			m_ui_ivWelcome.setAdjustViewBounds(true);
			
			Resources res = getResources();
			game1 = res.getDrawable(R.drawable.game1);
			game2 = res.getDrawable(R.drawable.game2);
			main  = res.getDrawable(R.drawable.main);
			
			m_ui_ivWelcome.setImageDrawable(main);
			

			// initUiElements must run first, because initEvents attaches listeners to the buttons
			// it looks up.
			initUiElements();
			initEvents();
			
			
    		// Create Chartboost instance
    		this.cb = Chartboost.sharedChartboost();
    		
    		// Configure Chartboost instance and show interstitial banner
    		String myAppId = "YOUR_CHARTBOOST_APP_ID";
    		String myAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
    		
    		this.cb.onCreate(this, myAppId, myAppSignature, chartBoostDelegate);
    		this.cb.startSession();
    		// Cache the interstitial
    		this.cb.cacheInterstitial(cb_main_menu);
    		this.cb.showInterstitial(cb_main_menu);

    		// Prefetches the more-apps wall; the delegate's didCacheMoreApps then enables the
    		// button.
    		this.cb.cacheMoreApps();
		}
		catch(Exception ex)
		{
			// Any failure only prints the stack trace, so the setup steps after the failing one
			// are not run.
			ex.printStackTrace();
		}
	}
	protected void onResume()
	{
		super.onResume();
		try
		{

			// Preferences are re-read on every resume so that changes made in the preferences
			// screen take effect when the user comes back.
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		    Globals.Vibrate =  settings.getBoolean(getText(R.string.checkboxvib).toString(), false);
		    // The sound checkbox sets volume to 0.5 when it is on, which is also the default, and
		    // to 0 when it is off.
		    Globals.Volume = (settings.getBoolean(getText(R.string.checkboxsounds).toString(),true)) ? 0.5f : 0;
		    Globals.Nickname =  settings.getString("Nickname","N/A");
		    // An empty or whitespace-only nickname becomes "N/A"; any other value is trimmed, so "
		    // abc " becomes "abc".
		    if (Globals.Nickname.length() == 0) 
		    	Globals.Nickname = "N/A";
		    else
		    	if (Globals.Nickname.trim().length() == 0)
		    		Globals.Nickname = "N/A";
		    
		    Globals.Nickname = Globals.Nickname.trim();
		    
		    Globals.STR_MUL = settings.getString("keyListPrefMul","\u00b7"); 
		    // The stored symbol is kept only if it matches one of the three operator resources;
		    // any other value falls back to the dot resource. Division below works the same way
		    // and falls back to the colon resource.
		    if (!Globals.STR_MUL.equals(getText(R.string.op_mul_dot)) && !Globals.STR_MUL.equals(getText(R.string.op_mul_star)) && !Globals.STR_MUL.equals(getText(R.string.op_mul_x)))
		    	Globals.STR_MUL = (String)getText(R.string.op_mul_dot);
		    
		    Globals.STR_DIV = settings.getString("keyListPrefDiv",":"); 
		    if (!Globals.STR_DIV.equals(getText(R.string.op_div_colon)) && !Globals.STR_DIV.equals(getText(R.string.op_div_colon_minus)) && !Globals.STR_DIV.equals(getText(R.string.op_div_slash) ))
		    	Globals.STR_DIV = (String)getText(R.string.op_div_colon);
		    
		    Globals.STR_SUB = "\u2013";
		    Globals.STR_ADD = "+";
		    // The size is stored as a string. A non-integer value makes parseInt throw, the empty
		    // catch swallows it, and the text-size and more-apps steps below are skipped.
		    Globals.FontSize = Integer.parseInt(settings.getString("keyFontSize","16"));
		    
		    // Font size is scaled by density, so 16 at density 1.5 gives 24; it is used unscaled
		    // when density is not positive. The shared paint is updated only if a sprite has
		    // already created it.
		    Sprite_Asteroid.s_textsize = (AnimationSprite.s_densityFactor > 0) ? ((int)(Globals.FontSize * AnimationSprite.s_densityFactor)) : Globals.FontSize;  
			if (Sprite_Asteroid.s_Paint != null)
				Sprite_Asteroid.s_Paint.setTextSize(Sprite_Asteroid.s_textsize);

		    // If nothing is cached, a fetch is requested and the delegate enables the button once
		    // caching finishes; otherwise the button is enabled straight away.
		    if (!cb.hasCachedMoreApps()) cb.cacheMoreApps();
		    else m_ui_BtnMoreApps.setEnabled(cb.hasCachedMoreApps());
		}
		catch(Exception ex)
		{			
		}
	}

	protected void onStop()
	{
		super.onStop();
		cb.onStop(this);
	}
	
	@Override
	public void onBackPressed() {
		// The SDK gets the first chance at the back press; the activity handles it normally only
		// when the SDK does not.
		if (!cb.onBackPressed())
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		
		// The Menu key pauses a running game thread and opens the preferences screen. It returns
		// true so the key counts as consumed, even if opening the screen failed.
		if (keyCode == KeyEvent.KEYCODE_MENU){
			
			try
			{										    	
		    	if (MySurfaceView.s_surfaceThread != null && !MySurfaceView.s_surfaceThread.paused)
		    	{
			    	MySurfaceView.s_surfaceThread.Pause("PAUSE","");			    	
		    	}		    	
		    	
		        Intent i = new Intent(this, PreferencesFromXml.class); 
		        startActivity(i);				        	

				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			bRet = true;
		}
		else
			bRet = super.onKeyDown(keyCode, event);

		return bRet;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	  	
		/**
		 * Falls back to 1 if the display lookup throws.
		 */
		private int getScreenHeight() {
			int retVal = 1;
			try {
				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				retVal = display.getHeight();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return retVal;
		}

		private int getScreenWidth() {
			int retVal = 1;
			try {
				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				retVal = display.getWidth();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return retVal;
		}

	/**
	 * Answers true to every request and display query, so the SDK may fetch and show interstitials
	 * and the more-apps wall whenever it chooses.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
		public boolean shouldDisplayInterstitial(String location) {

			return true;
		}
		
		public boolean shouldRequestInterstitial(String location) {

			return true;
		}
		
		public void didCacheInterstitial(String location) {

		}
		
		public void didFailToLoadInterstitial(String location) {

		}
		
		public void didDismissInterstitial(String location) {
			// Re-caches the same location so that the next showInterstitial has content ready.
			cb.cacheInterstitial(location);

		}
		
		public void didCloseInterstitial(String location) {

		}
		
		public void didClickInterstitial(String location) {

		}
		
		public void didShowInterstitial(String location) {

		}
		
		public boolean shouldDisplayLoadingViewForMoreApps() {
			
			return true;
		}
		
		public boolean shouldRequestMoreApps() {

			return true;
		}
		
		public boolean shouldDisplayMoreApps() {

			return true;
		}

		public void didFailToLoadMoreApps() {
			// App wall failed to load. Disable button.
			m_ui_BtnMoreApps.setEnabled(cb.hasCachedMoreApps());
		}
		
		public void didCacheMoreApps() {
			// App wall is available. Enable button.
			m_ui_BtnMoreApps.setEnabled(cb.hasCachedMoreApps());
		}
		
		public void didDismissMoreApps() {

		}
		
		// After the wall closes, the button is synced again with the cache state.
		public void didCloseMoreApps() {
			m_ui_BtnMoreApps.setEnabled(cb.hasCachedMoreApps());
		}
		
		public void didClickMoreApps() {

		}
		
		public void didShowMoreApps() {
			m_ui_BtnMoreApps.setEnabled(cb.hasCachedMoreApps());
		}
		
		public boolean shouldRequestInterstitialsInFirstSession()
		{
			return true;
		}
	};
	
	private void initUiElements()
	{
		try
		{
			m_ui_BtnGame1 = (Button)findViewById(R.id.btn_game1);
			// Appends the game number to the label defined in the layout.
			m_ui_BtnGame1.append(" 1");
			m_ui_BtnGame2 = (Button)findViewById(R.id.btn_game2);
			m_ui_BtnGame2.append(" 2");
			m_ui_BtnOptions = (Button)findViewById(R.id.btn_options);
			m_ui_BtnStart = (Button)findViewById(R.id.btn_start);
			m_ui_BtnMoreApps = (Button)findViewById(R.id.btn_moreApps);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}	
	
	private void initEvents()
	{
		try
		{
			//BUTTON_GAME1
			m_ui_BtnGame1.setOnClickListener(new Button.OnClickListener(){
				public void onClick(View v) {
					m_ui_ivWelcome.setImageDrawable(game1);
					// Game 1 keeps whatever game mode was set before, while game 2 always sets
					// MODE_MATH_ATTACKS.
					Globals.s_currentGame = 1;
					// The chosen game's label turns green and the other labels light grey; Start
					// is enabled once either game is picked.
					m_ui_BtnGame1.setTextColor(Color.GREEN);
					m_ui_BtnGame2.setTextColor(Color.LTGRAY);
					m_ui_BtnOptions.setTextColor(Color.LTGRAY);
					m_ui_BtnMoreApps.setEnabled(cb.hasCachedMoreApps());
					m_ui_BtnStart.setEnabled(true);

				}
			});

			//BUTTON_GAME2
			m_ui_BtnGame2.setOnClickListener(new Button.OnClickListener(){
				public void onClick(View v) {
					m_ui_ivWelcome.setImageDrawable(game2);
					Globals.s_currentGame = 2;
					Globals.setCurrentGameMode(Globals.MODE_MATH_ATTACKS);
					m_ui_BtnGame1.setTextColor(Color.LTGRAY);
					m_ui_BtnGame2.setTextColor(Color.GREEN);
					m_ui_BtnOptions.setTextColor(Color.LTGRAY);
					m_ui_BtnMoreApps.setEnabled(cb.hasCachedMoreApps());
					m_ui_BtnStart.setEnabled(true);
				}
			});
			  
			//SETTINGS
			final Intent prefIntent = new Intent(this, PreferencesFromXml.class);
			
			m_ui_BtnOptions.setOnClickListener(new Button.OnClickListener(){
				public void onClick(View v) {
					try
					{										    	
						startActivity(prefIntent);						
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
				}
			});
			
			//START
			m_ui_BtnStart.setOnClickListener(new Button.OnClickListener(){
				public void onClick(View v) {
					m_ui_BtnOptions.setTextColor(Color.LTGRAY);
					// The level is reset to 0 before each launch, so every run starts from level
					// 0.
					MySurfaceView.s_level = 0;
					startGame(v);
				}
			});
			
			//More apps
			m_ui_BtnMoreApps.setOnClickListener(new Button.OnClickListener(){
				public void onClick(View v) {
	    		  cb.showMoreApps();
				}
			});
			  
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	//Start the selected game
	private void startGame(View target)
	{
		try
		{
			Intent i = new Intent(this,
	        		ActivityFifteenQuestionsMain.class);
			
	        // A value of 1 opens the fifteen-questions screen and 2 opens math attacks; any other
	        // value keeps the default intent created above.
	        switch (Globals.s_currentGame)
	        {
	        	case 1:  
	        		i = new Intent(this,ActivityFifteenQuestionsMain.class);
	        		break;
	        	case 2:
	        		i = new Intent(this,ActivityMathAttacks.class);
	        		break;	        
	        }
	        startActivity(i);
		}
		catch(Exception ex)
		{
			 ex.printStackTrace();
		}
	}
	
}
