/*
 * Compares the installed version code with the one saved under "whatsnew_version" in the default
 * preferences; when they differ it saves the new code and shows a dialog with a single OK button,
 * so each version code shows it once.
 */
package com.pelmevio.fasttype.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.pelmevio.fasttype.R;

/**
 * Tells what is new in this version, once per version code.
 */
public class WhatsNewScreen {

	private static final String LAST_VERSION = "whatsnew_version";

	private Activity mActivity;

	public WhatsNewScreen(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Returns whether the dialog was shown, that is whether this version starts for the first time.
	 */
	public boolean show() {
		int version;

		try {
			version = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package info cannot be read, no dialog is shown and nothing is saved.
			return false;
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);

		// The stored default is 0, so a first start with any other version code shows the dialog.
		if (prefs.getInt(LAST_VERSION, 0) == version)
			return false;

		// Saved before showing, so dismissing or closing the screen does not bring the dialog back
		// on the next start.
		prefs.edit().putInt(LAST_VERSION, version).commit();

		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.whatsnew_title)
				.setMessage(R.string.whatsnew_text)
				.setPositiveButton(android.R.string.ok, null)
				.show();
		return true;
	}
}
