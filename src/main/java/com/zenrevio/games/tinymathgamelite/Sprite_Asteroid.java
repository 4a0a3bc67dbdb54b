/*
 * An asteroid sprite whose horizontal position is computed from its age, carrying a formula whose
 * short form becomes its text, plus an explosion and a marker sprite that follow its position.
 * init must run before reset, Update or setPos, since each of them uses the explosion and marker.
 * Update either advances the explosion once isExploding is set, or moves the asteroid and advances
 * the marker when marked; draw then paints the explosion or marker over the asteroid.
 */
package com.zenrevio.games.tinymathgamelite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Sprite_Asteroid extends AnimationSprite {

	public Sprite_Explosion explosion;
	public Sprite_Marker marker;
	public boolean isExploding;
	public boolean isMarked;
	public boolean soundPlayed;
	/**
	 * Lifetime in milliseconds over which the asteroid crosses its path; the two-argument
	 * constructor overrides this default.
	 */
	public int MAX_AGE = 8750;
	public boolean hasToBeShot;
	public Formula formula;
	public int shotByWeapon;
	
	public Sprite_Asteroid() {
		super();		
	}
	
	public Sprite_Asteroid(int startFrame, int MAX_AGE) {
		super(startFrame);
		this.MAX_AGE = MAX_AGE;
	}
	
	public void reset() {
		soundPlayed = false;
		update=true;
		visible = true;
		isExploding = false;
		isMarked = false;
		hasToBeShot = false;
		explosion.m_CurrFrame = 0;
		explosion.update=true;
		explosion.visible = true;
		explosion.firstDraw = -1;
		marker.m_CurrFrame = 0;
		marker.firstDraw = -1;
		marker.update = true;
		marker.visible = true;
		
		firstDraw= -1;
		
		shotByWeapon = 0;
		
		// Age 0 maps to the path parameter 1.0, so the asteroid restarts where its path begins
		// while keeping its current y.
		int posX = getPositionAccordingToAge(0);
		
		setPos(posX, y);		
	}
	
	public void init(Bitmap image, int w, int h, int fps, int frameCount, Sprite_Explosion explosionSprite, Sprite_Marker markerSprite){
		explosion = explosionSprite;
		marker = markerSprite;
		super.init(image, w, h, fps, frameCount);
	}
	
	/**
	 * A second call on an asteroid that is already marked changes nothing, even if hasToBeShot has
	 * been cleared since.
	 */
	public void Mark() {    	
    	if (!isMarked){
    		hasToBeShot = true;
    		isMarked = true;
    	}
    	
	}
	
	public void Update(long gameTime)
	{
		if (isExploding) {
			isMarked = false;
			marker.visible = false;
			explosion.visible = true;
			explosion.Update(gameTime);
			// While exploding, the asteroid stops updating and is hidden, and only the explosion
			// keeps animating.
			update = false;
			visible = false;
		} else {						
			
			if (isMarked){
				marker.visible = true;
				marker.Update(gameTime);
			}
			
			update = true;			
			text = formula.toShortQuestionString();
			explosion.visible = false;
			long currAge = ageInMillis();
			
			int posX = getPositionAccordingToAge(currAge);
						
			// All three sprites share the new x so that the marker and explosion stay on the
			// asteroid.
			x = posX;
			explosion.x = posX;
			marker.x = posX;
		}

		super.Update(gameTime);
		
		
	}
	
	public void setPos(int posX, int posY){
		x = posX;
		explosion.x = posX;
		marker.x = posX;
		
		y = posY;
		 explosion.y = posY;
		 marker.y = posY; 
	}
	
	public void draw(Canvas canvas){
			super.draw(canvas);
			if (isExploding) {
				explosion.draw(canvas);
			} else if (isMarked) {
				marker.draw(canvas);
			}
	}
	
	/**
	 * With MAX_AGE 8750, an age of 4375 gives perc 0.5 and an age of 8750 gives 0.0. Ages past
	 * MAX_AGE give negative values, which are passed on without clamping.
	 */
	private int getPositionAccordingToAge(long currAge){
		double perc = (double) currAge / MAX_AGE;
		perc = 1.0 - perc;
		
		return (int) calcXPosForParam(perc);
	}

}
