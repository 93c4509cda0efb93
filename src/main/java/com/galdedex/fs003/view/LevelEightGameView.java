/*
 * Runs a reaction-timing stage. The player holds a square down, it turns from blue to yellow after
 * a random 2 to 5 second wait, and the count reached when the player lets go is the score. A press
 * starts a redraw thread, and after the wait a counting thread, and both run only while the shared
 * volatile flag isStart stays true. Releasing clears isStart, which stops both, and then judges
 * time against the activity's limit and high score. Lower counts are better.
 */
package com.galdedex.fs003.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

import com.galdedex.fs003.R;
import com.galdedex.fs003.constant.LevelConstant;
import com.galdedex.fs003.view.support.AbstractGameView;

public class LevelEightGameView extends AbstractGameView {

	/**
	 * Set by the first press on the square and never cleared; it picks which tip image onDraw
	 * shows.
	 */
	private boolean isPress;
	private long delay;
	private int top;
	private int left;
	private int right;
	private int bottom;
	/**
	 * Set by the delayed runnable once the wait ends. While it is true onDraw paints the square
	 * yellow; a release while it is false is early.
	 */
	private boolean isChange;
	private Bitmap bgBitmap;
	private Bitmap yellowBitmap;
	private Bitmap blueBitmap;
	/**
	 * Counts passes of ReckonTimeThread, each after a sleep of at least 1 ms, so it roughly tracks
	 * milliseconds since the change. It is written by that thread and read on release.
	 */
	private volatile long time;

	private Handler mHandler = new Handler();
	private Rect pressRect;
	private volatile boolean isStart;

	private Bitmap tip1Bitmap;
	private Bitmap tip2Bitmap;
	private Bitmap pauseBitmap;
	private Rect pauseRect;
	private Rect tipRect;

	/**
	 * Receives the count of a release that went over the limit score.
	 */
	public static long num = 0;

	public LevelEightGameView(Context context) {
		super(context);
		initBitmap();
		initRect();
	}

	/**
	 * load bitmaps
	 */
	private void initBitmap() {
		bgBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_eight_bg);

		yellowBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_eight_yellow);
		blueBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_eight_blue);
		tip1Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_eight_tip1);
		tip2Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_eight_tip2);

		pauseBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pause_btn);

	}

	private void initRect() {

		left = mActivity.mScreenWidth / 2 - blueBitmap.getWidth() / 2;
		// The square sits centred horizontally, with its top at (screen height - 60) / 2. For
		// example, an 800-pixel screen gives 370.
		top = (mActivity.mScreenHeight - 60) / 2;
		right = mActivity.mScreenWidth / 2 + blueBitmap.getWidth() / 2;
		bottom = (mActivity.mScreenHeight - 60) / 2 + blueBitmap.getHeight();
		pressRect = new Rect(left, top, right, bottom);

		this.pauseRect = new Rect(mActivity.mScreenWidth / 2
				- pauseBitmap.getWidth() / 2, mActivity.mScreenHeight / 5,
				mActivity.mScreenWidth / 2 + pauseBitmap.getWidth() / 2,
				mActivity.mScreenHeight / 5 + pauseBitmap.getHeight());
		// The tip area starts directly under the pause button, which sits a fifth of the way down
		// the screen.
		tipRect = new Rect(mActivity.mScreenWidth / 2 - tip1Bitmap.getWidth()
				/ 2, mActivity.mScreenHeight / 5 + pauseBitmap.getHeight(),
				mActivity.mScreenWidth / 2 + tip1Bitmap.getWidth() / 2,
				mActivity.mScreenHeight / 5 + pauseBitmap.getHeight()
						+ tip1Bitmap.getHeight());

	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, canvas.getWidth(),
				canvas.getHeight()), null);
		canvas.drawBitmap(pauseBitmap, null, pauseRect, null);

		drawLevelAndHighScore(canvas);

		if (isChange) {
			canvas.drawBitmap(yellowBitmap, null, pressRect, null);
		} else {
			canvas.drawBitmap(blueBitmap, null, pressRect, null);
		}
		if (isPress) {
			canvas.drawBitmap(tip2Bitmap, null, tipRect, null);
		} else {
			canvas.drawBitmap(tip1Bitmap, null, tipRect, null);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (pauseRect.contains(eventX, eventY)) {
				this.isStart = false;
				onPause();
			}
			break;
		default:
			break;
		}

		// Press, release and drag only act inside the square; a release on the pause button is
		// handled above whatever this check finds.
		if (pressRect.contains(eventX, eventY)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isPress = true;
				isStart = true;
				delay = randomDelay();
				RefreshThread refreshThread = new RefreshThread();
				refreshThread.start();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isChange = true;
						ReckonTimeThread reckonTimeThread = new ReckonTimeThread();
						reckonTimeThread.start();
					}
				}, delay);

				break;
			case MotionEvent.ACTION_UP:
				this.isStart = false;

				// Checks run in order: over the limit fails first, then a release before the
				// colour change fails as early, and only then does the round win. For example,
				// with a limit of 500, a count of 620 fails here.
				if (time > mActivity.getLimitScore()) {
					LevelEightGameView.num = time;
					LevelConstant.islimit = true;
					onGameEnd(false, time);
				} else {

					if (!isChange) {
						LevelConstant.isEarly = true;
						onGameEnd(false, time);
					} else {
						// The time is saved if it beats the stored best, or if no best exists yet
						// (high score 0).
						if (time < mActivity.getHighScore()) {
							mActivity.updateScoreToDB(time);
						} else if (mActivity.getHighScore() == 0) {
							mActivity.updateScoreToDB(time);
						}
						onGameEnd(true, time);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging recentres the square on the finger, so later touches are tested against
				// its new place.
				pressRect = new Rect(eventX - blueBitmap.getWidth() / 2,
						eventY - blueBitmap.getHeight() / 2, eventX
								+ blueBitmap.getWidth() / 2, eventY
								+ blueBitmap.getHeight() / 2);
				break;
			default:
				break;
			}
		}

		return true;
	}

	/**
	 * random delay before the colour change
	 */
	private int randomDelay() {
		int max = 5000;
		int min = 2000;
		// Gives a wait in [2000, 5000) ms. For example, Math.random() returning 0.5 gives 2000 +
		// 0.5 × 3000 = 3500.
		return (int) (min + Math.random() * (max - min));
	}

	/**
	 * count game time
	 * 
	 */
	class ReckonTimeThread extends Thread {
		@Override
		public void run() {
			while (isStart) {
				try {
					Thread.sleep(1);
					time++;
					// Past a count of 5000 this clears isStart, which also ends the redraw loop.
					if (time > 5000) {
						isStart = false;
						Log.e("too long==>", "too long!");
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	class RefreshThread extends Thread {

		@Override
		public void run() {
			// Requests a redraw about every millisecond so the change shows at once; the loop
			// stops with isStart.
			while (isStart) {
				postInvalidate();
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
