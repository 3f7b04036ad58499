/*
 * Counts launches in the private "apprater" preferences and, once the count reaches
 * LAUNCHES_UNTIL_PROMPT, shows a dialog whose positive button opens the store page of this
 * package. The dialog appears once at most, because the dontshowagain flag is set at that moment
 * whatever the player answers.
 */
package com.pelmevio.fasttype.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.pelmevio.fasttype.R;

/**
 * Counts the launches and, at the LAUNCHES_UNTIL_PROMPT-th, asks once to rate the app.
 */
public class AppRater {

	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	public static void startRater(final Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);

		// After the prompt has appeared, later launches return here and are no longer counted.
		if (prefs.getBoolean("dontshowagain", false))
			return;

		int launches = prefs.getInt("launch_count", 0) + 1;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("launch_count", launches);

		// With the limit at 5, launches one to four only store their count; the fifth stores 5 and
		// prompts.
		if (launches >= LAUNCHES_UNTIL_PROMPT) {
			editor.putBoolean("dontshowagain", true);

			new AlertDialog.Builder(activity)
					.setTitle(R.string.rate_title)
					.setMessage(R.string.rate_text)
					.setPositiveButton(R.string.rate_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + activity.getPackageName())));
						}
					})
					.setNegativeButton(R.string.rate_no, null)
					.show();
		}

		// The count and the flag are written together; the flag is saved even if the player never
		// taps a button.
		editor.commit();
	}
}
