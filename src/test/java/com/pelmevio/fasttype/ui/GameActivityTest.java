/*
 * Drives GameActivity on Robolectric's paused main looper, where the clock moves only through
 * idle, so countdown and chrono ticks run exactly when a test lets them. Games start from the home
 * buttons, words are typed by appending the shown word and a space, and the score request is read
 * from the shadow and then opened or handed back as a result. The launch and text helpers come
 * from MainActivityTest.
 */
package com.pelmevio.fasttype.ui;

import static com.pelmevio.fasttype.ui.MainActivityTest.click;
import static com.pelmevio.fasttype.ui.MainActivityTest.open;
import static com.pelmevio.fasttype.ui.MainActivityTest.sounds;
import static com.pelmevio.fasttype.ui.MainActivityTest.start;
import static com.pelmevio.fasttype.ui.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.pelmevio.fasttype.R;
import com.pelmevio.fasttype.helper.StatsPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	// Each second of the game runs a few milliseconds late here, so the waits leave some room
	static void idle(double seconds) {
		// idleFor runs every delayed message due within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static String type(GameActivity game, String text) {
		((EditText) game.findViewById(R.id.et_saisie)).append(text);
		return text;
	}

	// After the countdown, types the ten words of a hardcore game, five seconds apart after the
	// fifth, and returns them
	static List<String> playHardcore(GameActivity game) {
		// 3.5 seconds covers the beeps at 0, 1 and 2 and the start at 3, leaving chrono's first
		// tick at 4 still pending.
		idle(3.5);
		// A space alone scores nothing
		type(game, " ");
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			assertTrue(game.findViewById(R.id.et_saisie).isEnabled());
			// This pause runs the ticks at 4 to 8, so the game lasts 5 seconds.
			if (i == 5)
				idle(5);
			// Reading the shown word just before typing makes every entry exact; trim drops the
			// space.
			words.add(type(game, text(game, R.id.tv_mot) + " ").trim());
		}
		return words;
	}

	static Intent scoreRequest(GameActivity game) {
		// fin's startActivityForResult is recorded by the shadow instead of launching.
		return shadowOf(game).getNextStartedActivityForResult().intent;
	}

	@Test
	public void normalGameCountsDownThenLastsOneMinute() throws Exception {
		GameActivity game = open(click(start(), R.id.home_type));
		idle(3.5);
		// One beep for each of 3, 2 and 1.
		assertEquals(3, sounds().getResourcePlaybacks(R.raw.beep).size());
		assertTrue(sounds().wasResourcePlayed(R.raw.beep_start));

		String right = type(game, text(game, R.id.tv_mot) + " ").trim();
		// The next word in capitals, which this test expects to count every letter wrong.
		String wrong = type(game, text(game, R.id.tv_mot).toUpperCase() + " ").trim();
		idle(59);
		// At 62.5 seconds only 59 ticks have run, so the game is still on.
		assertTrue(game.findViewById(R.id.et_saisie).isEnabled());
		// The tick at 63 seconds is the sixtieth and ends the game.
		idle(2);

		Intent request = scoreRequest(game);
		assertEquals(1, request.getIntExtra("com.pelmevio.fasttype.score.motsValide", 0));
		assertEquals(1, request.getIntExtra("com.pelmevio.fasttype.score.motsInvalide", 0));
		assertEquals(right.length(), request.getIntExtra("com.pelmevio.fasttype.score.lettreValide", 0));
		assertEquals(wrong.length(), request.getIntExtra("com.pelmevio.fasttype.score.lettreInvalide", 0));
		assertEquals(60, request.getIntExtra("com.pelmevio.fasttype.score.tempsJeu", 0));
		ScoreActivity score = open(request);
		// Right letters plus a quarter of the wrong ones, over 5.
		assertEquals(Integer.toString((right.length() + wrong.length() / 4) / 5), text(score, R.id.tvScore));
		assertEquals("Normal", text(score, R.id.tv_mode));
	}

	@Test
	public void hardcoreGameEndsAfterTenWordsWithTheSecondsTaken() throws Exception {
		GameActivity game = open(click(start(), R.id.home_hardcore));
		int letters = 0;
		for (String word : playHardcore(game))
			letters += word.length();

		Intent request = scoreRequest(game);
		assertEquals(10, request.getIntExtra("com.pelmevio.fasttype.score.motsValide", 0));
		assertEquals(0, request.getIntExtra("com.pelmevio.fasttype.score.motsInvalide", -1));
		assertEquals(5, request.getIntExtra("com.pelmevio.fasttype.score.tempsJeu", 0));
		ScoreActivity score = open(request);
		// In hardcore the score is the right letters over 5, with no scaling by time.
		assertEquals(Integer.toString(letters / 5), text(score, R.id.tvScore));
		assertEquals("Hardcore", text(score, R.id.tv_mode));
	}

	@Test
	public void scoreScreenSavesTheGameThenRestartPlaysAgainAndMenuLeaves() throws Exception {
		GameActivity game = open(click(start(), R.id.home_hardcore));
		playHardcore(game);
		Intent request = scoreRequest(game);
		// The controller is kept so the screen can be recreated later.
		ActivityController<ScoreActivity> screen = Robolectric.buildActivity(ScoreActivity.class, request).setup();
		ScoreActivity score = screen.get();

		StatsPreferencesManager stats = new StatsPreferencesManager(score);
		stats.chargeStatistiques();
		// Creating the score screen has already saved the game.
		assertEquals(1, stats.getTotalParty());
		assertEquals(10, stats.getTotalCorrectWords());
		// A first game is a new best
		score.onWindowFocusChanged(true);
		// Lets the posted celebration sound play.
		idle(1);
		assertTrue(sounds().wasResourcePlayed(R.raw.firecrackers));
		// Turning the phone re-creates the screen with the same game, which is not saved again
		score = screen.recreate().get();
		stats.chargeStatistiques();
		assertEquals(1, stats.getTotalParty());

		score.findViewById(R.id.btnRecommencer).performClick();
		assertTrue(score.isFinishing());
		// Feeds ScoreActivity's result to GameActivity.onActivityResult; the restart answer runs
		// nouvellePartie, so the same game screen stays and plays again.
		shadowOf(game).receiveResult(request, shadowOf(score).getResultCode(), shadowOf(score).getResultIntent());
		assertFalse(game.isFinishing());
		playHardcore(game);

		request = scoreRequest(game);
		score = open(request);
		score.findViewById(R.id.btnMenu).performClick();
		shadowOf(game).receiveResult(request, shadowOf(score).getResultCode(), shadowOf(score).getResultIntent());
		// The menu answer makes the game screen finish.
		assertTrue(game.isFinishing());
	}

	@Test
	public void shareCapturesTheScoreForTheChooserAndAFailedCaptureSaysSo() throws Exception {
		GameActivity game = open(click(start(), R.id.home_hardcore));
		playHardcore(game);
		ScoreActivity score = open(scoreRequest(game));

		score.findViewById(R.id.ib_share).performClick();
		// Sharing starts a chooser that wraps a send intent carrying a content URI of the captured
		// picture.
		Intent chooser = shadowOf(score).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
		// llChallenge is hidden again once the picture is taken.
		assertEquals(View.INVISIBLE, score.findViewById(R.id.llChallenge).getVisibility());

		// Registering RefusingProvider under the media store authority makes the insert return
		// null, so the capture fails and the toast appears.
		Robolectric.setupContentProvider(RefusingProvider.class, MediaStore.AUTHORITY);
		score.findViewById(R.id.iv_corner).performClick();
		assertEquals("The score could not be shared", ShadowToast.getTextOfLatestToast());
	}

	// A media store that takes no picture
	public static class RefusingProvider extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}
}
