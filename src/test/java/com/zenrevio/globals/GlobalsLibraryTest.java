/*
 * Tests the globals library against a freshly launched ActivityMainMenu under Robolectric. It
 * covers the rate and upgrade dialogs, the generic VomaDialogs, ad sizing and visibility, the
 * Appstore settings and the VomaSurfaceView drawing thread. The helpers run the main looper so
 * that posted work and click handlers finish, fetch the dialog that is currently showing, and pop
 * the next activity the app started. Rater state lives in the "apprater" shared preferences, and
 * launches seeds that state with a chosen first-launch time before counting launches.
 */
package com.zenrevio.globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zenrevio.games.tinymathgamelite.ActivityMainMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class GlobalsLibraryTest {

	/**
	 * The store URI that the Rate and Upgrade buttons open with the default Appstore settings, and
	 * the default upgrade URI.
	 */
	private static final String MARKET = "market://details?id=com.zenrevio.games.tinymathgamelite";
	private ActivityMainMenu app;

	@Before
	public void startApp() {
		app = Robolectric.setupActivity(ActivityMainMenu.class);
	}

	/**
	 * Runs the queued main-looper work that shows and clicks may post; without it, assertions
	 * could see the state from before those posts.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Gives null both when no dialog was ever created and when the latest one was dismissed, so a
	 * test can assert that nothing is on screen.
	 */
	private static Dialog shown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	/**
	 * Each call removes the intent it returns, and null means nothing was started since the last
	 * call.
	 */
	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * The first-launch time is written before app_launched runs, so a test can choose how old the
	 * first launch looks.
	 */
	private void launches(int count, long firstLaunch) {
		app.getSharedPreferences("apprater", 0).edit().putLong("date_firstlaunch", firstLaunch).commit();
		for (int i = 0; i < count; i++)
			VomaAppRater.app_launched(app);
	}

	@Test
	public void rateDialogFromTheThirdLaunchADayLaterOpensTheStoreAndKeepsDontShowAgain() {
		SharedPreferences prefs = app.getSharedPreferences("apprater", 0);
		VomaAppRater.app_launched(app);
		assertEquals(1, prefs.getLong("launch_count", 0));
		assertTrue(prefs.getLong("date_firstlaunch", 0) > 0);
		launches(2, System.currentTimeMillis() - 2 * 86400000L);
		assertEquals(3, VomaAppRater.LaunchCount);

		VomaAppRater.tryShowRateDialog();
		Dialog dialog = shown();
		assertEquals("Rate now", ((Button) dialog.findViewById(R.id.btnYes)).getText().toString());
		click(dialog, R.id.btnYes);
		assertFalse(dialog.isShowing());
		Intent store = next();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(MARKET, store.getDataString());

		// btn_2 closes the dialog without starting an activity, and a later try shows the dialog
		// again.
		VomaAppRater.tryShowRateDialog();
		click(shown(), R.id.btn_2);
		assertNull(shown());
		assertNull(next());
		VomaAppRater.tryShowRateDialog();
		// No stores the dont-show flag, and from then on even a new launch and a new try show
		// nothing.
		click(shown(), R.id.btnNo);
		assertTrue(prefs.getBoolean("dont_show_again_rate_dialog", false));
		VomaAppRater.app_launched(app);
		VomaAppRater.tryShowRateDialog();
		assertNull(shown());
	}

	@Test
	public void rateDialogNeedsEnoughLaunchesADayAndOnline() {
		// Despite the name, this is two days back: 2 × 86,400,000 ms.
		long dayAgo = System.currentTimeMillis() - 2 * 86400000L;
		launches(2, dayAgo);
		VomaAppRater.tryShowRateDialog();
		assertNull(shown());
		// The third launch gives enough launches, but the first launch is only one hour ago
		// (3,600,000 ms), so the dialog is still held back.
		launches(1, System.currentTimeMillis() - 3600000L);
		VomaAppRater.tryShowRateDialog();
		assertNull(shown());
		launches(1, dayAgo);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// init is run again after each network change, so that whatever connectivity VomaContext
		// records matches the network being tested.
		shadowOf(cm).setActiveNetworkInfo(null);
		VomaContext.getInstance().init(app, app, null, null);
		VomaAppRater.tryShowRateDialog();
		assertNull(shown());
		shadowOf(cm).setActiveNetworkInfo(network);
		VomaContext.getInstance().init(app, app, null, null);
		VomaAppRater.tryShowRateDialog();
		assertTrue(shown() != null);
	}

	@Test
	public void upgradeDialogOpensTheUpgradePageOrTheStoresIntent() {
		// The extra text is appended to the fixed prompt, so its leading space separates the two
		// sentences.
		VomaAppRater.showUpgradeDialog(app, " More games.", false);
		Dialog dialog = shown();
		assertEquals("Get the full version without any ads. More games.",
				((TextView) dialog.findViewById(R.id.yes_no_textview)).getText().toString());
		assertEquals("Get it ad-free", ((Button) dialog.findViewById(R.id.btnYes)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnNo).getVisibility());
		click(dialog, R.id.btnYes);
		assertEquals(MARKET, next().getDataString());

		// Passing true hides the No button.
		VomaAppRater.showUpgradeDialog(app, null, true);
		assertEquals(View.GONE, shown().findViewById(R.id.btnNo).getVisibility());

		// With an action, an extra name and a value set, Yes starts that action carrying id=42
		// instead of opening the market URI.
		VomaPrefs.Appstore.set("store", "store://", null, "store.VIEW", "id", "42", null);
		VomaAppRater.showUpgradeDialog(app, null, false);
		click(shown(), R.id.btnYes);
		Intent intent = next();
		assertEquals("store.VIEW", intent.getAction());
		assertEquals("42", intent.getStringExtra("id"));

		// With no package and no intent fields there is nothing to open, so no dialog appears.
		VomaPrefs.Appstore.set("store", "store://", null, null, null, null, null);
		VomaAppRater.showUpgradeDialog(app, null, false);
		assertNull(shown());
	}

	@Test
	public void dialogsShowTheirTextAndButtons() {
		final boolean[] yes = { false };
		// The one-element array lets the anonymous listener record the click.
		Dialog dialog = VomaDialogs.createYesNoDialog(app, null, "Title", "Text", new View.OnClickListener() {
			public void onClick(View v) {
				yes[0] = true;
			}
		}, null, false);
		dialog.show();
		assertEquals("Text", ((TextView) dialog.findViewById(R.id.yes_no_textview)).getText().toString());
		click(dialog, R.id.btnYes);
		assertTrue(yes[0]);
		// No still dismisses the dialog even though its listener is null.
		click(dialog, R.id.btnNo);
		assertFalse(dialog.isShowing());
		// Empty text hides the text view.
		dialog = VomaDialogs.createYesNoDialog(app, null, "Title", "", null, null, false);
		assertEquals(View.GONE, dialog.findViewById(R.id.yes_no_textview).getVisibility());

		dialog = VomaDialogs.createAboutAlertDialog(app, null, "Tiny Math Game");
		dialog.show();
		assertEquals("Tiny Math Game\nCopyright (c) the authors",
				((TextView) dialog.findViewById(R.id.yes_no_textview)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.btnYes).getVisibility());
		assertEquals("OK", ((Button) dialog.findViewById(R.id.btnNo)).getText().toString());
		click(dialog, R.id.btnNo);
		assertFalse(dialog.isShowing());

		dialog = VomaDialogs.createDialogWithoutButtons(app, null, "Title", "Text", false);
		assertEquals(View.GONE, dialog.findViewById(R.id.btnYes).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.btnNo).getVisibility());
	}

	@Test
	public void aDialogWithAdsSizesItsAdAndHidesTheBannerWhileItShows() {
		// The banner is captured before the dialog opens, so the test can check that it is hidden
		// while the dialog shows and visible again after close.
		AdView banner = VomaContext.sAdView_BANNER;
		Dialog dialog = VomaDialogs.createDialogWithCloseButton(app, null, "Title", "Text", "Close", true);
		dialog.show();
		idle();
		// The placeholder is 300 by 250 dp (IAB_MRECT) converted to pixels; at a density of 1.5,
		// for example, that is 450 by 375.
		float density = VomaDisplayContext.getDensityFactor();
		View placeholder = dialog.findViewById(R.id.yes_no_placeholder_for_ad);
		assertEquals((int) (300 * density), placeholder.getLayoutParams().width);
		assertEquals((int) (250 * density), placeholder.getLayoutParams().height);
		assertSame(VomaContext.sAdViewForDialogs, ((ViewGroup) placeholder).getChildAt(0));
		View layout = dialog.findViewById(R.id.yes_no_layout);
		// Even when offered exactly 2000 px, the layout must measure to the ad width plus 2 px,
		// and after layout the ad must end inside the right padding.
		int wide = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
		layout.measure(wide, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals((int) (300 * density) + 2, layout.getMeasuredWidth());
		layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
		assertTrue(placeholder.getRight() <= layout.getWidth() - layout.getPaddingRight());
		assertEquals(View.GONE, banner.getVisibility());
		click(dialog, R.id.btnNo);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void bestAdSizeIsTheLargestThatFitsAndAdViewsAreShownOrHidden() {
		// Sizes are passed in pixels, and the expected result is the largest of the four sizes
		// that fits.
		int dp = (int) VomaDisplayContext.getDensityFactor();
		assertSame(AdSize.IAB_LEADERBOARD, VomaAdContext.getBestAdSize(800 * dp, 100 * dp));
		// Space equal to a size does not fit it. So 728 by 90 gives IAB_BANNER, 301 by 251 is the
		// least space that takes IAB_MRECT, and 301 by 250 drops to BANNER.
		assertSame(AdSize.IAB_BANNER, VomaAdContext.getBestAdSize(728 * dp, 90 * dp));
		assertSame(AdSize.IAB_BANNER, VomaAdContext.getBestAdSize(500 * dp, 70 * dp));
		assertSame(AdSize.BANNER, VomaAdContext.getBestAdSize(468 * dp, 250 * dp));
		assertSame(AdSize.IAB_MRECT, VomaAdContext.getBestAdSize(301 * dp, 251 * dp));
		assertSame(AdSize.BANNER, VomaAdContext.getBestAdSize(301 * dp, 250 * dp));

		AdView adView = new AdView(app, AdSize.BANNER, "unit");
		// Visibility is read right after each call, so when the call is made on the main thread
		// the change takes effect at once.
		VomaAdContext.showAdmobAdOnUiThread(false, adView);
		assertEquals(View.GONE, adView.getVisibility());
		VomaAdContext.showAdmobAdOnUiThread(true, adView);
		assertEquals(View.VISIBLE, adView.getVisibility());
	}

	@Test
	public void appstoreGivesTheUpgradeUriAndHasAnIntentOnlyWhenComplete() {
		assertEquals(MARKET, VomaPrefs.Appstore.getUpgradeUri());
		assertFalse(VomaPrefs.Appstore.hasIntent());
		// An empty URI prefix gives a null upgrade URI, and an empty extra value means there is no
		// intent.
		VomaPrefs.Appstore.set("store", "", null, "store.VIEW", "id", "", "pkg");
		assertNull(VomaPrefs.Appstore.getUpgradeUri());
		assertFalse(VomaPrefs.Appstore.hasIntent());
		VomaPrefs.Appstore.set("store", "s://", null, "store.VIEW", "id", "42", "pkg");
		assertEquals("s://pkg", VomaPrefs.Appstore.getUpgradeUri());
		assertTrue(VomaPrefs.Appstore.hasIntent());
	}

	@Test
	public void surfaceViewDrawsOnItsThreadPausesAndRestartsAFinishedThread() throws Exception {
		VomaSurfaceView view = new VomaSurfaceView(app);
		// The view registers itself as a surface callback when constructed. The test then calls
		// surfaceCreated and surfaceChanged by hand so the thread draws into the CanvasHolder.
		assertTrue(shadowOf(view).getFakeSurfaceHolder().getCallbacks().contains(view));
		CanvasHolder holder = new CanvasHolder();
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, 0, 470, 320);
		VomaSurfaceThread thread = view.mSurfaceThread;
		// Polls up to 200 times at 5 ms each, about one second, for three frames posted by the
		// drawing thread.
		for (int i = 0; i < 200 && holder.frames.size() < 3; i++)
			Thread.sleep(5);
		assertTrue(holder.frames.size() >= 3);
		assertTrue(VomaSurfaceView.dt >= 0 && VomaSurfaceView.t > 0);
		// The first line of the last frame ends at x 470, and its first rectangle spans 470 by
		// 320, so drawing follows the size passed to surfaceChanged.
		ShadowLegacyCanvas frame = (ShadowLegacyCanvas) shadowOf(holder.frames.get(holder.frames.size() - 1));
		assertEquals(470, frame.getDrawnLine(0).stopX, 0);
		assertEquals(470, frame.getDrawnRect(0).right, 0);
		assertEquals(320, frame.getDrawnRect(0).bottom, 0);

		// After a 100 ms pause, no new frame in the next 50 ms shows that drawing has stopped.
		view.surfaceDestroyed(holder);
		Thread.sleep(100);
		int frames = holder.frames.size();
		Thread.sleep(50);
		assertEquals(frames, holder.frames.size());
		// destroyThread must have ended the thread by the time it returns, since isAlive is
		// checked straight after.
		view.destroyThread();
		assertTrue(thread.threadDone);
		assertFalse(thread.isAlive());

		// Creating the surface again after the thread finished starts a new thread, because a Java
		// Thread cannot be started twice.
		view.surfaceCreated(holder);
		assertTrue(view.mSurfaceThread != thread && view.mSurfaceThread.isAlive());
		view.destroyThread();
	}

	@Test
	public void aSurfaceViewWithABackgroundBitmapStretchesItOverTheSurface() throws Exception {
		// This subclass draws only the background, so the last frame's description holds the
		// bitmap draw.
		VomaSurfaceView view = new VomaSurfaceView(app) {
			protected void onDraw(Canvas canvas) {
				drawBackground(canvas);
			}
		};
		view.mBitmapBackground = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		CanvasHolder holder = new CanvasHolder();
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, 0, 470, 320);
		int frames = holder.frames.size();
		// Waits for three frames beyond those already posted, so the frame that is checked was
		// drawn after surfaceChanged set the size.
		for (int i = 0; i < 200 && holder.frames.size() < frames + 3; i++)
			Thread.sleep(5);
		String drawn = shadowOf(holder.frames.get(holder.frames.size() - 1)).getDescription();
		// The 10 by 10 bitmap is drawn from (0,0) and stretched over the whole 470 by 320 surface.
		assertTrue(drawn, drawn.contains("Bitmap (10 x 10) at (0,0) with height=320 and width=470"));
		view.destroyThread();
	}
}
