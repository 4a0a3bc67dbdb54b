/*
 * Runs the render loop for a VomaSurfaceView. Each pass locks the holder's canvas, advances the
 * game through the static update, draws and posts the frame. When not running, or when no canvas
 * is free, it sleeps 10 ms and tries again.
 */
package com.zenrevio.globals;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draw thread of VomaSurfaceView. While running it draws the view's frames on the holder's canvas;
 * while not running it waits. finish ends run(), which then sets threadDone.
 */
public class VomaSurfaceThread extends Thread {

	public boolean threadDone = false;

	private SurfaceHolder mSurfaceHolder;
	private VomaSurfaceView mSurfaceView;
	/**
	 * volatile, so changes made from another thread reach the loop without locking.
	 */
	private volatile boolean mRunning = false;
	private volatile boolean mFinished = false;

	public VomaSurfaceThread(SurfaceHolder surfaceHolder, VomaSurfaceView surfaceView) {
		mSurfaceHolder = surfaceHolder;
		mSurfaceView = surfaceView;
	}

	public void setRunning(boolean running) {
		mRunning = running;
	}

	public void finish() {
		mFinished = true;
	}

	public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
		mSurfaceHolder = surfaceHolder;
	}

	public void setSurfaceView(VomaSurfaceView surfaceView) {
		mSurfaceView = surfaceView;
	}

	@Override
	public void run() {
		while (!mFinished) {
			// Read once per pass, so the lock and the unlock use the same holder even if
			// setSurfaceHolder swaps it in between.
			SurfaceHolder holder = mSurfaceHolder;
			Canvas canvas = mRunning ? holder.lockCanvas() : null;
			if (canvas == null) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					VomaDebugContext.LogE();
				}
				continue;
			}
			try {
				// Drawing is guarded by the holder's monitor, so other code that locks the same
				// holder can't change the game mid-frame.
				synchronized (holder) {
					VomaSurfaceView.update();
					mSurfaceView.onDraw(canvas);
				}
			} finally {
				// In finally, so the canvas is posted even if drawing throws; otherwise the
				// surface would stay locked.
				holder.unlockCanvasAndPost(canvas);
			}
		}
		threadDone = true;
	}
}
