/*
 * Switches the paint to a font loaded from the assets both when text is measured and when it is
 * drawn, so measured width matches what is shown. MainActivityTest finds one such span on the home
 * screen title.
 */
package com.pelmevio.fasttype.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets a font from the assets on the text it spans (the action bar title).
 */
public class TypefaceSpan extends MetricAffectingSpan {

	private Typeface mTypeface;

	public TypefaceSpan(Context context, String fontName) {
		// The font is read once, when the span is built.
		mTypeface = Typeface.createFromAsset(context.getAssets(), fontName);
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(mTypeface);
	}

	@Override
	public void updateDrawState(TextPaint p) {
		p.setTypeface(mTypeface);
	}
}
