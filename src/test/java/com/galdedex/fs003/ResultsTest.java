/*
 * Tests the success, fail and pause screens that follow a stage. Stages are ended directly through
 * GameActivity.onGameEnd instead of being played. The tests then navigate by tapping the centres
 * of the result screens' views. They check what PrefManager stores as passed stages and best
 * scores, the texts shown, and which screen, with which mode and stage extras, follows each
 * button.
 */
package com.galdedex.fs003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.galdedex.fs003.activity.FailActivity;
import com.galdedex.fs003.activity.MenuActivity;
import com.galdedex.fs003.activity.PauseActivity;
import com.galdedex.fs003.activity.SelectActivity;
import com.galdedex.fs003.activity.SuccessActivity;
import com.galdedex.fs003.constant.LevelConstant;
import com.galdedex.fs003.db.PrefManager;
import com.galdedex.fs003.level.GameActivity;
import com.galdedex.fs003.level.LevelThreeActivity;

import org.junit.Test;

public class ResultsTest extends Screens {

	/** Ends the stage as its game view does, through the activity's GameListener. */
	private void end(boolean win, long score) {
		((GameActivity) device.top()).onGameEnd(win, score);
		// Settling starts the result screen that onGameEnd asks for.
		device.settle();
	}

	@Test
	public void winKeepsTheBestAndSuccessShowsScoresAndNavigates() {
		// Stage 2 keeps the lower score: the stored 12 beats the winning 15, yet the stage still
		// counts as passed.
		PrefManager.setLevelHighScore("mode_easy", 2, 12);
		pass("mode_easy", 1);
		stage("mode_easy", 2);
		end(true, 15);
		assertScreen(SuccessActivity.class, "mode_easy", 2);
		assertTrue(PrefManager.getLevelPassed("mode_easy", 2));
		assertEquals(12, PrefManager.getLevelHighScore("mode_easy", 2));
		assertEquals("15 pix", text(R.id.success_score));
		assertEquals("12 pix", text(R.id.success_high_score));

		tapView(R.id.success_next);
		assertScreen(LevelThreeActivity.class, "mode_easy", 3);
		// Stage 3 had no best yet, so 420 is stored; the retry wins with 300, which is lower and
		// replaces it, giving "300 ms".
		end(true, 420);
		tapView(R.id.success_retry);
		assertScreen(LevelThreeActivity.class, "mode_easy", 3);
		end(true, 300);
		assertEquals("300 ms", text(R.id.success_high_score));
		tapView(R.id.success_menu);
		assertScreen(SelectActivity.class, "mode_easy", 3);
		// Stage 4 shows its open thumbnail because stage 3 was passed just above.
		assertEquals(R.drawable.thumbnail_stage4, image(R.id.stage4));
		device.tap(STAGE_AT[3][0], STAGE_AT[3][1]);
		end(true, 200);
		// Back from the success screen returns to selection with stage 4 in its intent.
		device.back();
		assertScreen(SelectActivity.class, "mode_easy", 4);
	}

	@Test
	public void nextAfterStageEightOpensTheMenuWithTheNextModeBlinking() {
		// Each pair holds the mode whose stage 8 is won and the mode expected in the menu's
		// GAKE_MODE extra; after crazy the extra is null.
		String[][] modes = {{"mode_easy", "mode_normal"}, {"mode_normal", "mode_crazy"}, {"mode_crazy", null}};
		// Stages 1 to 7 are passed in every mode so that stage 8 can be opened from selection.
		pass("mode_easy", 1, 2, 3, 4, 5, 6, 7, 8);
		pass("mode_normal", 1, 2, 3, 4, 5, 6, 7);
		pass("mode_crazy", 1, 2, 3, 4, 5, 6, 7);
		for (String[] mode : modes) {
			stage(mode[0], 8);
			end(true, 200);
			tapView(R.id.success_next);
			assertEquals(MenuActivity.class, device.top().getClass());
			assertEquals(mode[1], device.top().getIntent().getStringExtra(PrefManager.GAKE_MODE));
		}
	}

	@Test
	public void failShowsTheReasonAndActsOnRelease() {
		stage("mode_easy", 1);
		// The static flag set before the loss is what makes the fail screen pick the early texts.
		LevelConstant.isEarly = true;
		end(false, 120);
		assertScreen(FailActivity.class, "mode_easy", 1);
		assertEquals("Stage 1", text(R.id.fail_stage));
		assertEquals(device.top().getString(R.string.one_early), text(R.id.fail_text1));
		assertEquals(device.top().getString(R.string.one_early3), text(R.id.fail_text3));

		View retry = device.top().findViewById(R.id.fail_retry);
		int[] at = new int[2];
		retry.getLocationOnScreen(at);
		// The press lands 10 pixels inside the retry view; the press alone must leave the fail
		// screen in place.
		device.touch(MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
		assertEquals(FailActivity.class, device.top().getClass());
		device.touch(MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10);
		assertScreen(GameActivity.class, "mode_easy", 1);

		// A loss with score -1, followed by the fail screen's menu button, leads back to
		// selection.
		end(false, -1);
		tapView(R.id.fail_menu);
		assertScreen(SelectActivity.class, "mode_easy", 1);
		stage("mode_easy", 1);
		end(false, -1);
		device.back();
		assertScreen(SelectActivity.class, "mode_easy", 1);
	}

	@Test
	public void pauseRetryReturnsToTheStageAndMenuClosesIt() {
		Activity game = stage("mode_easy", 1);
		// This point in the stage opens the pause screen.
		device.tap(230, 115);
		assertScreen(PauseActivity.class, "mode_easy", 1);
		tapView(R.id.pause_retry);
		// Retry only closes the pause screen; the same game activity comes back, not a new one.
		assertEquals(game, device.top());
		assertFalse(game.isFinishing());

		device.tap(230, 115);
		tapView(R.id.pause_menu);
		assertScreen(SelectActivity.class, "mode_easy", 1);
		// The pause menu button finishes the game as well, so it is destroyed on the way to
		// selection.
		assertTrue(game.isDestroyed());
	}

	@Test
	public void inAStageBackOpensSelectionAndTheOptionsMenuOpensMenuOrExits() {
		stage("mode_easy", 1);
		device.back();
		assertScreen(SelectActivity.class, "mode_easy", 1);
		stage("mode_easy", 1);
		// Options menu item 2 opens the mode menu, and item 3 ends the process, read through
		// ShadowProcess.
		assertTrue(device.menu(2));
		assertEquals(MenuActivity.class, device.top().getClass());
		stage("mode_easy", 1);
		assertTrue(device.menu(3));
		assertTrue(device.processEnded());
	}
}
