/*
 * Feeds fake accelerometer readings, each 100 ms apart on the moved clock. It checks that a strong
 * enough change in acceleration starts one spin, that a shake during a spin starts no second one,
 * and that the game listens only between resume and pause.
 */
package com.ts.craps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.time.Duration;
import java.util.Timer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

// shakelistner reads the clock that the test moves.
@Config(instrumentedPackages = "com.ts.craps.shakelistner")
public class ShakeTest extends GameTestBase {

	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));

	/** 100 ms after the last one, the phone reads (0, 0, z). */
	void accelerate(float z) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0, 0, z }).build());
	}

	@Test
	public void shakeSpinsOnceAndListensOnlyWhileResumed() {
		// The sensor must exist before launch, since the listener is registered when the activity
		// resumes.
		sensors.addSensor(accelerometer);
		launch();
		accelerate(10);
		accelerate(16); // a change of 6 in 100 ms is a force of exactly 600: no shake
		assertTrue(game.butSpin.isEnabled());

		// A jump of 24 in 100 ms is 2400 by the same measure, so the spin starts and takes the bet
		// of 1.
		accelerate(40);
		assertFalse("a shake spins", game.butSpin.isEnabled());
		assertEquals("99", text(R.id.credtits));
		Timer wheel1Timer = game.t;
		accelerate(0);
		assertSame("a shake during a spin starts no other", wheel1Timer, game.t);
		awaitRoll();

		controller.pause();
		assertTrue(sensors.getListeners().isEmpty());
		// While paused no listener gets these, so even a jump of 100 starts no spin.
		accelerate(100);
		accelerate(0);
		assertTrue(game.butSpin.isEnabled());
		controller.resume();
		assertEquals(1, sensors.getListeners().size());
	}
}
