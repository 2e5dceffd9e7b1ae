/*
 * Takes a picture of crapsslot's first screen for a person to look at, with native drawing so the
 * PNG holds real pixels. It asserts nothing, so it fails only if launching, drawing or writing
 * throws.
 */
package com.ts.craps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: launches crapsslot as Android does, writes its screen to target/crapsslot.png, prints its texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		crapsslot game = Robolectric.buildActivity(crapsslot.class).setup().get();
		GameTestBase.waitFor(400, () -> false); // the wheels are placed 200 ms after the first resume
		View screen = game.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist relative to the working directory, or
		// FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/crapsslot.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("point " + game.btTarget.getText() + ", sum " + game.btSum.getText() + ", paid "
				+ game.lblWinnerPaid.getText() + ", bet " + game.lblBet.getText() + ", credits "
				+ game.lblCredits.getText() + ", result \"" + game.gameResult.getText() + "\"");
	}
}
