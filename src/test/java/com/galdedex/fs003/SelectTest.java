/*
 * Tests the stage selection screen. The checks cover which thumbnails show open or locked images
 * given the passed stages, which activity each open stage starts, the locks on stage 1 of the
 * later modes, and the ways back to the menu. Three parallel arrays, indexed by stage minus one,
 * hold the thumbnail view ids and their open and locked images.
 */
package com.galdedex.fs003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galdedex.fs003.activity.MenuActivity;
import com.galdedex.fs003.activity.SelectActivity;
import com.galdedex.fs003.level.GameActivity;
import com.galdedex.fs003.level.LevelSevenActivity;
import com.galdedex.fs003.level.LevelThreeActivity;

import org.junit.Test;

public class SelectTest extends Screens {

	private static final int[] STAGE_IDS = {R.id.stage1, R.id.stage2, R.id.stage3, R.id.stage4,
			R.id.stage5, R.id.stage6, R.id.stage7, R.id.stage8};
	private static final int[] OPEN = {R.drawable.thumbnail_stage1, R.drawable.thumbnail_stage2,
			R.drawable.thumbnail_stage3, R.drawable.thumbnail_stage4, R.drawable.thumbnail_stage5,
			R.drawable.thumbnail_stage6, R.drawable.thumbnail_stage7, R.drawable.thumbnail_stage8};
	private static final int[] LOCKED = {R.drawable.level_1_locked, R.drawable.level_2_locked,
			R.drawable.level_3_locked, R.drawable.level_4_locked, R.drawable.level_5_locked,
			R.drawable.level_6_locked, R.drawable.level_7_locked, R.drawable.level_8_locked};

	@Test
	public void openStageStartsItsActivityWithModeAndStage() {
		// Stage 3 needs stage 2 passed and stage 7 needs stage 6; stage 1 is open without any
		// pass.
		pass("mode_easy", 1, 2, 6);
		stage("mode_easy", 1);
		assertScreen(GameActivity.class, "mode_easy", 1);
		stage("mode_easy", 3);
		// Stages 3 and 7 start their own activity subclasses, while stage 1 starts GameActivity.
		assertScreen(LevelThreeActivity.class, "mode_easy", 3);
		stage("mode_easy", 7);
		assertScreen(LevelSevenActivity.class, "mode_easy", 7);
	}

	@Test
	public void stageOpensOnceThePreviousStageOfThatModeIsPassed() {
		pass("mode_easy", 1, 2, 3);
		// The normal pass of stage 4 must not open easy stage 5: passes count per mode.
		pass("mode_normal", 4);
		device.launch(intent(SelectActivity.class, "mode_easy", 1));
		assertEquals(R.drawable.stageselection_header_easy, image(R.id.back));
		for (int stage = 1; stage <= 8; stage++) {
			// With easy stages 1 to 3 passed, stages 1 to 4 show open images and 5 to 8 locked
			// ones.
			assertEquals("stage " + stage, stage <= 4 ? OPEN[stage - 1] : LOCKED[stage - 1], image(STAGE_IDS[stage - 1]));
		}
		// A tap on locked stage 5 leaves selection in place and plays no click.
		device.tap(STAGE_AT[4][0], STAGE_AT[4][1]);
		assertEquals(SelectActivity.class, device.top().getClass());
		assertFalse(clicked());
	}

	@Test
	public void stageOneOfNormalAndCrazyWaitsForStageEightOfTheModeBefore() {
		// Normal stage 1 is locked while easy stage 8 is not passed.
		device.launch(intent(SelectActivity.class, "mode_normal", 1));
		assertEquals(R.drawable.stageselection_header_normal, image(R.id.back));
		assertEquals(R.drawable.level_1_locked, image(R.id.stage1));
		pass("mode_easy", 8);
		// Crazy stage 1 stays locked even with easy stage 8 passed; it waits for normal stage 8.
		device.launch(intent(SelectActivity.class, "mode_crazy", 1));
		assertEquals(R.drawable.stageselection_header_crazy, image(R.id.back));
		assertEquals(R.drawable.level_1_locked, image(R.id.stage1));
		stage("mode_normal", 1);
		assertScreen(GameActivity.class, "mode_normal", 1);
		pass("mode_normal", 8);
		stage("mode_crazy", 1);
		assertScreen(GameActivity.class, "mode_crazy", 1);
	}

	@Test
	public void headerBackAreaAndBackKeyReturnToTheMenu() {
		device.launch(intent(SelectActivity.class, "mode_easy", 1));
		// Taps at (120, 25) and (70, 60) fall outside the header's back area; the tap at (70, 25)
		// falls inside it.
		device.tap(120, 25);
		device.tap(70, 60);
		assertEquals(SelectActivity.class, device.top().getClass());
		device.tap(70, 25);
		assertEquals(MenuActivity.class, device.top().getClass());

		// A device hands the press and the release to the same screen before it changes.
		Activity select = device.launch(intent(SelectActivity.class, "mode_easy", 1));
		// The screen count is taken so the check below can tell that the press and the release
		// opened only one menu in place of selection.
		int open = device.screens();
		long now = SystemClock.uptimeMillis();
		// Both events go straight to this activity with no settle in between, so the release
		// reaches the same screen as the press.
		select.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 70, 25, 0));
		select.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 70, 25, 0));
		device.settle();
		assertEquals(open, device.screens());
		assertEquals(MenuActivity.class, device.top().getClass());

		device.launch(intent(SelectActivity.class, "mode_easy", 1));
		// The back key also returns from selection to the menu.
		device.back();
		assertEquals(MenuActivity.class, device.top().getClass());
	}
}
