/*
 * Shows the settings of R.xml.preferences in a PreferenceFragment laid over the whole content
 * area; the fragment stores each changed value in the default shared preferences.
 */
package com.pelmevio.fasttype.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.pelmevio.fasttype.R;

/**
 * The settings (res/xml/preferences), saved in the default shared preferences.
 */
public class PreferencesActivity extends GeneralActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initInterface();
	}

	@Override
	protected void initInterface()
	{
		// Replacing android.R.id.content puts the fragment where a layout would go, so no
		// setContentView is needed.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new PreferencesFragment())
				.commit();
	}

	@Override
	protected void loadIntentData()
	{
	}

	@Override
	protected void loadDataBase()
	{
	}

	/**
	 * Static so the framework can create the fragment again through its no-argument constructor.
	 */
	public static class PreferencesFragment extends PreferenceFragment
	{
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);

			addPreferencesFromResource(R.xml.preferences);
		}
	}
}
