/*
 * Plays stage seven of the normal mode and stage eight of the easy mode. Stage seven needs a start
 * tap, a set number of taps and a stop tap, which playStageSeven scripts from a tap count and a
 * time to wait before stopping. Stage eight holds a touch down and lifts it once time has moved
 * on. Each test then checks the score or the fail text on the resulting screen.
 */
package com.galdedex.fs003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galdedex.fs003.activity.FailActivity;
import com.galdedex.fs003.activity.SuccessActivity;
import com.galdedex.fs003.level.LevelSevenActivity;

import org.junit.Test;

public class StageSevenEightTest extends Screens {

	/**
	 * Unlocks easy stage eight and normal stages one to six, opens normal stage seven and starts
	 * it with the tap at 380,640. Tapping stops early if the stage screen closes. The stop tap is
	 * sent only if the stage is still on top once time reaches waitTicks or 30 s pass.
	 */
	private void playStageSeven(int taps, long waitTicks) {
		pass("mode_easy", 8);
		pass("mode_normal", 1, 2, 3, 4, 5, 6);
		stage("mode_normal", 7);
		device.tap(380, 640);
		for (int i = 0; i < taps && device.top() instanceof LevelSevenActivity; i++) {
			device.tap(150, 690);
		}
		device.waitUntil(() -> !(device.top() instanceof LevelSevenActivity) || (long) field("time") >= waitTicks, 30000);
		if (device.top() instanceof LevelSevenActivity) {
			device.tap(380, 640);
		}
	}

	@Test
	public void stageSevenExactlyTheModesCountWithinTheLimitWins() {
		playStageSeven(45, 5);
		long hundredths = result(SuccessActivity.class);
		// 45 taps win, and the time must be from 5 to 750, the limit printed as 7'50 s when late.
		assertTrue("time " + hundredths, hundredths >= 5 && hundredths <= 750);
	}

	@Test
	public void stageSevenLosesOnTooFewOrTooManyTaps() {
		playStageSeven(44, 5);
		result(FailActivity.class);
		assertEquals("Too few taps: you tapped 44 times!", text(R.id.fail_text1));

		// The 46th tap already fails the stage, so no wait is needed before the stop tap.
		playStageSeven(46, 0);
		result(FailActivity.class);
		assertEquals("Too many taps: you reached 46 times!", text(R.id.fail_text1));
	}

	@Test
	public void stageSevenLosesTooLateOrAfterFifteenSeconds() {
		playStageSeven(45, 760);
		result(FailActivity.class);
		assertTrue(text(R.id.fail_text1), text(R.id.fail_text1).matches("Score 7'\\d\\d s"));
		assertEquals("Requirement: < 7'50 s", text(R.id.fail_text2));

		playStageSeven(45, 1600);
		result(FailActivity.class);
		assertEquals(device.top().getString(R.string.seven_slow), text(R.id.fail_text1));
	}

	private void stageEight() {
		pass("mode_easy", 1, 2, 3, 4, 5, 6, 7);
		stage("mode_easy", 8);
		// Only the press is sent here; each test decides when ACTION_UP follows.
		device.touch(MotionEvent.ACTION_DOWN, 240, 420);
	}

	@Test
	public void stageEightReleaseAfterTheButtonTurnsYellowWinsWithTheMilliseconds() {
		stageEight();
		assertTrue(device.waitUntil(() -> (long) field("time") >= 20, 8000));
		device.touch(MotionEvent.ACTION_UP, 240, 420);
		long ms = result(SuccessActivity.class);
		// Releasing once time reaches 20 wins, with a score from 20 to 360.
		assertTrue("ms " + ms, ms >= 20 && ms <= 360);
	}

	@Test
	public void stageEightReleaseBeforeTheChangeOrPastTheLimitLoses() {
		stageEight();
		device.waitMs(1000);
		device.touch(MotionEvent.ACTION_UP, 240, 420);
		result(FailActivity.class);
		assertEquals(device.top().getString(R.string.eight_early), text(R.id.fail_text1));

		stageEight();
		// Past 450 the release fails, showing the score and the 360.0 ms requirement.
		assertTrue(device.waitUntil(() -> (long) field("time") > 450, 8000));
		device.touch(MotionEvent.ACTION_UP, 240, 420);
		result(FailActivity.class);
		assertTrue(text(R.id.fail_text1), text(R.id.fail_text1).matches("Score \\d+ ms"));
		assertEquals("Requirement: < 360.0 ms", text(R.id.fail_text2));
	}
}
