/*
 * Draws one animated sprite from a sprite sheet laid out as a square grid of frames, with an
 * optional caption centred below it. The first constructor to run copies density, screen size and
 * font size from Globals into shared static fields, so Globals must be filled before any sprite is
 * built. Callers pass the bitmap, frame size, frame rate and frame count to init. On each tick
 * they call Update with the game time to advance the frame, then draw to paint the sprite centred
 * on x, y at its density-scaled size.
 */
package com.zenrevio.games.tinymathgamelite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class AnimationSprite
{	
	
	public static int s_textsize;
	public static float s_densityFactor;
	protected static Paint s_Paint;
	private static int s_screenH;
	private static int s_screenW;	
	public boolean visible;	
	/**
	 * Stays -1 until the first visible draw; ageInMillis measures from that moment.
	 */
	public long firstDraw = -1;
	
	protected int m_NumFrames;
	protected int m_SpriteWidth;
	protected int m_SpriteHeight;
	protected int m_CurrFrame;
	protected int m_SqrtFrameCount;
	protected Rect m_destRect;
	protected Rect m_SubImage;
	protected int m_FramePeriod;
	protected long m_FrameTimer;
	protected Bitmap m_Bitmap;	
	protected long m_timeOfLastDraw;
	protected int m_targetH;	
	protected int m_targetW;
	protected int m_targetH2;
	private int m_targetW2;
	public boolean update;

	public int x;
	public int y;
	public String text ;
	
	public AnimationSprite()
	{	
		// Only the first sprite fills the shared statics; later sprites reuse the same paint and
		// text size.
		if (s_Paint == null)
		{
			s_densityFactor = (Globals.Metrics != null) ? Globals.Metrics.density : 1.0f;
			s_screenH = Globals.getScreenHeight();
			s_screenW = Globals.getScreenWidth();
			s_Paint = new Paint();
			s_Paint.setTextSize(36);
			s_Paint.setAntiAlias(true);
			
			if (s_screenW > 240){
				// Text size is FontSize times density, so 16 at density 2.0 gives 32; when density
				// is not positive, FontSize is used as is.
				s_textsize = (s_densityFactor > 0) ? ((int)(Globals.FontSize * s_densityFactor)) : Globals.FontSize;  
			}
			else
			{				
				s_textsize = (s_densityFactor > 0) ? ((int)(Globals.FontSize * s_densityFactor)) : Globals.FontSize;
			}
			s_Paint.setColor(Color.WHITE);
			s_Paint.setTextSize(s_textsize);
		}
		
		m_destRect = new Rect();
		m_SubImage = new Rect(0,0,0,0);
		m_FrameTimer = 0;
		m_CurrFrame = 0;
		x = 0; y = 0;
		text = "";
		update = true;
	}	
	public AnimationSprite(int startFrame)
	{	
		if (s_Paint == null)
		{
			s_densityFactor = (Globals.Metrics != null) ? Globals.Metrics.density : 1.0f;
			
			s_screenH = Globals.getScreenHeight();
			s_screenW = Globals.getScreenWidth();
			
			s_Paint = new Paint();
			s_Paint.setTextSize(36);
			s_Paint.setAntiAlias(true);
			if (s_screenW > 240){
				s_textsize = (s_densityFactor > 0) ? ((int)(Globals.FontSize * s_densityFactor)) : Globals.FontSize;  
			}
			else
			{				
				s_textsize = (s_densityFactor > 0) ? ((int)(Globals.FontSize * s_densityFactor)) : Globals.FontSize;
			}
			s_Paint.setColor(Color.WHITE);
			s_Paint.setTextSize(s_textsize);
		}
		
		m_SubImage = new Rect(0,0,0,0);
		m_FrameTimer = 0;
		// Starts the animation at startFrame instead of frame 0.
		m_CurrFrame = startFrame;
		
		x = 0; y = 0;
		text = "";
		update = true;
	}
	
	public void init(Bitmap bitmap,
							int w,
							int h,
							int fps,
							int frameCount)
							
	{	
			
		m_Bitmap = bitmap;
		m_SpriteHeight = h;
		m_SpriteWidth = w;		
		
		m_SubImage.top = 0;
		m_SubImage.bottom = m_SpriteHeight;		
		m_SubImage.left = 0;		
		m_SubImage.right = m_SpriteWidth;
		
		// The frame period in ms: fps 20 gives 50. An fps of 0 throws ArithmeticException.
		m_FramePeriod = 1000/fps;
		m_NumFrames = frameCount;
		// Sets the number of grid columns: 16 frames give 4 columns. Counts that are not perfect
		// squares round down, so 10 frames give 3.
		m_SqrtFrameCount = (int)Math.sqrt(frameCount);

		
		// Sets the on-screen size. A 32x32 frame at density 1.5 becomes 48x48, with half-sizes of
		// 24 used to centre it on x, y.
		m_targetW = (int)(m_SpriteWidth * s_densityFactor);
		m_targetH = (int)(m_SpriteHeight * s_densityFactor);
		m_targetW2 = m_targetW / 2;
		m_targetH2 = m_targetH / 2;

		if (m_targetH2 == 0 || m_targetH2 == 0) return; 
		
		m_destRect = new Rect(x - m_targetH2,
						  y - m_targetH2 ,
						  x + m_targetH2 ,
						  y + m_targetH2 );
	
					  
	}
	
	
	public void Update(long gameTime)
	{
		if (visible)
		{
			// Moves on one frame when more than m_FramePeriod ms have passed since the last step,
			// and wraps to 0 at m_NumFrames. It moves at most one frame per call, however many
			// periods have passed.
			if (gameTime > m_FrameTimer + m_FramePeriod) 
			{
				m_FrameTimer = gameTime;
				m_CurrFrame ++;
				if (m_CurrFrame >= m_NumFrames)	
				{
					m_CurrFrame = 0;
				}
			}
		
			if (update){
				// For frame 5 in a 3-column sheet of 32 px frames, column 5%3=2 and row 5/3=1 give
				// left 64 and top 32.
				m_SubImage.left = (m_CurrFrame % m_SqrtFrameCount) * m_SpriteWidth;			
				m_SubImage.right = m_SubImage.left + m_SpriteWidth;
				m_SubImage.top = (m_CurrFrame / m_SqrtFrameCount) * m_SpriteHeight;
				m_SubImage.bottom = m_SubImage.top + m_SpriteHeight;					
			}
			
		}
	}
	
	public long ageInMillis()
	{
		return (firstDraw == -1) ? 0 : (System.currentTimeMillis() - firstDraw);
	}
	public void draw(Canvas canvas) 
	{
		if (visible)
		{
			if (firstDraw == -1) firstDraw = System.currentTimeMillis(); 
			// While a half-size is 0, as before init, nothing is painted, but m_timeOfLastDraw is
			// still updated.
			if (m_targetW2 != 0 && m_targetH2 != 0)
			{
				m_destRect.left = x - m_targetW2;
				m_destRect.top = y - m_targetH2;
				m_destRect.right = x + m_targetW2;
				m_destRect.bottom = y + m_targetH2 ;
				
				if (update){
					// Source coordinates are multiplied by density, so a left edge of 64 at
					// density 1.5 becomes 96.
					m_SubImage.bottom = (int)(m_SubImage.bottom * s_densityFactor);
					m_SubImage.top = (int)(m_SubImage.top * s_densityFactor);
					m_SubImage.left = (int)(m_SubImage.left * s_densityFactor);
					m_SubImage.right = (int)(m_SubImage.right * s_densityFactor);
				}			
				
				canvas.drawBitmap(m_Bitmap, m_SubImage, m_destRect, null);
				
				if (text.length() >0)
				{
					float textW = s_Paint.measureText(text);
					// The caption is centred on x, with its baseline on the sprite's bottom edge.
					canvas.drawText(text, x - textW / 2, y +  m_targetH2 , s_Paint);
				}
			}
			m_timeOfLastDraw = System.currentTimeMillis();
		}
	}
	
	public void setPos(int xPos, int yPos)
	{
		y = yPos;
		x = xPos;
	}
	public void setX(int xPos)
	{
		x = xPos;
	}
	public void setY(int yPos)
	{
		y = yPos;
	}
	public void setXFromParam(double t)
	{
		x = (int)calcXPosForParam(t);
	}
	
	public void setYFromParam(double t)
	{
		y = (int)calcYPosForParam(t);
	}
	
	public static double calcXPosForParam(double t)
	{
		// Scales screen height by t: t 0.5 on a screen 800 high gives 400.
		return s_screenH * t;
	}
	
	public static double calcYPosForParam(double t)
	{
		return s_screenW * t;
	}	
		
	public double getXPosParam()
	{
		// Computes (screen height minus x) divided by screen height, so x 200 on 800 gives 0.75.
		return (double)(s_screenH - this.x) / s_screenH;
	}
	
	public double getYPosParam()
	{
		return (double)this.y / s_screenW;
	}	
	
	public double getAnimationProgress()
	{
		// Gives the fraction of the cycle completed: frame 3 of 4 gives 0.75. The value stays
		// below 1 because Update wraps the frame before it reaches m_NumFrames.
		return (double)m_CurrFrame/m_NumFrames;
	}
}
