/*
 * Checks the rules the game keeps around scores and failures. It covers PrefManager's key format,
 * per-mode limits and stored values, and how a win updates the best score. It also covers
 * GameActivity's score text for each stage, and FailActivity's texts as driven by LevelConstant's
 * static flags and LevelTwoGameView.num. Screens are launched directly by intent with mode and
 * stage extras, not through selection.
 */
package com.galdedex.fs003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galdedex.fs003.activity.FailActivity;
import com.galdedex.fs003.activity.SuccessActivity;
import com.galdedex.fs003.constant.LevelConstant;
import com.galdedex.fs003.db.PrefManager;
import com.galdedex.fs003.level.GameActivity;
import com.galdedex.fs003.view.LevelTwoGameView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends Screens {

	@Test
	public void prefManagerKeysLimitsAndStageSevenCounts() {
		// The key text is compared exactly, as "leve" stands in the code.
		assertEquals("level_key_mode_easy_leve_3", PrefManager.LEVEL_KEY("mode_easy", 3));
		assertEquals(450f, PrefManager.getLevelMinScore("mode_easy", 1), 0);
		assertEquals(28f, PrefManager.getLevelMinScore("mode_normal", 5), 0);
		assertEquals(300f, PrefManager.getLevelMinScore("mode_crazy", 8), 0);
		assertEquals(33, PrefManager.getLevel7Count("mode_easy"));
		assertEquals(45, PrefManager.getLevel7Count("mode_normal"));
		// Upper-case MODE_CRAZY is expected to give 56, and null the same 33 as mode_easy.
		assertEquals(56, PrefManager.getLevel7Count("MODE_CRAZY"));
		assertEquals(33, PrefManager.getLevel7Count(null));

		// An unset high score reads -1, and an unset stage reads as not passed.
		assertEquals(-1, PrefManager.getLevelHighScore("mode_normal", 2));
		assertFalse(PrefManager.getLevelPassed("mode_normal", 2));
		PrefManager.setLevelHighScore("mode_normal", 2, 7);
		PrefManager.setLevelPassed("mode_normal", 2, true);
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The values land in the default shared preferences under "mode_level_high_score_" or
		// "mode_level_passed_" plus mode and stage.
		assertEquals(7, stored.getLong("mode_level_high_score_mode_normal_2", 0));
		assertTrue(stored.getBoolean("mode_level_passed_mode_normal_2", false));
		assertFalse(PrefManager.getLevelPassed("mode_easy", 2));
	}

	/**
	 * Seeds the stored best, wins the stage with score, and returns what is stored afterwards; the
	 * win must reach the success screen.
	 */
	private long best(int level, long stored, long score) {
		PrefManager.setLevelHighScore("mode_easy", level, stored);
		device.launch(intent(GameActivity.class, "mode_easy", level));
		((GameActivity) device.top()).onGameEnd(true, score);
		device.settle();
		assertEquals(SuccessActivity.class, device.top().getClass());
		return PrefManager.getLevelHighScore("mode_easy", level);
	}

	@Test
	public void winKeepsTheLowestScoreButTheHighestOnStageFive() {
		// On stage 1 the lower score wins: 300 stored and 250 scored gives 250, while 250 stored
		// and 400 scored keeps 250. A stored -1 or 0 counts as no best, so 400 is stored.
		assertEquals(250, best(1, 300, 250));
		assertEquals(250, best(1, 250, 400));
		assertEquals(400, best(1, -1, 400));
		assertEquals(400, best(1, 0, 400));
		// On stage 5 the higher score wins: 25 stored and 30 scored gives 30, 30 stored and 22
		// scored keeps 30, and with -1 stored 22 is kept.
		assertEquals(30, best(5, 25, 30));
		assertEquals(30, best(5, 30, 22));
		assertEquals(22, best(5, -1, 22));
	}

	@Test
	public void aWinWithoutAScoreAboveZeroFailsAndStoresNothing() {
		// A win with score 0 must go to the fail screen and leave neither a pass nor a best
		// behind.
		device.launch(intent(GameActivity.class, "mode_easy", 1));
		((GameActivity) device.top()).onGameEnd(true, 0);
		device.settle();
		assertScreen(FailActivity.class, "mode_easy", 1);
		assertFalse(PrefManager.getLevelPassed("mode_easy", 1));
		assertEquals(-1, PrefManager.getLevelHighScore("mode_easy", 1));
	}

	@Test
	public void scoreDescriptionsByStage() {
		// Stages 1, 3 and 8 show milliseconds, stage 2 pixels and stage 5 tickets.
		assertEquals("5 ms", GameActivity.getScoreDes(1, 5));
		assertEquals("7 pix", GameActivity.getScoreDes(2, 7));
		assertEquals("812 ms", GameActivity.getScoreDes(3, 812));
		// Stages 4, 6 and 7 show hundredths as seconds with two decimals: 1205 gives "12.05 s" and
		// 40 gives "0.40 s". Stage 9 has no text.
		assertEquals("12.05 s", GameActivity.getScoreDes(4, 1205));
		assertEquals("30 tickets", GameActivity.getScoreDes(5, 30));
		assertEquals("3.07 s", GameActivity.getScoreDes(6, 307));
		assertEquals("0.40 s", GameActivity.getScoreDes(7, 40));
		assertEquals("300 ms", GameActivity.getScoreDes(8, 300));
		assertNull(GameActivity.getScoreDes(9, 1));
	}

	private void fail(String mode, int level) {
		device.launch(intent(FailActivity.class, mode, level));
	}

	@Test
	public void failTextsFollowTheStageAndItsFlags() {
		// With islimit set and num at 25, the stage 2 fail screen shows 25 pix against 18.0, and
		// the screen clears islimit.
		LevelConstant.islimit = true;
		LevelTwoGameView.num = 25;
		fail("mode_easy", 2);
		assertEquals("Score 25 pix past the centre.", text(R.id.fail_text1));
		assertEquals("Requirement: 18.0 pix or less.", text(R.id.fail_text2));
		assertFalse(LevelConstant.islimit);

		// isEarly stays set through the next launches: it selects the stage 2 and 8 early texts,
		// and stage 4 shows an empty first line.
		LevelConstant.isEarly = true;
		fail("mode_easy", 2);
		assertEquals(device.top().getString(R.string.two_early), text(R.id.fail_text1));
		fail("mode_easy", 4);
		assertEquals("", text(R.id.fail_text1));
		fail("mode_easy", 8);
		assertEquals(device.top().getString(R.string.eight_early2), text(R.id.fail_text2));
		LevelConstant.isEarly = false;
		fail("mode_easy", 8);
		assertEquals(device.top().getString(R.string.eight_slow), text(R.id.fail_text1));
		assertEquals("Stage 8", text(R.id.fail_stage));

		// With both flags set, stage 7 shows the slow text and clears only isSlowly. The next
		// launch then shows the tap limit text, where 57 is one above the crazy count of 56
		// checked above.
		LevelConstant.isSlowly = true;
		LevelConstant.islimit = true;
		fail("mode_crazy", 7);
		assertEquals(device.top().getString(R.string.seven_slow), text(R.id.fail_text1));
		assertFalse(LevelConstant.isSlowly);
		fail("mode_crazy", 7);
		assertEquals("Too many taps: you reached 57 times!", text(R.id.fail_text1));
		assertFalse(LevelConstant.islimit);
	}
}
