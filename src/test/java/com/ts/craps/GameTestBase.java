package com.ts.craps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.util.Random;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts crapsslot as Android does, on a fresh database, and plays it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	static final String DB = "/data/data/com.ts.craps/databases/score1.sqlite";
	ActivityController<crapsslot> controller;
	crapsslot game;

	@Before
	public void deleteDatabase() {
		SQLiteDatabase.deleteDatabase(new File(DB));
	}

	crapsslot launch() {
		controller = Robolectric.buildActivity(crapsslot.class).setup();
		game = controller.get();
		settle(300); // the wheels are placed 200 ms after the first resume
		return game;
	}

	crapsslot relaunch() {
		controller.pause().stop().destroy();
		return launch();
	}

	void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
			idleAfter(10);
	}

	static void idleAfter(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	void click(int id) {
		game.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void spin() {
		click(R.id.spin);
		awaitRoll();
	}

	/** Waits until both wheels have stopped and the roll is settled. */
	void awaitRoll() {
		long end = System.currentTimeMillis() + 10000;
		while (!game.butSpin.isEnabled()) {
			assertTrue("the wheels never stopped", System.currentTimeMillis() < end);
			idleAfter(10);
		}
	}

	void roll(int die1, int die2) {
		rig(die1, die2);
		spin();
	}

	/** Makes the next spin's wheels stop on these dice (1..6), wheel 1 first. */
	void rig(final int die1, final int die2) {
		game.wheel1.selectedIndex = null;
		game.rd = new Random() {
			@Override
			public int nextInt(int bound) {
				// The wheel that stops has just been marked STOPPED and has no face yet.
				boolean wheel1 = game.wheel1.state == slotwheel.gameState.STOPPED && game.wheel1.selectedIndex == null;
				// Wheel 1 shows dice1..dice6 in order, wheel 2 starts at dice4.
				return wheel1 ? die1 - 1 : (die2 + 2) % 6;
			}
		};
	}
}
