package com.zenrevio.games.tinymathgamelite;

import junit.framework.TestCase;

import org.junit.Test;

/**
 * Calls getRandomNumberBetween for every pair drawn from 0..1919, ten times over, and asserts each
 * result lies inside the inclusive range.
 */
public class GlobalsTest extends TestCase{

	/**
	 * Tests getRandomNumberBetween method in Globals.java.
	 * 
	 * @throws Exception
	 */
	@Test
	public void testGetRandomNumberBetween() throws Exception {
		
		for (int k=0;k<10;k++) {
			for (int i=0;i<1920;i++) {
				for (int j=0;j<1920;j++) {
										
					// Equal i and j leave both bounds at 0, so the equal-bounds case is only
					// tested with 0 and 0.
					int min = 0;
					int max = 0;
					
					if (i<j) {
						min = i;
						max = j;
					}
					else if (i>j) {
						min = j;
						max = i;
					}
								
					int res = Globals.getRandomNumberBetween(min, max);
					
					boolean inRange = (min<=res) && (res<=max);
					
					assertTrue("Result '"+res+"' is between '"+min+"' and '"+max, inRange);					
				}
			}			
		}
		
		
	}	
}
