/*
 * Loads raw sounds into one SoundPool of at most four streams and plays them by resource id unless
 * muted. addSound must have run for an id before playSound can find it.
 */
package com.pelmevio.fasttype.helper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays short sounds through a SoundPool, each keyed by its raw resource id.
 */
public class SoundManager {

	private SoundPool mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private SparseIntArray mSounds = new SparseIntArray();
	private boolean mMuted = false;

	public void addSound(Context context, int rawId) {
		// The pool's sample id is stored under the raw resource id, so callers only ever deal in
		// resource ids.
		mSounds.put(rawId, mSoundPool.load(context, rawId, 1));
	}

	public void playSound(int rawId) {
		// An id never added is looked up as 0, SparseIntArray's default.
		if (!mMuted)
			mSoundPool.play(mSounds.get(rawId), 1f, 1f, 1, 0, 1f);
	}

	public void setMuted(boolean muted) { mMuted = muted; }

	/**
	 * While the activity is shown, the volume keys change the stream the sounds play on.
	 */
	public static void initStreamTypeMedia(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
}
