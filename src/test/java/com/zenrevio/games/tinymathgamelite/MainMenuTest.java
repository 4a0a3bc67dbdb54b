/*
 * Robolectric tests of the main menu and the options screen. They check the menu's first state,
 * choosing and starting a game, the back and menu keys, and how options are stored and then
 * applied to Globals when the menu returns to the front. Each test gets a fresh menu through an
 * ActivityController kept in a field, so the options tests can drive it through pause and resume.
 */
package com.zenrevio.games.tinymathgamelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private ActivityController<ActivityMainMenu> controller;
	private ActivityMainMenu menu;

	@Before
	public void startMenu() {
		// setup runs create, start and resume, so the menu is shown as a player sees it.
		controller = Robolectric.buildActivity(ActivityMainMenu.class).setup();
		menu = controller.get();
	}

	private Button button(int id) {
		return (Button) menu.findViewById(id);
	}

	private Intent next() {
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void startShowsTheMenuWithStartAndMoreAppsDisabled() {
		assertEquals("Game 1", button(R.id.btn_game1).getText().toString());
		assertEquals("Game 2", button(R.id.btn_game2).getText().toString());
		// getLayout checks the text as it was laid out, beyond the text that was set.
		assertEquals("Game 1", button(R.id.btn_game1).getLayout().getText().toString());
		assertEquals("Game 2", button(R.id.btn_game2).getLayout().getText().toString());
		assertEquals("Options", button(R.id.btn_options).getText().toString());
		// Start stays disabled until a game is chosen.
		assertFalse(button(R.id.btn_start).isEnabled());
		assertFalse(button(R.id.btn_moreApps).isEnabled());
		assertEquals(R.drawable.main, shadowOf(((ImageView) menu.findViewById(R.id.welcome_textview)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void choosingAGameSwapsThePictureAndStartOpensIt() {
		ImageView welcome = (ImageView) menu.findViewById(R.id.welcome_textview);
		// Game 1 then game 2: the chosen button turns green, the other goes back to light gray,
		// and Start opens the chosen game's activity.
		button(R.id.btn_game1).performClick();
		assertEquals(R.drawable.game1, shadowOf(welcome.getDrawable()).getCreatedFromResId());
		assertEquals(Color.GREEN, button(R.id.btn_game1).getCurrentTextColor());
		assertTrue(button(R.id.btn_start).isEnabled());
		assertFalse(button(R.id.btn_moreApps).isEnabled());
		button(R.id.btn_start).performClick();
		assertEquals(ActivityFifteenQuestionsMain.class.getName(), next().getComponent().getClassName());

		button(R.id.btn_game2).performClick();
		assertEquals(R.drawable.game2, shadowOf(welcome.getDrawable()).getCreatedFromResId());
		assertEquals(Color.GREEN, button(R.id.btn_game2).getCurrentTextColor());
		assertEquals(Color.LTGRAY, button(R.id.btn_game1).getCurrentTextColor());
		button(R.id.btn_start).performClick();
		assertEquals(ActivityMathAttacks.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void backLeavesTheApp() {
		// Back finishes the menu itself.
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void optionsButtonAndMenuKeyOpenTheOptions() {
		button(R.id.btn_options).performClick();
		assertEquals(PreferencesFromXml.class.getName(), next().getComponent().getClassName());
		// The menu key is handled, as the true result shows, and opens the same options screen.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertEquals(PreferencesFromXml.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void optionsScreenStoresEachSettingUnderTheKeyTheMenuReads() {
		PreferencesFromXml options = Robolectric.setupActivity(PreferencesFromXml.class);
		// These keys must match the ones the menu reads back on resume.
		String[] keys = { "checkboxvib", "checkboxsounds", "Nickname", "keyListPrefMul", "keyListPrefDiv", "keyFontSize" };
		for (String key : keys)
			assertTrue(key, options.findPreference(key) != null);
		CheckBoxPreference vibration = (CheckBoxPreference) options.findPreference("checkboxvib");
		assertFalse(vibration.isChecked());
		// One click stores true and sets Globals.Vibrate at once, without a trip back to the menu.
		vibration.performClick(options.getPreferenceScreen());
		assertTrue(Globals.Vibrate);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(options).getBoolean("checkboxvib", false));

		String[] lists = { "keyListPrefMul", "keyListPrefDiv" };
		for (String key : lists) {
			options.findPreference(key).performClick(options.getPreferenceScreen());
			AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
			// Item 1 of each list is the second symbol, which for these lists is × and ÷.
			shadowOf(choice).clickOnItem(1);
			// The item posts the dialog's dismissal to its window, which Robolectric leaves unattached.
			choice.dismiss();
			// Runs the posted work so the choice reaches Globals before the asserts.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("×", Globals.STR_MUL);
		assertEquals("÷", Globals.STR_DIV);
	}

	@Test
	public void optionsAreAppliedOnReturn() {
		// The padded nickname checks trimming, and turning sounds off checks that the volume drops
		// to 0.
		PreferenceManager.getDefaultSharedPreferences(menu).edit().putBoolean("checkboxvib", true)
				.putBoolean("checkboxsounds", false).putString("Nickname", "  Ann ")
				.putString("keyListPrefMul", "×").putString("keyListPrefDiv", "/").putString("keyFontSize", "20").commit();
		// A full stop and restart, as after leaving the options screen, makes the menu read the
		// preferences again.
		controller.pause().stop().restart().start().resume();
		assertTrue(Globals.Vibrate);
		assertEquals(0f, Globals.Volume, 0f);
		assertEquals("Ann", Globals.Nickname);
		assertEquals(20, Globals.FontSize);
		// The font size also becomes the asteroid text size.
		assertEquals(20, Sprite_Asteroid.s_textsize);
		// Operators 3 and 4 print with the chosen symbols × and /.
		assertEquals("3 × 4 = ?", new BinaryFormula(3, 4, 3).toQuestionString());
		assertEquals("12 / 4 = ?", new BinaryFormula(12, 4, 4).toQuestionString());
	}

	@Test
	public void blankNicknameAndUnknownSymbolsFallBack() {
		PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("Nickname", "   ")
				.putString("keyListPrefMul", "x").putString("keyListPrefDiv", "%").commit();
		// Pause and resume alone are enough for the menu to read the options again.
		controller.pause().resume();
		// A name of only spaces becomes N/A, and symbols outside the lists fall back to · and :.
		// With no sounds setting stored, the volume is 0.5.
		assertEquals("N/A", Globals.Nickname);
		assertEquals("·", Globals.STR_MUL);
		assertEquals(":", Globals.STR_DIV);
		assertEquals(0.5f, Globals.Volume, 0f);
	}
}
