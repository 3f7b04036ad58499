/*
 * End-of-game screen. It rebuilds a Score from intent extras and shows words per minute in normal
 * mode or total words in hardcore. It saves that score into the stored statistics once per game
 * and plays a firecracker sound a second after gaining focus when it is the best score. It closes
 * with RESULT_OK and an option extra, where 1 means restart and 0 means menu. Sharing captures an
 * image of the score area with the challenge banner shown briefly.
 */
package com.pelmevio.fasttype.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevio.fasttype.MyApplication;
import com.pelmevio.fasttype.R;
import com.pelmevio.fasttype.business.Score;
import com.pelmevio.fasttype.helper.ScreenShotManager;
import com.pelmevio.fasttype.helper.SocialMediaManager;
import com.pelmevio.fasttype.helper.SoundManager;
import com.pelmevio.fasttype.helper.StatsPreferencesManager;

public class ScoreActivity extends GeneralActivity implements View.OnClickListener
{
	private ImageView ivCloudCorner;
	private ImageButton ibShare;
	private LinearLayout llShare;
	private TextView tvScore;
	private TextView tvMValide;
	private TextView tvMInvalide;
	private TextView tvLValide;
	private TextView tvLInvalide;
	private TextView tvMode;
	private Button btnReco;
	private Button btnMenu;
	private Score mScore;
	private StatsPreferencesManager stat;
	/**
	 * Sound manager owned by the application, shared with other screens.
	 */
	private SoundManager mSoundManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_score);

		SoundManager.initStreamTypeMedia(this);
		mSoundManager = ((MyApplication)getApplication()).getSoundManager();
		
		// initInterface must run first so the TextViews exist when loadIntentData fills them.
		// manageStats comes last because it needs mScore. A screen re-created after a rotation shows
		// the same game, which is saved already.
		initInterface();
		loadIntentData();
		if(savedInstanceState == null)
			manageStats();
		else
			stat = new StatsPreferencesManager(this);
	}

	/**
	 * Reads the stored statistics, adds mScore to them and writes them back, in that order. mScore
	 * must already be set by loadIntentData.
	 */
	public void manageStats()
	{
		stat = new StatsPreferencesManager(this);
		stat.chargeStatistiques();
		stat.ajouteScore(mScore);
		stat.enregistreStatistiques();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs on every focus gain, including a return from the share screen, so the sound can
		// play more than once. stat is non-null here because onCreate assigns it on both branches.
		if(hasFocus)
		{
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					if(stat.isBestScore())
					{
						mSoundManager.playSound(R.raw.firecrackers);
					}
				}
			}, 1000);
		}		
	}

	@Override
	public void onBackPressed()
	{
		// The back key sends option 1, the same as the restart button, not 0.
		envoieLivraison(1);
	}

	public void recupereLivraison()
	{

	}

	/**
	 * Option 1 means restart and 0 means back to the menu. The option is returned with RESULT_OK
	 * under "com.pelmevio.fasttype.option".
	 */
	public void envoieLivraison(int option)
	{
		Intent mIntent = new Intent();
		setResult(RESULT_OK, mIntent);
		mIntent.putExtra("com.pelmevio.fasttype.option", option);
		finish();

	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_corner:
		case R.id.ib_share:
			// The challenge banner is visible only while the screenshot is taken, so it appears in
			// the shared image but not on screen. A null path from takeScreenShot shows the
			// errShareImp toast instead.
			LinearLayout llChallenge = (LinearLayout) findViewById(R.id.llChallenge);
			llChallenge.setVisibility(View.VISIBLE);
			String urlImage = ScreenShotManager.takeScreenShot(this, llShare);
			llChallenge.setVisibility(View.INVISIBLE);
			if(urlImage != null)
			{
				SocialMediaManager.share(this, urlImage);
			}
			else
				Toast.makeText(this, getResources().getString(R.string.errShareImp),
				        Toast.LENGTH_LONG).show();
			break;
		case R.id.btnRecommencer:
			envoieLivraison(1);
			break;
		case R.id.btnMenu:
			envoieLivraison(0);
			break;
		}
	}

	@Override
	protected void initInterface()
	{
		tvScore = (TextView) findViewById(R.id.tvScore);

		tvMValide = (TextView) findViewById(R.id.tvMotsValide);
		tvMInvalide = (TextView) findViewById(R.id.tvMotsInvalide);
		tvLValide = (TextView) findViewById(R.id.tvLettresValide);
		tvLInvalide = (TextView) findViewById(R.id.tvLettresInvalide);

		tvMode = (TextView) findViewById(R.id.tv_mode);

		btnReco = (Button) findViewById(R.id.btnRecommencer);
		btnMenu = (Button) findViewById(R.id.btnMenu);

		ivCloudCorner = (ImageView) findViewById(R.id.iv_corner);
		ibShare = (ImageButton) findViewById(R.id.ib_share);
		btnReco.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		ivCloudCorner.setOnClickListener(this);
		ibShare.setOnClickListener(this);

		llShare = (LinearLayout) findViewById(R.id.vScoreShare);

		// Set the font to all the children
		changeChildrenFont((ViewGroup) findViewById(R.id.rl_root), getApplicationFont());
	}

	@Override
	protected void loadIntentData()
	{
		// Every missing extra defaults to 0. Mode 0 matches neither branch below, so tvScore keeps
		// its layout text.
		mScore = new Score(
				getIntent().getIntExtra("com.pelmevio.fasttype.score.motsValide", 0),
				getIntent().getIntExtra("com.pelmevio.fasttype.score.motsInvalide", 0),
				getIntent().getIntExtra("com.pelmevio.fasttype.score.lettreValide", 0),
				getIntent().getIntExtra("com.pelmevio.fasttype.score.lettreInvalide", 0),
				getIntent().getIntExtra("com.pelmevio.fasttype.score.tempsJeu", 0),
				getIntent().getIntExtra("com.pelmevio.fasttype.score.mode",0));

		// Dans certains cas la partie est lancée en hardcore
		// On affiche donc le score en fonction du mode de jeu en cours
		if(mScore.getMode() == MainActivity.MODE_NORMAL)
		{
			tvScore.setText(Integer.toString(mScore.calculeMotsParMinute()));
		}
		else if(mScore.getMode() == MainActivity.MODE_HARDCORE )
		{
			tvScore.setText(Integer.toString(mScore.calculeTotalWords()));
		}
		
		tvMValide.setText(Integer.toString(mScore.getMotsValide()));
		tvMInvalide.setText(Integer.toString(mScore.getMotsInvalide()));
		tvLValide.setText(Integer.toString(mScore.getLettresValide()));
		tvLInvalide.setText(Integer.toString(mScore.getLettresInvalide()));
		
		// tvMode is only changed for hardcore; other modes keep the layout's label.
		if(mScore.getMode() == MainActivity.MODE_HARDCORE)
		{
			tvMode.setText(R.string.mode_hardcore);
		}
	}

	@Override
	protected void loadDataBase()
	{
		
	}
}
