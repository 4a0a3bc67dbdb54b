/*
 * Robolectric tests that drive game 1 the way a player does. They go from the main menu into the
 * difficulty and exercise menu, type answers on the digit buttons, and reach the end-of-game
 * ranking, the name dialog and the high-score list. The helpers chain in that order: openGameMenu
 * feeds startGame, whose game answer and play drive. writeScores seeds the same high-score file
 * that enterName reads back.
 */
package com.zenrevio.games.tinymathgamelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FifteenQuestionsTest {

	/**
	 * The index equals the digit, so DIGITS[c - '0'] maps a typed character to its button.
	 */
	private static final int[] DIGITS = { R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6,
			R.id.btn7, R.id.btn8, R.id.btn9 };
	/**
	 * Ordered so MODES[m - 1] is the button for game mode m, which the first test checks against
	 * Globals.getCurrentGameMode.
	 */
	private static final int[] MODES = { R.id.btnAdd, R.id.btnSub, R.id.btnAddSub, R.id.btnMul, R.id.btnDiv,
			R.id.btnMulDiv, R.id.btnPow, R.id.btnSqr, R.id.btnPowSqr, R.id.btnMixed };

	@Before
	public void newUser() {
		// Globals is static and outlives each test, so without this reset a difficulty left by an
		// earlier test would skip the difficulty step.
		Globals.setDifficulty(0);
	}

	private static Intent next(Activity activity) {
		// Takes the next started intent off the queue, so each call returns a newer one, or null
		// once none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ActivityFifteenQuestionsMain openGameMenu() {
		ActivityMainMenu menu = Robolectric.setupActivity(ActivityMainMenu.class);
		menu.findViewById(R.id.btn_game1).performClick();
		menu.findViewById(R.id.btn_start).performClick();
		// The game menu is built from the intent the main menu actually sent.
		return Robolectric.buildActivity(ActivityFifteenQuestionsMain.class, next(menu)).setup().get();
	}

	private ActivityFifteenQuestions startGame() {
		ActivityFifteenQuestionsMain gameMenu = openGameMenu();
		// Easy multiplication, whose questions the answer test matches with · between the
		// operands.
		gameMenu.findViewById(R.id.btnEasy).performClick();
		gameMenu.findViewById(R.id.btnMul).performClick();
		return Robolectric.buildActivity(ActivityFifteenQuestions.class, next(gameMenu)).setup().get();
	}

	private static void answer(ActivityFifteenQuestions game, int answer) {
		// Types 42 as btn4 then btn2, and the board tap submits it.
		for (char c : Integer.toString(answer).toCharArray())
			game.findViewById(DIGITS[c - '0']).performClick();
		game.findViewById(R.id.board).performClick();
	}

	private static int result(ActivityFifteenQuestions game) {
		// Reads the private m_Formula, so the answer comes from the question on screen rather than
		// from parsing its text.
		Formula formula = ReflectionHelpers.getField(game, "m_Formula");
		return (int) formula.m_result;
	}

	private static void play(ActivityFifteenQuestions game) {
		// The first board tap starts the game, and each answer brings up the next question until
		// NUMBER_OF_QUESTIONS are done.
		game.findViewById(R.id.board).performClick();
		for (int i = 0; i < Globals.NUMBER_OF_QUESTIONS; i++)
			answer(game, result(game));
	}

	private static File highScoreFile(Activity activity) {
		// Same folder and file name as the game's own scores, so seeded lines take part in the
		// ranking.
		return new File(activity.getDir("TinyMathGame", Activity.MODE_PRIVATE), Globals.getHighScoreFile());
	}

	private static void writeScores(Activity activity, int count) throws Exception {
		try (FileWriter writer = new FileWriter(highScoreFile(activity))) {
			for (int i = 0; i < count; i++)
				writer.write("1;" + (1000 + i) + ";Bob\n");
		}
	}

	/** Types the name into the rank dialog, confirms it and returns the saved high-score lines. */
	private static List<String> enterName(ActivityFifteenQuestions game, String rank, String name) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title carries the rank, for example Rank 2 after one seeded score.
		assertEquals(rank, shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the confirmation left queued on the main looper, so the file is written before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return Files.readAllLines(highScoreFile(game).toPath());
	}

	@Test
	public void gameMenuAsksForADifficultyThenStartsTheChosenExercise() {
		ActivityFifteenQuestionsMain gameMenu = openGameMenu();
		assertEquals("Choose a difficulty level", text(gameMenu, R.id.mainTextView));
		gameMenu.findViewById(R.id.btnAdd).performClick();
		// A mode chosen before a difficulty starts nothing, and the mode buttons stay disabled.
		assertNull(next(gameMenu));
		assertEquals("Choose a difficulty level", text(gameMenu, R.id.mainTextView));
		assertFalse(gameMenu.findViewById(R.id.btnAdd).isEnabled());

		gameMenu.findViewById(R.id.btnHard).performClick();
		assertEquals(Color.GREEN, ((TextView) gameMenu.findViewById(R.id.btnHard)).getCurrentTextColor());
		assertEquals("Choose an exercise", text(gameMenu, R.id.mainTextView));
		// Every mode from 1 to 10 starts a game, and the hard difficulty is kept each time.
		for (int mode = 1; mode <= MODES.length; mode++) {
			gameMenu.findViewById(MODES[mode - 1]).performClick();
			assertEquals(ActivityFifteenQuestions.class.getName(), next(gameMenu).getComponent().getClassName());
			assertEquals(mode, Globals.getCurrentGameMode());
			assertEquals(Globals.DIFF_HARD, Globals.getDifficulty());
		}
	}

	@Test
	public void answersAreTypedCheckedAndCountedOnlyWhenRight() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkboxvib", true).commit();
		ActivityFifteenQuestions game = startGame();
		assertEquals("Touch here to start", text(game, R.id.board));
		assertFalse(game.findViewById(R.id.btn1).isEnabled());

		game.findViewById(R.id.board).performClick();
		String question = text(game, R.id.board);
		assertTrue(question, question.matches("\\d+ · \\d+ = \\?"));
		game.findViewById(R.id.btn7).performClick();
		// A digit then backspace leaves the question with an empty answer field, so the ? is gone.
		game.findViewById(R.id.btnBackspace).performClick();
		assertEquals(question.replace("?", ""), text(game, R.id.board));

		// One more than the result is always wrong; the history then reads, for example, 3 · 4 =
		// 12 ≠ 13.
		int wrong = result(game) + 1;
		answer(game, wrong);
		TextView history = (TextView) game.findViewById(R.id.history);
		assertEquals(question.replace("?", (wrong - 1) + " \u2260 " + wrong), history.getText().toString());
		assertEquals(Color.parseColor(game.getString(R.color.red)), history.getCurrentTextColor());
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.lock1));
		assertEquals(250, shadowOf((Vibrator) game.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
		// A wrong answer leaves 15 questions to go; the right one below takes it to 14.
		assertEquals(15, (int) ReflectionHelpers.getField(game, "m_numberOfQuestions"));

		question = text(game, R.id.board);
		int right = result(game);
		answer(game, right);
		assertEquals(question.replace("?", "" + right), history.getText().toString());
		assertEquals(Color.parseColor(game.getString(R.color.green)), history.getCurrentTextColor());
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.coin2));
		assertEquals(14, (int) ReflectionHelpers.getField(game, "m_numberOfQuestions"));
	}

	@Test
	public void firstGameIsANewRecordSavedUnderTheNameAndListed() throws Exception {
		ActivityFifteenQuestions game = startGame();
		play(game);
		// After the last answer, the digit buttons give way to Try again and Show high scores.
		assertEquals(View.GONE, game.findViewById(R.id.btn1).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnTryAgain).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnShowHighScores).getVisibility());
		assertEquals("New record!", text(game, R.id.board));
		assertTrue(text(game, R.id.history).startsWith("Your time: 00:"));

		// With no earlier scores this game is rank 1 and the only line saved.
		List<String> lines = enterName(game, "Rank 1", "Ann");
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).endsWith(";Ann"));

		Intent list = next(game);
		assertEquals(ActivityHighScoreList.class.getName(), list.getComponent().getClassName());
		ActivityHighScoreList scores = Robolectric.buildActivity(ActivityHighScoreList.class, list).setup().get();
		TextView first = (TextView) scores.findViewById(R.id.p1);
		// The list puts the two-digit rank in front and shows the new entry in green.
		assertTrue(first.getText().toString().matches(" 01\\. \\d\\d:\\d\\d\\.\\d{3}\t Ann"));
		assertEquals(Color.GREEN, first.getCurrentTextColor());
		assertEquals("-", text(scores, R.id.p2));
	}

	@Test
	public void slowerGameShowsItsPlaceAndAnEmptyNameSavesAsNA() throws Exception {
		ActivityFifteenQuestions game = startGame();
		writeScores(game, 1);
		play(game);
		assertEquals("You are number 2 in the high score list!", text(game, R.id.board));
		// The seeded 1 ms game stays best, so this game ranks 2.
		assertTrue(text(game, R.id.history).endsWith("Best time: 00:00.001"));
		List<String> lines = enterName(game, "Rank 2", "");
		assertEquals(10, lines.size());
		assertEquals("1;1000;Bob", lines.get(0));
		// An empty name is saved as N/A.
		assertTrue(lines.get(1).endsWith(";N/A"));

		ActivityHighScoreList scores = Robolectric.buildActivity(ActivityHighScoreList.class, next(game)).setup().get();
		assertEquals(" 01. 00:00.001\t Bob", text(scores, R.id.p1));
		assertEquals(Color.GREEN, ((TextView) scores.findViewById(R.id.p2)).getCurrentTextColor());
		// Places past the saved entries show their rank and a dash.
		assertEquals(" 03. -", text(scores, R.id.p3));
	}

	@Test
	public void gameOutsideTheTopTenSaysTryAgainAndTryAgainStartsAFreshGame() throws Exception {
		ActivityFifteenQuestions game = startGame();
		// Ten seeded 1 ms scores fill the top ten, so no rank dialog opens.
		writeScores(game, 10);
		play(game);
		assertEquals("Not in the top ten. Try again!", text(game, R.id.board));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		game.findViewById(R.id.btnTryAgain).performClick();
		// Try again finishes this game and starts a new one.
		assertTrue(game.isFinishing());
		assertEquals(ActivityFifteenQuestions.class.getName(), next(game).getComponent().getClassName());
	}
}
