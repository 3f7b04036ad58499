/*
 * Creates the one SoundManager as the process starts and passes it, with the context, to
 * Constants.initSoundManager; activities fetch it later through getSoundManager.
 */
package com.pelmevio.fasttype;

import android.app.Application;

import com.pelmevio.fasttype.helper.SoundManager;

/**
 * Holds the one SoundManager that every screen plays its sounds through.
 */
public class MyApplication extends Application {

	private SoundManager mSoundManager;

	@Override
	public void onCreate() {
		super.onCreate();

		mSoundManager = new SoundManager();
		Constants.initSoundManager(this, mSoundManager);
	}

	public SoundManager getSoundManager() { return mSoundManager; }
}
