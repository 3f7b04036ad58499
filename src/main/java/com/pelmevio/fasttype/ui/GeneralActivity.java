/*
 * Abstract base of every screen: subclasses fill three hooks for their views, intent extras and
 * database reads and call them from their own onCreate, and share a recursive helper that applies
 * the asset font.
 */
package com.pelmevio.fasttype.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Base of every screen: builds its views, reads its intent and its database, and uses the app's font.
 */
public abstract class GeneralActivity extends SherlockActivity
{
	protected abstract void initInterface();

	protected abstract void loadIntentData();

	protected abstract void loadDataBase();

	/**
	 * Sets the font on every TextView (buttons and fields included) below the group.
	 */
	protected void changeChildrenFont(ViewGroup group, Typeface font)
	{
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);

			// A TextView ends the descent on that branch; only groups that are not TextViews are
			// walked into.
			if (child instanceof TextView)
				((TextView) child).setTypeface(font);
			else if (child instanceof ViewGroup)
				changeChildrenFont((ViewGroup) child, font);
		}
	}

	protected Typeface getApplicationFont()
	{
		// Creates a new Typeface from the asset on each call; every screen calls it once, in
		// initInterface.
		return Typeface.createFromAsset(getAssets(), "airstrip.ttf");
	}
}
