/*
 * Runs Passerelle against the seeded database of Robolectric's application: the language list,
 * language index lookup, the German list against the lines of its raw file, and insert, update and
 * delete of one word. open and names are also called from other tests.
 */
package com.pelmevio.fasttype.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmevio.fasttype.R;
import com.pelmevio.fasttype.business.Mot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasserelleTest {

	/**
	 * Returns an opened gateway; closing it is left to the caller.
	 */
	static Passerelle open() {
		Passerelle passerelle = new Passerelle(RuntimeEnvironment.getApplication());
		passerelle.open();
		return passerelle;
	}

	/**
	 * Opens and closes its own connection on each call, so every check reads what earlier calls
	 * have written.
	 */
	public static List<String> names(int idLangue) {
		Passerelle passerelle = open();
		List<String> names = new ArrayList<String>();
		for (Mot mot : passerelle.getListeMot(idLangue))
			names.add(mot.getNom());
		passerelle.close();
		return names;
	}

	@Test
	public void seededDatabaseHoldsSixLanguagesAndEachLineOfTheirLists() throws Exception {
		Passerelle passerelle = open();

		assertEquals(Arrays.asList("English", "French", "German", "Italian", "Portuguese", "Spanish"),
				passerelle.getListeLangue());
		// German, fourth in the list, has index 4; an unknown name falls back to 1.
		assertEquals(4, passerelle.getIndexLangue("German"));
		assertEquals(1, passerelle.getIndexLangue("Klingon"));

		ArrayList<Mot> mots = passerelle.getListeMot(4);
		BufferedReader lines = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.de)));
		// One word per line of the raw file, so the counts match.
		assertEquals(lines.lines().count(), mots.size());
		for (Mot mot : mots) {
			assertEquals(4, mot.getIdLangue());
			// Each seeded word is worth its own length.
			assertEquals(mot.getNom().length(), mot.getValeur());
			assertFalse(mot.getNom().isEmpty());
		}
	}

	@Test
	public void insertUpdateAndDeleteAWord() {
		Passerelle passerelle = open();
		Mot mot = new Mot(0, "bonjour", 7, 2);

		// Without the update flag the word is inserted, and the new row id is both returned and
		// written back into mot.
		long id = passerelle.insertMot(mot, false);
		assertEquals(id, mot.getId());
		assertTrue(names(2).contains("bonjour"));

		// With the flag the row of that id is updated, and the number of rows changed, 1, is
		// returned.
		assertEquals(1, passerelle.insertMot(new Mot(mot.getId(), "salut", 5, 2), true));
		assertTrue(names(2).contains("salut"));
		assertFalse(names(2).contains("bonjour"));

		assertEquals(1, passerelle.deleteMot(mot.getId()));
		assertFalse(names(2).contains("salut"));
		// The row is gone, so a second delete changes nothing and returns 0.
		assertEquals(0, passerelle.deleteMot(mot.getId()));
	}
}
