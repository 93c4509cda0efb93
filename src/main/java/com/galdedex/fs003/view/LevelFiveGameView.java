/*
 * Runs a reaction stage in which a coloured square slides across the screen. Each release on a
 * camera button while the square is blue earns a ticket. A blinking tip waits for the first
 * release, and that release starts AnimRandomThread, which picks colours in random order from five
 * yellow and five blue keys. Each pick starts a thread that moves colorRect and holds isYellow or
 * isBlue true until the square has crossed. Touch handling reads those flags, and a wrong release
 * sets isPause, which stops the picks. After all ten, the ticket count is judged against the limit
 * and high score, where higher is better.
 */
package com.galdedex.fs003.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.galdedex.fs003.R;
import com.galdedex.fs003.constant.LevelConstant;
import com.galdedex.fs003.view.support.AbstractGameView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LevelFiveGameView extends AbstractGameView {

	/**
	 * Stays true until the first release outside the pause button; while it is true TipThread
	 * blinks the tip and the round has not begun.
	 */
	private boolean isTip = true;
	/**
	 * Flipped by TipThread; onDraw shows the tip image only on passes where this is true.
	 */
	private boolean isHidden;
	/**
	 * Set on a wrong release so randomAnimation stops picking and skips scoring.
	 */
	private boolean isPause;
	/**
	 * True while a yellow square is crossing and cleared when its thread reaches the right edge;
	 * isBlue works the same way for blue.
	 */
	private boolean isYellow;
	private boolean isBlue;

	private List<String> allList = new ArrayList<String>();
	private List<String> yellowList = new ArrayList<String>();
	private List<String> blueList = new ArrayList<String>();

	private Bitmap bgBitmap;
	private Bitmap yellowBitmap;
	private Bitmap blueBitmap;

	/**
	 * Hold the camera and square images that onDraw shows; touch handling and randomAnimation swap
	 * them.
	 */
	private Bitmap publicCameraBitmap;
	private Bitmap publicColorBitmap;

	private Bitmap tipBitmap;
	private Bitmap cameraOnBitmap;
	private Bitmap cameraOffBitmap;

	private Bitmap pauseBitmap;

	private Rect cameraRect;
	private Rect pauseRect;

	private Rect colorRect;

	private int count;

	private Paint paint = new Paint();
	// 从Assets加载字体
	private Typeface mFace = Typeface.createFromAsset(this.getContext()
			.getAssets(), "fonts/comic.TTF");

	/**
	 * Receives the final ticket count when a round is scored.
	 */
	public static int num = 0;

	public LevelFiveGameView(Context context) {
		super(context);
		initBitmap();
		initRect();
		initRandom();

		// The camera starts in its released look and the square starts blue.
		publicCameraBitmap = cameraOnBitmap;
		publicColorBitmap = blueBitmap;

		TipThread tipThread = new TipThread();
		tipThread.start();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, canvas.getWidth(),
				canvas.getHeight()), null);

		drawPause(canvas);

		paint.setAntiAlias(true);
		paint.setColor(R.color.game_stage_text);
		paint.setTextSize(12);
		paint.setTypeface(mFace);
		paint.setFakeBoldText(true);

		drawLevelAndHighScore(canvas);

		// Both branches draw the square; the tip branch only adds the blinking image, centred and
		// half a square's height from the top.
		if (isTip) {
			canvas.drawBitmap(publicColorBitmap, null, colorRect, null);
			if (isHidden) {
				canvas.drawBitmap(tipBitmap, canvas.getWidth() / 2
						- tipBitmap.getWidth() / 2, blueBitmap.getHeight() / 2,
						null);
			}

		} else {
			canvas.drawBitmap(publicColorBitmap, null, colorRect, null);
		}

		drawTickets(canvas);
		canvas.drawBitmap(publicCameraBitmap, null, cameraRect, null);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press anywhere shows the pressed camera; only a release on the camera restores it.
			publicCameraBitmap = cameraOffBitmap;
			break;
		case MotionEvent.ACTION_UP:
			if (pauseRect.contains(eventX, eventY)) {
				onPause();
				// Stops this same release from starting the round below.
				break;
			}

			// The first release after the tip starts the round, and that same release is never
			// judged for a ticket.
			if (isTip) {
				this.isTip = false;
				AnimRandomThread animRandomThread = new AnimRandomThread();
				animRandomThread.start();
				invalidate();
			} else {
				if (cameraRect.contains(eventX, eventY)) {
					publicCameraBitmap = cameraOnBitmap;

					// Every release on the camera while a blue square crosses adds a ticket, so
					// several releases during one crossing each count.
					if (isBlue) {
						count++;
					} else {
						// A release during yellow is flagged as early; a release with no square
						// crossing fails without that flag. Either way the stage ends with score
						// -1, and isPause stops randomAnimation.
						if (isYellow) {
							LevelConstant.isEarly = true;
						} else {
							// fail
							LevelConstant.isEarly = false;
						}
						isPause = true;
						onGameEnd(false, -1);
					}
				}
			}
			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * init size
	 */
	private void initRect() {
		// The camera sits just below screen centre. For example, an 800-pixel screen and a
		// 100-pixel camera give top 450 and bottom 550.
		this.cameraRect = new Rect(mActivity.mScreenWidth / 2
				- cameraOnBitmap.getWidth() / 2, mActivity.mScreenHeight / 2
				+ cameraOnBitmap.getHeight() / 2, mActivity.mScreenWidth / 2
				+ cameraOnBitmap.getWidth() / 2, mActivity.mScreenHeight / 2
				+ cameraOnBitmap.getHeight() * 3 / 2);

		// This is the square's resting spot; the slide threads replace this rect starting from the
		// left edge.
		this.colorRect = new Rect(mActivity.mScreenWidth / 2
				- blueBitmap.getWidth() / 2, mActivity.mScreenHeight / 3
				+ blueBitmap.getHeight() / 2 + 10, mActivity.mScreenWidth / 2
				+ blueBitmap.getWidth() / 2, mActivity.mScreenHeight / 3
				+ blueBitmap.getHeight() * 3 / 2 + 10);

		this.pauseRect = new Rect(mActivity.mScreenWidth / 2
				- pauseBitmap.getWidth() / 2, mActivity.mScreenHeight / 5,
				mActivity.mScreenWidth / 2 + pauseBitmap.getWidth() / 2,
				mActivity.mScreenHeight / 5 + pauseBitmap.getHeight());

	}

	private void initBitmap() {
		bgBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_five_bg);
		yellowBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_five_yellow);
		blueBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_five_blue);

		tipBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_five_tip);
		cameraOnBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_five_camera_on);
		cameraOffBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_five_camera_off);

		pauseBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pause_btn);

	}

	private void drawPause(Canvas canvas) {
		canvas.drawBitmap(pauseBitmap, null, pauseRect, null);
	}

	/**
	 * Draws the running ticket count three quarters of the way down the left edge, resetting
	 * colour and size on the shared paint each time.
	 */
	private void drawTickets(Canvas canvas) {
		paint.setColor(Color.BLACK);
		paint.setTextSize(18);
		paint.setTypeface(mFace);
		canvas.drawText(count + " tickets", 10, canvas.getHeight() * 3 / 4,
				paint);
	}

	/**
	 * random anim
	 */
	private void randomAnimation() {
		// Runs on AnimRandomThread and makes ten picks spaced by 3-second sleeps, so a full round
		// takes at least 30 seconds.
		for (int i = 0; i < 10; i++) {
			// Behind the pause screen the squares left wait for the stage to be back.
			while (!hasWindowFocus() && !mActivity.isFinishing()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (!isPause && !mActivity.isFinishing()) {
				// Shuffling and then taking the first key picks uniformly among the keys left.
				// Removing it afterwards means a full round uses each key once.
				Collections.shuffle(allList);
				String index = allList.get(0);
				if (yellowList.contains(index)) {
					isYellow = true;
					publicColorBitmap = yellowBitmap;
					// This thread does not wait for the slide; only the 3-second sleep spaces the
					// picks.
					YellowAnimThread yellowAnimThread = new YellowAnimThread();
					yellowAnimThread.start();
				} else if (blueList.contains(index)) {
					isBlue = true;
					publicColorBitmap = blueBitmap;
					BlueAnimThread blueAnimThread = new BlueAnimThread();
					blueAnimThread.start();
				}
				allList.remove(index);
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				break;
			}
		}
		// A lost or left round skips scoring. Otherwise fewer tickets than the limit score fail
		// the level, and more tickets than the high score are saved.
		if (!isPause && !mActivity.isFinishing()) {
			LevelFiveGameView.num = count;
			if (count < mActivity.getLimitScore()) {
				LevelConstant.islimit = true;
				onGameEnd(false, count);
			} else {
				if (count > mActivity.getHighScore()) {
					mActivity.updateScoreToDB(count);
				} else if (mActivity.getHighScore() == 0) {
					mActivity.updateScoreToDB(count);
				}
				onGameEnd(true, count);
			}
		}

	}

	class YellowAnimThread extends Thread {
		int width = mActivity.mScreenWidth;
		int x = 0;

		@Override
		public void run() {
			// Moves the square one pixel per pass from x = 1 to the screen width, at least 2 ms
			// per pass. A 480-pixel screen takes about 479 × 2 = 958 ms, and the flag clears only
			// after the last pass.
			while (++x < width) {
				// 当前位置
				colorRect = new Rect(x, mActivity.mScreenHeight / 3
						+ blueBitmap.getHeight() / 2 + 10, x
						+ blueBitmap.getWidth(), mActivity.mScreenHeight / 3
						+ blueBitmap.getHeight() * 3 / 2 + 10);
				try {
					Thread.sleep(2);
					postInvalidate();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			isYellow = false;
		}
	}

	class BlueAnimThread extends Thread {
		int width = mActivity.mScreenWidth;
		int x = 0;

		@Override
		public void run() {
			// Same slide as the yellow one. The whole crossing is the window in which releases
			// earn tickets.
			while (++x < width) {
				// 当前位置
				colorRect = new Rect(x, mActivity.mScreenHeight / 3
						+ blueBitmap.getHeight() / 2 + 10, x
						+ blueBitmap.getWidth(), mActivity.mScreenHeight / 3
						+ blueBitmap.getHeight() * 3 / 2 + 10);
				try {
					Thread.sleep(2);
					postInvalidate();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			isBlue = false;
		}
	}

	class AnimRandomThread extends Thread {
		@Override
		public void run() {
			randomAnimation();
		}
	}

	class TipThread extends Thread {
		@Override
		public void run() {
			// Toggles the tip's visibility every 500 ms and leaves it hidden once the round starts
			// or the stage ends.
			while (isTip && !mActivity.isFinishing()) {
				isHidden = !isHidden;
				postInvalidate();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			isHidden = false;
		}
	}

	private void initRandom() {
		yellowList.add("1");
		yellowList.add("3");
		yellowList.add("5");
		yellowList.add("7");
		yellowList.add("9");

		blueList.add("2");
		blueList.add("4");
		blueList.add("6");
		blueList.add("8");
		blueList.add("10");

		// allList receives all ten keys: the odd ones are yellow and the even ones blue.
		allList.addAll(yellowList);
		allList.addAll(blueList);
	}
}
