/*
 * Adds four games over several loads of StatsPreferencesManager and checks that each mode keeps
 * its own best, that isBestScore follows the latest game, and that totals build up in shared
 * preferences between loads. Each load starts from what the previous save stored.
 */
package com.pelmevio.fasttype.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmevio.fasttype.business.Score;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsPreferencesManagerTest {

	static StatsPreferencesManager load() {
		StatsPreferencesManager stats = new StatsPreferencesManager(RuntimeEnvironment.getApplication());
		stats.chargeStatistiques();
		return stats;
	}

	@Test
	public void eachModeKeepsItsBestAndTheTotalsAddUpAcrossLaunches() {
		StatsPreferencesManager stats = load();
		// 50 valid letters in a minute: 10 words per minute
		stats.ajouteScore(new Score(10, 2, 50, 4, 60, 1));
		stats.enregistreStatistiques();

		stats = load();
		stats.ajouteScore(new Score(4, 0, 20, 0, 60, 1));
		// 20 letters make 4 words per minute, below the saved 10.
		assertFalse(stats.isBestScore());
		stats.ajouteScore(new Score(10, 0, 45, 0, 12, 10));
		// The first hardcore game is the best of its mode.
		assertTrue(stats.isBestScore());
		stats.enregistreStatistiques();

		stats = load();
		stats.ajouteScore(new Score(10, 0, 50, 0, 60, 1));
		stats.enregistreStatistiques();

		stats = load();
		// The fourth game equals 10 and the best stays 10.
		assertEquals(10, stats.getHighestScore());
		// (10 + 4 + 10) / 3; a hardcore game does not weigh in the average
		assertEquals(8, stats.getAverage());
		// 45 right letters over 5 give 9; the game's 12 seconds do not scale it.
		assertEquals(9, stats.getHighestScoreHardcore());
		assertEquals(4, stats.getTotalParty());
		// 60 + 60 + 12 + 60 seconds.
		assertEquals(192, stats.getTotalTime());
		// Words 12 + 4 + 10 + 10, of which 34 are right; letters 54 + 20 + 45 + 50 = 169, of which
		// 165 are right.
		assertEquals(36, stats.getTotalWords());
		assertEquals(34, stats.getTotalCorrectWords());
		assertEquals(169, stats.getTotalLetters());
		assertEquals(165, stats.getTotalCorrectLetters());
	}
}
