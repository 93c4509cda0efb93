/*
 * Runs a balloon level: a tap on the button starts a 10 ms tick timer, and each tap on the balloon
 * while running grows its rect by one pixel on every side. A second tap on the button, which now
 * shows done, ends the run. The run is won only if the tap count equals the activity's target and
 * the time is within its limit. A tap beyond the target, too few taps, an over-limit time or
 * passing 1500 ticks all lose. isStart is shared by the touch handler, onDraw and the timer
 * thread.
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
import android.util.Log;
import android.view.MotionEvent;

import com.galdedex.fs003.R;
import com.galdedex.fs003.constant.LevelConstant;
import com.galdedex.fs003.level.LevelSevenActivity;
import com.galdedex.fs003.view.support.AbstractGameView;

import java.text.DecimalFormat;

public class LevelSevenGameView extends AbstractGameView {
	private Bitmap bgBitmap,startBitmap,balloonBitmap,doneBitmap,pauseBitmap;

	private Bitmap tip1Bitmap,tip2Bitmap,tip3Bitmap;

	private Paint paint;
	private Typeface mFace;

	// 坐标
	private Rect btnRect,balloonRect,pauseRect;
	// 游戏是否进行中
	private boolean isStart;
	/**
	 * Balloon taps in the current run, checked against mActivity.getCount() on every tap and again
	 * when done is pressed.
	 */
	private int count;
	private long time;
	private LevelSevenActivity mActivity;
	private int left,top,right,bottom;
	/**
	 * num keeps the tap count when done comes too early; num_time keeps the time when done comes
	 * after the limit.
	 */
	public static int num ;
	public static long num_time;
	// 构造器
	public LevelSevenGameView(Context context) {
		super(context);
		// The cast gives access to getMode and getCount; any other context type fails here with
		// ClassCastException.
		mActivity = (LevelSevenActivity) context;
		paint = new Paint();
		mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/comic.TTF");
		initBitmap();
		initRect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制背景
		canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, canvas.getWidth(),
				canvas.getHeight()), null);

		//===绘制暂停按钮===//
		canvas.drawBitmap(pauseBitmap, null, pauseRect, null);

		// Mode strings are compared ignoring case, and any other mode draws no tip. The tip's top
		// sits at the pause button's bottom edge.
		if("mode_easy".equalsIgnoreCase(mActivity.getMode())){
			canvas.drawBitmap(tip1Bitmap, startBitmap.getWidth()/2, mActivity.mScreenHeight/5+pauseBitmap.getHeight(), null);
		}else if("mode_normal".equalsIgnoreCase(mActivity.getMode())){
			canvas.drawBitmap(tip2Bitmap, startBitmap.getWidth()/2, mActivity.mScreenHeight/5+pauseBitmap.getHeight(), null);
		}else if("mode_crazy".equalsIgnoreCase(mActivity.getMode())){
			canvas.drawBitmap(tip3Bitmap, startBitmap.getWidth()/2, mActivity.mScreenHeight/5+pauseBitmap.getHeight(), null);
		}
		

		// Antialiasing and fake bold set here carry into drawTiming, which overrides size, colour
		// and typeface.
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setColor(getResources().getColor(R.color.game_stage_text)); // 设置颜色
		paint.setTextSize(12);

		paint.setTypeface(mFace);
		paint.setFakeBoldText(true);

		drawLevelAndHighScore(canvas);

		// The balloon bitmap is scaled into balloonRect, so growing the rect enlarges the drawn
		// balloon.
		canvas.drawBitmap(balloonBitmap, null, balloonRect, null);

		if(isStart){
			canvas.drawBitmap(doneBitmap, null, btnRect, null);
			//===绘制游戏计时===//
			drawTiming(canvas);
		}else{
			canvas.drawBitmap(startBitmap, null, btnRect, null);
		}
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
					isStart = false;
					onPause();
				}
	
	
				// Balloon taps count only while running, so taps before start or after a pause are
				// ignored.
				if(balloonRect.contains(mouseX, mouseY) && isStart){
					count++;
	
					left -=1;
					top -=1;
					right +=1;
					bottom +=1;
	
					// Reaching the target is allowed: with a target of 20, the 20th tap still
					// grows the balloon, and the 21st ends the run as a loss with islimit set.
					if(count <= mActivity.getCount())
					{
						balloonRect = new Rect(left,top,right,bottom);
					}else{
						// 点击次数超出
						isStart = false;
						LevelConstant.islimit = true;
						onGameEnd(false, time);
					}
	
				}
	
				if(btnRect.contains(mouseX, mouseY))
				{
					if(isStart){
						isStart = false;
						// Done is judged in order: first the time limit, then fewer taps than the
						// target, and only then a win, since more taps than the target already
						// ended the run at the balloon.
						if(time>mActivity.getLimitScore()){
							num_time = time;
							LevelConstant.isEarly = false;
							onGameEnd(false, time);
						}else{
							if(count < mActivity.getCount()){
								// 点击次数不足
								num = count;
								LevelConstant.isEarly = true;
								onGameEnd(false, time);
							}else{
								
								if(time<mActivity.getHighScore()){
									mActivity.updateScoreToDB(time);
								}else{
									if(mActivity.getHighScore()==0){
										mActivity.updateScoreToDB(time);
									}
								}
								onGameEnd(true, time);
							}
							
						}
					}else{
						//===开始===//
						isStart = true;
						// Neither time nor count is reset here, so a run restarted after a pause
						// continues both.
						TimeThread timeThread = new TimeThread();
						timeThread.start();
					}
				}
	
				break;
			default:
				break;
		}
		
		return true;
	}

	/**
	 * 初始化各项位图资源
	 */
	private void initBitmap() {
		bgBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_seven_bg);
		
		startBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_seven_start);

		doneBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_seven_done);

		tip1Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_seven1);

		tip2Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_seven2);

		tip3Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_seven3);

		balloonBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_seven_balloon);

		pauseBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pause_btn);

	}

	private void initRect() {
		// The balloon starts at half its bitmap's size, with its left edge one start-button width
		// from the screen's left and its bottom 60 px above the screen bottom.
		left = startBitmap.getWidth();
		top = mActivity.mScreenHeight- 60 - balloonBitmap.getHeight()/2;
		right = startBitmap.getWidth()+ balloonBitmap.getWidth()/2;
		bottom = mActivity.mScreenHeight-60;
		pauseRect = new Rect(mActivity.mScreenWidth / 2 - pauseBitmap.getWidth() / 2,
				mActivity.mScreenHeight/5, mActivity.mScreenWidth / 2 + pauseBitmap.getWidth() / 2, mActivity.mScreenHeight
						/5 + pauseBitmap.getHeight());

		balloonRect = new Rect(left,top,right,bottom);

		// The button takes the start bitmap's size, inset half its width from the right edge and
		// half its height plus 60 px from the bottom.
		btnRect = new Rect(mActivity.mScreenWidth - startBitmap.getWidth() * 3 / 2, mActivity.mScreenHeight - 60- startBitmap.getHeight() * 3
				/ 2, mActivity.mScreenWidth - startBitmap.getWidth() / 2,
				mActivity.mScreenHeight - 60- startBitmap.getHeight() / 2);

	}

	public void drawTiming(Canvas canvas){
		paint.setTextSize(18);
		paint.setColor(Color.BLACK);
		paint.setTypeface(mFace);
		String time_format =timeFormat(time);
		canvas.drawText("Your timing: "+time_format, canvas.getWidth()-startBitmap.getWidth()*2, canvas.getHeight()/2, paint);
	}

	/**
	 * Groups digits in pairs and pads to at least three digits: with a comma separator, 1234 shows
	 * as 12'34 and 7 as 0'07.
	 */
	private String timeFormat(long time){
		//=== 格式化显示成 后几位分割格式===//
		DecimalFormat df = new DecimalFormat("#,##");
		String time_format = df.format(time);
		if(time_format.length()<2){
			time_format = "0,0"+time_format;
		}else if(time_format.length()<3){
			time_format = "0,"+time_format;
		}
		time_format = time_format.replaceAll(",", "'");
		return time_format;
	}
	
	/**
	 * 计时线程
	 * 
	 */
	class TimeThread extends Thread {
		@Override
		public void run() {
			while (isStart) {
				try {
					Thread.sleep(10);
					time++;
					postInvalidate();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// Past 1500 ticks, about 15 seconds, the run ends as a loss with isSlowly set.
				if(time >1500){
					isStart = false;
					LevelConstant.isSlowly = true;
					Log.e("isSlowly==>", "isSlowly isSlowly isSlowly");
					onGameEnd(false, time);
				}
				
			}
		}
	}

}
