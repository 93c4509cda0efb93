/*
 * Runs a reaction level: after a random wait the blue circle turns red, and a timer thread starts
 * counting ticks of at least a millisecond each. A release on the circle after the change ends the
 * run with that count as its score, and a release before it is an early loss. onDraw ends the run
 * as a loss once the count passes 3000. The volatile flags and time are shared by the UI thread,
 * the Handler callback and the timer thread.
 */
package com.galdedex.fs003.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;

import com.galdedex.fs003.R;
import com.galdedex.fs003.constant.LevelConstant;
import com.galdedex.fs003.view.support.AbstractGameView;

public class LevelOneGameView extends AbstractGameView {
	// 背景资源
	private Bitmap bgBitmap, blueCircleBitmap, redCircleBitmap,pauseBitmap;

	// 坐标
	private Rect pauseRect = new Rect();
	/**
	 * Both rects are rebuilt in onDraw from the canvas size, so touches are tested against the
	 * last frame's layout.
	 */
	private Rect hitRect = new Rect();

	// 游戏是否结束
	private volatile boolean isChange, isBlue = true,isStart = true;

	private volatile long time;
	private Handler mHandler = new Handler();

	/**
	 * Created here but started only by the delayed callback, so no ticks are counted before the
	 * change.
	 */
	private ReckonTimeThread reckonTimeThread;
	
	private int delay;
	
	// 构造器
	public LevelOneGameView(Context context) {
		super(context);
		initBitmap();

		reckonTimeThread = new ReckonTimeThread();
		
		delay = randomDelay();
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only the circle's area is invalidated, using the same bounds hitRect gets, built
				// from the screen size rather than the canvas size.
				isBlue = false;
				postInvalidate((mActivity.mScreenWidth - blueCircleBitmap
						.getWidth()) / 2, mActivity.mScreenHeight / 2
						- blueCircleBitmap.getHeight() / 4, (mActivity.mScreenWidth + blueCircleBitmap
						.getWidth()) / 2, (mActivity.mScreenHeight + blueCircleBitmap
						.getHeight()) / 2 + blueCircleBitmap.getHeight() / 4);
	
				// Set before the timer starts, so any later release on the circle is judged as a
				// reaction, with time counting up from zero.
				isChange = true;
				// A pause before the change ends no run; only a run that has ended stays untimed.
				isStart = !mActivity.isFinishing();
				reckonTimeThread.start();
			}
		}, delay);
	
	
	}


	/**
	 * 初始化各项位图资源
	 */
	private void initBitmap() {
		bgBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_one);

		blueCircleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.stage_redturngreencircle_blue_btn);

		redCircleBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.stage_redturngreencircle_red_btn);

		pauseBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pause_btn);

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		// Past 3000 ticks the run ends as a loss with a score of -1, once: later frames find
		// isStart cleared.
		if(time > 3000 && isStart){
			LevelConstant.isEarly = false;
			isStart = false;
			onGameEnd(false, -1);
		}

		canvas.drawColor(Color.BLACK);
		// 绘制背景
		canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, canvas.getWidth(),
				canvas.getHeight()), null);
		drawLevelAndHighScore(canvas);
		//===绘制暂停按钮===//
		drawPause(canvas);


		// The pause tap area is a fixed 50 by 30 px box whose top-left corner is where drawPause
		// puts the button, whatever the button's size.
		pauseRect.set(canvas.getWidth() / 2 - blueCircleBitmap.getWidth() / 5+5,
				blueCircleBitmap.getHeight() / 2, canvas.getWidth() / 2
						- blueCircleBitmap.getWidth() / 5 + 55,
				blueCircleBitmap.getHeight() / 2 + 30);

		// 点击区域
		hitRect.set((canvas.getWidth() - blueCircleBitmap.getWidth()) / 2,
				canvas.getHeight() / 2 - blueCircleBitmap.getHeight() / 4,
				(canvas.getWidth() + blueCircleBitmap.getWidth()) / 2,
				(canvas.getHeight() + blueCircleBitmap.getHeight()) / 2 + blueCircleBitmap.getHeight() / 4);

		// hitRect, set just above, matches the drawn circle: with canvas height 800 and a circle
		// 200 px tall, the circle is drawn from y 350 and hitRect spans 350 to 550.
		if (isBlue) {
			canvas.drawBitmap(blueCircleBitmap,
					(canvas.getWidth() - blueCircleBitmap.getWidth()) / 2,
					canvas.getHeight() / 2 - blueCircleBitmap.getHeight() / 4, null);
		} else {
			canvas.drawBitmap(redCircleBitmap,
					(canvas.getWidth() - redCircleBitmap.getWidth()) / 2,
					canvas.getHeight() / 2 - blueCircleBitmap.getHeight() / 4, null);
		}

	}

	public void drawPause(Canvas canvas){
		canvas.drawBitmap(pauseBitmap, canvas.getWidth() / 2 - blueCircleBitmap.getWidth() / 5+5,
		blueCircleBitmap.getHeight() / 2, null);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int mouseX = (int) event.getX();
		int mouseY = (int) event.getY();

		switch (event.getAction()) {
			// 按下
			case MotionEvent.ACTION_DOWN:
	
				break;
			// 移动
			case MotionEvent.ACTION_MOVE:
	
				break;
			// 离开
			case MotionEvent.ACTION_UP:
				// 点击暂停按钮则暂停游戏
				if (pauseRect.contains(mouseX, mouseY)) {
					// The break keeps a pause tap from also being read as a reaction.
					isStart = false;
					onPause();
					break;
				}
	
				if (hitRect.contains(mouseX, mouseY)) {
					if (isChange) {
						isStart = false;
						// A time over the limit is a loss; otherwise the run is won, and the time
						// is saved when it beats the stored best or the stored best is 0.
						if(time > mActivity.getLimitScore()){
							LevelConstant.isEarly = false;
							onGameEnd(false, time);
						}else{
							if(time < mActivity.getHighScore() || mActivity.getHighScore()==0){
								mActivity.updateScoreToDB(time);
							}
							onGameEnd(true, time);
						}
						
					} else {
						isStart = false;
						// 变色前点击，过早
						LevelConstant.isEarly = true;
						onGameEnd(false, time);
					}
				}
				break;
			default:
				break;
		}
		return true;
	}
	
	class ReckonTimeThread extends Thread{
		@Override
		public void run() {
			while(isStart){
				try {
					Thread.sleep(1);
					time++;
					postInvalidate();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Math.random is below 1, so the delay runs from 2000 up to but not including 5000 ms; a
	 * random value of 0.5 gives 3500.
	 */
	private int randomDelay(){
		int max = 5000;
		int min = 2000;
		return (int) (min + (max - min)*Math.random());
	}

}
