/*
 * Captures either one view or an activity's whole window as a bitmap and saves it to the device
 * image store under a fixed title. It returns the stored image's URI as a string, or null if the
 * store rejects the image.
 */
package com.pelmevio.fasttype.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

public class ScreenShotManager {
	
	public static String NOM_IMAGE = "FastTypeHighScore.jpg";
	
	public static String takeScreenShot(Activity activity, View v) {
		v.setDrawingCacheEnabled(true);

		Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);

		return MediaStore.Images.Media.insertImage(activity.getContentResolver(), b, NOM_IMAGE, null);
	}
	
	public static String takeScreenShot(Activity activity) {
		View vRoot = activity.getWindow().getDecorView().getRootView();
		vRoot.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(vRoot.getDrawingCache());
		vRoot.setDrawingCacheEnabled(false);

		return MediaStore.Images.Media.insertImage(activity.getContentResolver(), b, NOM_IMAGE, null);
	}
}
