/*
 * Plays whole rounds of crapsslot through its buttons and checks the shown point, sum, payout,
 * credits and result after each roll. Each test launches on a fresh database, and rig fixes the
 * dice before a spin so every outcome is exact; relaunch checks what survives a restart. A round
 * takes the bet when it starts, a win pays twice the bet, and rolls while a point stands cost
 * nothing.
 */
package com.ts.craps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class GameTest extends GameTestBase {

	/** Rolls and checks the displays: point, sum, paid, credits and result. */
	void assertRoll(int die1, int die2, String point, String paid, String credits, int result) {
		roll(die1, die2);
		assertEquals(point, text(R.id.butTarget));
		assertEquals("" + (die1 + die2), text(R.id.butSum));
		assertEquals(paid, text(R.id.winnerpaid));
		assertEquals(credits, text(R.id.credtits));
		assertEquals(game.getString(result), text(R.id.result));
	}

	@Test
	public void spinTakesTheBetAndPaysAWinThatIsSaved() {
		launch();
		// One click raises the bet from 1 to 2, so the spin takes 2 credits at once: 100 - 2 = 98
		// before the wheels stop.
		click(R.id.butbet);
		rig(3, 4);
		click(R.id.spin);
		assertEquals("the bet is taken", "98", text(R.id.credtits));
		awaitRoll();
		assertEquals(crapsslot.shape.dice3, game.wheel1.selectedFace);
		assertEquals(crapsslot.shape.dice4, game.wheel2.selectedFace);
		// Wheel 1's scroll offset for face 3 is 3 * 86 - 38 = 220.
		assertEquals(3 * 86 - 38, game.wheel1.scr1.getScrollY());
		assertEquals("7", text(R.id.butSum));
		// A come-out 7 pays twice the bet, 4, leaving 98 + 4 = 102.
		assertEquals("4", text(R.id.winnerpaid));
		assertEquals("102", text(R.id.credtits));
		assertEquals(game.getString(R.string.youwin), text(R.id.result));

		// Both the credits and the raised bet come back from the database after a restart.
		relaunch();
		assertEquals("102", text(R.id.credtits));
		assertEquals("2", text(R.id.betamount));
	}

	@Test
	public void comeOutRollWinsOnSevenOrElevenAndLosesOnTwoThreeOrTwelve() {
		launch();
		// Bet 1 each time: 11 pays 2 (100 - 1 + 2 = 101), while 2, 3 and 12 each lose the bet,
		// dropping to 100, 99 and 98 with the point left at 0.
		assertRoll(5, 6, "0", "2", "101", R.string.youwin);
		assertRoll(1, 1, "0", "0", "100", R.string.tryagain);
		assertRoll(1, 2, "0", "0", "99", R.string.tryagain);
		assertRoll(6, 6, "0", "0", "98", R.string.tryagain);
	}

	@Test
	public void pointWinsSevenLosesAndOtherRollsSpinAgainForFree() {
		launch();
		// A come-out 4 takes the bet and sets point 4; while it stands, the bet, max and reset
		// buttons are disabled.
		assertRoll(2, 2, "4", "0", "99", R.string.spinagain);
		assertFalse(game.butBet.isEnabled() || game.butBetMax.isEnabled() || game.butReset.isEnabled());
		// 11 is no win during a point, and the extra spin takes no credits.
		assertRoll(6, 5, "4", "0", "99", R.string.spinagain);
		// Rolling the point pays 2 and enables the bet buttons again.
		assertRoll(1, 3, "4", "2", "101", R.string.youwin);
		assertTrue(game.butBet.isEnabled() && game.butBetMax.isEnabled() && game.butReset.isEnabled());
		assertRoll(5, 1, "6", "0", "100", R.string.spinagain);
		// A 7 against point 6 loses; the bet was already taken, so credits stay at 100.
		assertRoll(3, 4, "6", "0", "100", R.string.tryagain);
	}

	@Test
	public void wheelsStopOnTheirSixthFace() {
		launch();
		// Returning the top index puts wheel 1 on dice6 and wheel 2, whose faces start at dice4,
		// on dice3, so the come-out sum of 9 becomes the point.
		game.rd = new Random() {
			@Override
			public int nextInt(int bound) {
				return bound - 1;
			}
		};
		spin();
		assertEquals(crapsslot.shape.dice6, game.wheel1.selectedFace);
		assertEquals(crapsslot.shape.dice3, game.wheel2.selectedFace);
		// Both wheels stopped at their sixth position: 6 * 86 - 38 = 478.
		assertEquals(6 * 86 - 38, game.wheel1.scr1.getScrollY());
		assertEquals(6 * 86 - 38, game.wheel2.scr1.getScrollY());
		assertEquals("9", text(R.id.butTarget));
	}

	@Test
	public void betCyclesOneToTenMaxSetsTenResetSetsHundredCredits() {
		launch();
		for (int bet = 2; bet <= 10; bet++) {
			click(R.id.butbet);
			assertEquals("" + bet, text(R.id.betamount));
		}
		// The eleventh click wraps the bet from 10 back to 1.
		click(R.id.butbet);
		assertEquals("1", text(R.id.betamount));
		click(R.id.betmax);
		assertEquals("10", text(R.id.betamount));
		assertEquals(10, game.nBet);
		// A losing 2 with a bet of 10 leaves 100 - 10 = 90.
		roll(1, 1);
		assertEquals("90", text(R.id.credtits));
		click(R.id.reset);
		assertEquals("100", text(R.id.credtits));
		assertEquals(100, game.nCredits);
	}

	ShadowSoundPool sounds() throws Exception {
		// soundPool is a static field of mySounds, hence get(null); its Robolectric shadow records
		// which raw resources were played.
		Field pool = mySounds.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}

	@Test
	public void soundButtonSilencesTheGameAndIsSavedWithTheNextRound() throws Exception {
		launch();
		click(R.id.butbet);
		assertTrue(sounds().wasResourcePlayed(R.raw.bet));
		click(R.id.butSound1);
		assertEquals(R.drawable.soundoff, background(R.id.butSound1));
		// Forgets the bet sound played before muting, so only later plays are checked.
		sounds().clearPlayed();
		click(R.id.butbet);
		roll(1, 1);
		for (int sound : new int[] { R.raw.bet, R.raw.bounce, R.raw.menu_option })
			assertFalse(sounds().wasResourcePlayed(sound));

		// The roll saved the muted setting, so the restart keeps it.
		relaunch();
		assertEquals(R.drawable.soundoff, background(R.id.butSound1));
		click(R.id.butSound1);
		assertEquals(R.drawable.soundon1, background(R.id.butSound1));
		rig(1, 1);
		click(R.id.spin);
		controller.pause(); // a spin that ends while paused plays nothing
		awaitRoll();
		controller.resume(); // sounds freed on pause are loaded again
		click(R.id.butbet);
		assertTrue(sounds().wasResourcePlayed(R.raw.bet));
	}

	@Test
	public void helpOpensAndItsOkClosesIt() {
		launch();
		// open also asserts that the click started Help.
		Help help = open(R.id.buthelp, Help.class);
		help.findViewById(R.id.ok).performClick();
		assertTrue(help.isFinishing());
	}
}
