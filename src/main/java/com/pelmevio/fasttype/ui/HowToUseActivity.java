/*
 * Static help screen: inflates its layout without a title bar and sets the app font on it; it
 * reads neither intent nor database, so those hooks stay empty.
 */
package com.pelmevio.fasttype.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.pelmevio.fasttype.R;

/**
 * Tells how the two modes are played.
 */
public class HowToUseActivity extends GeneralActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_how_to_use);

		// Only initInterface is called here; the two empty hooks never run.
		initInterface();
	}

	@Override
	protected void initInterface()
	{
		// Set the font to all the children
		changeChildrenFont((ViewGroup) findViewById(R.id.rl_root), getApplicationFont());
	}

	@Override
	protected void loadIntentData()
	{
	}

	@Override
	protected void loadDataBase()
	{
	}
}
