/*
 * Explosion animation that steps through a square grid of frames while visible; after the last
 * frame it stops updating its sub-image and wraps the counter back to zero.
 */
package com.zenrevio.games.tinymathgamelite;

public class Sprite_Explosion extends AnimationSprite {
	public Sprite_Explosion(){
		super();
	}

	@Override
	public void Update(long gameTime)
	{
		if (visible){

		if(gameTime > m_FrameTimer + m_FramePeriod)
		{
			m_FrameTimer = gameTime;

			// Increment the frame
			m_CurrFrame++;

			if(m_CurrFrame >= m_NumFrames)
			{
				update = false;
				
				m_CurrFrame = 0;
			}
		}

		// Define the rectangle to take the sub-image from
		if (update){
			// With m_SqrtFrameCount 4, frame 6 takes column 2 and row 1 of the sheet.
			m_SubImage.left = m_CurrFrame % m_SqrtFrameCount * m_SpriteWidth;
			m_SubImage.right = m_SubImage.left + m_SpriteWidth;
			m_SubImage.top = m_CurrFrame / m_SqrtFrameCount * m_SpriteHeight;
			m_SubImage.bottom = m_SubImage.top + m_SpriteHeight;
		}
		}

	}
}
