/*
 * Full-screen page without a title whose only content setup creates an app-wall ad controller and
 * loads it, using no intent or database data.
 */
package com.pelmevio.fasttype.ui;

import android.os.Bundle;
import android.view.Window;

import com.ehpaccykdhw.AdController;
import com.pelmevio.fasttype.R;

public class MoreActivity extends GeneralActivity
{
	private AdController mAdAppWallController;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_more);

		initInterface();
	}

	@Override
	protected void initInterface()
	{
		mAdAppWallController = new AdController(this, "YOUR_APP_WALL_AD_ID");
		
		mAdAppWallController.loadAd();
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
