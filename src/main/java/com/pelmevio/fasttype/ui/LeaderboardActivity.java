/*
 * Shows the best normal and the best hardcore score, each as an integer, from the statistics that
 * StatsPreferencesManager loads; the screen reads nothing else.
 */
package com.pelmevio.fasttype.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelmevio.fasttype.R;
import com.pelmevio.fasttype.helper.StatsPreferencesManager;

/**
 * The player's best score of each mode, from the saved statistics.
 */
public class LeaderboardActivity extends GeneralActivity
{
	private StatsPreferencesManager mStatsPreferencesManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_leaderboard);

		// A new manager is built each time the screen is created, so it shows the values saved at
		// that moment.
		mStatsPreferencesManager = new StatsPreferencesManager(this);
		// Must run before initInterface reads the highest scores; MainActivityTest saves a
		// hardcore game worth 10 and finds "10" here.
		mStatsPreferencesManager.chargeStatistiques();

		initInterface();
	}

	@Override
	protected void initInterface()
	{
		TextView tvBestNormal = (TextView) findViewById(R.id.tv_best_normal);
		tvBestNormal.setText(Integer.toString(mStatsPreferencesManager.getHighestScore()));

		TextView tvBestHardcore = (TextView) findViewById(R.id.tv_best_hardcore);
		tvBestHardcore.setText(Integer.toString(mStatsPreferencesManager.getHighestScoreHardcore()));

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
