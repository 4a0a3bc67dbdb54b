package com.zenrevio.games.tinymathgamelite;

/**
 * Plain holder; the integer start position is stored as float.
 */
public class Star {

	/** The x. */
	public float x;

	/** The y. */
	public float y;

	/** The speed. */
	public float speed;

	public float radius;
	
	public Star(int xPos, int yPos, float rad, float spd){
		x = xPos;
		y = yPos;
		radius = rad;
		speed = spd;
	}
}
