package com.galdedex.fs003;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowProcess;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The activity manager's and the player's part of a device around Robolectric: a started activity
 * is created and shown with the window focus and the one below it stopped, a finished one destroyed
 * and the one below brought back with the focus; the main looper's clock and real time advance
 * together; touches, keys and the options menu reach the foreground screen, and each change of
 * screen is printed.
 */
public class Device {

	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	private static final long STEP_MS = 10;

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final PrintStream out;
	private Bitmap screen;
	private Activity shown;

	/** out gets the screens as they change; null keeps quiet. */
	public Device(PrintStream out) {
		this.out = out;
	}

	public Activity launch(Class<? extends Activity> activity) {
		return launch(new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	public Activity launch(Intent intent) {
		push(intent);
		settle();
		return top();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** How many screens are open, the foreground one included. */
	public int screens() {
		return stack.size();
	}

	public boolean processEnded() {
		return ShadowProcess.wasKilled(Process.myPid());
	}

	/** Advances the main looper's clock with real time, in small steps. */
	public void waitMs(long ms) {
		long begin = System.nanoTime();
		long done = 0;
		while (done < ms) {
			sleep(Math.min(STEP_MS, ms - done));
			long now = Math.min(ms, (System.nanoTime() - begin) / 1_000_000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - done));
			done = now;
			settle();
		}
	}

	/** Waits in small steps until the condition holds, at most maxMs; tells whether it did. */
	public boolean waitUntil(BooleanSupplier condition, long maxMs) {
		for (long waited = 0; !condition.getAsBoolean(); waited += STEP_MS) {
			if (waited >= maxMs) {
				return false;
			}
			waitMs(STEP_MS);
		}
		return true;
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		top().dispatchTouchEvent(event);
		event.recycle();
		settle();
	}

	public void back() {
		Activity activity = top();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Opens the options menu and picks the item with this id, if the screen offers it. */
	public boolean menu(int itemId) {
		Activity activity = top();
		RoboMenu menu = new RoboMenu(activity);
		MenuItem item = activity.onCreateOptionsMenu(menu) ? menu.findItem(itemId) : null;
		if (item != null) {
			activity.onOptionsItemSelected(item);
			settle();
		}
		return item != null;
	}

	public void shot(String file) throws Exception {
		draw();
		try (FileOutputStream stream = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
	}

	/** Runs what is due, then starts, stops and brings back screens until nothing changes. */
	public void settle() {
		boolean changed = true;
		while (changed && !processEnded()) {
			changed = false;
			shadowOf(Looper.getMainLooper()).idle();
			Intent started;
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				push(started);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> controller = stack.get(i);
				if (!controller.get().isFinishing()) {
					continue;
				}
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				if (wasTop) {
					controller.pause().stop();
				}
				controller.destroy();
				if (wasTop && !stack.isEmpty()) {
					stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
				}
				changed = true;
			}
		}
		draw();
		report();
	}

	private void push(Intent intent) {
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			below.windowFocusChanged(false).pause();
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			stack.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (below != null) {
			below.stop();
		}
	}

	/** A device redraws what is invalid; the game views place their touch areas while drawing. */
	private void draw() {
		Activity activity = top();
		if (activity != null && !processEnded()) {
			// A new bitmap each time: the legacy graphics mode keeps a growing record of what a
			// bitmap was drawn with.
			screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			activity.getWindow().getDecorView().draw(new Canvas(screen));
		}
	}

	private void report() {
		Activity activity = processEnded() ? null : top();
		if (out == null || activity == shown) {
			return;
		}
		shown = activity;
		if (activity == null) {
			out.println("== (no screen)");
			return;
		}
		StringBuilder line = new StringBuilder("== " + activity.getClass().getSimpleName());
		texts(activity.getWindow().getDecorView(), line);
		out.println(line);
	}

	private static void texts(View view, StringBuilder line) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE
				&& ((TextView) view).getText().length() > 0) {
			line.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), line);
			}
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
