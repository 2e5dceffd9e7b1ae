/*
 * Checks what the game shows on its first start and what it restores from its score table on later
 * starts. It also covers the Korean start banner and how the score table is created and kept to
 * one row.
 */
package com.ts.craps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class StartTest extends GameTestBase {

	@Test
	public void firstStartShowsDefaultsAndLaterStartsWhatIsSaved() {
		launch();
		assertEquals("100", text(R.id.credtits));
		assertEquals("1", text(R.id.betamount));
		assertEquals(R.drawable.soundon1, background(R.id.butSound1));
		// Credits use a typeface the game loads, not the default one.
		assertNotEquals(Typeface.DEFAULT, game.lblCredits.getTypeface());
		assertEquals(8, game.lyout.getChildCount());
		assertEquals(8, game.lyout2.getChildCount());
		assertEquals(1, ((ViewGroup) game.findViewById(R.id.adFrameLayout)).getChildCount());
		assertEquals(View.GONE, game.findViewById(R.id.startingbanner).getVisibility());

		// Values are written as text, and the sound value "false" brings back the sound-off button
		// after the restart.
		sql("update score set credits=?, bet=?, sound=?", "250", "7", "false");
		relaunch();
		assertEquals("250", text(R.id.credtits));
		assertEquals("7", text(R.id.betamount));
		assertEquals(R.drawable.soundoff, background(R.id.butSound1));
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void bannerShowsForSixSecondsInKorea() {
		long start = System.currentTimeMillis();
		launch();
		ImageView banner = (ImageView) game.findViewById(R.id.startingbanner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(R.drawable.eightien, shadowOf(banner.getDrawable()).getCreatedFromResId());
		// Waits on the real clock, up to 20 seconds, for the banner to hide; it must not hide
		// before 6 seconds have passed.
		waitFor(20000, () -> banner.getVisibility() != View.VISIBLE);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(System.currentTimeMillis() - start >= 6000);
	}

	@Test
	public void scoreTableIsSeededOnceAndDuplicatesAreCutToTheFirstId() {
		// No launch made the database folder here, so the test creates it before gameScore opens
		// the file.
		new java.io.File(DB).getParentFile().mkdirs();
		gameScore score = new gameScore();
		score.setSound(true);
		// An empty table is seeded with 100 credits and a bet of 1.
		score.getScore(DB);
		assertEquals(100, score.getAmount());
		assertEquals(1, score.getBet());
		// A null id lets SQLite give the extra row the next id.
		sql("insert into score values (null, ?, ?, ?)", "40", "3", "false");

		score = new gameScore();
		score.getScore(DB);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor rows = db.rawQuery("select id, credits from score", null)) {
			// After a second read only one row remains: it keeps id 1 but holds the inserted row's
			// credits, 40.
			assertEquals(1, rows.getCount());
			rows.moveToFirst();
			assertEquals(1, rows.getInt(0));
			assertEquals("40", rows.getString(1));
		}
		db.close();
	}
}
