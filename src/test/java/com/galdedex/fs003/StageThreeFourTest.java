/*
 * Plays stages three and four of the easy mode. Stage three shows a series of pictures, and
 * waitForPicture reads winKey, currentKey and lastTime to catch a fresh one that is, or is not, a
 * plain colour before tapping. Stage four is lifted by repeated taps until bottom_count drops
 * under 425, then ended by touching the upper object. Success and fail screens are checked for
 * score, message and requirement text.
 */
package com.galdedex.fs003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdedex.fs003.activity.FailActivity;
import com.galdedex.fs003.activity.SuccessActivity;

import org.junit.Test;

import java.util.List;

public class StageThreeFourTest extends Screens {

	/** Waits for a picture that has just appeared and is, or is not, a plain colour. */
	private void waitForPicture(boolean plain) {
		assertTrue(device.waitUntil(() -> {
			List<Integer> winKey = field("winKey");
			// The 600 ms bound on lastTime makes sure the picture is new, so the tap lands while
			// that picture is still showing.
			return winKey.contains((int) field("currentKey")) == plain
					&& System.currentTimeMillis() - (long) field("lastTime") < 600;
		}, 20000));
	}

	@Test
	public void stageThreeTapWhileAPlainColourShowsWinsWithTheMilliseconds() {
		pass("mode_easy", 1, 2);
		stage("mode_easy", 3);
		waitForPicture(true);
		device.tap(240, 650);
		long ms = result(SuccessActivity.class);
		// A tap on a plain colour must score more than 0 and under 1000.
		assertTrue("ms " + ms, ms > 0 && ms < 1000);
	}

	@Test
	public void stageThreeLosesOnAnotherPictureOrPastTheLimit() {
		pass("mode_easy", 1, 2);
		stage("mode_easy", 3);
		waitForPicture(false);
		device.tap(240, 650);
		result(FailActivity.class);
		assertEquals(device.top().getString(R.string.three_early), text(R.id.fail_text1));

		stage("mode_easy", 3);
		assertTrue(device.waitUntil(() -> (long) field("count") > 100, 30000));
		device.tap(240, 175);
		tapView(R.id.pause_retry);
		// After the pause and retry, count keeps rising past 900, above the 800.0 ms requirement,
		// so the tap fails and shows its score.
		assertTrue(device.waitUntil(() -> (long) field("count") > 900, 3000));
		device.tap(240, 650);
		result(FailActivity.class);
		assertTrue(text(R.id.fail_text1), text(R.id.fail_text1).matches("Score \\d+ ms"));
		assertEquals("Requirement: 800.0 ms", text(R.id.fail_text2));
	}

	private void liftAndTouchTheUpperObject() {
		// Taps every 20 ms while bottom_count is 425 or more, then touches the upper object once.
		while ((int) field("bottom_count") >= 425) {
			device.tap(240, 405);
			device.waitMs(20);
		}
		device.tap(160, 440);
	}

	@Test
	public void stageFourTouchingTheUpperObjectOnceTheLowerIsHighEnoughWins() {
		pass("mode_easy", 1, 2, 3);
		stage("mode_easy", 4);
		device.tap(240, 410);
		assertTrue(device.waitUntil(() -> (long) field("time") >= 10, 2000));
		device.tap(160, 440);
		// Touching the upper object before the lower one is high enough leaves isStart set, so the
		// stage runs on.
		assertEquals(true, (boolean) field("isStart"));
		device.tap(240, 175);
		tapView(R.id.pause_retry);
		long paused = field("time");
		device.tap(240, 410);
		assertTrue(device.waitUntil(() -> (long) field("time") >= paused + 10, 2000));
		liftAndTouchTheUpperObject();
		long hundredths = result(SuccessActivity.class);
		// The time must be from 10 to 375, the limit the fail test prints as 3'75 s.
		assertTrue("time " + hundredths, hundredths >= 10 && hundredths <= 375);
	}

	@Test
	public void stageFourLosesPastTheLimitOrAfterFifteenSeconds() {
		pass("mode_easy", 1, 2, 3);
		stage("mode_easy", 4);
		device.tap(240, 410);
		// Letting time pass 400 before finishing turns the lift into a fail that shows the time.
		assertTrue(device.waitUntil(() -> (long) field("time") > 400, 8000));
		liftAndTouchTheUpperObject();
		result(FailActivity.class);
		assertTrue(text(R.id.fail_text1), text(R.id.fail_text1).matches("Score \\d+'\\d\\d s"));
		assertEquals("Requirement: < 3'75 s", text(R.id.fail_text2));

		stage("mode_easy", 4);
		device.tap(240, 410);
		result(FailActivity.class);
		// Starting the lift and leaving it ends on the four_slow message.
		assertEquals(device.top().getString(R.string.four_slow), text(R.id.fail_text1));
	}
}
