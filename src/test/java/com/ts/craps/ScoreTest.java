/*
 * Checks the score features the game wires into com.ts.social: the device key, the backup of
 * credits and restoring it from the score screen, the more-games screen, and the coin helpers that
 * change stored credits. The score screens are built in code, so press finds their buttons by
 * their text.
 */
package com.ts.craps;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ts.social.games;
import com.ts.social.scoreMain;
import com.ts.utility.usageDB;

import org.junit.Test;

public class ScoreTest extends GameTestBase {

	/** Clicks the button with these words on a screen made in code; returns the screen's status line. */
	static String press(Activity screen, String words) {
		// The content frame's only child is the layout that games.screen built; its child 1 is
		// scoreMain's status line, or the Close button on the games screen.
		ViewGroup views = (ViewGroup) screen.findViewById(android.R.id.content);
		views = (ViewGroup) views.getChildAt(0);
		for (int i = 0; i < views.getChildCount(); i++)
			if (views.getChildAt(i) instanceof Button && ((Button) views.getChildAt(i)).getText().equals(words))
				views.getChildAt(i).performClick();
		return ((TextView) views.getChildAt(1)).getText().toString();
	}

	String backup() {
		return usageDB.getValue("scoreserver", "backup " + scoreMain.devKey, "");
	}

	@Test
	public void deviceKeyIsMadeAtTheFirstStartAndKept() {
		launch();
		String key = scoreMain.devKey;
		assertFalse(key.isEmpty());
		relaunch();
		assertEquals(key, scoreMain.devKey);
	}

	@Test
	public void backedUpCreditsComeBackFromTheScoreScreen() {
		launch();
		// Waits for the first backup written after launch; the next one is ten minutes away, so
		// the backup stays the 100-credit one.
		waitFor(5000, () -> !backup().isEmpty());
		assertEquals("<score>MTAw</score>", backup());
		roll(1, 1);
		assertEquals("99", text(R.id.credtits));

		scoreMain score = open(R.id.butTopScore, scoreMain.class);
		// The score screen gets the credits after the loss, 99.
		assertEquals("99", scoreMain.gameScore);
		// Restoring parses the backup from before the loss back into the game, returning credits
		// to 100 both on screen and in the score table.
		assertEquals("Score restored: 100", press(score, "Restore"));
		assertEquals("100", text(R.id.credtits));
		gameScore saved = new gameScore();
		saved.getScore(DB);
		assertEquals(100, saved.getAmount());
		press(score, "Close");
		assertTrue(score.isFinishing());
	}

	@Test
	public void restoreWithNothingBackedUpSaysSoAndChangesNothing() {
		launch();
		waitFor(5000, () -> !backup().isEmpty());
		// Removing the backup written at launch leaves restore nothing to read.
		sql("delete from scoreserver where name like 'backup%'");
		roll(1, 1);
		scoreMain score = open(R.id.butTopScore, scoreMain.class);
		assertEquals("Nothing is backed up yet", press(score, "Restore"));
		assertEquals("99", text(R.id.credtits));
		assertEquals(99, game.nCredits);
	}

	@Test
	public void moreGamesOpensTheGamesScreen() {
		launch();
		games screen = open(R.id.butApps, games.class);
		press(screen, "Close");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void coinsChangeTheStoredCreditsByTheirWholePart() {
		launch();
		// 12.9 counts as 12, so 12 - 5 leaves 7 in the usage value credits; a non-number throws
		// and changes nothing.
		game.AddCoins("12.9");
		game.RemoveCoins("5");
		assertEquals("7", usageDB.getValue("credits", ""));
		assertThrows(NumberFormatException.class, () -> game.AddCoins("ten"));
		assertEquals("7", usageDB.getValue("credits", ""));
	}
}
