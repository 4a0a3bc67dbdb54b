/*
 * Static getters over the shared sMetrics, so each follows whatever metrics are stored there.
 */
package com.zenrevio.globals;

/**
 * Display values from the metrics that VomaContext.init reads.
 */
public class VomaDisplayContext extends VomaContext {

	public static float getDensityFactor() {
		return sMetrics.density;
	}

	public static int getDisplayWidth() {
		return sMetrics.widthPixels;
	}

	public static int getDisplayHeight() {
		return sMetrics.heightPixels;
	}

	/**
	 * 480 px at density 1.5 gives 320 dp.
	 */
	public static int pxToDp(int px) {
		// The cast truncates, so 481 px at density 1.5 also gives 320 dp.
		return (int) (px / sMetrics.density);
	}
}
