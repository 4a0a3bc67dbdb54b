/*
 * Every lockCanvas wraps the same 470 by 320 bitmap in a new Canvas, and posting appends that
 * canvas to frames. A test can then count the frames that were drawn and inspect the drawing calls
 * recorded on the last one. Callbacks, size, format and type calls are accepted and ignored.
 */
package com.zenrevio.globals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A SurfaceHolder that hands out canvases on a bitmap and keeps each posted frame, since the
 * holder of Robolectric's SurfaceView hands out none.
 */
public class CanvasHolder implements SurfaceHolder {

	/**
	 * A copy-on-write list, because a surface thread adds frames while the test thread reads the
	 * size and the last element.
	 */
	public final List<Canvas> frames = new CopyOnWriteArrayList<Canvas>();
	/**
	 * Its size matches the 470 by 320 that the tests pass to surfaceChanged, and getSurfaceFrame
	 * reports the same bounds.
	 */
	private final Bitmap mBitmap = Bitmap.createBitmap(470, 320, Bitmap.Config.ARGB_8888);

	public Canvas lockCanvas() {
		return new Canvas(mBitmap);
	}

	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	public void unlockCanvasAndPost(Canvas canvas) {
		frames.add(canvas);
	}

	public void addCallback(Callback callback) {
	}

	public void removeCallback(Callback callback) {
	}

	public boolean isCreating() {
		return false;
	}

	public void setType(int type) {
	}

	public void setFixedSize(int width, int height) {
	}

	public void setSizeFromLayout() {
	}

	public void setFormat(int format) {
	}

	public void setKeepScreenOn(boolean screenOn) {
	}

	public Rect getSurfaceFrame() {
		return new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
	}

	public Surface getSurface() {
		return null;
	}
}
