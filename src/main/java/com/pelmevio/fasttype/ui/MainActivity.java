/*
 * Home screen of the typing game. Its buttons open the game in normal or hardcore mode, the help,
 * stats, leaderboard and "more" screens, or a social page. onCreate loads the list of languages
 * from the database before the options menu is built. The action-bar language submenu checks the
 * language saved under PREFERENCES_LANGUE and saves the new one when picked. Sound is muted from
 * the "sound_effects" preference at start and again when the settings screen returns. An
 * interstitial ad is prepared only when the what's-new screen is not shown, and most of its
 * outcomes close this activity.
 */
package com.pelmevio.fasttype.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.ehpaccykdhw.AdController;
import com.ehpaccykdhw.AdListener;
import com.pelmevio.fasttype.Constants;
import com.pelmevio.fasttype.MyApplication;
import com.pelmevio.fasttype.R;
import com.pelmevio.fasttype.db.Passerelle;
import com.pelmevio.fasttype.helper.AppRater;
import com.pelmevio.fasttype.helper.SocialMediaManager;
import com.pelmevio.fasttype.util.TypefaceSpan;
import com.pelmevio.fasttype.util.WhatsNewScreen;

import java.util.ArrayList;

public class MainActivity extends GeneralActivity implements View.OnClickListener
{
	/**
	 * Each frame stacks several children. Tapping its image button moves the first child to the
	 * end, and a FrameLayout draws later children on top, so the visible child cycles.
	 */
	private FrameLayout flGameMode;
	private FrameLayout flStatsMode;

	// Permet la récupération de la liste des langues disponibles
	private ArrayList<String> mLanguages;
	
	/**
	 * These values are sent to GameActivity as the mode extra, and the score screen and the
	 * statistics tell the modes apart by them.
	 */
	public static final int MODE_NORMAL = 1;
	public static final int MODE_HARDCORE = 10;

	/**
	 * Request code for the settings screen, matched in onActivityResult to reapply the sound
	 * setting.
	 */
	public static final int OPEN_SETTINGS = 100;

	// Set once the ad has been loaded
	private Boolean adLoaded = false;
	/**
	 * Stays null when the what's-new screen was shown, which is why onKeyDown and onDestroy test
	 * it.
	 */
	private AdController mAdController;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// The hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		initInterface();

		// Must run in onCreate because the options-menu methods iterate mLanguages, which is still
		// null before this call.
		loadDataBase();

		// The mute flag is the inverse of "sound_effects", and the default true means sound stays
		// on until the user turns it off.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		((MyApplication) getApplication()).getSoundManager()
		        .setMuted(!prefs.getBoolean("sound_effects", true));

		AppRater.startRater(this);

		doFirstRun();

		// The ad is set up only when show() returns false, so on a run that shows the what's-new
		// screen the back key keeps its default behaviour.
		if (new WhatsNewScreen(this).show() == false) {
			initializeAd();
		}
	}
	
	
	@Override
	public void onDestroy()
	{
		if( mAdController != null )
			mAdController.destroyAd();
	    super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;

		// A first back press (repeat count 0), made before any ad has loaded, requests the ad and
		// returns true so the activity stays open; the listener's finish() calls close it
		// afterwards. Once onAdLoaded has set adLoaded, or when no controller exists, the key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && adLoaded == false && mAdController != null)
		{
			mAdController.loadAd();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	
	private void initializeAd()
	{
		// Completed, already completed, failed, closed and paused all call finish(), so after the
		// back-press ad the user leaves the home screen instead of returning to it.
		mAdController = new AdController(this, "YOUR_INTERSTITIAL_AD_ID", new AdListener()
		{
			@Override
			public void onAdProgress()
			{
			}

			@Override
			public void onAdCompleted()
			{
				finish();
			}

			@Override
			public void onAdAlreadyCompleted()
			{
				finish();
			}

			@Override
			public void onAdFailed()
			{
				finish();
			}

			@Override
			public void onAdClicked()
			{
			}

			@Override
			public void onAdCached()
			{
			}

			@Override
			public void onAdClosed()
			{
				finish();
			}

			@Override
			public void onAdLoaded()
			{
				adLoaded = true;
			}

			@Override
			public void onAdPaused()
			{
				finish();
			}

			@Override
			public void onAdResumed()
			{
			}
		});
		
		// Requests the ad in advance; the back key later calls loadAd on this controller.
		mAdController.loadAdToCache();
	}

	@Override
	public void onClick(View v)
	{
		// Gere les clics sur les boutons du menu
		switch (v.getId())
		{
		case R.id.home_type:
		case R.id.home_hardcore:
			Intent gameActivity = new Intent(this, GameActivity.class);
			// The mode travels under the key "com.pelmevio.fasttype.mode", for example
			// home_hardcore sends 10.
			gameActivity.putExtra("com.pelmevio.fasttype.mode", v.getId() == R.id.home_type ? MODE_NORMAL : MODE_HARDCORE);
			startActivity(gameActivity);
			break;
		case R.id.home_howToPlay:
			startActivity(new Intent(this, HowToUseActivity.class));
			break;
		case R.id.home_stats:
			startActivity(new Intent(this, StatsActivity.class));
			break;
		case R.id.home_leaderboard:
			startActivity(new Intent(this, LeaderboardActivity.class));
			break;
		case R.id.bt_more:
			startActivity(new Intent(this, MoreActivity.class));
			break;
		case R.id.partage_facebook:
			SocialMediaManager.likeUs(this, SocialMediaManager.SocialMedia.Facebook);
			break;
		case R.id.partage_twitter:
			SocialMediaManager.likeUs(this, SocialMediaManager.SocialMedia.Twitter);
			break;

		default:
			break;
		}
	}

	/**
	 * Marks the first run of the app in the preferences
	 */
	private void doFirstRun()
	{
		// The flag lives in a separate "preferences" file, not in the default preferences used
		// elsewhere here. It is written false only while it still reads true, with a synchronous
		// commit.
		SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE);

		if (mPrefs.getBoolean("firstRun", true))
		{
			SharedPreferences.Editor edit = mPrefs.edit();
			edit.putBoolean("firstRun", false);
			edit.commit();
		}
	}

	@Override
	protected void initInterface()
	{
		// Link les boutons du menu
		findViewById(R.id.bt_more).setOnClickListener(this);
		findViewById(R.id.home_type).setOnClickListener(this);
		findViewById(R.id.home_hardcore).setOnClickListener(this);
		findViewById(R.id.home_stats).setOnClickListener(this);
		findViewById(R.id.home_leaderboard).setOnClickListener(this);
		findViewById(R.id.home_howToPlay).setOnClickListener(this);
		findViewById(R.id.partage_facebook).setOnClickListener(this);
		findViewById(R.id.partage_twitter).setOnClickListener(this);

		// Choix du mode de jeu
		flGameMode = (FrameLayout) findViewById(R.id.fl_game_mode);
		flStatsMode = (FrameLayout) findViewById(R.id.fl_stats_mode);
		findViewById(R.id.ib_game_mode).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				View mView = flGameMode.getChildAt(0);
				flGameMode.removeViewAt(0);
				flGameMode.addView(mView);
			}
		});
		findViewById(R.id.ib_stats_mode).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				View mView = flStatsMode.getChildAt(0);
				flStatsMode.removeViewAt(0);
				flStatsMode.addView(mView);
			}
		});
		
		
		// Set the font to all the children
		changeChildrenFont((ViewGroup) findViewById(R.id.rl_root), getApplicationFont());

		// Set the font of the action bar title
		SpannableString s = new SpannableString(getString(R.string.app_name));
        // The span covers the whole title, from 0 to its length, with its own font file, while the
        // layout children get getApplicationFont().
        s.setSpan(new TypefaceSpan(this, "airstrip.ttf"), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);
	}

	@Override
	protected void loadIntentData()
	{
	}

	@Override
	protected void loadDataBase()
	{
		// Récupération de la liste des langues disponibles
		Passerelle passerelle = new Passerelle(this);
		passerelle.open();
		mLanguages = passerelle.getListeLangue();
		passerelle.close();		
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu)
	{
		// Layout du bouton de sélection de la langue
		SubMenu menuLanguage = menu.addSubMenu(Menu.NONE, Menu.NONE, Menu.NONE, getString(R.string.menu_language));
		menuLanguage.getItem().setIcon(R.drawable.ic_action_flag);
		menuLanguage.getItem().setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS | com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		// Ajout des différentes langues dans le menu
		for (int i = 0; i < mLanguages.size(); i++)
		{
			// Ids and order start at 1, so three languages get ids 1, 2 and 3. Selection is later
			// matched by title, not by id.
			menuLanguage.add(Menu.NONE, i + 1, i + 1, mLanguages.get(i));
		}
		// The languages are added with group Menu.NONE, so this makes them an exclusive,
		// radio-style group.
		menuLanguage.setGroupCheckable(Menu.NONE, true, true);

		getSupportMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(com.actionbarsherlock.view.Menu menu)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// "English" is used when nothing is saved. If no title matches the saved value, no item is
		// checked.
		String defaultLanguage = sharedPreferences.getString(Constants.PREFERENCES_LANGUE, "English");

		for (int i = 0; i < mLanguages.size(); i++)
		{
			// Assumes the submenu holds exactly one item per entry of mLanguages, in the same
			// order.
			com.actionbarsherlock.view.MenuItem menuItem = menu.getItem(0).getSubMenu().getItem(i);
			if(menuItem.getTitle().equals( defaultLanguage ))
			{
				menuItem.setChecked( true );
			}	
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		// Stays false for items that match neither settings nor a language title, leaving them to
		// the default handling.
		boolean retour = false;
		switch (item.getItemId())
		{
		case R.id.action_settings:
			Intent preferenceActivity = new Intent(this, PreferencesActivity.class);
			startActivityForResult(preferenceActivity, OPEN_SETTINGS);
			retour = true;
			break;
		default:

			for (int i = 0; i < mLanguages.size(); i++)
			{
				// The first equal title wins, and it is saved under PREFERENCES_LANGUE.
				if (item.getTitle().equals(mLanguages.get(i)))
				{
					SharedPreferences sharedPreferences = 
							PreferenceManager.getDefaultSharedPreferences(MainActivity.this );
					sharedPreferences.edit().putString(Constants.PREFERENCES_LANGUE, mLanguages.get(i) ).commit();
					// Because the group is exclusive, checking this item unchecks the previously
					// checked language.
					item.setChecked( true );
					retour = true;
					break;
				}
			}
			break;
		}
		return retour;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	switch (requestCode)
		{
		// resultCode and data are ignored, so the sound flag is reread every time the settings
		// screen returns.
		case OPEN_SETTINGS:
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

			((MyApplication) getApplication()).getSoundManager()
			        .setMuted(!prefs.getBoolean("sound_effects", true));
			break;

		default:
			break;
		}
    }

}
