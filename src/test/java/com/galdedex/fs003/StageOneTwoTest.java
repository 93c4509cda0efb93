/*
 * Plays stages one and two of the easy mode, reading game fields such as isBlue, time and count to
 * time each tap. Stage one is won by tapping after isBlue clears. Stage two is won by a second tap
 * once count has passed a point. Early, late and missing taps each lead to a fail screen whose
 * text is compared with the game's strings. The last stage-one case also checks that drawing the
 * game view after its time-out does not open a second screen.
 */
package com.galdedex.fs003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galdedex.fs003.activity.FailActivity;
import com.galdedex.fs003.activity.SuccessActivity;

import org.junit.Test;

public class StageOneTwoTest extends Screens {

	@Test
	public void stageOneTapAfterTheCircleTurnsRedWinsWithTheMilliseconds() {
		stage("mode_easy", 1);
		assertEquals(true, field("isBlue"));
		device.tap(230, 115);
		tapView(R.id.pause_retry);
		// time must climb to 20 after the retry, and by then isBlue is cleared, so the tap below
		// counts as a reaction.
		assertTrue(device.waitUntil(() -> (long) field("time") >= 20, 6000));
		assertEquals(false, field("isBlue"));
		device.tap(320, 450);
		long score = result(SuccessActivity.class);
		// The score must lie between the 20 waited for here and 450; past 600 the next test
		// expects one_slow.
		assertTrue("score " + score, score >= 20 && score <= 450);
	}

	@Test
	public void stageOneTapBeforeTheChangeIsTooEarlyAndAfterTheLimitTooSlow() {
		stage("mode_easy", 1);
		device.waitMs(1000);
		device.tap(200, 450);
		result(FailActivity.class);
		assertEquals(device.top().getString(R.string.one_early), text(R.id.fail_text1));

		stage("mode_easy", 1);
		assertTrue(device.waitUntil(() -> (long) field("time") > 600, 8000));
		device.tap(200, 450);
		result(FailActivity.class);
		assertEquals(device.top().getString(R.string.one_slow), text(R.id.fail_text1));

		stage("mode_easy", 1);
		View view = gameView();
		// Counts the screens before the time-out, so a redraw that opened another fail screen
		// would show up as one more.
		int open = device.screens();
		assertTrue(device.waitUntil(() -> (long) field("time") > 3000, 9000));
		// A device may draw the stage again before the fail screen covers it.
		view.draw(new Canvas(Bitmap.createBitmap(Device.WIDTH, Device.HEIGHT, Bitmap.Config.ARGB_8888)));
		device.settle();
		assertEquals(open, device.screens());
		assertEquals(FailActivity.class, device.top().getClass());
	}

	@Test
	public void stageTwoStoppingTheShipsPastTheCentreScoresTheOvershoot() {
		pass("mode_easy", 1);
		stage("mode_easy", 2);
		device.tap(240, 700);
		device.tap(240, 430);
		// The first tap at 240,430 sets count rising; after the pause and retry it must keep going
		// from 30 up to 95.
		assertTrue(device.waitUntil(() -> (int) field("count") >= 30, 3000));
		device.tap(240, 50);
		tapView(R.id.pause_retry);
		assertTrue(device.waitUntil(() -> (int) field("count") >= 95, 3000));
		device.tap(240, 430);
		long overshoot = result(SuccessActivity.class);
		// Stopping at count 95 must score an overshoot from 5 to 18.
		assertTrue("overshoot " + overshoot, overshoot >= 5 && overshoot <= 18);
	}

	@Test
	public void stageTwoLosesWhenStoppedEarlyPastTheLimitOrRunOff() {
		pass("mode_easy", 1);
		stage("mode_easy", 2);
		device.tap(240, 430);
		device.waitMs(300);
		device.tap(240, 430);
		result(FailActivity.class);
		assertEquals(device.top().getString(R.string.two_early), text(R.id.fail_text1));

		stage("mode_easy", 2);
		device.tap(240, 430);
		assertTrue(device.waitUntil(() -> (int) field("count") >= 130, 3000));
		device.tap(240, 430);
		result(FailActivity.class);
		// Stopping with count at 130 or more fails, with the text ending in two_limit2.
		assertTrue(text(R.id.fail_text1), text(R.id.fail_text1).endsWith(device.top().getString(R.string.two_limit2)));

		stage("mode_easy", 2);
		device.tap(240, 430);
		result(FailActivity.class);
		// Never stopping ends on the same one_slow string that stage one uses.
		assertEquals(device.top().getString(R.string.one_slow), text(R.id.fail_text1));
	}
}
