/*
 * Stand-in for the AdRequest of the old AdMob SDK (com.google.ads): it only collects test devices,
 * since no ad is served.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	private final Set<String> mTestDevices = new HashSet<String>();

	public AdRequest addTestDevice(String testDevice) {
		mTestDevices.add(testDevice);
		return this;
	}
}
