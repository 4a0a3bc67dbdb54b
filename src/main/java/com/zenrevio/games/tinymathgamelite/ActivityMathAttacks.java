/*
 * Builds the Math Attacks screen. It loads the shared bitmaps into Globals, then puts a
 * MySurfaceView above the answer buttons of the math_attacks layout. It moves the shared banner
 * into that layout and hides it, and it wires each of the twenty buttons to mark an asteroid whose
 * formula gives that button's number. The view reaches back through m_Activity. The buttons read
 * the static MySurfaceView.s_asteroidField, which the draw thread changes at the same time.
 */
package com.zenrevio.games.tinymathgamelite;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenrevio.globals.VomaAdContext;
import com.zenrevio.globals.VomaContext;

/**
 * Game 2, Math Attacks: the asteroid field of MySurfaceView above the twenty answer buttons.
 */
public class ActivityMathAttacks extends Activity {

	/**
	 * Static, so code can reach the vibrator without the activity; each onCreate overwrites it.
	 */
	public static Vibrator s_vib;
	public Button[] btn;

	/**
	 * Index i holds the button for answer i + 1, so b1 answers 1 and b20 answers 20.
	 */
	private static final int[] BUTTON_IDS = { R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7,
			R.id.b8, R.id.b9, R.id.b10, R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15, R.id.b16, R.id.b17,
			R.id.b18, R.id.b19, R.id.b20 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Globals.setStream(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This has to run before setContentView below, because Android rejects window feature
		// requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		s_vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// The view and the sprites read these bitmaps from Globals, so they are loaded first.
		Globals.nebula = BitmapFactory.decodeResource(getResources(), R.drawable.nebula2400);
		Globals.asteroid01 = BitmapFactory.decodeResource(getResources(), R.drawable.asteroid02_256);
		Globals.explosion00 = BitmapFactory.decodeResource(getResources(), R.drawable.explosion00);
		Globals.explosion01 = BitmapFactory.decodeResource(getResources(), R.drawable.explosion12);
		Globals.marker = BitmapFactory.decodeResource(getResources(), R.drawable.marker);

		setContentView(R.layout.math_attacks);
		LinearLayout layout = (LinearLayout) findViewById(R.id.mathattacks_ll);
		MySurfaceView surfaceView = new MySurfaceView(this);
		surfaceView.m_Activity = this;
		// Index 0 puts the view above the buttons, and height 0 with weight 1 makes it take the
		// space the buttons leave.
		layout.addView(surfaceView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		View banner = VomaContext.sAdView_BANNER;
		if (banner != null) {
			// A view can have only one parent, so the banner is taken out of any earlier screen's
			// layout before it is added here.
			if (banner.getParent() != null)
				((ViewGroup) banner.getParent()).removeView(banner);
			layout.addView(banner);
			// The banner belongs to the pauses and game over: MySurfaceView shows it there.
			showAds(false);
		}

		btn = new Button[BUTTON_IDS.length];
		for (int i = 0; i < btn.length; i++) {
			// Copied into a final local so each listener keeps its own number; the loop counter
			// changes, so the anonymous class can't capture it.
			final int answer = i + 1;
			btn[i] = (Button) findViewById(BUTTON_IDS[i]);
			btn[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					markAsteroid(answer);
				}
			});
		}
	}

	/**
	 * Marks the first asteroid whose formula gives the answer and that is neither marked nor
	 * exploding; the ship then shoots it.
	 */
	private void markAsteroid(int answer) {
		// By index, since the draw thread may change the field meanwhile.
		for (int i = 0; i < MySurfaceView.s_asteroidField.size(); i++) {
			Sprite_Asteroid asteroid = MySurfaceView.s_asteroidField.get(i);
			// Skipping marked asteroids means that when two asteroids both give 12, the first
			// press of 12 marks one and the second press marks the other.
			if (!asteroid.isMarked && !asteroid.isExploding && asteroid.formula.checkResult(answer)) {
				asteroid.Mark();
				return;
			}
		}
	}

	/**
	 * false hides the shared banner and true shows it; both go through VomaAdContext with the
	 * static banner view.
	 */
	public void showAds(boolean show) {
		VomaAdContext.showAdmobAdOnUiThread(show, VomaContext.sAdView_BANNER);
	}
}
