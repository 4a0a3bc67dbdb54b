/*
 * Fills a ten-row high-score screen from the list held by Globals, numbering each row 01 to 10 and
 * colouring the player's own entries green.
 */
package com.zenrevio.games.tinymathgamelite;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ActivityHighScoreList extends Activity {
	
	private TextView[] tv;
	 
    /** Called when the activity is first created. */
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		
		try{ 
		    super.onCreate(savedInstanceState);
	
		    Globals.setStream(this);
		    
		    //Get extras from intent
		    getIntent().getExtras();
		    
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			// As in the menu screen, the title feature must be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.highscores);
			tv = new TextView[10];
			tv[0]= (TextView) findViewById(R.id.p1);
			tv[1]= (TextView) findViewById(R.id.p2);
			tv[2]= (TextView) findViewById(R.id.p3);
			tv[3]= (TextView) findViewById(R.id.p4);
			tv[4]= (TextView) findViewById(R.id.p5);
			tv[5]= (TextView) findViewById(R.id.p6);
			tv[6]= (TextView) findViewById(R.id.p7);
			tv[7]= (TextView) findViewById(R.id.p8);
			tv[8]= (TextView) findViewById(R.id.p9);
			tv[9]= (TextView) findViewById(R.id.p10);
			HighScore[] highScores =Globals.getHighScoreList();
			for (int i=0; i< tv.length;i++){
			 // Rows past the end of the list, and rows whose entry is null, keep whatever text the
			 // layout gives them.
			 if(i< highScores.length ){

				 if(highScores[i]!= null){
					 // The rank is padded to two digits; for i = 0 the row starts with " 01. ",
					 // followed by the entry's formatted line.
					 tv[i].setText(" "+String.format("%02d",i+1)+". "+highScores[i].getFormattedHighScoreLine());
					 if(highScores[i].IsYour == true){
						 tv[i].setTextColor(Color.GREEN);
					 }
				 }
			 }
			}
		}
		catch(Exception ex){ 
			ex.printStackTrace();
		}
    }	
}
