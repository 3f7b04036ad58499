/*
 * Builds MainActivity through its full start, drains the main looper so posted work runs, then
 * draws the decor view into an ARGB bitmap and writes it as a PNG. The native graphics mode is
 * what makes that drawing produce real pixels.
 */
package com.pelmevio.fasttype;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelmevio.fasttype.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does (mvn -q test -Dtest=Start) and writes a picture of the home
 * screen to target/home.png. Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains work posted while starting, so the picture shows the screen once it has settled.
		shadowOf(Looper.getMainLooper()).idle();

		View decor = activity.getWindow().getDecorView();
		// setup makes the activity visible and laid out, so the decor already has its width and
		// height.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// FileOutputStream needs the target directory to exist already.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen shown: target/home.png");
	}
}
