/*
 * Stand-in for the AdListener of the old AdMob SDK (com.google.ads): the stand-in AdView serves no
 * ad, so it has nothing to report.
 */
package com.google.ads;

/**
 * Declares no callbacks, unlike the AdMob listener, which has receive and failure callbacks.
 */
public interface AdListener {
}
