/*
 * Player ship that moves vertically toward a touch target at a pace independent of frame rate and
 * checks asteroid collisions. Once no lives remain, it switches to its explosion. Its sheet is a
 * single row, with frame 0 for normal and frame 1 for hit.
 */
package com.zenrevio.games.tinymathgamelite;

import android.graphics.Canvas;

public class Sprite_Starship extends AnimationSprite {

	public Sprite_Explosion explosion;
	public boolean isExploding;
	public int lives = 3;
	public boolean isHit;
	
	public void MoveY(int moveY, int convertedEventY){
		if (!isExploding) {

			long currentTime = System.currentTimeMillis();

			if (m_timeOfLastDraw == 0) {
				m_timeOfLastDraw = currentTime;
			}

			long time = currentTime - m_timeOfLastDraw;
			// Time is counted in 16 ms units since m_timeOfLastDraw. For example, 32 ms with moveY
			// -5 gives a factor of 2 and a 10-pixel move up.
			float timeFactor = time / 16.0f;

			if (timeFactor > 0) {
				float moveYWithTime = (moveY * timeFactor) + y;
				
				// A move is applied only if the ship stays short of the target in its direction of travel.
				if (moveY < 0){
					if(moveYWithTime - convertedEventY > 0)
						y=(int) moveYWithTime;
				} else {
					if(convertedEventY - moveYWithTime > 0)
						y=(int) moveYWithTime;
				}
			}
		}
	}
	
	public boolean isHitByAsteroid(Sprite_Asteroid asteroid) {
		boolean hit = false;
		if (asteroid.m_destRect.intersect(m_destRect)
				&& (asteroid.x - x) < 32 * s_densityFactor) {
			hit = true;
			update = true;
		}

		// isHit holds only the result of the latest call.
		isHit = hit;
		return hit;
	}
	
	public void Update(long gameTime)
	{
		// The explosion starts on the first Update with no lives left, and nothing here clears it
		// again.
		if (lives<=0 && !isExploding) {
			isExploding = true;
		}
		
		// The explosion is kept at the ship's current position so that it appears where the ship
		// was.
		explosion.x = x;
		explosion.y = y;
		
		if (isExploding) {

			// Start the explosion
			explosion.visible = true;
			explosion.Update(gameTime);
			update = false;
			visible = false;			
		} else {
			// Stop explosion
			explosion.visible = false;		

			if (isHit) {
				m_CurrFrame = 1;
			} else {
				m_CurrFrame = 0;				
			}

			if (update){
				m_SubImage.left = m_CurrFrame * m_SpriteWidth;
				m_SubImage.right = m_SubImage.left + m_SpriteWidth;
				m_SubImage.top = 0;
				m_SubImage.bottom = m_SubImage.top + m_SpriteHeight;
			}
		}
	}
	
	public void draw(Canvas canvas){
		super.draw(canvas);
		if (isExploding) {
			explosion.draw(canvas);
		}
	}

}
