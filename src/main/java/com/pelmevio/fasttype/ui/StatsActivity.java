/*
 * Shows the stored game statistics. onCreate loads them once through StatsPreferencesManager, and
 * initInterface then writes each total into its TextView as a plain integer before applying the
 * application font to every child of the root layout.
 */
package com.pelmevio.fasttype.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelmevio.fasttype.R;
import com.pelmevio.fasttype.helper.StatsPreferencesManager;

public class StatsActivity extends GeneralActivity
{
	private StatsPreferencesManager mStatsPreferencesManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_stats);

		mStatsPreferencesManager = new StatsPreferencesManager(this);
		// Must come before initInterface, whose getters display the loaded values.
		mStatsPreferencesManager.chargeStatistiques();
		
		initInterface();
	}

	@Override
	protected void initInterface()
	{
		TextView tvScore = (TextView) findViewById(R.id.tvScore);
		tvScore.setText(Integer.toString(mStatsPreferencesManager.getHighestScore()));

		TextView tvAverage = (TextView) findViewById(R.id.tv_Average);
		tvAverage.setText(Integer.toString(mStatsPreferencesManager.getAverage()));

		TextView tvNbPartie = (TextView) findViewById(R.id.tv_NbPartie);
		tvNbPartie.setText(Integer.toString(mStatsPreferencesManager.getTotalParty()));

		TextView tvTime = (TextView) findViewById(R.id.tv_Time);
		tvTime.setText(Integer.toString(mStatsPreferencesManager.getTotalTime()));

		TextView tvModeHardcore = (TextView) findViewById(R.id.tv_mode_hardcore);
		// The hardcore best is shown apart from the general highest score above.
		tvModeHardcore.setText(Integer.toString(mStatsPreferencesManager.getHighestScoreHardcore()));		

		TextView tvWordsTotal = (TextView) findViewById(R.id.tv_WordsTotal);
		tvWordsTotal.setText(Integer.toString(mStatsPreferencesManager.getTotalWords()));

		TextView tvWordsCorrect = (TextView) findViewById(R.id.tv_WordsCorrect);
		tvWordsCorrect.setText(Integer.toString(mStatsPreferencesManager.getTotalCorrectWords()));

		TextView tvLettersTotal = (TextView) findViewById(R.id.tv_LettersTotal);
		tvLettersTotal.setText(Integer.toString(mStatsPreferencesManager.getTotalLetters()));

		TextView tvLettersCorrect = (TextView) findViewById(R.id.tv_LettersCorrect);
		tvLettersCorrect.setText(Integer.toString(mStatsPreferencesManager.getTotalCorrectLetters()));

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
