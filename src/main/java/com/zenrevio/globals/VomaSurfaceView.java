/*
 * A `SurfaceView` whose rendering thread, a `VomaSurfaceThread`, is tied to the surface callbacks.
 * `surfaceCreated` starts a new thread or resumes the current one, `surfaceChanged` hands the
 * thread the holder and new size, and `surfaceDestroyed` only pauses it. Drawing helpers paint the
 * background color or a bitmap stretched over the surface. When ads are supported, they also paint
 * a shaded strip where a banner sits. A static clock advanced by `update` gives the time since the
 * previous call at several scales.
 */
package com.zenrevio.globals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.ads.AdView;

public class VomaSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public VomaSurfaceThread mSurfaceThread;
    protected Bitmap mBitmapBackground;
    protected int mDrawContent;
    protected boolean mIsLoading;

    private final Rect mDrawArea = new Rect();
    private int mBackgroundColor;

    int mDisplayWidth, mDisplayHeight;

    final Paint mPaint = new Paint();

    /**
     * `t` holds the last update time. `dt` is the milliseconds since then, and `dt_10`, `dt_100`
     * and `dt_1000` are `dt` times 0.1, 0.01 and 0.001; for example, `dt` 40 gives 4, 0.4 and
     * 0.04. The first call measures from `t` = 0, so its `dt` is the whole time since boot.
     */
    static long t;
    static float dt_10, dt_100, dt_1000;
    static int dt;
    static void update() {
        long new_time = SystemClock.elapsedRealtime();
        dt = (int) (new_time - t);
        dt_10 = dt * 0.1f;
        dt_100 = dt * 0.01f;
        dt_1000 = dt * 0.001f;
        t = new_time;
    }

    public VomaSurfaceView(Context context) {
        super(context);
        init();
    }

    public VomaSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VomaSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Asks the thread to finish, then repeats `join` until it returns normally. The caller
     * therefore blocks until the thread ends, and each interruption is logged before waiting
     * again.
     */
    protected void destroyThread() {
    	if (mSurfaceThread != null) {
    		mSurfaceThread.finish();
	        for(boolean retry = true; retry; ) {
	            try {
	                mSurfaceThread.join();
	                retry = false;
	            } catch (Exception e) {
	            	VomaDebugContext.LogE();
	            	e.printStackTrace();
	            }
	        }
    	}
    }

    /**
     * Uses the solid color when no bitmap is set or the bitmap was recycled. Otherwise the bitmap
     * is stretched to `mDrawArea`, which `surfaceChanged` sets to the full surface.
     */
    protected void drawBackground(Canvas canvas) {
        if (mBitmapBackground == null || mBitmapBackground.isRecycled())
            canvas.drawColor(mBackgroundColor);
        else
            canvas.drawBitmap(mBitmapBackground, null, mDrawArea, null);
    }

    // ads

    public void showAds(boolean show, AdView adView) {

    }

    /**
     * For example, a density factor of 1.5 gives a 72 px strip. On an 800 px surface, a fully
     * opaque line runs near y 728 and the strip from 728 to 800 is filled at alpha 64.
     */
    private void fillAdArea(Canvas canvas) {
        float densityFactor = VomaDisplayContext.getDensityFactor();

        int ad_height = (int)(48 /*Banner height in dp, usually 48*/ * densityFactor);
        int coordY = mDisplayHeight - ad_height;
        mPaint.setAlpha(255);
        canvas.drawLine(0, coordY - 1, mDisplayWidth, coordY, mPaint);

        mPaint.setAlpha(64);
        canvas.drawRect(0, coordY, mDisplayWidth, mDisplayHeight, mPaint);
    }

    private void init() {
        mIsLoading = true;
        getHolder().addCallback(this);
        mIsLoading = false;
    }

    protected void onDraw(Canvas canvas) {
    	if (mIsLoading)
    		return;
    	
        if (VomaPrefs.IsAdSupported) 
        	fillAdArea(canvas);
    }
    
    /**
     * Returning true consumes every touch event.
     */
    public boolean onTouchEvent(final MotionEvent event) {
        // no view events processing for now
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() != MotionEvent.ACTION_MOVE) {

        }

        return true;
    }

    // dynamic events

    protected void pauseThread() {
        if (mSurfaceThread != null) {
            mSurfaceThread.setRunning(false);
        }
    }

    /**
     * A thread is rebuilt only when none exists or the old one reports `threadDone`. A Java thread
     * cannot be started twice, so a paused live thread is just set running again.
     */
    protected void startOrResumeThread() {
       boolean bCreateThread = mSurfaceThread == null || mSurfaceThread.threadDone;
       if (bCreateThread) {
           mSurfaceThread = new VomaSurfaceThread(getHolder(), this);
       }

       mSurfaceThread.setRunning(true);

       if (bCreateThread)
           mSurfaceThread.start();
    }
     // override methods

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // `surfaceCreated` always runs before this callback, so `mSurfaceThread` is already set
        // here.
        mSurfaceThread.setSurfaceHolder(holder);
        mSurfaceThread.setSurfaceView(this);
        mDisplayWidth = width;
        mDisplayHeight = height;
        mDrawArea.set(0, 0, width, height);
    }

    public void surfaceCreated(SurfaceHolder holder) {
    	startOrResumeThread();
    }

    /**
     * This only pauses the thread; `destroyThread` is the method that finishes and joins it.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
    	pauseThread();
    }
}
