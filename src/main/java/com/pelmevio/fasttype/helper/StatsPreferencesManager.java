/*
 * Keeps lifetime typing statistics in memory and mirrors them in a private preferences file. The
 * calls are meant to run in this order: chargeStatistiques loads the stored values, ajouteScore
 * runs for each finished game, then enregistreStatistiques writes everything back. Saving without
 * loading first would overwrite the stored totals with the constructor's zeros. Records are kept
 * separately for MODE_NORMAL, by words per minute, and for MODE_HARDCORE, by total words, while
 * the totals grow with every game.
 */
package com.pelmevio.fasttype.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevio.fasttype.business.Score;
import com.pelmevio.fasttype.ui.MainActivity;

public class StatsPreferencesManager {
	
	/**
	 * These strings are the stored keys; renaming one loses the value saved under the old name,
	 * which then loads as 0 or as its fallback.
	 */
	private static String PREF_NAME = "STATS";
	private static String HIGHEST_SCORE = "highest_score";
	private static String HIGHEST_SCORE_HARDCORE = "highest_score_hardcore";
	private static String AVERAGE = "average";
	private static String TOTAL_PARTY = "total_party";
	private static String TOTAL_PARTY_MINUTE = "total_party_minute";
	private static String TOTAL_TIME = "total_time";
	private static String TOTAL_WORDS = "total_words";
	private static String TOTAL_CORRECT_WORDS = "total_correct_words";
	private static String TOTAL_LETTERS = "total_letters";
	private static String TOTAL_CORRECT_LETTERS = "total_correct_letters";

	private int totalCorrectLetters, totalLetters, totalCorrectWords, totalWords, totalTime, totalParty, totalPartyMinute, average, highestScoreHardcore, highestScore;

	private Context context;
	/**
	 * Set when a game beats a record and never cleared by this class, so it stays true for the
	 * rest of this object's life.
	 */
	private boolean bestScore;

	public StatsPreferencesManager(Context context) {
		totalCorrectLetters = totalLetters = totalCorrectWords = totalWords = totalTime = totalParty = totalPartyMinute = average = highestScoreHardcore = highestScore = 0;

		this.context = context;
		
		bestScore = false;
	}
	
	public boolean isBestScore() { return bestScore; }
	
	public int getHighestScore()
	{
		return highestScore;
	}

	public int getHighestScoreHardcore() {
		return highestScoreHardcore;
	}

	public int getAverage()
	{
		return average;
	}

	public int getTotalParty()
	{
		return totalParty;
	}

	public int getTotalTime()
	{
		return totalTime;
	}

	public int getTotalWords() {
		return totalWords;
	}
	
	public int getTotalCorrectWords() {
		return totalCorrectWords;
	}
	
	public int getTotalLetters() {
		return totalLetters;
	}
	
	public int getTotalCorrectLetters() {
		return totalCorrectLetters;
	}
	
	/**
	 * Keys that are missing, as on the first launch, load as 0. The count of one-minute games falls
	 * back to all games, the weight that averages saved without it were given.
	 */
	public void chargeStatistiques()
	{
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

		highestScore = preferences.getInt(HIGHEST_SCORE, 0);
		highestScoreHardcore = preferences.getInt(HIGHEST_SCORE_HARDCORE, 0);
		average = preferences.getInt(AVERAGE, 0);
		totalParty = preferences.getInt(TOTAL_PARTY, 0);
		totalPartyMinute = preferences.getInt(TOTAL_PARTY_MINUTE, totalParty);
		totalTime = preferences.getInt(TOTAL_TIME, 0);
		totalWords = preferences.getInt(TOTAL_WORDS, 0);
		totalCorrectWords = preferences.getInt(TOTAL_CORRECT_WORDS, 0);
		totalLetters = preferences.getInt(TOTAL_LETTERS, 0);
		totalCorrectLetters = preferences.getInt(TOTAL_CORRECT_LETTERS, 0);
	}

	public void enregistreStatistiques() {
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt(HIGHEST_SCORE, highestScore);
		editor.putInt(HIGHEST_SCORE_HARDCORE, highestScoreHardcore);
		editor.putInt(AVERAGE, average);
		editor.putInt(TOTAL_PARTY, totalParty);
		editor.putInt(TOTAL_PARTY_MINUTE, totalPartyMinute);
		editor.putInt(TOTAL_TIME, totalTime);
		editor.putInt(TOTAL_WORDS, totalWords);
		editor.putInt(TOTAL_CORRECT_WORDS, totalCorrectWords);
		editor.putInt(TOTAL_LETTERS, totalLetters);
		editor.putInt(TOTAL_CORRECT_LETTERS, totalCorrectLetters);

		// commit writes synchronously before returning, and its success flag is ignored here.
		editor.commit();
	}

	public void ajouteScore(Score score) {
		// Mode 1 : une minute, mode 10 : dix mots
		if(score.getMode() == MainActivity.MODE_NORMAL) {
			int mpm = score.calculeMotsParMinute();
			
			if(mpm > highestScore) {
				highestScore = mpm;
				bestScore = true;
			}
			
			// Calcul de la moyenne 
			average = ((average * totalPartyMinute) + mpm) / (totalPartyMinute + 1);
			totalPartyMinute++;
		} else if(score.getMode() == MainActivity.MODE_HARDCORE) {
			// This local exists only in this branch; the totalWords updated further down is the
			// field.
			int totalWords = score.calculeTotalWords();
			
			if(totalWords > highestScoreHardcore) {
				highestScoreHardcore = totalWords;
				bestScore = true;
			}
		}
		
		// These totals grow for every mode, including modes that match neither branch above.
		totalTime += score.getTempsJeu();
		totalParty++;

		totalWords += score.getMotsTotal();
		totalCorrectWords += score.getMotsValide();
		
		totalLetters += score.getLettresTotal();
		totalCorrectLetters += score.getLettresValide();
	}
}
