/*
 * Launches through the inherited Harness helpers and uses the resulting decor view twice: its
 * texts go to standard output and its drawing to a PNG.
 */
package com.velnoria.health;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start (mvn -q test -Dtest=Start): the app from its launcher against the server stand-in; prints the home screen's texts and saves target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends Harness {
	@Test
	public void start() throws Exception {
		View root = launch().getWindow().getDecorView();
		for (String text : texts(root))
			System.out.println(text);
		// Sized 720 by 1280 pixels by the qualifiers: 360 by 640 dp at xhdpi's density of 2.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The drawing holds real pixels only because of the NATIVE graphics mode.
		root.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("target/start.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
}
