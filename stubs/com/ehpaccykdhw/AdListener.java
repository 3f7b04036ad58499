/*
 * Declares ten callbacks, none returning values.
 */
package com.ehpaccykdhw;

/**
 * Stand-in for the ad SDK's listener (not the real SDK): the callbacks that AdController makes.
 */
public interface AdListener {
	void onAdProgress();
	void onAdCompleted();
	void onAdAlreadyCompleted();
	void onAdFailed();
	void onAdClicked();
	void onAdCached();
	void onAdClosed();
	void onAdLoaded();
	void onAdPaused();
	void onAdResumed();
}
