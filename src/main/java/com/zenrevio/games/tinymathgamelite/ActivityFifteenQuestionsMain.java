/*
 * Runs the menu for the fifteen-question game: the player picks a difficulty, then an exercise
 * type, and both choices are stored through Globals before ActivityFifteenQuestions is started. A
 * difficulty of 0 in Globals means no level has been chosen yet. The exercise buttons are enabled
 * once a difficulty is known. An exercise click while the difficulty is still 0 disables them
 * again and asks for a level instead of starting. The highlight on the difficulty buttons is
 * rebuilt from Globals each time the menu is created, so a choice made earlier is shown again.
 */
package com.zenrevio.games.tinymathgamelite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class ActivityFifteenQuestionsMain extends Activity {

	private Button m_ui_BtnEasy, m_ui_BtnMedium, m_ui_BtnHard;
	private Button m_ui_BtnAdd, m_ui_BtnSub, m_ui_BtnAddSub, m_ui_BtnMul, m_ui_BtnDiv, m_ui_BtnMulDiv, m_ui_BtnPow,
			m_ui_BtnSqr, m_ui_BtnPowSqr, m_ui_BtnMixed;
	private TextView m_ui_MainTextView;

	boolean showVolume;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Every step sits in one catch-all block: a failure partway prints its stack trace and
		// leaves the screen partly set up rather than crashing the app.
		try {
			super.onCreate(savedInstanceState);

			Globals.setStream(this);

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// requestWindowFeature has to come before setContentView, because Android throws once
			// content has been set, so these calls must stay in this order.
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			// The display height is stored in Globals before any layout is inflated, so other code
			// can read it from there.
			Globals.setScreenHeight(getScreenHeight());

			setContentView(R.layout.fifteen_questions_main);

			// The views must be looked up before the listeners are attached, because initEvents
			// dereferences every button field; in the other order the first setOnClickListener
			// would throw and no button would respond.
			initUiElements();

			// Initialize On-click Listeners
			initEvents();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The ten exercise buttons are always toggled together, while the three difficulty buttons are
	 * left alone so a level can always be picked.
	 */
	private void setModeSelectionEnabled(boolean state) {
		try {

			m_ui_BtnAdd.setEnabled(state);
			m_ui_BtnSub.setEnabled(state);
			m_ui_BtnAddSub.setEnabled(state);
			m_ui_BtnMul.setEnabled(state);
			m_ui_BtnDiv.setEnabled(state);
			m_ui_BtnMulDiv.setEnabled(state);
			m_ui_BtnPow.setEnabled(state);
			m_ui_BtnSqr.setEnabled(state);
			m_ui_BtnPowSqr.setEnabled(state);
			m_ui_BtnMixed.setEnabled(state);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * findViewById returns null for an id missing from the inflated layout; a null field would
	 * only fail later, inside initEvents or a click handler.
	 */
	private void initUiElements() {
		try {

			m_ui_MainTextView = (TextView) findViewById(R.id.mainTextView);

			m_ui_BtnEasy = (Button) findViewById(R.id.btnEasy);
			m_ui_BtnMedium = (Button) findViewById(R.id.btnMedium);
			m_ui_BtnHard = (Button) findViewById(R.id.btnHard);

			m_ui_BtnAdd = (Button) findViewById(R.id.btnAdd);
			m_ui_BtnSub = (Button) findViewById(R.id.btnSub);
			m_ui_BtnAddSub = (Button) findViewById(R.id.btnAddSub);
			m_ui_BtnMul = (Button) findViewById(R.id.btnMul);
			m_ui_BtnDiv = (Button) findViewById(R.id.btnDiv);
			m_ui_BtnMulDiv = (Button) findViewById(R.id.btnMulDiv);
			m_ui_BtnPow = (Button) findViewById(R.id.btnPow);
			m_ui_BtnSqr = (Button) findViewById(R.id.btnSqr);
			m_ui_BtnPowSqr = (Button) findViewById(R.id.btnPowSqr);
			m_ui_BtnMixed = (Button) findViewById(R.id.btnMixed);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * initEvents() method initializes all events for clickable buttons
	 */

	private void initEvents() {
		try {
			/*
			 * Main-Menu Buttons
			 */
			// Difficulty Button - Easy
			m_ui_BtnEasy.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Exercise buttons are enabled only on the first choice, when the stored
					// difficulty is still 0; switching from one level to another leaves them
					// enabled.
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(true);
					}
					// The difficulty is stored after the 0 check; if these were swapped, the check
					// would never see 0 and the exercise buttons would never be enabled from here.
					Globals.setDifficulty(Globals.DIFF_EASY);
					// Green marks the selected level and light grey the other two; the Medium and
					// Hard handlers below use the same colouring.
					m_ui_BtnEasy.setTextColor(Color.GREEN);
					m_ui_BtnMedium.setTextColor(Color.LTGRAY);
					m_ui_BtnHard.setTextColor(Color.LTGRAY);
					m_ui_MainTextView.setText(getText(R.string.choose_exercise));
				}
			});
			// Difficulty Button - Medium
			m_ui_BtnMedium.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(true);
					}
					Globals.setDifficulty(Globals.DIFF_MED);
					m_ui_BtnEasy.setTextColor(Color.LTGRAY);
					m_ui_BtnMedium.setTextColor(Color.GREEN);
					m_ui_BtnHard.setTextColor(Color.LTGRAY);
					m_ui_MainTextView.setText(getText(R.string.choose_exercise));
				}
			});
			// Difficulty Button - Hard
			m_ui_BtnHard.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(true);
					}
					Globals.setDifficulty(Globals.DIFF_HARD);
					m_ui_BtnEasy.setTextColor(Color.LTGRAY);
					m_ui_BtnMedium.setTextColor(Color.LTGRAY);
					m_ui_BtnHard.setTextColor(Color.GREEN);
					m_ui_MainTextView.setText(getText(R.string.choose_exercise));
				}
			});

			// Initial status for Difficulty Buttons
			if (Globals.getDifficulty() != 0) {

				switch (Globals.getDifficulty()) {
				case Globals.DIFF_EASY:
					m_ui_BtnEasy.setTextColor(Color.GREEN);
					break;
				case Globals.DIFF_MED:
					m_ui_BtnMedium.setTextColor(Color.GREEN);
					break;
				case Globals.DIFF_HARD:
					m_ui_BtnHard.setTextColor(Color.GREEN);
					break;
				// An unexpected difficulty value highlights no button, but the exercise buttons
				// are still enabled below.
				default:
					break;
				}

				m_ui_MainTextView.setText(getText(R.string.choose_exercise));
				setModeSelectionEnabled(true);
			} else {
				String s = getString(R.string.choose_difficulty_level);
				m_ui_MainTextView.setText(s);

			}

			// Game Mode Button - Addition mode
			m_ui_BtnAdd.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Difficulty 0 means no level yet, so the click does not start a game: it
					// disables every exercise button, greys all difficulty buttons and shows the
					// prompt again. Every exercise handler below uses this same guard.
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(false);
						m_ui_MainTextView.setText(R.string.choose_difficulty_level);
						m_ui_BtnEasy.setTextColor(Color.LTGRAY);
						m_ui_BtnMedium.setTextColor(Color.LTGRAY);
						m_ui_BtnHard.setTextColor(Color.LTGRAY);
					} else {
						// The mode is written to Globals before the game screen is launched,
						// because startGame puts no extras in the Intent; the selection reaches
						// the next screen only through Globals.
						Globals.setCurrentGameMode(Globals.MODE_ADD);
						startGame(v);
					}
				}
			});
			// Game Mode Button - Subtraction mode
			m_ui_BtnSub.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(false);
						m_ui_MainTextView.setText(R.string.choose_difficulty_level);
						m_ui_BtnEasy.setTextColor(Color.LTGRAY);
						m_ui_BtnMedium.setTextColor(Color.LTGRAY);
						m_ui_BtnHard.setTextColor(Color.LTGRAY);
					} else {
						Globals.setCurrentGameMode(Globals.MODE_SUB);
						startGame(v);
					}
				}
			});
			// Game Mode Button - Addition/Subtraction mode
			m_ui_BtnAddSub.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(false);
						m_ui_MainTextView.setText(R.string.choose_difficulty_level);
						m_ui_BtnEasy.setTextColor(Color.LTGRAY);
						m_ui_BtnMedium.setTextColor(Color.LTGRAY);
						m_ui_BtnHard.setTextColor(Color.LTGRAY);
					} else {
						Globals.setCurrentGameMode(Globals.MODE_ADD_SUB);
						startGame(v);
					}
				}
			});
			// Game Mode Button - Multiplication mode
			m_ui_BtnMul.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(false);
						m_ui_MainTextView.setText(R.string.choose_difficulty_level);
						m_ui_BtnEasy.setTextColor(Color.LTGRAY);
						m_ui_BtnMedium.setTextColor(Color.LTGRAY);
						m_ui_BtnHard.setTextColor(Color.LTGRAY);
					} else {
						Globals.setCurrentGameMode(Globals.MODE_MUL);
						startGame(v);
					}
				}
			});
			// Game Mode Button - Division mode
			m_ui_BtnDiv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(false);
						m_ui_MainTextView.setText(R.string.choose_difficulty_level);
						m_ui_BtnEasy.setTextColor(Color.LTGRAY);
						m_ui_BtnMedium.setTextColor(Color.LTGRAY);
						m_ui_BtnHard.setTextColor(Color.LTGRAY);
					} else {
						Globals.setCurrentGameMode(Globals.MODE_DIV);
						startGame(v);
					}
				}
			});
			// Game Mode Button - Multiplication/Division mode
			m_ui_BtnMulDiv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(false);
						m_ui_MainTextView.setText(R.string.choose_difficulty_level);
						m_ui_BtnEasy.setTextColor(Color.LTGRAY);
						m_ui_BtnMedium.setTextColor(Color.LTGRAY);
						m_ui_BtnHard.setTextColor(Color.LTGRAY);
					} else {
						Globals.setCurrentGameMode(Globals.MODE_MUL_DIV);
						startGame(v);
					}
				}
			});
			// Game Mode Button - Power mode
			m_ui_BtnPow.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(false);
						m_ui_MainTextView.setText(R.string.choose_difficulty_level);
						m_ui_BtnEasy.setTextColor(Color.LTGRAY);
						m_ui_BtnMedium.setTextColor(Color.LTGRAY);
						m_ui_BtnHard.setTextColor(Color.LTGRAY);
					} else {
						Globals.setCurrentGameMode(Globals.MODE_POW);
						startGame(v);
					}
				}
			});
			// Game Mode Button - Squareroot mode
			m_ui_BtnSqr.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(false);
						m_ui_MainTextView.setText(R.string.choose_difficulty_level);
						m_ui_BtnEasy.setTextColor(Color.LTGRAY);
						m_ui_BtnMedium.setTextColor(Color.LTGRAY);
						m_ui_BtnHard.setTextColor(Color.LTGRAY);
					} else {
						Globals.setCurrentGameMode(Globals.MODE_SQR);
						startGame(v);
					}
				}
			});
			// Game Mode Button - Power/Squareroot mode
			m_ui_BtnPowSqr.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(false);
						m_ui_MainTextView.setText(R.string.choose_difficulty_level);
						m_ui_BtnEasy.setTextColor(Color.LTGRAY);
						m_ui_BtnMedium.setTextColor(Color.LTGRAY);
						m_ui_BtnHard.setTextColor(Color.LTGRAY);
					} else {
						Globals.setCurrentGameMode(Globals.MODE_POW_SQR);
						startGame(v);
					}
				}
			});
			// Game Mode Button - Mixed mode
			m_ui_BtnMixed.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Globals.getDifficulty() == 0) {
						setModeSelectionEnabled(false);
						m_ui_MainTextView.setText(R.string.choose_difficulty_level);
						m_ui_BtnEasy.setTextColor(Color.LTGRAY);
						m_ui_BtnMedium.setTextColor(Color.LTGRAY);
						m_ui_BtnHard.setTextColor(Color.LTGRAY);
					} else {
						Globals.setCurrentGameMode(Globals.MODE_MIXED);
						startGame(v);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The game screen is pushed on top of this menu without calling finish(), so going back
	 * returns here with the highlight rebuilt from Globals.
	 */
	private void startGame(View target) {
		try {
			Intent i = new Intent(this, ActivityFifteenQuestions.class);
			startActivity(i);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private int getScreenHeight() {

		// Height starts at 1, so if the lookup throws, the caller gets 1 and never an
		// uninitialised 0.
		int height = 1;
		try {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// This is the default display's height in pixels as reported by Display, read once
			// when onCreate runs.
			height = display.getHeight();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return height;
	}

}
