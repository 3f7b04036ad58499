/*
 * Shared constants: a log tag, a preference key, the raw resource ids of three sounds and a
 * catalogue address, plus a helper that registers those sounds.
 */
package com.pelmevio.fasttype;

import android.content.Context;

import com.pelmevio.fasttype.helper.SoundManager;

public class Constants {

	public static final String TAG = "com.sabalicii.sliderpuzzle";

	public static final String PREFERENCES_LANGUE = "langue";
	
	public static final int SOUND_SUCCESS = R.raw.firecrackers;
	public static final int SOUND_BEEP = R.raw.beep;
	public static final int SOUND_BEEP_START = R.raw.beep_start;
	public static final String URL_MORE_APPLICATION = "http://catalog.example/apps.json";
	
	/**
	 * Must run with a SoundManager before any of the three sound ids can be played; each sound is
	 * loaded through the given context.
	 */
	public static final void initSoundManager(Context context, SoundManager soundManager)
	{
		soundManager.addSound(context, SOUND_BEEP);
		soundManager.addSound(context, SOUND_BEEP_START);
		soundManager.addSound(context, SOUND_SUCCESS);
	}
}
