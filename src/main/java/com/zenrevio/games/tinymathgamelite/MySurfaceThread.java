/*
 * Runs the game's drawing loop on its own thread: while running and not paused it locks the
 * SurfaceHolder, times the frame and has the view draw onto the locked canvas. Pause disables the
 * activity's buttons, stops the loop's drawing and paints one frame with a centred title and
 * message over the game picture. Unpause re-enables the buttons and lets drawing resume. Frame
 * drawing and the pause overlay both hold the holder's monitor, and GetPauseTime reports how long
 * the current pause has lasted.
 */
package com.zenrevio.games.tinymathgamelite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.widget.Button;

public class MySurfaceThread extends Thread {
    private MySurfaceView myThreadSurfaceView;
    /**
     * Static, so every constructor call replaces the holder, and with it the lock, used by all
     * instances.
     */
    private static SurfaceHolder myThreadSurfaceHolder;
    public volatile boolean myThreadRun = false;
    public volatile boolean paused = false;
    /**
     * Zero means not paused; otherwise it holds the time Pause was called.
     */
    public long pauseTime = 0;

    public MySurfaceThread(SurfaceHolder surfaceHolder,
                           MySurfaceView surfaceView) {
        myThreadSurfaceHolder = surfaceHolder;
        myThreadSurfaceView = surfaceView;
    }

    public void setRunning(boolean b) {
        myThreadRun = b;
    }

    public void Pause(String title, String msg){
        try {
            // If the activity or its button array is not set, the exception is caught before
            // paused is set, so the pause does not happen.
            Button[] btns = myThreadSurfaceView.m_Activity.btn;
            final int c = btns.length;
            for (int i=0; i<c; i++){
                btns[i].setEnabled(false);
            }
            paused = true;
            pauseTime = System.currentTimeMillis();
            // Under the lock of run(), so a frame begun before the pause can't cover the overlay.
            synchronized (myThreadSurfaceHolder) {
                draw(title, msg);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void Unpause(){
        try {
            Button[] btns = myThreadSurfaceView.m_Activity.btn;
            final int c = btns.length;
            for (int i=0; i<c; i++){
                btns[i].setEnabled(true);
            }
            paused = false;
            pauseTime =0;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Milliseconds since Pause, e.g. 1500 when paused 1.5 s ago, or 0 when not paused.
     */
    public long GetPauseTime(){
        return pauseTime != 0 ? System.currentTimeMillis() - pauseTime : 0;
    }

    @Override
    public void run() {

        this.setPriority(Thread.MAX_PRIORITY);

        // The loop keeps cycling while paused but draws nothing; clearing myThreadRun ends it
        // after the current pass.
        while (myThreadRun) {
            if (!paused){
                synchronized (myThreadSurfaceHolder) {
                    // Checked again inside the lock because Pause may have set the flag and drawn
                    // its overlay while this thread waited.
                    if (!paused) {
                        draw();
                    }
                }
            }
        }
    }

    /**
     * Draws the current game frame first, then both texts on top with the shared paint, which is
     * left white with its last text size.
     */
    private void draw(String text1, String text2) {
        Canvas c = myThreadSurfaceHolder.lockCanvas(null);
        if (c != null){
            try {

                if (MySurfaceView.s_canvas == null){
                    MySurfaceView.s_canvas = c;
                }

                Globals.GameTime = System.currentTimeMillis();
                // Java monitors are reentrant, so taking the holder lock again here works while
                // Pause already holds it.
                synchronized (myThreadSurfaceHolder) {
                    myThreadSurfaceView.draw(c);

                    MySurfaceView.s_paint.setColor(Color.WHITE);
                    MySurfaceView.s_paint.setTextSize(50);

                    // определяем видимые размеры экрана
                    final float canvasWidth = c.getWidth();
                    final float canvasHeight = c.getHeight();

                    //вывод
                    float sentenceWidth = MySurfaceView.s_paint.measureText(text1);
                    // Centres each line horizontally and puts the title's baseline half its
                    // 50-pixel size below the middle: on a 480x800 canvas a 200-pixel-wide title
                    // starts at x 140, y 425, and the message sits 50 pixels lower at y 475.
                    final float startPositionX = (canvasWidth - sentenceWidth) / 2;
                    final float startPositionY = (canvasHeight + MySurfaceView.s_paint.getTextSize()) / 2;

                    MySurfaceView.s_paint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(text1, startPositionX, startPositionY, MySurfaceView.s_paint);

                    if (Globals.getScreenWidth() > 240) {
                        MySurfaceView.s_paint.setTextSize(24);
                    }
                    else {
                        MySurfaceView.s_paint.setTextSize(18);
                    }

                    float sentenceWidth2 = MySurfaceView.s_paint.measureText(text2);
                    final float startPositionX2 = (canvasWidth - sentenceWidth2) / 2;
                    c.drawText(text2, startPositionX2, startPositionY + 50, MySurfaceView.s_paint);

                }

            } finally {
                myThreadSurfaceHolder.unlockCanvasAndPost(c);
            }
        }
    }

    private void draw() {
        long start = System.currentTimeMillis();
        Canvas c = myThreadSurfaceHolder.lockCanvas(null);
        if (c != null){
            try {

                // The first canvas obtained is stored in MySurfaceView.s_canvas only if none is
                // stored yet.
                if (MySurfaceView.s_canvas == null){
                    MySurfaceView.s_canvas = c;
                }
                Globals.GameTime = System.currentTimeMillis();
                synchronized (myThreadSurfaceHolder) {

                    myThreadSurfaceView.onDraw(c);

                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                myThreadSurfaceHolder.unlockCanvasAndPost(c);
                // Timed from before lockCanvas to after posting, so Globals.dt includes any wait
                // for the canvas.
                Globals.dt = System.currentTimeMillis() - start;
            }
        }
    }

}
