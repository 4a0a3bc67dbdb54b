/*
 * Answers online checks from the stored sNetworkInfo and makes no query of its own.
 */
package com.zenrevio.globals;

public class VomaNetContext extends VomaContext {

	/**
	 * Uses the network state that VomaContext.init recorded; false when none was recorded.
	 */
	public static boolean isOnline() {
		return sNetworkInfo != null && sNetworkInfo.isConnectedOrConnecting();
	}
}
