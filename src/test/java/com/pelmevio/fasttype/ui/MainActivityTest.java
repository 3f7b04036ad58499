/*
 * Exercises the home screen: first and later launches, the rating prompt, each button's target
 * screen, the mode switches, the language menu and the settings' effect on sound. Its static
 * helpers start, click, open, text and sounds are shared with GameActivityTest.
 */
package com.pelmevio.fasttype.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmevio.fasttype.MyApplication;
import com.pelmevio.fasttype.R;
import com.pelmevio.fasttype.business.Score;
import com.pelmevio.fasttype.db.PasserelleTest;
import com.pelmevio.fasttype.helper.SoundManager;
import com.pelmevio.fasttype.helper.StatsPreferencesManager;
import com.pelmevio.fasttype.util.TypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		// setup takes the activity through create, start and resume; idle then drains work posted
		// meanwhile.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static Intent click(MainActivity home, int button) {
		home.findViewById(button).performClick();
		// Returns the intent the click started, or null if it started none.
		return shadowOf(home).getNextStartedActivity();
	}

	// Starts the screen that the intent names, as Android would
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		// The class comes from the intent's component, so the caller's type must match or the
		// assignment throws ClassCastException.
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean pressBack(MainActivity activity) {
		// The return value tells whether Back was handled.
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startShowsHomeAndWhatsNewOnceThenBackLeavesThroughTheAd() {
		MainActivity first = start();

		assertTrue(first.findViewById(R.id.home_type).isShown());
		CharSequence title = first.getSupportActionBar().getTitle();
		assertEquals("FastType", title.toString());
		// The title carries exactly one TypefaceSpan.
		assertEquals(1, ((Spanned) title).getSpans(0, title.length(), TypefaceSpan.class).length);
		// The first start clears firstRun.
		assertFalse(first.getSharedPreferences("preferences", 0).getBoolean("firstRun", true));
		// On first launch the stored version code is 0, so the what's-new dialog shows.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// What's new shown: no ad prepared, so Back is not taken by the ad
		pressBack(first);
		assertFalse(first.isFinishing());

		ShadowAlertDialog.reset();
		MainActivity second = start();

		// The second launch has the same version code, so no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The ad stand-in fails, and the listener leaves the screen
		assertTrue(pressBack(second));
		assertTrue(second.isFinishing());
	}

	@Test
	public void fifthLaunchAsksOnceToRateAndRateOpensTheStorePage() {
		// Launches one to four only count; reset drops their dialogs so the next one found is the
		// rater.
		for (int i = 0; i < 4; i++)
			start();
		ShadowAlertDialog.reset();

		MainActivity fifth = start();
		AlertDialog rater = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate FastType", shadowOf(rater).getTitle().toString());
		rater.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets work posted by the button click run.
		shadowOf(Looper.getMainLooper()).idle();
		// The store link is built from the package name.
		assertEquals("market://details?id=com.pelmevio.fasttype",
				shadowOf(fifth).getNextStartedActivity().getDataString());

		ShadowAlertDialog.reset();
		// The sixth launch finds dontshowagain set and shows nothing.
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void homeButtonsOpenTheirScreens() throws Exception {
		StatsPreferencesManager stats = new StatsPreferencesManager(RuntimeEnvironment.getApplication());
		stats.ajouteScore(new Score(10, 0, 50, 0, 20, MainActivity.MODE_HARDCORE));
		// Saved before start so the screens opened below read them.
		stats.enregistreStatistiques();
		MainActivity home = start();

		assertEquals(MainActivity.MODE_NORMAL, click(home, R.id.home_type).getIntExtra("com.pelmevio.fasttype.mode", 0));
		assertEquals(MainActivity.MODE_HARDCORE, click(home, R.id.home_hardcore).getIntExtra("com.pelmevio.fasttype.mode", 0));
		StatsActivity statsScreen = open(click(home, R.id.home_stats));
		assertEquals("1", text(statsScreen, R.id.tv_NbPartie));
		// The seconds of the one hardcore game saved above.
		assertEquals("20", text(statsScreen, R.id.tv_Time));
		LeaderboardActivity leaderboard = open(click(home, R.id.home_leaderboard));
		// 50 right letters over 5 give 10.
		assertEquals("10", text(leaderboard, R.id.tv_best_hardcore));
		HowToUseActivity howTo = open(click(home, R.id.home_howToPlay));
		assertTrue(howTo.findViewById(R.id.rl_root).isShown());
		MoreActivity more = open(click(home, R.id.bt_more));
		assertFalse(more.isFinishing());
		assertTrue(click(home, R.id.partage_facebook).getDataString().contains("facebook.com"));
		assertTrue(click(home, R.id.partage_twitter).getDataString().contains("twitter.com"));
	}

	@Test
	public void modeSwitchesBringTheOtherButtonOfTheirFrameToTheFront() {
		MainActivity home = start();
		FrameLayout games = (FrameLayout) home.findViewById(R.id.fl_game_mode);
		FrameLayout stats = (FrameLayout) home.findViewById(R.id.fl_stats_mode);

		// In a FrameLayout the child at index 1 is drawn above index 0; each switch click swaps
		// which button sits there, and two clicks bring the first back.
		assertEquals(R.id.home_type, games.getChildAt(1).getId());
		home.findViewById(R.id.ib_game_mode).performClick();
		assertEquals(R.id.home_hardcore, games.getChildAt(1).getId());
		home.findViewById(R.id.ib_game_mode).performClick();
		assertEquals(R.id.home_type, games.getChildAt(1).getId());
		home.findViewById(R.id.ib_stats_mode).performClick();
		assertEquals(R.id.home_leaderboard, stats.getChildAt(1).getId());
	}

	// What the application's SoundManager has played
	static ShadowSoundPool sounds() throws Exception {
		// The pool is private and has no getter, so it is read by reflection; its shadow records
		// playbacks by resource id.
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(((MyApplication) RuntimeEnvironment.getApplication()).getSoundManager()));
	}

	// The options menu that the window built through ActionBarSherlock
	static Menu optionsMenu(MainActivity activity) throws Exception {
		Window window = activity.getWindow();
		// Reaches the window's private panel state by reflection, since no public call returns the
		// menu built through ActionBarSherlock.
		Method getPanelState = window.getClass().getDeclaredMethod("getPanelState", int.class, boolean.class);
		getPanelState.setAccessible(true);
		Object panel = getPanelState.invoke(window, Window.FEATURE_OPTIONS_PANEL, false);
		Field menu = panel.getClass().getDeclaredField("menu");
		menu.setAccessible(true);
		return (Menu) menu.get(panel);
	}

	@Test
	public void languageMenuListsTheLanguagesAndSavesTheChoiceForTheNextGame() throws Exception {
		MainActivity activity = start();
		// The first menu item holds the language submenu.
		Menu languages = optionsMenu(activity).getItem(0).getSubMenu();

		assertEquals(6, languages.size());
		assertEquals("English", languages.getItem(0).getTitle());
		// With no saved choice English starts checked.
		assertTrue(languages.getItem(0).isChecked());
		assertEquals("French", languages.getItem(1).getTitle());

		// Selecting French checks it alone and saves "French" under "langue".
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, languages.getItem(1));

		assertTrue(languages.getItem(1).isChecked());
		assertFalse(languages.getItem(0).isChecked());
		assertEquals("French", PreferenceManager.getDefaultSharedPreferences(activity).getString("langue", null));
		GameActivity game = open(click(activity, R.id.home_type));
		// The next game loads language 2, whose words PasserelleTest.names lists.
		assertTrue(PasserelleTest.names(2).contains(text(game, R.id.tv_mot)));
	}

	@Test
	public void settingsOpenThePreferencesAndTheirReturnMutesTheSounds() throws Exception {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreferencesActivity.class.getName(), settings.getComponent().getClassName());
		// Only checks that the settings screen starts.
		Robolectric.buildActivity(PreferencesActivity.class, settings).setup();

		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("sound_effects", false).commit();
		// The setting is written first, then the result is handed to MainActivity, which is
		// expected to mute the sounds.
		shadowOf(activity).receiveResult(settings, MainActivity.RESULT_OK, null);
		// Clearing first leaves only plays made after the result to be counted.
		sounds().clearPlayed();
		((MyApplication) activity.getApplication()).getSoundManager().playSound(R.raw.beep);
		assertFalse(sounds().wasResourcePlayed(R.raw.beep));
	}
}
