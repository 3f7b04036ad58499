/*
 * Runs one typing game from countdown to score screen. nouvellePartie loads the words, resets the
 * counters and posts decompte, which beeps down three seconds, enables the field and hands over to
 * chrono, a once-a-second tick that ends mode 1 at sixty seconds. Each space typed sends the text
 * before it to Score through afterTextChanged, and mode 10 ends on the tenth entry. fin stops
 * every callback and starts ScoreActivity for a result, whose answer either runs nouvellePartie
 * again on this same screen or closes it.
 */
package com.pelmevio.fasttype.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevio.fasttype.Constants;
import com.pelmevio.fasttype.MyApplication;
import com.pelmevio.fasttype.R;
import com.pelmevio.fasttype.business.Mot;
import com.pelmevio.fasttype.business.Score;
import com.pelmevio.fasttype.db.Passerelle;
import com.pelmevio.fasttype.helper.SoundManager;

import java.util.ArrayList;

/**
 * One game: a countdown, then the player types the words shown, each ended by a space. Mode 1
 * lasts one minute, mode 10 ten words. The score screen then says whether to play again.
 */
public class GameActivity extends GeneralActivity implements TextWatcher
{
	/**
	 * DUREE_NORMAL is the seconds of a normal game, MOTS_HARDCORE the entries of a hardcore one,
	 * DECOMPTE the countdown seconds and SCORE_REQUEST the request code checked in
	 * onActivityResult.
	 */
	private static final int DUREE_NORMAL = 60, MOTS_HARDCORE = 10, DECOMPTE = 3, SCORE_REQUEST = 1;

	private TextView tvMot;
	private TextView tvTemps;
	private EditText etSaisie;
	private SoundManager mSoundManager;
	/**
	 * One handler carries both runnables, so a single removeCallbacksAndMessages(null) stops
	 * whichever is pending.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Indexes into this list wrap with % size, so a list shorter than the entries typed repeats
	 * from its start.
	 */
	private ArrayList<Mot> mMots;
	private Score mScore;
	// secondes counts the countdown down, then the seconds played up
	private int mode, indexMot, secondes;
	// True from the countdown to the end of the game
	private boolean enCours;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, which is why it precedes it here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_game);

		SoundManager.initStreamTypeMedia(this);
		mSoundManager = ((MyApplication) getApplication()).getSoundManager();

		// Order matters: the views must exist and mode must be read before nouvellePartie writes
		// the word and builds the Score.
		initInterface();
		loadIntentData();
		nouvellePartie();
	}

	private void nouvellePartie()
	{
		loadDataBase();
		indexMot = 0;
		secondes = DECOMPTE;
		// The hardcore time is known only at the end: the extras carry the seconds played
		mScore = new Score(mode == MainActivity.MODE_NORMAL ? DUREE_NORMAL : 0);
		mScore.setMode(mode);
		enCours = true;
		// Disabled through the countdown; afterTextChanged ignores all text while the field is
		// disabled, including the change setText makes just below.
		etSaisie.setEnabled(false);
		etSaisie.setText("");
		tvMot.setText(mMots.get(0).getNom());
		// post runs the first tick on the next pass of the main loop, so "3" appears without
		// waiting a second.
		mHandler.post(decompte);
	}

	private final Runnable decompte = new Runnable()
	{
		public void run()
		{
			// Trace: secondes 3 shows "3" and drops to 2, then "2", then "1", a beep each second
			// apart; the fourth run finds 0, plays the start beep and shows 60 in mode normal or 0
			// in hardcore.
			if (secondes > 0)
			{
				tvTemps.setText(Integer.toString(secondes--));
				mSoundManager.playSound(Constants.SOUND_BEEP);
				mHandler.postDelayed(this, 1000);
			}
			else
			{
				mSoundManager.playSound(Constants.SOUND_BEEP_START);
				afficheTemps();
				etSaisie.setEnabled(true);
				etSaisie.requestFocus();
				// chrono starts from secondes 0, so its first tick, a second later, counts second
				// 1.
				mHandler.postDelayed(chrono, 1000);
			}
		}
	};

	private final Runnable chrono = new Runnable()
	{
		public void run()
		{
			secondes++;
			afficheTemps();

			// In mode normal the sixtieth tick shows 0 and ends the game without posting another
			// tick; hardcore keeps ticking until the tenth word.
			if (mode == MainActivity.MODE_NORMAL && secondes >= DUREE_NORMAL)
				fin();
			else
				mHandler.postDelayed(this, 1000);
		}
	};

	// Mode 1 shows the time left, mode 10 the time taken
	private void afficheTemps()
	{
		// After 15 ticks mode normal shows 45 and hardcore 15.
		tvTemps.setText(Integer.toString(mode == MainActivity.MODE_NORMAL ? DUREE_NORMAL - secondes : secondes));
	}

	private void fin()
	{
		enCours = false;
		etSaisie.setEnabled(false);
		// Removes whichever runnable is still queued, so no tick runs under the score screen.
		mHandler.removeCallbacksAndMessages(null);

		Intent intent = new Intent(this, ScoreActivity.class);
		intent.putExtra("com.pelmevio.fasttype.score.motsValide", mScore.getMotsValide());
		intent.putExtra("com.pelmevio.fasttype.score.motsInvalide", mScore.getMotsInvalide());
		intent.putExtra("com.pelmevio.fasttype.score.lettreValide", mScore.getLettresValide());
		intent.putExtra("com.pelmevio.fasttype.score.lettreInvalide", mScore.getLettresInvalide());
		// 60 in mode normal; in hardcore the whole seconds ticked before the tenth word, so a game
		// shorter than one second sends 0.
		intent.putExtra("com.pelmevio.fasttype.score.tempsJeu", secondes);
		intent.putExtra("com.pelmevio.fasttype.score.mode", mode);
		startActivityForResult(intent, SCORE_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The result code is not read; only the option extra decides.
		if (requestCode != SCORE_REQUEST)
			return;

		// Option 1 plays again; 0, or no answer, returns to the menu
		if (data != null && data.getIntExtra("com.pelmevio.fasttype.option", 0) == 1)
			nouvellePartie();
		else
			finish();
	}

	/**
	 * enCours is already false while ScoreActivity covers this screen, so going to the score
	 * screen does not finish the game screen.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();

		// A game left half way is dropped rather than played on behind the player
		if (enCours)
		{
			mHandler.removeCallbacksAndMessages(null);
			finish();
		}
	}

	public void afterTextChanged(Editable s)
	{
		// Only the first space is handled per call; the delete at the end changes the text again,
		// which calls this watcher once more and handles any further space.
		int espace = s.toString().indexOf(' ');

		if (!etSaisie.isEnabled() || espace < 0)
			return;

		// The text before the space is the entry; a space alone scores nothing
		String saisie = s.subSequence(0, espace).toString();

		if (saisie.length() > 0)
		{
			// With 40 words loaded, the 41st entry is scored against mMots.get(0).
			mScore.ajouteScoreMot(mMots.get(indexMot % mMots.size()), saisie);
			indexMot++;

			// indexMot counts only non-empty entries, so the game ends on the tenth real word.
			if (mode == MainActivity.MODE_HARDCORE && indexMot == MOTS_HARDCORE)
				fin();
			else
				tvMot.setText(mMots.get(indexMot % mMots.size()).getNom());
		}

		// Whatever follows the space is the start of the next entry
		s.delete(0, espace + 1);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	protected void initInterface()
	{
		tvMot = (TextView) findViewById(R.id.tv_mot);
		tvTemps = (TextView) findViewById(R.id.tv_temps);
		etSaisie = (EditText) findViewById(R.id.et_saisie);
		// Added once per activity, so games replayed through nouvellePartie keep the same
		// listener.
		etSaisie.addTextChangedListener(this);

		// Set the font to all the children
		changeChildrenFont((ViewGroup) findViewById(R.id.rl_root), getApplicationFont());
	}

	@Override
	protected void loadIntentData()
	{
		// A missing extra falls back to MODE_NORMAL.
		mode = getIntent().getIntExtra("com.pelmevio.fasttype.mode", MainActivity.MODE_NORMAL);
	}

	@Override
	protected void loadDataBase()
	{
		// The words of the language chosen on the home screen, in a new random order each game
		Passerelle passerelle = new Passerelle(this);
		passerelle.open();
		// "English" is used until a language is saved under PREFERENCES_LANGUE.
		String langue = PreferenceManager.getDefaultSharedPreferences(this).getString(Constants.PREFERENCES_LANGUE, "English");
		mMots = passerelle.getListeMot(passerelle.getIndexLangue(langue));
		// Closed right after loading; the words live on in mMots.
		passerelle.close();
	}
}
