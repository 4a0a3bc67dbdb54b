/*
 * Robolectric tests of game 2 that run MySurfaceView frame by frame on the test thread, with a
 * local HighScoreServer for the online high scores. open goes through the main menu as a player
 * would. frame advances the game clock and draws once onto a fresh canvas whose text history is
 * read back. hit and playToGameOver build on frame to force collisions and the end of a game. The
 * asteroid field, the ship, the level and the draw thread are static on MySurfaceView, so the
 * tests reach them there.
 */
package com.zenrevio.games.tinymathgamelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenrevio.globals.CanvasHolder;
import com.zenrevio.globals.VomaContext;

import highscores.HighScoreServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MathAttacksTest {

	private HighScoreServer server;
	private ActivityMathAttacks game;
	private MySurfaceView view;
	private Canvas canvas;

	@Before
	public void startServer() throws Exception {
		// A fresh server per test, and Globals.HighScoreUrl points the game's posts at it.
		server = new HighScoreServer();
		Globals.HighScoreUrl = server.getUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void online(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// null as the active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Main menu, Game 2, Start, as the player opens it. */
	private void open() {
		ActivityMainMenu menu = Robolectric.setupActivity(ActivityMainMenu.class);
		menu.findViewById(R.id.btn_game2).performClick();
		menu.findViewById(R.id.btn_start).performClick();
		// Switches to landscape before the game is built, so it inflates the landscape layout.
		RuntimeEnvironment.setQualifiers("+land");
		game = Robolectric.buildActivity(ActivityMathAttacks.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// Runs what the start posted to the main looper before the test looks at the screen.
		idle();
		// The surface view was added at index 0 of this layout.
		view = (MySurfaceView) ((ViewGroup) game.findViewById(R.id.mathattacks_ll)).getChildAt(0);
		assertTrue(view.m_Activity == game);
	}

	/** One frame as MySurfaceThread draws it, 100 ms after the last; returns the texts drawn. */
	private List<String> frame() {
		// Each frame moves the game clock by 100 ms with dt at 16, so the frame steps are the same
		// in every test.
		Globals.GameTime += 100;
		Globals.dt = 16;
		// A new canvas for each frame, so texts() sees only what this frame drew.
		canvas = new Canvas(Bitmap.createBitmap(470, 320, Bitmap.Config.ARGB_8888));
		view.onDraw(canvas);
		return texts(canvas);
	}

	private static List<String> texts(Canvas canvas) {
		ShadowLegacyCanvas shadow = (ShadowLegacyCanvas) shadowOf(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			texts.add(shadow.getDrawnTextEvent(i).text);
		return texts;
	}

	private static int result(Sprite_Asteroid asteroid) {
		return (int) asteroid.formula.m_result;
	}

	private Sprite_Asteroid firstAsteroid() {
		// Allows up to three frames for the view to spawn the first asteroid.
		for (int i = 0; i < 3 && MySurfaceView.s_asteroidField.isEmpty(); i++)
			frame();
		return MySurfaceView.s_asteroidField.get(0);
	}

	/** Moves the first asteroid onto the ship and draws until it has hit. */
	private Sprite_Asteroid hit() {
		Sprite_Asteroid asteroid = firstAsteroid();
		frame();
		// At the ship's height.
		asteroid.setPos(asteroid.x, MySurfaceView.s_ship.y);
		double width = AnimationSprite.calcXPosForParam(1);
		// An asteroid moves from calcXPosForParam(1) to 0 over MAX_AGE. Backdating firstDraw by
		// MAX_AGE * (1 - 40 / width) gives x = width * 40 / width = 40, next to the ship.
		asteroid.firstDraw = System.currentTimeMillis() - (long) (asteroid.MAX_AGE * (1 - 40 / width));
		frame();
		frame();
		return asteroid;
	}

	private void touch() {
		view.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}

	@Test
	public void openingShowsTodaysBestOnlineAndNoInternetOffline() {
		online(false);
		open();
		assertEquals("No internet connection: online high scores are not updated.", ShadowToast.getTextOfLatestToast());
		// Posts 120 for Ann to the local server directly; the next opening, online, reads it back
		// as today's best.
		Globals.postData("Ann", "120");
		online(true);
		open();
		assertEquals("Today's best: 120 (Ann)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAnswerButtonMarksItsAsteroidWhichIsShotForFivePointsAndTenMakeALevel() {
		open();
		int[] location = new int[2];
		// Every answer button must lie fully inside the window width in landscape.
		for (int i = 0; i < game.btn.length; i++) {
			game.btn[i].getLocationInWindow(location);
			assertTrue("button " + (i + 1), location[0] >= 0
					&& location[0] + game.btn[i].getWidth() <= game.getWindow().getDecorView().getWidth());
		}
		Sprite_Asteroid asteroid = firstAsteroid();
		assertTrue(frame().contains(asteroid.formula.toShortQuestionString()));
		// A new asteroid starts at calcXPosForParam(1), give or take 10 px.
		assertEquals(AnimationSprite.calcXPosForParam(1), asteroid.x, 10);

		// result % 20 + 1 is always a different number in 1 to 20, for example 20 gives 1 and 7
		// gives 8, so this press marks nothing.
		int other = result(asteroid) % 20 + 1;
		game.btn[other - 1].performClick();
		assertFalse(asteroid.isMarked);
		game.btn[result(asteroid) - 1].performClick();
		assertTrue(asteroid.isMarked);

		// Nine kills already, so this one is the tenth and brings level 2.
		view.destroyCount = 9;
		frame();
		// Backdates the marker by 2001 ms, after which the next frame finds the asteroid
		// exploding.
		asteroid.marker.firstDraw -= 2001;
		frame();
		assertTrue(asteroid.isExploding);
		// Lines painted in that frame show the shot being drawn.
		assertTrue(((ShadowLegacyCanvas) shadowOf(canvas)).getLinePaintHistoryCount() > 0);
		// The explosion takes several frames; 20 is only a cap.
		for (int i = 0; i < 20 && MySurfaceView.s_asteroidField.contains(asteroid); i++)
			frame();
		assertFalse(MySurfaceView.s_asteroidField.contains(asteroid));
		// One kill is worth 5 points.
		assertEquals(5, view.myScore);
		List<String> texts = frame();
		assertTrue(texts.toString(), texts.contains("Level 2"));
		assertTrue(texts.contains("Lives 3 | Level 2 | Score 5"));
	}

	@Test
	public void asteroidsLeavingInTheSameFrameAreAllRemoved() {
		open();
		Sprite_Asteroid first = firstAsteroid();
		view.addAsteroid(8750);
		Sprite_Asteroid second = MySurfaceView.s_asteroidField.get(1);
		frame();
		// Both asteroids pass the left edge in the same frame, and both must go.
		first.x = second.x = -10;
		frame();
		assertFalse(MySurfaceView.s_asteroidField.contains(first));
		assertFalse(MySurfaceView.s_asteroidField.contains(second));
	}

	@Test
	public void anAsteroidReachingTheShipCostsALifeAndShowsItsFormula() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkboxvib", true).commit();
		open();
		Sprite_Asteroid asteroid = hit();
		List<String> texts = frame();
		assertEquals(2, MySurfaceView.s_ship.lives);
		// After a hit the view draws the asteroid's formula with its correct answer.
		assertTrue(texts.contains(asteroid.formula.correctAnswerString()));
		assertTrue(texts.contains("Lives 2 | Level 1 | Score 0"));
		assertEquals(500, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void aTapPausesAndTheNextResumesWithTheClocksShifted() {
		open();
		// The banner is hidden while playing.
		assertEquals(View.GONE, VomaContext.sAdView_BANNER.getVisibility());
		Sprite_Asteroid asteroid = firstAsteroid();
		frame();
		CanvasHolder holder = new CanvasHolder();
		// Never started; the pause screen reaches this thread's CanvasHolder, whose frames keep
		// each canvas drawn.
		new MySurfaceThread(holder, view);
		touch();
		assertTrue(MySurfaceView.s_surfaceThread.paused);
		assertFalse(game.btn[0].isEnabled());
		assertTrue(texts(holder.frames.get(0)).containsAll(List.of("PAUSE", "Touch to resume")));
		assertEquals(View.VISIBLE, VomaContext.sAdView_BANNER.getVisibility());

		long firstDraw = asteroid.firstDraw;
		// Backdates the pause by 1 s, so on resume the asteroids' firstDraw moves forward at least
		// 1 s and they don't jump ahead.
		MySurfaceView.s_surfaceThread.pauseTime -= 1000;
		touch();
		assertFalse(MySurfaceView.s_surfaceThread.paused);
		assertTrue(game.btn[0].isEnabled());
		assertTrue(asteroid.firstDraw - firstDraw >= 1000);
		assertEquals(View.GONE, VomaContext.sAdView_BANNER.getVisibility());
	}

	@Test
	public void leavingAPausedGameStopsItsDrawThread() throws Exception {
		open();
		frame();
		// Starts the real draw thread, for this test only.
		view.surfaceCreated(view.getHolder());
		MySurfaceThread thread = MySurfaceView.s_surfaceThread;
		touch();
		assertTrue(thread.paused);
		// Gives the started thread time to run into the pause.
		Thread.sleep(500);
		// surfaceDestroyed runs on its own thread with a 5 s join, so a hang fails the test
		// instead of blocking it.
		Thread leave = new Thread(() -> view.surfaceDestroyed(view.getHolder()));
		leave.start();
		leave.join(5000);
		assertFalse(thread.isAlive());
	}

	private List<String> playToGameOver() {
		// One life and 25 points, so the next hit ends the game at 25.
		MySurfaceView.s_ship.lives = 1;
		view.myScore = 25;
		hit();
		List<String> texts = frame();
		// Allows up to 30 frames for GAME OVER to appear.
		for (int i = 0; i < 30 && !texts.contains("GAME OVER"); i++)
			texts = frame();
		// Runs the posting and dialogs that game over queued.
		idle();
		return texts;
	}

	@Test
	public void gameOverPostsTheScoreShowsTodaysBestAndATapLeaves() {
		online(true);
		open();
		List<String> texts = playToGameOver();
		// Online, the score is posted and read back as today's best; N/A is the name used when
		// none is set.
		assertTrue(texts.toString(), texts.containsAll(List.of("GAME OVER", "25", "New high score!", "Today's best: 25 (N/A)")));
		assertFalse(MySurfaceView.s_surfaceThread.myThreadRun);
		// The personal best is kept in the Highscore preferences under score.
		assertEquals(25, game.getSharedPreferences("Highscore", Context.MODE_PRIVATE).getInt("score", 0));
		touch();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aFailedPostOffersARetryThatYesRepeatsAndNoEnds() {
		online(true);
		open();
		// Posts go to a path the server doesn't serve, so it answers Not Found.
		Globals.HighScoreUrl = server.getUrl().replace(HighScoreServer.PATH, "/missing");
		playToGameOver();
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Updating the high scores failed. (Not Found)\nTry again?", shadowOf(retry).getMessage().toString());
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// Yes posts again, and the second failure opens a new dialog.
		assertTrue(again != retry);
		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// No gives up, so today's best never appears.
		assertFalse(frame().contains("Today's best: 25 (N/A)"));
		assertFalse(MySurfaceView.s_surfaceThread.myThreadRun);
	}

	@Test
	public void offlineGameOverSaysSoAndKeepsTheOldHighScore() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Highscore", Context.MODE_PRIVATE).edit()
				.putInt("score", 100).commit();
		online(false);
		open();
		List<String> texts = playToGameOver();
		assertTrue(texts.contains("Your high score: 100"));
		assertEquals("No internet connection: online high scores are not updated.", ShadowToast.getTextOfLatestToast());
		assertFalse(MySurfaceView.s_surfaceThread.myThreadRun);
	}

	@Test
	public void asteroidsMoveByAgeAndMarkersAndExplosionsStepTheirFrames() {
		open();
		Sprite_Asteroid asteroid = firstAsteroid();
		double width = AnimationSprite.calcXPosForParam(1);
		// With half of MAX_AGE gone the asteroid is halfway, at width / 2; with all of it gone it
		// is at 0.
		asteroid.firstDraw = System.currentTimeMillis() - asteroid.MAX_AGE / 2;
		asteroid.Update(Globals.GameTime);
		assertEquals(width / 2, asteroid.x, 10);
		// The marker follows the asteroid's x.
		assertEquals(asteroid.x, asteroid.marker.x);
		asteroid.firstDraw = System.currentTimeMillis() - asteroid.MAX_AGE;
		asteroid.Update(Globals.GameTime);
		assertEquals(0, asteroid.x, 10);

		Sprite_Marker marker = new Sprite_Marker();
		marker.init(Globals.marker, 96, 96, 16, 4);
		marker.visible = true;
		Sprite_Explosion explosion = new Sprite_Explosion();
		explosion.init(Globals.explosion01, 64, 64, 16, 16);
		explosion.visible = true;
		for (int step = 1; step <= 5; step++) {
			marker.Update(step * 100);
			explosion.Update(step * 100);
		}
		assertFalse(marker.update);
		assertEquals(new Rect(96, 96, 192, 192), marker.m_SubImage);
		assertEquals(new Rect(64, 64, 128, 128), explosion.m_SubImage);
		// Eleven more steps reach the explosion's last cell, at 192,192 in 64 px cells, after
		// which it stops and its frame resets to 0.
		for (int step = 6; step <= 16; step++)
			explosion.Update(step * 100);
		assertFalse(explosion.update);
		assertEquals(0, explosion.m_CurrFrame);
		assertEquals(new Rect(192, 192, 256, 256), explosion.m_SubImage);
	}

	@Test
	public void theShipIsHitOnlyByAnAsteroidThatOverlapsItCloseUp() {
		open();
		Sprite_Starship ship = MySurfaceView.s_ship;
		Sprite_Asteroid asteroid = firstAsteroid();
		// The ship is at 16,50. An asteroid at the same height 24 px to its right hits; 150 px
		// lower or 44 px to the right does not.
		ship.setPos(16, 50);
		ship.draw(canvas);
		int[][] positions = { { 40, 50 }, { 40, 200 }, { 60, 50 } };
		boolean[] hits = { true, false, false };
		for (int i = 0; i < positions.length; i++) {
			asteroid.setPos(positions[i][0], positions[i][1]);
			asteroid.draw(canvas);
			assertEquals(hits[i], ship.isHitByAsteroid(asteroid));
		}
	}

	@Test
	public void theLevelFollowsTheDestroyedCountUpToLevel25() {
		open();
		// 25 kills give level 3 and 240 give level 25, while 260 gives 24.
		view.destroyCount = 25;
		assertTrue(frame().contains("Level 3"));
		view.destroyCount = 240;
		assertTrue(frame().contains("Level 25"));
		view.destroyCount = 260;
		frame();
		assertEquals(24, MySurfaceView.s_level);
	}

	@Test
	public void todaysBestIsReadFromTheServerAnswerAndFailuresAreReported() {
		Robolectric.setupActivity(ActivityMainMenu.class);
		// An empty name is posted without error but yields no today's-best text.
		Globals.postData("", "130");
		assertEquals(200, Globals.HttpResponseCode);
		assertEquals("", Globals.getGlobalScore());
		Globals.postData("Ann", "140");
		assertEquals("Today's best: 140 (Ann)", Globals.getGlobalScore());
		// With the server gone, the code becomes -1 and the phrase is empty.
		server.stop();
		Globals.postData("Ann", "150");
		assertEquals(-1, Globals.HttpResponseCode);
		assertEquals("", Globals.HttpResponsePhrase);
	}
}
