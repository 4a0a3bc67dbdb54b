/*
 * Starts a local high-score server and points Globals.HighScoreUrl at it before the menu activity
 * is built. It then prints the label and enabled state of each of the five menu buttons, and stops
 * the server at the end.
 */
package com.zenrevio.games.tinymathgamelite;

import android.widget.Button;

import highscores.HighScoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: opens the launcher activity under Robolectric, with the online high scores
 * pointed at the local stand-in server, and prints what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HighScoreServer server = new HighScoreServer();
		// Set before setupActivity, so anything the activity reads from Globals.HighScoreUrl while
		// it is created already sees the local port.
		Globals.HighScoreUrl = server.getUrl();
		ActivityMainMenu menu = Robolectric.setupActivity(ActivityMainMenu.class);
		System.out.println("Main menu of " + menu.getText(R.string.app_name) + ":");
		// The menu buttons whose labels and states are printed, in menu order.
		int[] ids = { R.id.btn_game1, R.id.btn_game2, R.id.btn_options, R.id.btn_start, R.id.btn_moreApps };
		for (int id : ids) {
			Button button = (Button) menu.findViewById(id);
			System.out.println("  [" + button.getText() + "] " + (button.isEnabled() ? "enabled" : "disabled"));
		}
		server.stop();
	}
}
