/*
 * Constructors keep only the listener; the context and ad ID are ignored.
 */
package com.ehpaccykdhw;

import android.content.Context;

/**
 * Stand-in for the ad SDK's controller (not the real SDK). There is no ad network here: loadAd tells
 * the listener that the ad failed; caching and destroying do nothing.
 */
public class AdController {

	private AdListener mListener;

	public AdController(Context context, String adId) {
		this(context, adId, null);
	}

	public AdController(Context context, String adId, AdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		if (mListener != null)
			mListener.onAdFailed();
	}

	public void loadAdToCache() {
	}

	public void destroyAd() {
	}
}
