/*
 * Static, application-wide state: chosen difficulty, game mode and screen size, one shared Random,
 * bitmaps and audio levels, and high-score handling. The best local score lives in the private
 * SharedPreferences "Highscore"; the online list is read and written by HTTP POSTs to
 * HighScoreUrl, and each request leaves its outcome in HttpResponsePhrase and HttpResponseCode.
 * init must run before the preference, connectivity and text lookups, since they all go through
 * VomaContext.sContext, which init sets up. Random formulas flow from a game mode to an operator
 * code, then to a UnaryFormula for power or square and a BinaryFormula for the rest.
 */
package com.zenrevio.games.tinymathgamelite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenrevio.globals.VomaContext;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

// holds global values for this application (e.g. difficulty, number of fields,...)
public final class Globals 
{
	/**
	 * Operator codes produced by getRandomOperatorForGameMode; UNKNOWN is returned for a mode it
	 * does not recognise.
	 */
	public static final int UNKNOWN     = 0;
	public static final int OP_ADD 		= 1;
	public static final int OP_SUB 		= 2;
	public static final int OP_MUL 		= 3;
	public static final int OP_DIV 		= 4;
	public static final int OP_POW 		= 5;
	public static final int OP_SQR 		= 6;
	
	public static final int DIFF_EASY 	= 1;
	public static final int DIFF_MED  	= 2;
	public static final int DIFF_HARD 	= 3;
	public static final int DIFF_CUSTOM = 4;
		
	/**
	 * Game modes; single-operation modes map to one operator, while combined modes pick one of
	 * several at random per question.
	 */
	public static final int MODE_ADD	= 1;
	public static final int MODE_SUB	= 2;
	public static final int MODE_ADD_SUB= 3;
	public static final int MODE_MUL	= 4;
	public static final int MODE_DIV	= 5;
	public static final int MODE_MUL_DIV= 6;
	public static final int MODE_POW	= 7;
	public static final int MODE_SQR	= 8;	
	public static final int MODE_POW_SQR= 9;
	public static final int MODE_MIXED	= 10;
	public static final int MODE_MATH_ATTACKS= 11;
	
	public static final int NUMBER_OF_QUESTIONS = 15;
	
	public static String STR_ADD  = "+";
	public static String STR_SUB  = "\u2013";
	public static String STR_MUL  = "\u00b7";
	public static String STR_DIV  = ":";
	public static final String STR_POW  = "\u00b2";	
	public static final String STR_SQRT = "\u221A";
	
	// difficulty levels
	public static final int easy_add_max = 10;
	/**
	 * These limits are also written into the high-score file name by getHighScoreFile, so changing
	 * any of them gives scores for that difficulty a new file name.
	 */
	public static final int easy_add_min = 0;
	public static final int easy_mul_max = 10;
	public static final int easy_mul_min = 0;
	public static final int easy_pow_max = 15;
	public static final int easy_pow_min = 0;
	
	public static final int med_add_max  = 100;
	public static final int med_add_min  = 0;
	public static final int med_mul_max  = 25;
	public static final int med_mul_min  = 0;
	public static final int med_pow_max  = 30;
	public static final int med_pow_min  = 0;
	
	public static final int hard_add_max = 500;
	public static final int hard_add_min = 0;
	public static final int hard_mul_max = 50;
	public static final int hard_mul_min = 0;
	public static final int hard_pow_max = 50;
	public static final int hard_pow_min = 0;
	
	public static final int cust_add_max = 10;
	public static final int cust_add_min = 1;
	public static final int cust_mul_max = 10;
	public static final int cust_mul_min = 1;
	public static final int cust_pow_max = 20;
	public static final int cust_pow_min = 1;
	
	public static float dt=0;
	// used to determine wether answers vibrate on a wrong/correct answer
	public static boolean Vibrate = false;

	/**
	 * Read by getHighScoreFile and set through setDifficulty and setCurrentGameMode.
	 */
	private static int s_currentDifficulty;
	private static int s_currentGameMode;
	public  static int s_currentGame;
	private static HighScore[] s_highScores; 
	/**
	 * One generator for the whole game, used by every random choice here and handed out by
	 * getRandom.
	 */
	private static Random s_Random = new Random();
	public static  Bitmap nebula;
	public static  Bitmap asteroid01;
	public static  Bitmap explosion00;
	public static  Bitmap explosion01;
	public static  Bitmap marker;

	public static AudioManager AudioMan;
	public static float ActualVolume;
	public static float MaxVolume;
	public static float Volume;

	public static int       VersionCode = 0;
	public static long   	GameTime;
	
	public static String Nickname;
	/**
	 * Package-private; filled by loadHighscore and persisted only when saveHighscore is called.
	 */
	static         int  	Highscore;
		
	public static int FontSize = 16;
	
	/**
	 * Outcome of the latest network call; "" and -1 after any exception.
	 */
	static String HttpResponsePhrase="";
	static int HttpResponseCode=-1;
	// the online high-score server
	static String HighScoreUrl = "https://highscores.example/hs_tinymath_game_two.php";
	
	/**
	 * Placeholder size until setScreenHeight and setScreenWidth are called.
	 */
	private static int s_ScreenHeight = 320;
	private static int s_ScreenWidth = 240;	
	
	public static DisplayMetrics Metrics;
	/**
	 * Volume is 0 until UpdateVolume runs, so before that the hardware keys control the ring
	 * stream rather than music.
	 */
	public static void setStream(Activity activity)
	{
		if (Volume>0)
		{
			activity.setVolumeControlStream(
				      AudioManager.STREAM_MUSIC);			
		} else {			
			activity.setVolumeControlStream(
			      AudioManager.STREAM_RING);
		}
	}
	
	/**
	 * Needs sContext to be an Activity; a failed cast or lookup throws, is caught, and leaves the
	 * result false.
	 */
	public static boolean isOnline()
	{
		boolean res=false;

		if(VomaContext.sContext!=null)
		{			
			try
			{
				ConnectivityManager cm = (ConnectivityManager) 
					   ((Activity) VomaContext.sContext)
					   .getSystemService(Context.CONNECTIVITY_SERVICE);
				res =  cm.getActiveNetworkInfo().isConnectedOrConnecting();								  					
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
			
   	    return res;
	}
	
	/**
	 * Expects the server text as a score followed by the name after its last space. Example: "120
	 * Player" becomes "120 (Player)", then the todaysBest resource text is put in front of it. A
	 * reply without a space makes substring(-1) throw, which is caught, and any failure or empty
	 * reply yields "".
	 */
	public static String getGlobalScore()
	{
		String result=null;
		
		try
		{
			CharSequence bestScore = getTodaysBest();
			
			// extract user name and score from user string			
			if (bestScore!=null)
			{										
				String tempScore = (String)bestScore;
			
				int idx = tempScore.lastIndexOf(" ");
								
				String name = tempScore.substring(idx);
				name = name.trim();
				
				name = "(" + name + ")";
				
				tempScore = tempScore.substring(0, idx);
				tempScore = tempScore + " " + name;
				
				bestScore = tempScore;				
			} else
			{
				bestScore="";
			}
					
			CharSequence globalScore = VomaContext.sContext.getText(R.string.todaysBest);			
			
			if (bestScore.length()>0)
				result = globalScore + " " + bestScore;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

		
		if (result==null)
			result="";
			
		return result;
	}
		
	/**
	 * Sends a URL-encoded form with the action, name, score, access code and VersionCode. The
	 * request blocks the calling thread for up to 5 seconds to connect and 5 seconds per read.
	 */
	public static void postData(String name, String score)
	{
		try
		{		
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);		 
			nameValuePairs.add(new BasicNameValuePair("action", "submit"));
			nameValuePairs.add(new BasicNameValuePair("name", name));
			nameValuePairs.add(new BasicNameValuePair("score", score));
			nameValuePairs.add(new BasicNameValuePair("access_code", "ACCESS_CODE_PLACEHOLDER"));
			nameValuePairs.add(new BasicNameValuePair("version", ""+VersionCode));
			
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				    
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(HighScoreUrl);
	
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	
			HttpResponse response = httpclient.execute(httppost);
			// The phrase is set before the status code. On an exception the phrase becomes "" and
			// HttpResponseCode -1, so a failure is never read as an earlier success.
			HttpResponsePhrase = httpCode2String(response);
			
			if (response!=null)
			{
				StatusLine status = response.getStatusLine();
				if (status!=null)
				{
					HttpResponseCode = status.getStatusCode();
				}
			}
			// Releases the client's connections; an exception skips this and goes straight to the
			// catch.
			httpclient.getConnectionManager().shutdown();
		} catch (Exception e)
		{
			HttpResponsePhrase = "";
			HttpResponseCode = -1;
			Log.e("TinyMathGame","Error in postData "+e.toString());
		}
    
	}
	
	/**
	 * Returns the reason phrase of the status line, or "" when the response is null or reading it
	 * throws; the default locale is set first and is used for that phrase.
	 */
	private static String httpCode2String(HttpResponse response)
	{
		String res=null;
		
		if (response!=null)
		{
			try
			{
				Locale l = Locale.getDefault();			
				response.setLocale(l);
				res = response.getStatusLine().getReasonPhrase();
			} catch (Exception ex)
			{
				Log.e("TinyMathGame","Error in httpCode2String "+ex.toString());
			}								
		}
		
		
		if (res==null)
			res="";
		
		return res;
			
	}
	
	/**
	 * Posts the "list" action and returns the raw response body, or null if anything throws.
	 * Unlike postData it sets no timeouts, so the client's default waits apply.
	 */
	public static String getTodaysBest()
	{
		String res=null;

		try
		{
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);		 
			nameValuePairs.add(new BasicNameValuePair("action", "list"));
			nameValuePairs.add(new BasicNameValuePair("access_code", "ACCESS_CODE_PLACEHOLDER"));
			nameValuePairs.add(new BasicNameValuePair("version", ""+VersionCode));
	
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(HighScoreUrl);
	
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			HttpResponse response;
	
			response = httpclient.execute(httppost);
	
			HttpResponsePhrase = httpCode2String(response);
			
			if (response!=null)
			{
				StatusLine status = response.getStatusLine();
				
				if (status!=null)
				{
					HttpResponseCode = status.getStatusCode();
				}
			}
		
			
			if (response!=null)
			{
				res = EntityUtils.toString(response.getEntity());
			}							
			httpclient.getConnectionManager().shutdown();
			
		} catch (Exception e)
		{
			HttpResponsePhrase = "";
			HttpResponseCode = -1;
			Log.e("TinyMathGame","Error in getTodaysBest "+e.toString());
		}				

		
		return res;
	}
		
	/**
	 * VomaContext is initialised first because loadHighscore and the version lookup both read
	 * sContext; VersionCode stays 0 if the package is not found.
	 */
	static void init(Activity a, Context c, String adUnitID, String appStore)
	{
        VomaContext vContext = VomaContext.getInstance();
        vContext.init(c, a, adUnitID, appStore);
		
		loadHighscore();
    	
        try
        {
        	VersionCode = VomaContext.sContext.getPackageManager().getPackageInfo("com.zenrevio.games.tinymathgamelite", PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
        	e.printStackTrace();
        }
	}

	/**
	 * commit writes synchronously, so the score is stored by the time this returns.
	 */
	static void saveHighscore()
	{
		SharedPreferences Preferences = VomaContext.sContext.getSharedPreferences("Highscore", Context.MODE_PRIVATE);
		SharedPreferences.Editor Editor = Preferences.edit();
		Editor.putInt("score", Highscore);
		Editor.commit();
	}

	/**
	 * Missing preference gives 0; a failure is only logged and Highscore keeps its previous value.
	 */
	static void loadHighscore()
	{
		try
		{
			SharedPreferences Preferences = VomaContext.sContext.getSharedPreferences("Highscore", Context.MODE_PRIVATE);
			Highscore = Preferences.getInt("score", 0);
		} catch (Exception e)
		{
			Log.e("EX", "Exception during loading highscore");
		}
	}

	/**
	 * Example: game 2, DIFF_EASY, MODE_ADD gives "2_1_1_0_10_0_10_0_15.csv". A difficulty outside
	 * the four cases adds no ranges, giving names like "2_5_1_.csv".
	 */
	public static String getHighScoreFile()
	{		
		try
		{
			int diff = getDifficulty();
			int mode = getCurrentGameMode();
			
			String highScoreFileName;
			
			highScoreFileName = s_currentGame+"_"+diff+"_"+mode+"_";
						
			switch (diff)
			{
				case DIFF_EASY:  	highScoreFileName += easy_add_min+"_"+easy_add_max
											  	     +"_"+easy_mul_min+"_"+easy_mul_max
											  	     +"_"+easy_pow_min+"_"+easy_pow_max;
					break;
				case DIFF_MED:		highScoreFileName += med_add_min +"_"+med_add_max
					 							     +"_"+med_mul_min+"_"+med_mul_max
					 							     +"_"+med_pow_min+"_"+med_pow_max;
					break;
				case DIFF_HARD:		highScoreFileName += hard_add_min +"_"+hard_add_max
	 							     				 +"_"+hard_mul_min+"_"+hard_mul_max
	 							     				 +"_"+hard_pow_min+"_"+hard_pow_max;
					break;
				case DIFF_CUSTOM:	highScoreFileName += cust_add_min+"_"+cust_add_max
	 							     				 +"_"+cust_mul_min+"_"+cust_mul_max
	 							     				 +"_"+cust_pow_min+"_"+cust_pow_max;
					break;										
			}
			
			highScoreFileName += ".csv";
			
			return highScoreFileName;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}

	public static Random getRandom()
	{
		return s_Random;
	}

	public static int getScreenHeight() {
		return s_ScreenHeight;
	}
	
	public static int getScreenWidth() {
		return s_ScreenWidth;
	}

	public static void setScreenHeight(int i) {
		s_ScreenHeight=i;
	}

	public static void setScreenWidth(int i) {
		s_ScreenWidth=i;
	}

	public static int getDifficulty() {
		return s_currentDifficulty;
	}

	
	public static void setDifficulty(int i) {
		s_currentDifficulty=i;
	}
	
	public static int getCurrentGameMode()
	{
		return s_currentGameMode;
	}
	
	public static void setCurrentGameMode(int r)
	{
		s_currentGameMode=r;
	}
	
	public static HighScore[] getHighScoreList() {
		return s_highScores;
	}

	/**
	 * Stores the array returned by hs.getHighScoreList; a null hs throws, is caught, and the old
	 * list stays.
	 */
	public static void setHighScoreList(HighScore hs) {
		try
		{
			s_highScores=hs.getHighScoreList();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
		
	
	/**
	 * Inclusive on both ends: min 3 and max 5 call nextInt(3), giving 0..2, and adding 3 gives
	 * 3..5. Equal bounds always return min; max below min makes the bound non-positive and nextInt
	 * throws.
	 */
	public static int getRandomNumberBetween(int min, int max)
	{
		return s_Random.nextInt(max-min+1)+min;
	}
	
	// creates a random formula for the given game mode
	public static Formula getRandomFormulaForGameMode(int difficulty, int gameMode)
	{
		Formula res = null;
		
		try {
			// UNKNOWN for an unrecognised mode falls into the else branch and builds a
			// BinaryFormula with that operator code.
			int operator = getRandomOperatorForGameMode(gameMode);

			if (operator == OP_SQR || operator == OP_POW) {
				res = new UnaryFormula(difficulty, operator);
			} else {
				res = new BinaryFormula(difficulty, operator);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return res;
	}
	
	// creates random formulas until one has a result within the given limits
	public static Formula getRandomFormulaWithResultBetween(int difficulty, int gameMode, int lowLimit, int highLimit)
	{
		// The first pass always builds a formula because res is null; later passes redo it until
		// m_result lies within lowLimit..highLimit inclusive. The loop only ends on such a result,
		// so callers must pass limits that the mode and difficulty can reach. Any exception
		// returns null.
		Formula res = null; 
		try {
			
			while (true) {
				if((res==null) || ((res.m_result<lowLimit) || (res.m_result>highLimit))) {
					int operator = getRandomOperatorForGameMode(gameMode);

					if (operator == OP_SQR || operator == OP_POW) {
						res = new UnaryFormula(difficulty, operator);
					} else {
						res = new BinaryFormula(difficulty, operator);
					}
				}
				else
					break;
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			res = null;
		}		
	
		return res;
	}
	
	/**
	 * Requires AudioMan to be set. Float division, so a level of 5 out of 15 gives Volume 0.333,
	 * which setStream then reads.
	 */
	public static void UpdateVolume() {
		
		ActualVolume = AudioMan.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		MaxVolume = AudioMan.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		Volume = ActualVolume/MaxVolume;		
	}
	
	private static int getRandomOperatorForGameMode(int gameMode)
	{
		int res = UNKNOWN;
		
		try
		{
			switch (gameMode)
			{
				case MODE_ADD:      res=OP_ADD;   		break;
				case MODE_SUB:      res=OP_SUB;   		break;
				case MODE_MUL:      res=OP_MUL;   		break;
				case MODE_DIV:      res=OP_DIV;   		break;
				case MODE_POW:      res=OP_POW;   		break;				
				case MODE_SQR:      res=OP_SQR;   		break;
				case MODE_ADD_SUB:	{
										boolean chooseAdd = s_Random.nextBoolean();
										
										if (chooseAdd)
											res = OP_ADD;
										else
											res = OP_SUB;		
									}																			
									break;
				case MODE_MUL_DIV:	{
										boolean chooseMul = s_Random.nextBoolean();
										
										if (chooseMul)
											res = OP_MUL;
										else
											res = OP_DIV;		
									}																			
									break;																		
				case MODE_POW_SQR: 	{
										boolean choosePow = s_Random.nextBoolean();
										
										if (choosePow)
											res = OP_POW;
										else
											res = OP_SQR;		
									}																			
									break;							
				case MODE_MIXED:	{										
										// Each of 1..6 is equally likely, so mixed mode spreads
										// questions evenly over all six operators.
										int r = getRandomNumberBetween(1,6);
										if (r==1)
											res = OP_ADD;	
										else if (r==2)
											res = OP_SUB;	
										else if (r==3)
											res = OP_MUL;
										else if (r==4)
											res = OP_DIV;
										else if (r==5)
											res = OP_POW;
										else if (r==6)
											res = OP_SQR;
									}															
									break;
				default:			{
										res = UNKNOWN;	
										break;										
									}
			}
			
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return res;
	}
	
}
