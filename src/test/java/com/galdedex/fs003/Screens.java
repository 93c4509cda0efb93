/*
 * Base for the screen tests, run under Robolectric. It gives each test a new Device and records
 * every MediaPlayer shadow the app creates. Before each test it points PrefManager at the
 * application and clears LevelConstant's flags. Its helpers write passed stages, build screen
 * intents with mode and stage extras, open a stage from selection, tap views at their centres, and
 * read texts, image resources and extras from the foreground screen.
 */
package com.galdedex.fs003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.fs003.activity.FailActivity;
import com.galdedex.fs003.activity.SelectActivity;
import com.galdedex.fs003.activity.SuccessActivity;
import com.galdedex.fs003.constant.LevelConstant;
import com.galdedex.fs003.db.PrefManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the device, and the ways a player reaches and reads the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

	/** Centres of the stage thumbnails on the selection screen, stage 1 to 8. */
	static final int[][] STAGE_AT = {{130, 185}, {350, 185}, {130, 355}, {350, 355}, {130, 525},
			{350, 525}, {130, 695}, {350, 695}};

	/**
	 * A null stream keeps the device quiet about screen changes.
	 */
	protected final Device device = new Device(null);
	/** Every MediaPlayer the app makes, in order. */
	protected final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUpScreens() {
		// PrefManager has to be initialised before pass or any screen reads stored stages.
		PrefManager.init(RuntimeEnvironment.getApplication());
		// The flags are static, as in the app's process; each test starts from a new process.
		LevelConstant.isEarly = false;
		LevelConstant.islimit = false;
		LevelConstant.isSlowly = false;
		// The listener is set for each test, so players only holds the shadows made during that
		// test.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	protected static void pass(String mode, int... levels) {
		for (int level : levels) {
			PrefManager.setLevelPassed(mode, level, true);
		}
	}

	protected static Intent intent(Class<? extends Activity> screen, String mode, int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Both extras are set on every intent; screens that have no use for one simply carry it.
		intent.putExtra(PrefManager.GAME_MODE, mode);
		intent.putExtra(PrefManager.GAME_LEVEL, level);
		return intent;
	}

	/** Opens the stage from the selection screen, as a player does. */
	protected Activity stage(String mode, int level) {
		// Selection is always launched with stage 1 in its intent; the tapped thumbnail decides
		// the stage.
		device.launch(intent(SelectActivity.class, mode, 1));
		// Row level - 1 of STAGE_AT gives the centre: for level 4 that is (350, 355).
		device.tap(STAGE_AT[level - 1][0], STAGE_AT[level - 1][1]);
		return device.top();
	}

	protected View gameView() {
		// The game view is the first child of the R.id.level container.
		return ((ViewGroup) device.top().findViewById(R.id.level)).getChildAt(0);
	}

	@SuppressWarnings("unchecked")
	protected <T> T field(String name) {
		// Reads a field of the game view by reflection; the caller's variable type decides T, so a
		// wrong type fails at the assignment.
		return (T) ReflectionHelpers.getField(gameView(), name);
	}

	protected void tapView(int id) {
		View view = device.top().findViewById(id);
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// The tap point is the view's screen position plus half its size, and the tap goes through
		// the device like a player's.
		device.tap(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
	}

	protected String text(int id) {
		return ((TextView) device.top().findViewById(id)).getText().toString();
	}

	protected int image(int id) {
		// Compares by the resource id the drawable was created from, so callers pass R.drawable
		// ids.
		return shadowOf(((ImageView) device.top().findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	protected boolean clicked() {
		for (ShadowMediaPlayer player : players) {
			// A click counts only while STARTED; once it completes or is released its state moves
			// on.
			if (player.getSourceResId() == R.raw.click && player.getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}

	protected void assertScreen(Class<? extends Activity> screen, String mode, int level) {
		Activity top = device.top();
		assertEquals(screen, top.getClass());
		assertEquals(mode, top.getIntent().getStringExtra(PrefManager.GAME_MODE));
		// The level defaults to -1, which is what callers expect for screens opened without a
		// stage.
		assertEquals(level, top.getIntent().getIntExtra(PrefManager.GAME_LEVEL, -1));
	}

	/** The result screen that a stage ended in, with the score it was given. */
	protected long result(Class<? extends Activity> screen) {
		// Waits up to 40 s of looper and real time for either result screen, then checks it is the
		// expected one.
		assertTrue("still on " + device.top(), device.waitUntil(() -> device.top() instanceof SuccessActivity
				|| device.top() instanceof FailActivity, 40000));
		assertEquals(screen, device.top().getClass());
		// Long.MIN_VALUE comes back when the result screen's intent has no score.
		return device.top().getIntent().getLongExtra(PrefManager.GAME_SCORE, Long.MIN_VALUE);
	}
}
