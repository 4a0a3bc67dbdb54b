/*
 * Runs a side-scrolling arithmetic shooter on a SurfaceView: asteroids carrying formulas spawn at
 * the right edge, the ship steers vertically toward the current target, and asteroids that explode
 * are traced by a fading laser line and scored. Each onDraw call advances and renders one frame:
 * it draws the nebula and starfield, spawns, levels up, resolves hits, updates and draws the
 * sprites, and purges finished ones. Once lives run out, it shows a game-over screen, saves a
 * local high score and posts the score online, with retry dialogs. Most game state is static and
 * shared between the frame code, touch handling and the draw thread created in surfaceCreated.
 * Asteroids and formulas are recycled from fixed queues instead of being reallocated.
 */
package com.zenrevio.games.tinymathgamelite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Statics outlive a single instance; init rebuilds the ship, paints, field and thread, but the
 * stars, s_level, canvas size and timeOfLastAdd keep their values.
 */
class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback
{

	public ActivityMathAttacks m_Activity;
	public static Sprite_Starship s_ship;
	public static MySurfaceThread s_surfaceThread;
	public static ArrayList<Sprite_Asteroid> s_asteroidField;
	/**
	 * Wall-clock millis of the last spawn; on resume it is shifted forward by the pause length so
	 * the pause does not count toward the spawn interval.
	 */
	public static long timeOfLastAdd = 0;
	/**
	 * Zero means the size is not yet known; onDraw reads the view size once while this is 0, and
	 * initStars does nothing until then.
	 */
	public static int s_canvasW = 0;
	public static int s_canvasH = 0;
	public static Paint s_paint;
	public static Paint s_paint2;
	public static Canvas s_canvas;
	public int destroyCount = 0;
	public int myScore = 0;
	public int hitCount = 0;
	private static long s_timeOfLastDraw;
	/**
	 * Vertical pixels the ship moves per step: one hundredth of the canvas height, at least 1 (480
	 * gives 4).
	 */
	private static int s_shipMoveStep;
	private static float m_fps = 0;
	private static int draw = 0;
	/**
	 * Zero-based level, displayed plus one and derived from destroyCount in onDraw.
	 */
	static int s_level = 0;
	/**
	 * Asteroids to drop after the frame's loops, so s_asteroidField is not changed while it is
	 * being indexed.
	 */
	private static ArrayList<Sprite_Asteroid> removeAsteroids = new ArrayList<Sprite_Asteroid>();
	private static Star[] s_stars1;
	private static Star[] s_stars2;
	private static Star[] s_stars3;
	private static Paint s_paintStars;
	private static Paint s_paintLaserOuter;
	private static Paint s_paintLaserInner;
	private static int nStars;
	/**
	 * At most 4 simultaneous streams; the loads below run as field initializers after
	 * super(context), so getContext() is already valid.
	 */
	SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	int soundLaser = soundPool.load(getContext(), R.raw.laser1, 1);
	int soundLaser2 = soundPool.load(getContext(), R.raw.laser2, 1);
	int soundExpl1 = soundPool.load(getContext(), R.raw.explosion1, 1);
	int soundExpl2 = soundPool.load(getContext(), R.raw.explosion2, 1);
	/**
	 * Makes the ship explosion sound play once; only ever set to true.
	 */
	boolean played = false;
	/**
	 * Rectangles reused every frame for the nebula blit to avoid allocating per frame.
	 */
	Rect dest = new Rect();
	Rect src = new Rect();
	int backgroundProgress = 0;
	public int alpha = 255;
	/**
	 * Values last used to build scoreString; -1 forces the first frame to build it.
	 */
	public int oldLives = -1;
	public int oldLevel = -1;
	public int oldScore = -1;
	String scoreString = "";
	String levelString = "Level 1";
	/**
	 * Fixed at 48 by every constructor; it centres the level text vertically and sizes the
	 * game-over score.
	 */
	final int textHeight;
	public boolean showVolume;

	/**
	 * Plays both sounds at once with Globals.Volume on each channel; a volume of 0 skips them.
	 */
	public void playLaserAndExplSound()
	{
		if (Globals.Volume > 0)
		{
			soundPool.play(soundLaser, Globals.Volume, Globals.Volume, 1, 0, 1.0f);
			soundPool.play(soundExpl1, Globals.Volume, Globals.Volume, 1, 0, 1.0f);
		}
	}

	public void playShipExplodingSound()
	{
		if (!played && Globals.Volume > 0)
		{
			soundPool.play(soundExpl2, Globals.Volume, Globals.Volume, 1, 0, 1.0f);
			played = true;
		}
	}

	/**
	 * Plays only the second laser sound, used for asteroids marked with weapon 1.
	 */
	public void playLaser2AndExplSound()
	{
		if (Globals.Volume > 0)
		{
			soundPool.play(soundLaser2, Globals.Volume, Globals.Volume, 1, 0, 1.0f);
		}
	}

	/**
	 * Builds three parallax layers once each, only while the array is null. Count is sqrt(w*h)
	 * capped at 384, then 75%, 50% and 25% of that. For an 800x480 canvas, sqrt gives 619, capped
	 * to 384, so the layers get 288, 192 and 96 stars. Nearer layers get a larger radius (density
	 * scaled) and a random speed range of 1-3, 3-6 or 6-9, each times width/3000, so at width 800
	 * a speed of 3 becomes 0.8 px per frame.
	 */
	private static void initStars()
	{
		if (s_canvasW != 0)
		{
			if (s_stars1 == null)
			{
				nStars = (int) Math.sqrt((s_canvasW * s_canvasH));
				if (nStars > 384)
				{
					nStars = 384;
				}
				nStars = (int) (nStars * 0.75);
				s_stars1 = new Star[nStars];
				for (int i = 0; i < nStars; i++)
				{
					int x = Globals.getRandomNumberBetween(0, s_canvasW);
					int y = Globals.getRandomNumberBetween(0, s_canvasH);
					float r = 1.0f * Globals.Metrics.density;
					float s = Globals.getRandomNumberBetween(1, 3);
					s = (float) (s * (s_canvasW / 3000.0));
					s_stars1[i] = new Star(x, y, r, s);
				}
			}

			if (s_stars2 == null)
			{
				nStars = (int) Math.sqrt((s_canvasW * s_canvasH));
				if (nStars > 384)
				{
					nStars = 384;
				}
				nStars = (int) (nStars * 0.5);
				s_stars2 = new Star[nStars];
				for (int i = 0; i < nStars; i++)
				{
					int x = Globals.getRandomNumberBetween(0, s_canvasW);
					int y = Globals.getRandomNumberBetween(0, s_canvasH);
					float r = 1.3f * Globals.Metrics.density;
					float s = Globals.getRandomNumberBetween(3, 6);
					s = (float) (s * (s_canvasW / 3000.0));
					s_stars2[i] = new Star(x, y, r, s);
				}
			}

			if (s_stars3 == null)
			{
				nStars = (int) Math.sqrt((s_canvasW * s_canvasH));
				if (nStars > 384)
				{
					nStars = 384;
				}
				nStars = (int) (nStars * 0.25);
				s_stars3 = new Star[nStars];
				for (int i = 0; i < nStars; i++)
				{
					int x = Globals.getRandomNumberBetween(0, s_canvasW);
					int y = Globals.getRandomNumberBetween(0, s_canvasH);
					float r = 1.8f * Globals.Metrics.density;
					float s = Globals.getRandomNumberBetween(6, 9);
					s = (float) (s * (s_canvasW / 3000.0));
					s_stars3[i] = new Star(x, y, r, s);
				}
			}
		}
	}

	/**
	 * Pans a 400x240 (density scaled) window across the nebula bitmap and stretches it to the
	 * canvas. The window moves one pixel every 10 frames (backgroundProgress/10) and snaps back to
	 * 0 once its right edge reaches 2400 scaled pixels. Stars are then drawn and moved left by
	 * their speed. A star is drawn at its old x, and one whose old x was at or below 0 jumps back
	 * to the right edge.
	 */
	private void drawStars(Canvas canvas)
	{
		final int w = canvas.getWidth();
		final int h = canvas.getHeight();
		dest.left = 0;
		dest.right = w;
		dest.top = 0;
		dest.bottom = h;
		final int hh = (int) (240 * AnimationSprite.s_densityFactor);
		final int ww = (int) (400 * AnimationSprite.s_densityFactor);
		// On the first call src is empty (right 0), so this branch sets the initial window.
		if (src.right < 2400 * AnimationSprite.s_densityFactor)
		{
			backgroundProgress++;
			final int step = backgroundProgress / 10;
			src.top = 0;
			src.bottom = hh;
			src.left = step;
			src.right = ww + step;
		}
		else
		{
			backgroundProgress = 0;
			src.top = 0;
			src.bottom = hh;
			src.left = 0;
			src.right = ww;
		}

		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(Globals.nebula, src, dest, null);

		nStars = s_stars1.length;
		// Starfield
		for (int i = 0; i < nStars; i++)
		{

			Star s = s_stars1[i];
			float x = s.x;
			// All layers share one paint, so the stroke width must be set for each star.
			s_paintStars.setStrokeWidth(s.radius);
			canvas.drawPoint(x, s.y, s_paintStars);
			s.x -= s.speed;
			if (x <= 0)
			{
				s.x = s_canvasW;
			}
		}
		nStars = s_stars2.length;

		for (int i = 0; i < nStars; i++)
		{

			Star s = s_stars2[i];
			float x = s.x;
			s_paintStars.setStrokeWidth(s.radius);
			canvas.drawPoint(x, s.y, s_paintStars);
			s.x -= s.speed;
			if (x <= 0)
			{
				s.x = s_canvasW;
			}
		}
		nStars = s_stars3.length;

		for (int i = 0; i < nStars; i++)
		{
			Star s = s_stars3[i];
			float x = s.x;
			s_paintStars.setStrokeWidth(s.radius);
			canvas.drawPoint(x, s.y, s_paintStars);
			s.x -= s.speed;
			if (x <= 0)
			{
				s.x = s_canvasW;
			}
		}
	}

	/**
	 * Only acts while the ship still has lives. While the asteroid's explosion animates, the laser
	 * and explosion sound play once per asteroid (soundPlayed), and a line from the ship to the
	 * asteroid fades with the animation. Once the explosion stops updating, the asteroid is queued
	 * for removal, counted and worth 5 points.
	 */
	private void shootAsteroid(Sprite_Asteroid u, Canvas canvas, int color)
	{
		if (s_ship.lives > 0)
		{
			if (u.isExploding && u.explosion.update)
			{
				if (!u.soundPlayed)
				{
					if (u.shotByWeapon != 1)
					{
						playLaserAndExplSound();
					}
					else
					{
						playLaser2AndExplSound();
					}
					u.soundPlayed = true;
				}
				double exploProgress = u.explosion.getAnimationProgress();
				if (exploProgress < 0.8)
				{
					// The beam fades linearly: at progress 0.5 the outer alpha is 64 and the inner
					// 127; from 0.8 on, no beam is drawn.
					double a = 1.0 - exploProgress;
					final int r = Color.red(color);
					final int g = Color.green(color);
					final int b = Color.blue(color);
					// setColor also sets alpha, so the faded alpha is applied after it.
					s_paintLaserOuter.setColor(Color.argb(128, r, g, b));
					s_paintLaserInner.setColor(Color.argb(255, r, g, b));
					s_paintLaserOuter.setAlpha((int) (128 * a));
					s_paintLaserInner.setAlpha((int) (255 * a));

					// A wide translucent stroke under a 1-pixel opaque one gives the beam a glow.
					canvas.drawLine(s_ship.x, s_ship.y, u.x, u.y, s_paintLaserOuter);
					canvas.drawLine(s_ship.x, s_ship.y, u.x, u.y, s_paintLaserInner);

				}
				else
				{
					s_paintLaserOuter.setAlpha(128);
					s_paintLaserInner.setAlpha(255);
				}
			}
			else if (u.isExploding && !u.explosion.update)
			{

				removeAsteroids.add(u);
				destroyCount++;
				myScore += 5;

			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{

		boolean shipDestroyed = false;
		// The ship counts as destroyed while its explosion is still animating, which keeps frames
		// running after lives reach 0 until the animation ends.
		if (s_ship.isExploding && s_ship.explosion.update)
		{
			shipDestroyed = true;
		}

		if (s_ship.lives > 0 || shipDestroyed)
		{
			if (shipDestroyed)
			{
				playShipExplodingSound();
			}
			canvas.drawColor(Color.BLACK);
			s_timeOfLastDraw = System.currentTimeMillis();

			// First frame only: take the view size and derive the ship step before the stars can
			// be built.
			if (s_canvasW == 0)
			{
				s_canvasH = getHeight();
				s_canvasW = getWidth();

				int a = s_canvasH / 100;
				if (a <= 0)
				{
					a = 1;
				}
				s_shipMoveStep = a;

				initStars();
			}

			// Errors while drawing the background are printed and the frame goes on without it.
			try
			{

				drawStars(canvas);

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			final long now = Globals.GameTime;
			boolean isHit = false;
			// Counted before spawning, so an asteroid added this frame is not updated or drawn
			// until the next frame.
			final int astCount = s_asteroidField.size();
			// Spawn gap shrinks with the level: 4375 ms at level 0, about 2188 ms at level 3 and
			// 875 ms at level 24. An empty field spawns at once. Lifetime is 8750 - 250*level, so
			// 8750 at level 0 and 2750 at level 24.
			final double addInterval = 4375.0 / Math.sqrt(s_level + 1);

			if ((now - timeOfLastAdd) > addInterval || astCount == 0)
			{
				addAsteroid(8750 - s_level * 250);
			}
			final int lastLevel = s_level;

			// Alpha is read before a level-up resets it, so level text that had faded to 0
			// reappears on the next frame, not this one.
			int alpha = s_paint2.getAlpha();
			if (s_level < 24)
			{
				// Ten destroyed asteroids per level, for example 37 gives level 3, shown as Level
				// 4; it stops updating once it reaches 24.
				s_level = destroyCount / 10;

				if (s_level > lastLevel)
				{
					levelString = "Level " + (s_level + 1);
					s_paint2.setAlpha(128);
				}
			}
			if (alpha > 0)
			{
				final float canvasWidth = canvas.getWidth();
				final float canvasHeight = canvas.getHeight();
				final float w = s_paint2.measureText(levelString);
				final float px = (canvasWidth - w) / 2;
				final float py = (textHeight + canvasHeight) / 2;

				if (Globals.dt > 0)
				{
					// Fade step is 0.0725 per unit of Globals.dt, truncated: dt 16 gives 1 and dt
					// 40 gives 2. A step of 0 still subtracts 1, and a step of 256 or more clears
					// the text at once.
					int dt = (int) (0.0725 * Globals.dt);
					int newAlpha;
					if (dt > 0 && dt < 256)
					{
						newAlpha = alpha - dt;
					}
					else if (dt == 0)
					{
						newAlpha = alpha - 1;
					}
					else
					{
						newAlpha = 0;
					}
					if (newAlpha < 0)
					{
						newAlpha = 0;
					}
					s_paint2.setAlpha(newAlpha);
				}
				canvas.drawText(levelString, px, py, s_paint2);
			}

			if (astCount > 0)
			{
				// isHit is recomputed for each asteroid, so s_ship.isHit ends up reflecting the
				// last one checked.
				int lMinusOne = astCount - 1;

				for (int i = 0; i < astCount; i++)
				{

					Sprite_Asteroid next = s_asteroidField.get(i);

					// indicates if next asteroid can be shot via missile
					boolean canBeShot;

					isHit = s_ship.isHitByAsteroid(next);
					s_ship.isHit = isHit;

					if (isHit)
					{
						// A collision replaces the level text with the correct answer at full
						// alpha.
						s_paint2.setAlpha(255);
						levelString = next.formula.correctAnswerString();
						// Only the first contact costs a life, because the asteroid is set
						// exploding right after.
						if (!next.isExploding) // only count ship hits for enemies
						{ // that didn't hit the ship before
							hitCount++;
							s_ship.lives--;
							if (Globals.Vibrate)
							{
								ActivityMathAttacks.s_vib.vibrate(500);
							}
						}
						next.isExploding = isHit; // draw the asteroids explosion
						// mark all further asteroids to be shot via missile
						int c = s_asteroidField.size();

						// While lives remain, every asteroid from index 1 on is set exploding and
						// to be shot with weapon 1, which draws a blue beam.
						if (c > 1 && s_ship.lives > 0)
						{
							for (int j = 1; j < c; j++)
							{
								Sprite_Asteroid u = s_asteroidField.get(j);
								u.hasToBeShot = true;
								u.isExploding = true;
								u.shotByWeapon = 1;
							}
						}
					}

					// A marked asteroid explodes when its marker is older than 2 seconds or it has
					// passed 0.66 of its x parameter.
					if (next.isMarked
						&& (next.marker.ageInMillis() > 2000 || next.getXPosParam() > 0.66))
					{
						next.isExploding = true;
					}
					canBeShot = next.hasToBeShot;
					// firstInFormation keeps the asteroid to shoot, while next may advance to the
					// following one, so the ship steers toward the next target as soon as the
					// current one explodes.
					Sprite_Asteroid firstInFormation =
						next;
					if (next.isExploding && i < lMinusOne)
					{

						next = s_asteroidField.get(i + 1);
					}

					// The ship only moves when the gap exceeds step+1; with step 4, a gap of 5
					// leaves it still and a gap of 6 moves it, which keeps it from jittering
					// around the target.
					if (next.y != s_ship.y)
					{
						if (next.y > s_ship.y)
						{
							if (next.y - s_ship.y > s_shipMoveStep + 1)
							{
								s_ship.MoveY(s_shipMoveStep, next.y);
							}
						}
						else if (next.y < s_ship.y)
						{
							if (s_ship.y - next.y > s_shipMoveStep + 1)
							{
								s_ship.MoveY(-s_shipMoveStep, next.y);
							}
						}
					}
					// A finished explosion that was not shot is removed here without scoring.
					if (!isHit && canBeShot)
					{
						int c1;
						if (firstInFormation.shotByWeapon == 1)
						{
							c1 = Color.rgb(0, 128, 255);
						}
						else
						{
							c1 = Color.rgb(255, 0, 0);
						}
						shootAsteroid(firstInFormation, canvas, c1);
					}
					else if (firstInFormation.isExploding && !firstInFormation.explosion.update)
					{
						removeAsteroids.add(firstInFormation);
					}

					// The ship is updated and drawn once per asteroid; with no asteroids the block
					// after the removal loop draws it instead.
					s_ship.Update(Globals.GameTime);
					s_ship.draw(canvas);
				}
			}

			// Asteroids past the left edge count as hits and are queued for removal, but are still
			// updated and drawn this frame.
			for (int i = 0; i < astCount; i++)

			{
				Sprite_Asteroid u = s_asteroidField.get(i);
				if (u.x < 0)
				{
					hitCount++;
					removeAsteroids.add(u);
				}
				u.Update(now);
				u.draw(canvas);
			}
			// Count is taken once; a duplicate entry in the queue makes the second field removal a
			// no-op.
			final int remAstCount = removeAsteroids.size();
			for (int i = 0; i < remAstCount; i++)
			{
				try
				{
					// Each pass takes the head, so the list empties as it shrinks.
					Sprite_Asteroid a = removeAsteroids.get(0);
					removeAsteroids.remove(a);
					s_asteroidField.remove(a);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					break;
				}
			}
			// Uses the count from before this frame's spawn.
			if (astCount == 0)
			{
				s_ship.isHit = false;
				s_ship.Update(Globals.GameTime);
				s_ship.draw(canvas);
			}
			// The HUD string is rebuilt only when lives, level or score change, avoiding string
			// building every frame.
			if (oldScore != myScore || oldLevel != s_level + 1 || oldLives != s_ship.lives)
			{
				scoreString =
					lives + " " + s_ship.lives + " | Level " + (s_level + 1) + " | " + score
						+ " " + myScore;
				oldLives = s_ship.lives;
				oldScore = myScore;
				oldLevel = s_level + 1;
			}
			canvas.drawText(scoreString, 0, 25, s_paint);

		}
		else

		{
			// Game over: ads are posted to the view's message queue, and the layout scale is
			// chosen from the canvas width.
			m_Activity.getText(R.string.postScore);
			this.post(new Runnable()
			{
				public void run()
				{
					m_Activity.showAds(true);
				}
			});
			// Canvases 320 wide or less use 0.66, so GAME OVER is drawn at size 33 instead of 50.
			float f;
			if (canvas.getWidth() > 320)
			{
				f = 1.0f;
			}
			else
			{
				f = 0.66f;
			}
			CharSequence newHigh = m_Activity.getText(R.string.newhighscore);
			CharSequence high = m_Activity.getText(R.string.yourhighscore);
			s_paint.setColor(Color.BLACK);
			canvas.drawRect(0, 0, s_canvasW, s_canvasH, s_paint);
			drawStars(canvas);
			s_paint.setColor(Color.WHITE);
			String scoreStr = myScore + "";
			boolean nh = false;
			// A new local best is saved at once, so later frames see it as equal rather than
			// higher.
			if (myScore > Globals.Highscore)
			{
				nh = true;
				Globals.Highscore = myScore;
				Globals.saveHighscore();
			}
			s_paint.setTextSize(50 * f);
			final float canvasWidth = canvas.getWidth();
			float w_gameOver = s_paint.measureText("GAME OVER");
			final float pos_gameOver = (canvasWidth - w_gameOver) / 2;
			s_paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText("GAME OVER", pos_gameOver, 50 * f, s_paint);

			s_paint.setColor(Color.WHITE);
			s_paint.setTextSize(2 * textHeight * f);
			final float w_scoreStr = s_paint.measureText(scoreStr);
			final float pos_scoreStr = (canvasWidth - w_scoreStr) / 2;
			canvas.drawText(scoreStr, pos_scoreStr, 130 * f, s_paint);

			s_paint.setColor(Color.RED);
			s_paint.setTextSize(24 * f);
			final float w_newHigh = s_paint.measureText("" + newHigh);
			final float pos_newHigh = (canvasWidth - w_newHigh) / 2;
			if (nh)
			{
				canvas.drawText(newHigh + "!", pos_newHigh, 160 * f, s_paint);
			}
			else
			{
				final String c = high + " " + Globals.Highscore;
				final float w_High = s_paint.measureText("" + c);
				final float pos_High = (canvasWidth - w_High) / 2;
				canvas.drawText(c, pos_High, 160 * f, s_paint);
			}

			// Online, the upload runs once per game over because updatingHighscores is never
			// cleared here. Offline, a toast is posted and onlineScore is set to "", which ends
			// the screen below.
			boolean online = Globals.isOnline();

			if (online)
			{
				if (!updatingHighscores)
				{
					updatingHighscores = true;
					postScoreAndGetScore();
				}
			}
			else
			{
				this.post(new Runnable()
				{
					public void run()
					{
						CharSequence noInternet =
							m_Activity.getText(R.string.noInternetToUpdateHighscores);
						Toast.makeText(MySurfaceView.this.getContext(), noInternet,
							Toast.LENGTH_LONG).show();
					}
				});
				onlineScore = "";

			}
			// Once a result or a decline sets onlineScore, it is drawn in green and the draw
			// thread is told to stop, so this frame stays on screen.
			if (onlineScore != null)
			{
				final float w_High = s_paint.measureText("" + onlineScore);
				final float pos_High = (canvasWidth - w_High) / 2;
				final int oldCol = s_paint.getColor();
				s_paint.setColor(Color.GREEN);
				canvas.drawText(onlineScore, pos_High, 190 * f, s_paint);
				s_paint.setColor(oldCol);
				s_surfaceThread.setRunning(false);
			}
		}

	}

	/**
	 * Yes retries the upload; No sets onlineScore to "", which lets the game-over screen finish.
	 */
	final DialogInterface.OnClickListener dialogClickListenerPostHighscore =
		new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
				case DialogInterface.BUTTON_POSITIVE:
					postScoreAndGetScore();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					onlineScore = "";
					break;
				}
			}
		};

	/**
	 * Same as above but retries only the fetch.
	 */
	final DialogInterface.OnClickListener dialogClickListenerGetHighscore =
		new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
				case DialogInterface.BUTTON_POSITIVE:
					getScore();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					onlineScore = "";
					break;
				}
			}
		};

	/**
	 * updatingHighscores guards the single upload; onlineScore stays null until a result or
	 * decline arrives, and game over keeps redrawing until then.
	 */
	boolean updatingHighscores = false;
	String bestScore = "";
	String outResponse = null;
	String onlineScore = null;
	float lastFPS = 0f;

	/**
	 * Fetches the global score and reads Globals.HttpResponseCode afterward. On 200 the score is
	 * stored for display; otherwise a retry dialog is posted to the view's message queue.
	 */
	private void getScore()
	{
		CharSequence yes = m_Activity.getText(R.string.yes);
		CharSequence no = m_Activity.getText(R.string.no);
		final CharSequence repeat = m_Activity.getText(R.string.tryAgain);
		final CharSequence failed = m_Activity.getText(R.string.hsUpdateFailed);
		m_Activity.getText(R.string.postScore);
		final String score = Globals.getGlobalScore();
		if (Globals.HttpResponseCode == 200)
		{
			onlineScore = score;
		}
		else
		{
			MySurfaceView.this.post(new Runnable()
			{
				public void run()
				{
					AlertDialog.Builder builder =
						new AlertDialog.Builder(m_Activity);
					builder.setMessage(
						failed + " " + Globals.HttpResponsePhrase + "\n"
							+ repeat).setPositiveButton(yes, dialogClickListenerGetHighscore)
						.setNegativeButton(no, dialogClickListenerGetHighscore).show();
				}
			});
		}
	}

	/**
	 * Posts the nickname and score, then fetches the global score on a 200 response. Any other
	 * code posts a retry dialog whose buttons loop back here.
	 */
	private void postScoreAndGetScore()
	{
		CharSequence yes = m_Activity.getText(R.string.yes);
		CharSequence no = m_Activity.getText(R.string.no);
		final CharSequence repeat = m_Activity.getText(R.string.tryAgain);
		final CharSequence failed = m_Activity.getText(R.string.hsUpdateFailed);
		m_Activity.getText(R.string.postScore);
		Globals.postData(Globals.Nickname, myScore + "");
		if (Globals.HttpResponseCode == 200)
		{
			getScore();
		}
		else
		{

			this.post(new Runnable()
			{
				public void run()
				{
					AlertDialog.Builder builder =
						new AlertDialog.Builder(m_Activity);
					builder.setMessage(
						failed + " (" + Globals.HttpResponsePhrase + ")\n" + repeat)
						.setPositiveButton(yes, dialogClickListenerPostHighscore)
						.setNegativeButton(no, dialogClickListenerPostHighscore).show();
				}
			});
		}
	}

	/**
	 * Spawns at the right edge at a random height in the canvas.
	 */
	public void addAsteroid(int maxAge)
	{
		addAsteroid(s_canvasW, Globals.getRandomNumberBetween(0, s_canvasH), maxAge);
	}

	/**
	 * textHeight is final, so each constructor assigns it before calling init.
	 */
	public MySurfaceView(Context context)
	{
		super(context);
		textHeight = 48;
		init();
	}

	public MySurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		textHeight = 48;
		init();
	}

	public MySurfaceView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		textHeight = 48;
		init();
	}

	Queue<Formula> formulas;
	Queue<Sprite_Asteroid> asteroids;
	String lives;
	String score;

	/**
	 * Registers the surface callback, fills the recycling queues, creates paints and the ship with
	 * its explosion, and builds a thread that surfaceCreated replaces with a fresh one.
	 */
	private void init()
	{
		getHighscoreAndShowToast();
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		initFormulasAndAsteroids();
		s_paint2 = new Paint();
		s_paint2.setColor(Color.rgb(153, 153, 153));
		s_paint2.setAntiAlias(true);
		s_paint2.setTextSize(48 * AnimationSprite.s_densityFactor);
		s_paint2.setAlpha(255);
		s_paint = new Paint();
		s_paint.setColor(Color.WHITE);
		// Screens up to 240 wide get an 18-point HUD font instead of 24.
		if (Globals.getScreenWidth() > 240)
		{
			s_paint.setTextSize(24);
		}
		else
		{
			s_paint.setTextSize(18);
		}
		s_paint.setAntiAlias(true);
		s_paintStars = new Paint();
		s_paintStars.setColor(Color.argb(153, 255, 255, 255));

		s_paintLaserOuter = new Paint();
		s_paintLaserOuter.setColor(Color.argb(128, 255, 0, 0));
		s_paintLaserOuter.setStrokeWidth(5);
		s_paintLaserOuter.setAntiAlias(true);
		s_paintLaserInner = new Paint();
		s_paintLaserInner.setColor(Color.argb(255, 255, 0, 0));
		s_paintLaserInner.setStrokeWidth(1);
		s_paintLaserInner.setAntiAlias(true);

		s_asteroidField = new ArrayList<Sprite_Asteroid>();
		s_ship = new Sprite_Starship();
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ship);
		s_ship.init(b, 64, 64, 1, 2);

		Sprite_Explosion explosion = new Sprite_Explosion();
		explosion.init(Globals.explosion00, 96, 96, 16, 16);

		explosion.setPos(16, 50);
		s_ship.explosion = explosion;
		s_ship.setPos(16, 50);
		s_ship.visible = true;
		s_ship.update = true;
		score = (String) getContext().getText(R.string.Score);
		lives = (String) getContext().getText(R.string.lives);
		s_surfaceThread = new MySurfaceThread(getHolder(), this);
	}

	/**
	 * Runs later from the view's message queue: it shows the fetched global score, the HTTP phrase
	 * on failure, or an offline notice.
	 */
	private void getHighscoreAndShowToast()
	{
		this.post(new Runnable()
		{
			public void run()
			{
				boolean online = Globals.isOnline();
				if (online)
				{
					CharSequence onlineScore = Globals.getGlobalScore();
					if (Globals.HttpResponseCode == 200 && onlineScore != null
						&& onlineScore.length() > 0)
					{
						Toast.makeText(MySurfaceView.this.getContext(), onlineScore,
							Toast.LENGTH_LONG).show();
					}
					else if (Globals.HttpResponseCode != 200 && Globals.HttpResponsePhrase != null
						&& Globals.HttpResponsePhrase.length() > 0)
					{
						Toast.makeText(MySurfaceView.this.getContext(),
							Globals.HttpResponsePhrase, Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					CharSequence noInternet =
						m_Activity.getText(R.string.noInternetToUpdateHighscores);
					Toast.makeText(MySurfaceView.this.getContext(), noInternet,
						Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Fills a ring of 256 formulas and a pool of 8 asteroids, each with its own marker and
	 * explosion sprite.
	 */
	private void initFormulasAndAsteroids()
	{
		formulas = new LinkedList<Formula>();
		for (int i = 0; i < 256; i++)
		{
			formulas.add(Globals.getRandomFormulaWithResultBetween(Globals.DIFF_CUSTOM, Globals.MODE_MIXED, 1, 20));
		}
		asteroids = new LinkedList<Sprite_Asteroid>();
		for (int i = 0; i < 8; i++)
		{
			Sprite_Asteroid asteroid = new Sprite_Asteroid(Globals.getRandomNumberBetween(0, 15), 9000);
			Sprite_Marker marker = new Sprite_Marker();
			Sprite_Explosion explosion = new Sprite_Explosion();
			marker.init(Globals.marker, 96, 96, 16, 4);
			explosion.init(Globals.explosion01, 64, 64, 16, 16);
			asteroid.init(Globals.asteroid01, 64, 64, 16, 16, explosion, marker);
			asteroids.add(asteroid);
		}
	}

	private void addAsteroid(int x, int y, int maxAge)
	{

		// Negative coordinates or an empty pool spawn nothing.
		if (asteroids.size() > 0 && x >= 0 && y >= 0)
		{
			Sprite_Asteroid a = asteroids.poll();
			if (a != null)
			{
				int h = a.m_targetH;
				int h2 = a.m_targetH2;
				// Keeps the sprite inside the canvas: near the top it shifts down by m_targetH,
				// near the bottom it shifts up by m_targetH.
				if (y < h2)
				{
					y = y + h;
				}
				else if (s_canvasH - h2 < y)
				{
					y = y - h;
				}

				Formula f = formulas.poll();
				if (f != null)
				{
					a.formula = f;
					a.setPos(x, y);
					a.MAX_AGE = maxAge;
					a.visible = true;
					a.reset();
					s_asteroidField.add(a);
					// The asteroid goes back at the tail of the pool at once, so spawns rotate
					// through the 8 objects in order, and the formula ring cycles the same way.
					asteroids.offer(a);
					timeOfLastAdd = System.currentTimeMillis();
					formulas.offer(f);
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// A Java Thread can be started only once, so each new surface gets a new thread.
		s_surfaceThread = new MySurfaceThread(getHolder(), this);
		s_surfaceThread.setRunning(true);
		s_surfaceThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		boolean retry = true;
		// Clears the running flag, then joins until the thread has actually ended, retrying after
		// interrupts, so nothing draws to the surface after it is destroyed.
		s_surfaceThread.setRunning(false);
		while (retry)
		{
			try
			{
				s_surfaceThread.join();
				retry = false;
			}
			catch (InterruptedException e)
			{
			}
		}

	}

	@Override
	protected void onDetachedFromWindow()
	{
		// The surface and its draw thread are gone by now.
		super.onDetachedFromWindow();
		// After release, the play methods can no longer produce sound.
		soundPool.release();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only finger-up counts, and touches in the bottom sixth are ignored (at height 480, y
		// from 400). With the ship alive a touch toggles pause; after game over it closes the
		// activity. The event is always consumed.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP)
		{
			float y = event.getY();
			double max = s_canvasH - s_canvasH / 6.0;

			if (y > 0 && y < max)
			{
				if (s_ship != null && s_ship.lives > 0)
				{

					if (s_surfaceThread.paused == false)
					{
						Context con = getContext();
						CharSequence c2 = "";
						if (con != null)
						{
							c2 = con.getText(R.string.touchToResume);
						}
						String s = c2.toString();
						this.post(new Runnable()
						{
							public void run()
							{
								m_Activity.showAds(true);
							}
						});
						s_surfaceThread.Pause("PAUSE", s);
						System.gc();
					}
					else
					{
						// Shifts each pooled asteroid's animation start times, and the spawn
						// timer, by the pause length so ages and explosions resume where they
						// stopped.
						long timeSincePause = s_surfaceThread.GetPauseTime();
						for (Sprite_Asteroid a : asteroids)
						{
							a.firstDraw += timeSincePause;
							if (a.isMarked)
							{
								a.marker.firstDraw += timeSincePause;
							}
							if (a.isExploding)
							{
								a.explosion.firstDraw += timeSincePause;
							}
						}
						timeOfLastAdd += timeSincePause;
						this.post(new Runnable()
						{
							public void run()
							{
								m_Activity.showAds(false);
							}
						});
						s_surfaceThread.Unpause();
					}
				}
				else
				{
					m_Activity.finish();

				}
			}
		}

		return true;
	}

}
