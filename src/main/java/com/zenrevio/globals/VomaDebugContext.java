/*
 * Logs errors under ERROR_TAG.
 */
package com.zenrevio.globals;

import android.util.Log;

public class VomaDebugContext extends VomaContext {

	/**
	 * Logs the method that called it as an error.
	 */
	public static void LogE() {
		// Element 0 is this method, so element 1 is its caller.
		LogE("error in " + new Throwable().getStackTrace()[1]);
	}

	public static void LogE(String msg) {
		Log.e(ERROR_TAG, msg);
	}
}
