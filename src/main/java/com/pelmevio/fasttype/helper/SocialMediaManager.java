/*
 * Starts outside activities: a share chooser for a JPEG given by its URI string, or a view intent
 * that opens a fixed page chosen by the SocialMedia value.
 */
package com.pelmevio.fasttype.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SocialMediaManager {
	
	public static void share(Activity activity, String urlImage) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The string is parsed as it is into a URI, so it should be a content URI such as the one
		// takeScreenShot returns.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(urlImage));
		activity.startActivity(Intent.createChooser(shareIntent, "Share highscore"));
		
	}
	
	public static void likeUs(Activity activity, SocialMedia smType) {
		Intent browserIntent = null;
		
		switch (smType) {
			case Facebook: 
				browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/Sample-Page/000000000000000")); 
				break;
			case Twitter: 
				browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleAccount")); 
				break;
			case GooglePlus: 
				browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")); 
				break;
		}
		
		// If a value is added to the enum without a case here, browserIntent stays null and
		// nothing is started.
		if(browserIntent != null)
			activity.startActivity(browserIntent);
		
	}
	
	public enum SocialMedia { Facebook, Twitter, GooglePlus };
}
