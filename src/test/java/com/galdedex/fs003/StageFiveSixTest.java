/*
 * Drives stages five and six of the easy mode through the shared Screens helpers. Each test first
 * unlocks the earlier stages with pass, opens the stage with stage, then taps the device and reads
 * the game's fields to decide when to act. Stage five is played by polling the square colour flags
 * and the colorRect position. Stage six is played by reading the shown sum and entering two digits
 * through the KEY_AT keypad. The outcome is read back with result on the success or fail screen,
 * and fail texts are compared with the game's own string resources.
 */
package com.galdedex.fs003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.galdedex.fs003.activity.FailActivity;
import com.galdedex.fs003.activity.SuccessActivity;
import com.galdedex.fs003.level.GameActivity;

import org.junit.Test;

public class StageFiveSixTest extends Screens {

	/** A square that is still far from the right edge, so a tap lands while it moves. */
	private boolean moving(String colour) {
		// True only while the named flag is set and colorRect's left edge is under 300, so a
		// square that has drifted past that point is not counted as moving.
		return (boolean) field(colour) && ((Rect) field("colorRect")).left < 300;
	}

	@Test
	public void stageFiveCameraTapsWhileBlueMovesEarnTheTickets() {
		pass("mode_easy", 1, 2, 3, 4);
		stage("mode_easy", 5);
		device.tap(240, 175);
		tapView(R.id.pause_retry);
		device.tap(240, 700);
		// The tap at 240,700 starts the squares, and this wait proves one appeared before the
		// pause and retry; the loop below relies on the stage still running after the retry.
		assertTrue(device.waitUntil(() -> (boolean) field("isBlue") || (boolean) field("isYellow"), 1000));
		device.tap(240, 175);
		tapView(R.id.pause_retry);
		int taps = 0;
		long end = System.currentTimeMillis() + 40000;
		// Polls every 30 ms until the game screen closes or 40 s pass, tapping only for a moving
		// blue square while no yellow one is up, so each counted tap should earn one ticket.
		while (device.top() instanceof GameActivity && System.currentTimeMillis() < end) {
			if (moving("isBlue") && !(boolean) field("isYellow")) {
				device.tap(240, 480);
				taps++;
			}
			device.waitMs(30);
		}
		// The success screen's score must equal the taps counted here, and there must be at least
		// 21 of them, the minimum the fail test shows.
		assertEquals(taps, result(SuccessActivity.class));
		assertTrue("tickets " + taps, taps >= 21);
	}

	@Test
	public void stageFiveLosesOnYellowOnNoSquareOrBelowTheMinimum() {
		pass("mode_easy", 1, 2, 3, 4);
		stage("mode_easy", 5);
		device.tap(240, 700);
		assertTrue(device.waitUntil(() -> moving("isYellow"), 30000));
		device.tap(240, 480);
		result(FailActivity.class);
		assertEquals(device.top().getString(R.string.five_wrong), text(R.id.fail_text1));

		stage("mode_easy", 5);
		device.tap(240, 700);
		assertTrue(device.waitUntil(() -> (boolean) field("isBlue") || (boolean) field("isYellow"), 1000));
		// Waits for both flags to drop, so the next tap lands while no square is shown.
		assertTrue(device.waitUntil(() -> !(boolean) field("isBlue") && !(boolean) field("isYellow"), 5000));
		device.tap(240, 480);
		result(FailActivity.class);
		assertEquals(device.top().getString(R.string.five_no_screen), text(R.id.fail_text1));

		stage("mode_easy", 5);
		device.tap(240, 700);
		// With no tap at all the stage ends on a zero score, and the second text gives the
		// 21-ticket minimum.
		assertEquals(0, result(FailActivity.class));
		assertEquals("Score 0 tickets", text(R.id.fail_text1));
		assertEquals("Requirement: 21.0 tickets or more", text(R.id.fail_text2));
	}

	/**
	 * The index is the digit: 1 to 5 sit on the row at y 674, 6 to 9 on the row at y 718, and 0
	 * lies on the lower row under 5.
	 */
	private static final int[][] KEY_AT = {{195, 718}, {22, 674}, {66, 674}, {110, 674}, {154, 674},
			{195, 674}, {22, 718}, {66, 718}, {110, 718}, {154, 718}};

	private void enter(int first, int second) {
		device.tap(KEY_AT[first][0], KEY_AT[first][1]);
		device.tap(KEY_AT[second][0], KEY_AT[second][1]);
	}

	/** Answers the eight sums, each with two digits that add up to it. */
	private void answerAllSums() {
		for (int round = 0; round < 8 && device.top() instanceof GameActivity; round++) {
			int sum = Integer.parseInt(field("numSumText"));
			// Splits the sum into two single digits: 13 gives 9 then 4, and 7 gives 1 then 6.
			int first = sum >= 10 ? 9 : 1;
			enter(first, sum - first);
			// Waits up to 3 s for the first digit to reset to "_" before the next round, or for
			// the game screen to close after the last answer.
			device.waitUntil(() -> !(device.top() instanceof GameActivity) || "_".equals(field("numOneText")), 3000);
		}
	}

	@Test
	public void stageSixEightRightSumsWinWithTheTotalTime() {
		pass("mode_easy", 1, 2, 3, 4, 5);
		stage("mode_easy", 6);
		device.tap(240, 300);
		device.waitMs(100);
		device.tap(240, 175);
		tapView(R.id.pause_retry);
		// time must keep rising from its paused value after the retry, which the next wait checks
		// before answering.
		long paused = field("time");
		assertTrue(device.waitUntil(() -> (long) field("time") >= paused + 10, 2000));
		answerAllSums();
		long hundredths = result(SuccessActivity.class);
		// The total time must be positive and at most 1800, the limit the fail test prints as
		// 18'00 s.
		assertTrue("time " + hundredths, hundredths > 0 && hundredths <= 1800);
		device.waitMs(200);
		// After a short wait exactly one screen must be open, so a win opens a single success
		// screen.
		assertEquals("one success screen", 1, device.screens());
	}

	@Test
	public void stageSixWrongPairIsShownWrongAndCleared() {
		pass("mode_easy", 1, 2, 3, 4, 5);
		stage("mode_easy", 6);
		device.tap(240, 300);
		String sum = field("numSumText");
		enter(1, 1);
		assertTrue(device.waitUntil(() -> (boolean) field("isRight"), 1000));
		// Once the pair is judged, the judge picture must be the wrong one; then both digits reset
		// to "_" while the sum stays the same.
		assertEquals(field("wrongBitmap"), (Bitmap) field("publicJudgeBitmap"));
		assertTrue(device.waitUntil(() -> "_".equals(field("numOneText")) && "_".equals(field("numTwoText")), 3000));
		assertEquals(sum, field("numSumText"));
	}

	@Test
	public void stageSixLosesPastTheLimitOrAfterTwentyFiveSeconds() {
		pass("mode_easy", 1, 2, 3, 4, 5);
		stage("mode_easy", 6);
		device.tap(240, 300);
		// Letting time pass 1850 before answering turns a full set of right sums into a fail that
		// shows the time.
		assertTrue(device.waitUntil(() -> (long) field("time") > 1850, 60000));
		answerAllSums();
		result(FailActivity.class);
		assertTrue(text(R.id.fail_text1), text(R.id.fail_text1).matches("Score 1\\d'\\d\\d s"));
		assertEquals("Requirement: < 18'00 s", text(R.id.fail_text2));

		// Starting the stage and never answering must end on the six_slow message.
		stage("mode_easy", 6);
		device.tap(240, 300);
		result(FailActivity.class);
		assertEquals(device.top().getString(R.string.six_slow), text(R.id.fail_text1));
	}
}
