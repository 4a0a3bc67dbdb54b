/*
 * Marker animation that plays once through a square frame grid and then holds its last frame until
 * update is set true again.
 */
package com.zenrevio.games.tinymathgamelite;

public class Sprite_Marker extends AnimationSprite {
	public Sprite_Marker(){
		super();
	}

	@Override
	public void Update(long gameTime)
	{
		if (visible){

		if(gameTime > m_FrameTimer + m_FramePeriod && update)
		{
			m_FrameTimer = gameTime;

			// Increment the frame
			m_CurrFrame++;

			// The counter stays at m_NumFrames, so the sub-image keeps the rectangle of the final
			// frame.
			if(m_CurrFrame >= m_NumFrames)
			{
				update = false;				
			}
		}

		// Define the rectangle to take the sub-image from
		if (update){
			m_SubImage.left = m_CurrFrame % m_SqrtFrameCount * m_SpriteWidth;
			m_SubImage.right = m_SubImage.left + m_SpriteWidth;
			m_SubImage.top = m_CurrFrame / m_SqrtFrameCount * m_SpriteHeight;
			m_SubImage.bottom = m_SubImage.top + m_SpriteHeight;
		}
		}

	}
}
