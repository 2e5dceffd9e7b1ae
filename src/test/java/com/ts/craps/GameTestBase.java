package com.ts.craps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.util.Random;
import java.util.function.BooleanSupplier;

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

	void launch() {
		controller = Robolectric.buildActivity(crapsslot.class).setup();
		game = controller.get();
		waitFor(300, () -> false); // the wheels are placed 200 ms after the first resume
	}

	void relaunch() {
		controller.pause().stop().destroy();
		launch();
	}

	/** Runs the main looper every 10 ms until done or until the time is up. */
	static void waitFor(long millis, BooleanSupplier done) {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void sql(String statement, Object... values) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(statement, values);
		db.close();
	}

	String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	int background(int id) {
		return shadowOf(game.findViewById(id).getBackground()).getCreatedFromResId();
	}

	void click(int id) {
		game.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the screen that the click on this button starts. */
	<T extends Activity> T open(int button, Class<T> screen) {
		click(button);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	void spin() {
		click(R.id.spin);
		awaitRoll();
	}

	/** Waits until both wheels have stopped and the roll is settled. */
	void awaitRoll() {
		waitFor(10000, () -> game.butSpin.isEnabled());
		assertTrue("the wheels never stopped", game.butSpin.isEnabled());
	}

	void roll(int die1, int die2) {
		rig(die1, die2);
		spin();
	}

	/** Makes the next spin's wheels stop on these dice (1..6), wheel 1 first. */
	void rig(final int die1, final int die2) {
		game.wheel1.selectedFace = null;
		game.rd = new Random() {
			@Override
			public int nextInt(int bound) {
				// The wheel that stops has just been marked STOPPED and has no face yet.
				boolean wheel1 = game.wheel1.state == slotwheel.gameState.STOPPED && game.wheel1.selectedFace == null;
				// Wheel 1 shows dice1..dice6 in order, wheel 2 starts at dice4.
				return wheel1 ? die1 - 1 : (die2 + 2) % 6;
			}
		};
	}
}
