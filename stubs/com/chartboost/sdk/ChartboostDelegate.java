/*
 * Stand-in for the delegate of the old Chartboost SDK (com.chartboost.sdk): the callbacks that the
 * stand-in Chartboost makes.
 */
package com.chartboost.sdk;

public interface ChartboostDelegate {

	void didFailToLoadInterstitial(String location);

	void didFailToLoadMoreApps();
}
