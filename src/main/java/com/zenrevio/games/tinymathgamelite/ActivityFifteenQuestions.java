/*
 * Runs a timed quiz of Globals.NUMBER_OF_QUESTIONS arithmetic questions that the player answers
 * with an on-screen numpad, tapping the board to submit each answer. The board's click listener
 * acts as the game's state machine. Its first tap starts the clock and shows a formula from
 * setRandomFormula. Later taps parse the typed digits, check them with Formula, give sound and
 * vibration feedback, and count down only on correct answers. At zero the elapsed time becomes a
 * HighScore that is compared with the stored list, and the player may be asked for a name before
 * it is saved.
 */
package com.zenrevio.games.tinymathgamelite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;

@SuppressWarnings("deprecation")
public class ActivityFifteenQuestions extends Activity {

	/**
	 * Created once in onCreate and reused by showEnterYourName, together with m_EditText as its
	 * input view.
	 */
	private AlertDialog m_AlertDialog;
	private EditText m_EditText;
	private Formula m_Formula;
	/**
	 * Digits typed for the current answer, kept in step with the digits shown after '=' on the
	 * board by the digit and backspace handlers; cleared on every submission.
	 */
	private String m_UserInputString = "";
	/**
	 * Set true on the first board tap and not reset anywhere here; Try Again starts a fresh
	 * instance of the activity instead.
	 */
	private boolean m_started;
	private long m_startTime;
	/**
	 * Correct answers still needed; a wrong answer leaves it unchanged, and once it reaches zero
	 * further board taps open the high-score list.
	 */
	private int m_numberOfQuestions;
	/**
	 * Text sizes in sp, chosen in onCreate from the screen height.
	 */
	private int m_ButtonTextHeight;
	private int m_BoardTextHeight;
	private int m_HistoryTextHeight;
	public PowerManager m_PowerManager;
	public WakeLock m_WakeLock;
	/**
	 * Formulas already asked this round, so setRandomFormula can avoid repeats; replaced with an
	 * empty queue when a round starts.
	 */
	private Queue<Formula> m_Queue = new LinkedList<Formula>();

	private Button m_ui_Btn0;
	private Button m_ui_Btn1;
	private Button m_ui_Btn2;
	private Button m_ui_Btn3;
	private Button m_ui_Btn4;
	private Button m_ui_Btn5;
	private Button m_ui_Btn6;
	private Button m_ui_Btn7;
	private Button m_ui_Btn8;
	private Button m_ui_Btn9;
	private Button m_ui_BtnBackspace;
	private Button m_ui_BtnHighScores;
	private Button m_ui_BtnTryAgain;
	private TextView m_ui_TextViewHistory;
	private TextView m_ui_MainScreen;

	boolean showVolume;
	SoundPool soundPool;
	int soundLock, soundCoin;

	/**
	 * Plays the coin sound for a correct answer and the lock sound otherwise, with Globals.Volume
	 * on both channels, priority 1, no loop and normal rate; a volume of 0 or less skips playback.
	 */
	public void playSound(boolean answerOK) {
		if (Globals.Volume > 0) {
			if (answerOK) {
				soundPool.play(soundCoin, Globals.Volume, Globals.Volume, 1, 0,
						1f);
			} else {
				soundPool.play(soundLock, Globals.Volume, Globals.Volume, 1, 0,
						1f);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			Globals.setStream( this);
			
			// set fullscreen
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Window features must be requested before setContentView, which is why this comes
            // ahead of the layout being set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

			// sound feedback
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			// SoundPool loads asynchronously; the returned ids are what playSound passes to play.
			soundLock = soundPool.load(this, R.raw.lock1, 1);
			soundCoin = soundPool.load(this, R.raw.coin2, 1);

			// Screens below 480 get 25/25/20 sp for buttons, board and history; larger ones get
			// 40/40/25.
			if (Globals.getScreenHeight() < 480) {
				m_ButtonTextHeight = 25;
				m_BoardTextHeight = 25;
				m_HistoryTextHeight = 20;
			} else {
				m_ButtonTextHeight = 40;
				m_BoardTextHeight = 40;
				m_HistoryTextHeight = 25;
			}

			setContentView(R.layout.fifteen_questions);
			m_AlertDialog = new AlertDialog.Builder(this).create();
			m_EditText = new EditText(this);

			// init UI
			m_ui_MainScreen = (TextView) findViewById(R.id.board);
			m_ui_TextViewHistory = (TextView) findViewById(R.id.history);
			m_ui_Btn0 = (Button) findViewById(R.id.btn0);
			m_ui_Btn1 = (Button) findViewById(R.id.btn1);
			m_ui_Btn2 = (Button) findViewById(R.id.btn2);
			m_ui_Btn3 = (Button) findViewById(R.id.btn3);
			m_ui_Btn4 = (Button) findViewById(R.id.btn4);
			m_ui_Btn5 = (Button) findViewById(R.id.btn5);
			m_ui_Btn6 = (Button) findViewById(R.id.btn6);
			m_ui_Btn7 = (Button) findViewById(R.id.btn7);
			m_ui_Btn8 = (Button) findViewById(R.id.btn8);
			m_ui_Btn9 = (Button) findViewById(R.id.btn9);
			m_ui_BtnBackspace = (Button) findViewById(R.id.btnBackspace);
			m_ui_BtnHighScores = (Button) findViewById(R.id.btnShowHighScores);
			m_ui_BtnTryAgain = (Button) findViewById(R.id.btnTryAgain);

			// Both calls use the views just looked up, so they must follow the findViewById block.
			setTextSizes();
			initEvents();

			// Before the start, board and history are shown at two thirds size, truncated to int:
			// 40 * 0.66 = 26.4 gives 26 sp, and 25 * 0.66 = 16.5 gives 16 sp.
			m_ui_MainScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					(int) (m_BoardTextHeight * 0.66));
			m_ui_TextViewHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					(int) (m_HistoryTextHeight * 0.66));

			m_ui_TextViewHistory.setText(getText(R.string.answer) + " " + Globals.NUMBER_OF_QUESTIONS + " "
					+ getText(R.string.as_fast_as_possible));
			m_ui_MainScreen
					.setText(getText(R.string.touch_here_to_start));
			m_ui_MainScreen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!m_started) {
						// start game
						m_numberOfQuestions = Globals.NUMBER_OF_QUESTIONS;
						setNumpadEnabled(true);

						m_ui_MainScreen.setText("");
						setRandomFormula();
						m_ui_TextViewHistory
								.setText(getText(R.string.touch_your_input_to_confirm));
						m_ui_MainScreen.setTextSize(
								TypedValue.COMPLEX_UNIT_SP, m_BoardTextHeight);
						// A fresh queue lets repeat avoidance begin empty for each round.
						m_Queue = new LinkedList<Formula>();
						m_started = true;
						// The clock starts only after the first formula is on screen, so the time
						// measured runs from here to the last correct answer.
						m_startTime = System.currentTimeMillis();

					} else if (m_numberOfQuestions > 0
							&& m_UserInputString.length() > 0) {
						// Reached only while questions remain and at least one digit has been
						// typed; taps with empty input do nothing. The input holds only digits, so
						// "12" parses to 12.0.
						m_ui_TextViewHistory.setTextSize(
								TypedValue.COMPLEX_UNIT_SP,
								m_HistoryTextHeight);

						double userInputAsDouble = Double
								.valueOf(m_UserInputString);
						// Cleared before checking so the next question starts with empty input
						// whatever the outcome.
						m_UserInputString = "";
						boolean correct = m_Formula
								.checkResult(userInputAsDouble);

						// Only correct answers reduce the count. A wrong answer still gets a new
						// formula below, so mistakes cost time rather than questions.
						if (correct) {
							m_numberOfQuestions--;
							m_ui_TextViewHistory
									.setTextColor(Color
											.parseColor(getString(R.color.green)));
						} else {
							m_ui_TextViewHistory
									.setTextColor(Color
											.parseColor(getString(R.color.red)));
							// Vibrates for 250 ms on a wrong answer, but only when Globals.Vibrate
							// is set.
							Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							long milliseconds = 250;
							if(Globals.Vibrate)
								vib.vibrate(milliseconds);
						}
						playSound(correct);

						String resString = m_Formula
								.isResultCorrectString(userInputAsDouble);

						m_ui_TextViewHistory.setText(resString);
						showVolume = false;

						// After a wrong answer, waits 250 ms before the next formula is drawn.
						if (correct == false) {
							try {
								Thread.sleep(250);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}

						// While questions remain the next formula is shown; otherwise the round
						// ends and the result is scored.
						if (m_numberOfQuestions > 0) {
							setRandomFormula();
						} else {
							// change view when its over
							long now = System.currentTimeMillis();
							// Elapsed milliseconds since the first tap; this is the value stored
							// in the high score.
							long timeSpan = now - m_startTime;
							setNumpadEnabled(false);
							setNumpadVisible(View.GONE);
							m_ui_MainScreen.setTextSize(
									TypedValue.COMPLEX_UNIT_SP,
									(int) (m_BoardTextHeight * 0.66));
							m_ui_TextViewHistory
									.setTextSize(TypedValue.COMPLEX_UNIT_SP,
											(int) (m_HistoryTextHeight * 0.66));

							// With the numpad gone, the text table is given a height of
							// MATCH_PARENT and a weight of 0, so the result text fills the freed
							// space.
							TableLayout l1 = (TableLayout) findViewById(R.id.textviews);
							l1.setLayoutParams(new LinearLayout.LayoutParams(
									TableLayout.LayoutParams.FILL_PARENT,
									TableLayout.LayoutParams.MATCH_PARENT, 0));

							m_ui_BtnTryAgain.setVisibility(View.VISIBLE);
							m_ui_BtnHighScores.setVisibility(View.VISIBLE);

							// The owner starts as "N/A" and is replaced only if the name dialog is
							// confirmed.
							File highScoreFile = getHighScoreFile();
							HighScore hs = new HighScore(timeSpan, now, "N/A",
									highScoreFile);
							hs.IsYour = true;
							boolean isBest = hs.isBest();
							// The code treats a place of 10 or less as an entry in the list and
							// uses it in the dialog title.
							int place = hs.placeInTop(10);

							m_ui_TextViewHistory.setTextColor(Color
									.parseColor(getString(R.color.blue)));
							// Three outcomes: a new best or a top-ten place both show the name
							// dialog, while any other result only shows the player's time against
							// the best time.
							if (isBest) {
								HighScore oldBest = hs.getBest();
								// When getBest compares equal to this score, there is no older
								// record to show, so only the new time is printed.
								if (oldBest.equals(hs)) {
									m_ui_TextViewHistory
											.setText(getString(R.string.your_time)
													+ ": "
													+ hs.getFormattedRecordValue());
								} else {
									m_ui_TextViewHistory.setText(getString(R.string.your_time)
											+ ": "
											+ hs.getFormattedRecordValue()
											+ "\n"
											+ getString(R.string.old_best)
											+ ": "
											+ oldBest
													.getFormattedRecordValue());
								}

								m_ui_MainScreen
										.setText(getString(R.string.new_record));
								showEnterYourName(hs, place);

							} else if (place <= 10) {
								HighScore best = hs.getBest();
								m_ui_TextViewHistory
										.setText(getString(R.string.your_time)
												+ ": "
												+ hs.getFormattedRecordValue()
												+ "\n"
												+ getString(R.string.best_time)
												+ ": "
												+ best.getFormattedRecordValue());

								m_ui_MainScreen.setText(getString(R.string.you_are_the) + " " + place + " "
										+ getString(R.string.in_the_highscore_list));
								showEnterYourName(hs, place);
							} else {
								HighScore best = hs.getBest();
								m_ui_TextViewHistory
										.setText(getString(R.string.your_time)
												+ ": "
												+ hs.getFormattedRecordValue()
												+ "\n"
												+ getString(R.string.best_time)
												+ ": "
												+ best.getFormattedRecordValue());

								m_ui_MainScreen.setText(R.string.try_again);
							}
							// Done in all three outcomes, after the texts are set.
							Globals.setHighScoreList( hs);
						}
					} else if (m_numberOfQuestions == 0) {
						// Once the round is over, tapping the board opens the high-score list.
						showHighScores();
					}

				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundPool != null)
			soundPool.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the wake lock while the game is not in the foreground.
		if (m_WakeLock != null && m_WakeLock.isHeld() == true)
			m_WakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// keep display on
		if (m_WakeLock != null && m_WakeLock.isHeld() == false)
			m_WakeLock.acquire();
		else {
			// Reached when no lock exists yet, and also when the existing lock is already held; a
			// new screen-dim lock is then created and acquired.
			m_PowerManager = (PowerManager) getSystemService(POWER_SERVICE);
			m_WakeLock = m_PowerManager
					.newWakeLock(
							PowerManager.SCREEN_DIM_WAKE_LOCK, "SCREEN_DIM_WAKE_LOCK");
			m_WakeLock.acquire();
		}
	}

	/**
	 * Shows the reusable dialog titled with the rank. Its OK button sets the owner from the typed
	 * name, or "N/A" when the name is empty, saves with a limit of 10 and then opens the list.
	 * Nothing happens if the dialog, the text field or the score is null.
	 */
	private void showEnterYourName(final HighScore hs, int place) {
		if (m_AlertDialog != null && m_EditText != null && hs != null) {
			m_AlertDialog.setTitle(getText(R.string.rank) + " " + place);
			m_AlertDialog.setMessage(getText(R.string.your_name));
			m_AlertDialog.setView(m_EditText);
			m_AlertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					CharSequence cs = m_EditText.getText();

					if (cs != null && cs.length() > 0) {
						hs.setOwner(cs.toString());
					} else {
						hs.setOwner("N/A");
					}

					hs.save( 10);

					showHighScores();
				}
			});
			m_AlertDialog.show();
		}
	}

	/**
	 * Context.getDir creates the app-private directory if it is missing, and the file name comes
	 * from Globals.
	 */
	private File getHighScoreFile() {
		String f = Globals.getHighScoreFile();
		return new File(getDir("TinyMathGame", MODE_PRIVATE), f);
	}

	private void setTextSizes() {
		try {
			m_ui_Btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_Btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_Btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_Btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_Btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_Btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_Btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_Btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_Btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_Btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_BtnBackspace.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_BtnHighScores.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_BtnTryAgain.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_ButtonTextHeight);
			m_ui_TextViewHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_HistoryTextHeight);
			m_ui_MainScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					m_BoardTextHeight);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Redraws up to 30 times while the drawn formula equals one already in the queue. Once the
	 * counter reaches 0, the oldest queued formula is taken instead, even if the last draw was
	 * new. The chosen formula is then appended, so a reused one moves to the back of the queue.
	 */
	private void setRandomFormula() {
		try {
			int attempts = 30;
			m_Formula = Globals.getRandomFormulaForGameMode(Globals.getDifficulty(), Globals
					.getCurrentGameMode());
			while (m_Queue.contains(m_Formula) && attempts > 0) {
				attempts--;
				m_Formula = Globals.getRandomFormulaForGameMode(Globals.getDifficulty(),
						Globals.getCurrentGameMode());
			}

			if (attempts == 0 && m_Queue.isEmpty() == false) {
				m_Formula = m_Queue.remove();
			}
			m_Queue.add(m_Formula);

			// The board shows the question; digit buttons append the answer after it.
			m_ui_MainScreen.setText(m_Formula.toQuestionString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Accepts only ASCII 0 to 9, the only characters the numpad produces.
	 */
	private boolean isDigit(char c) {
		return (c == '0' || c == '1' || c == '2' || c == '3' || c == '4'
				|| c == '5' || c == '6' || c == '7' || c == '8' || c == '9');
	}

	/**
	 * Walks back from the end of the board text. If a digit comes first, the text is left as it
	 * is. If '=' comes first, everything after it is replaced by a single space, so a board ending
	 * "= ?" becomes "= " before the first digit is appended. Index 0 is never examined.
	 */
	private void removeTailing() {
		try {
			CharSequence s = m_ui_MainScreen.getText();
			int l = s.length();

			for (int i = l - 1; i > 0; i--) {
				char c = s.charAt(i);
				if (isDigit(c)) {
					return;
				}
				if (c == '=') {
					m_ui_MainScreen.setText(s.subSequence(0, i) + "= ");
					return;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initEvents() {
		try {
			// Each digit button does the same three steps: clear any non-digit tail after '=',
			// show the digit, and add it to the input string.
			m_ui_Btn0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeTailing();
					m_ui_MainScreen.append("0");
					m_UserInputString += "0";
				}
			});

			m_ui_Btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeTailing();
					m_ui_MainScreen.append("1");
					m_UserInputString += "1";
				}
			});

			m_ui_Btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeTailing();
					m_ui_MainScreen.append("2");
					m_UserInputString += "2";
				}
			});

			m_ui_Btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeTailing();
					m_ui_MainScreen.append("3");
					m_UserInputString += "3";
				}
			});

			m_ui_Btn4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeTailing();
					m_ui_MainScreen.append("4");
					m_UserInputString += "4";
				}
			});

			m_ui_Btn5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeTailing();
					m_ui_MainScreen.append("5");
					m_UserInputString += "5";
				}
			});

			m_ui_Btn6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeTailing();
					m_ui_MainScreen.append("6");
					m_UserInputString += "6";
				}
			});

			m_ui_Btn7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeTailing();
					m_ui_MainScreen.append("7");
					m_UserInputString += "7";
				}
			});

			m_ui_Btn8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeTailing();
					m_ui_MainScreen.append("8");
					m_UserInputString += "8";
				}
			});

			m_ui_Btn9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeTailing();
					m_ui_MainScreen.append("9");
					m_UserInputString += "9";
				}
			});

			// Stops at '=' or a space, so only typed digits can be erased. For example "2 + 2 =
			// 41" becomes "2 + 2 = 4", and the input "41" becomes "4".
			m_ui_BtnBackspace.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CharSequence s = m_ui_MainScreen.getText();
					int l = s.length();
					if (l > 0) {
						char c = s.charAt(l - 1);
						if (c == '=' || c == ' ') {
							return;
						}
						m_ui_MainScreen.setText(s.subSequence(0, l - 1));

						l = m_UserInputString.length();
						if (l > 0) {
							m_UserInputString = m_UserInputString
									.substring(0, l - 1);
						}
					}
				}
			});

			m_ui_BtnHighScores.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showHighScores();
				}
			});

			m_ui_BtnTryAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finishing this instance and launching a new one gives the next round fully
					// reset state.
					finish();
					startGame(v);
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Launches a new instance of this same activity.
	 */
	private void startGame(View target) {
		try {
			Intent i = new Intent(ActivityFifteenQuestions.this,
					ActivityFifteenQuestions.class);
			startActivity(i);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens ActivityHighScoreList; used by the board after the round, the high-scores button and
	 * the name dialog.
	 */
	private void showHighScores() {
		try {
			Intent i = new Intent(ActivityFifteenQuestions.this,
					ActivityHighScoreList.class);
			startActivity(i);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Covers only the digits and backspace, so Try Again and high-score buttons are unaffected.
	 */
	private void setNumpadEnabled(boolean state) {
		try {
			m_ui_Btn0.setEnabled(state);
			m_ui_Btn1.setEnabled(state);
			m_ui_Btn2.setEnabled(state);
			m_ui_Btn3.setEnabled(state);
			m_ui_Btn4.setEnabled(state);
			m_ui_Btn5.setEnabled(state);
			m_ui_Btn6.setEnabled(state);
			m_ui_Btn7.setEnabled(state);
			m_ui_Btn8.setEnabled(state);
			m_ui_Btn9.setEnabled(state);
			m_ui_BtnBackspace.setEnabled(state);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Takes a View visibility constant; the round end passes View.GONE so the numpad gives up its
	 * space.
	 */
	private void setNumpadVisible(int state) {
		try {
			m_ui_Btn0.setVisibility(state);
			m_ui_Btn1.setVisibility(state);
			m_ui_Btn2.setVisibility(state);
			m_ui_Btn3.setVisibility(state);
			m_ui_Btn4.setVisibility(state);
			m_ui_Btn5.setVisibility(state);
			m_ui_Btn6.setVisibility(state);
			m_ui_Btn7.setVisibility(state);
			m_ui_Btn8.setVisibility(state);
			m_ui_Btn9.setVisibility(state);
			m_ui_BtnBackspace.setVisibility(state);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
