/*
 * Pins down with worked numbers how Score counts a typed entry against a Mot and how its word
 * count and words-per-minute come out.
 */
package com.pelmevio.fasttype.business;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoreTest {

	/**
	 * A four-letter word worth 4 in language 2, reused for each wrong entry below.
	 */
	private static final Mot CHAT = new Mot(1, "chat", 4, 2);

	@Test
	public void exactWordCreditsItsValueAndOthersCountLettersPositionByPosition() {
		Score score = new Score(60);

		// An exact entry adds the word's valeur, 6 here, and not the length of the text.
		score.ajouteScoreMot(new Mot(1, "chat", 6, 2), "chat");
		assertEquals(1, score.getMotsValide());
		assertEquals(6, score.getLettresValide());

		// A swap breaks the later matches; extra letters are wrong, missing ones count nowhere
		score.ajouteScoreMot(CHAT, "chta");
		score.ajouteScoreMot(CHAT, "chats!");
		score.ajouteScoreMot(CHAT, "ch");
		assertEquals(3, score.getMotsInvalide());
		// "chta" matches c and h, then t and a fall on a and t: 2 right, 2 wrong; "chats!" matches
		// all 4 and its 2 extra characters are wrong; "ch" gives 2 right.
		assertEquals(6 + 2 + 4 + 2, score.getLettresValide());
		assertEquals(2 + 2 + 0, score.getLettresInvalide());
		assertEquals(4, score.getMotsTotal());
		// 14 right letters plus 4 wrong make 18.
		assertEquals(18, score.getLettresTotal());
	}

	@Test
	public void wrongLettersCountForAQuarterAndTheTimeScalesWordsPerMinute() {
		// (12 + 8 / 4) / 5 = 2 words
		assertEquals(2, new Score(1, 1, 12, 8, 60, 1).calculeTotalWords());
		assertEquals(2, new Score(1, 1, 12, 8, 60, 1).calculeMotsParMinute());
		// Halving the time doubles the rate: 2 words in 30 seconds is 4 per minute.
		assertEquals(4, new Score(1, 1, 12, 8, 30, 1).calculeMotsParMinute());
		// Zero seconds gives 0 rather than a division error.
		assertEquals(0, new Score(1, 1, 12, 8, 0, 1).calculeMotsParMinute());
	}
}
