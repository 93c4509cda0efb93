/*
 * Runs a tapping level in which object2 must be lifted and object1 then tapped. The first tap on
 * object2 starts a timer thread and a drop thread. Each later tap lifts object2 five pixels and
 * queues five one-pixel drop steps, played at one per 50 ms, so object2 rises only while taps come
 * faster than four a second. The touch handler and both threads share isStart, total_count and the
 * top_count/bottom_count edges, and the threads redraw through postInvalidate.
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
import com.galdedex.fs003.view.support.AbstractGameView;

import java.text.DecimalFormat;

public class LevelFourGameView extends AbstractGameView {
	private Bitmap bgBitmap,pauseBitmap;
	private Bitmap object1Bitmap,object2Bitmap;

	// 坐标
	private Rect object1Rect,object2Rect,pauseRect;
	/**
	 * total_count is the number of pending one-pixel drop steps. flag counts taps on object2; the
	 * first tap, and the first after a pause, starts the game.
	 */
	private int total_count,count,flag=0;
	/**
	 * Current top and bottom edges of object2: each hit subtracts five from both and each drop
	 * step adds one, and object2Rect is rebuilt from them after every change.
	 */
	private int top_count,bottom_count;
	// 游戏是否进行中
	private boolean isStart;

	/**
	 * Holds the formatted time when the finishing tap on object1 comes after the activity's limit.
	 */
	public static String num ;
	/**
	 * Timer ticks; pausing does not reset them, so a restarted run continues the count.
	 */
	private long time;

	private Paint paint = new Paint();
	private Typeface mFace;

	// 构造器
	public LevelFourGameView(Context context) {
		super(context);
		
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setColor(getResources().getColor(R.color.game_stage_text)); // 设置颜色
		paint.setTextSize(12);

		paint.setTypeface(mFace);
		paint.setFakeBoldText(true);
		mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/comic.TTF");
		// initRect reads the bitmap sizes, so the bitmaps must be decoded first.
		initBitmap();
		initRect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, canvas.getWidth(),
				canvas.getHeight()), null);


		//===绘制暂停按钮===//
		drawPause(canvas);
		drawLevelAndHighScore(canvas);
	
		// Rebuilt each frame from the canvas size to match where drawPause placed the button:
		// centered horizontally, with its top at one fifth of the height.
		pauseRect = new Rect(canvas.getWidth() / 2 - pauseBitmap.getWidth() / 2,
				canvas.getHeight() / 5, canvas.getWidth() / 2 + pauseBitmap.getWidth() / 2, canvas.getHeight()
						/ 5 + pauseBitmap.getHeight());
	
		//===绘制游戏计时===//
		drawTiming(canvas);
		canvas.drawBitmap(object1Bitmap, null, object1Rect, null);
		canvas.drawBitmap(object2Bitmap, null, object2Rect, null);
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
					// The threads end; the next tap on object2 starts them again, as the first did.
					flag = 0;
					onPause();
				}
				
				// The pause branch has no break, so this check runs on every release.
				if(object2Rect.contains(mouseX, mouseY)){
					if(flag ==0){
						// 开始游戏
						isStart = true;
						TimeThread timeThread = new TimeThread();
						timeThread.start();
						
						DropThread dropThread = new DropThread();
						dropThread.start();
						flag++;
					}else{
						// Each later tap lifts object2 by five pixels and queues five drop steps,
						// so one lift wears off in about 250 ms.
						HitThread hitThread = new HitThread();
						hitThread.start();
					}
					
					
				}
				//拿到调节参数
				int tem = mActivity.mScreenHeight/2+object1Bitmap.getHeight()*3/2+10-object1Bitmap.getHeight();
				
				// tem equals object2's starting bottom minus object1's height. With screen height
				// 800 and object1 100 px tall, the start bottom is 400+150+10 = 560 and tem is
				// 460, so a release on object1 counts only after object2 is lifted more than 100
				// px net.
				if(bottom_count<tem && object1Rect.contains(mouseX, mouseY)){
					Log.e("zy>>>>"+"onTouchEvent","bottom_count="+bottom_count+",tem="+tem+",time="+time+",mActivity.getLimitScore()="+mActivity.getLimitScore());
					isStart = false;
					// A time over the limit is a loss with islimit set; otherwise the run is won,
					// and the time is saved when it beats the stored best or the stored best is 0.
					if(time > mActivity.getLimitScore()){//时间超过限制值
						LevelConstant.islimit = true;
						num = timeFormat(time);
						onGameEnd(false, time);
					}else{
						
						if(time < mActivity.getHighScore() || mActivity.getHighScore()==0){
							mActivity.updateScoreToDB(time);
						}
						onGameEnd(true, time);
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
				R.drawable.level_four_bg);
		object1Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_four_object1);
		object2Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.level_four_object2);
		pauseBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pause_btn);

	}


	/**
	 * 初始化各项位图的位置
	 */
	private void initRect() {
		final int bitmap1Left = mActivity.mScreenWidth/2 - object1Bitmap.getWidth()/2;
		final int bitmap1Top = mActivity.mScreenHeight/2 +object1Bitmap.getHeight()/2;
		final int bitmap1Right = mActivity.mScreenWidth/2 + object1Bitmap.getWidth()/2;
		final int bitmap1bottom = mActivity.mScreenHeight/2 +object1Bitmap.getHeight()*3/2;
		object1Rect = new Rect(bitmap1Left, bitmap1Top, bitmap1Right, bitmap1bottom);
		final int bitmap2Left = mActivity.mScreenWidth/2 - object2Bitmap.getWidth()/2;
		// object2 starts at the screen middle and ends 10 px below object1, so its vertical span
		// covers object1's.
		final int bitmap2Top = mActivity.mScreenHeight/2;
		final int bitmap2Right = mActivity.mScreenWidth/2 + object2Bitmap.getWidth()/2;
		final int  bitmap2bottom = bitmap1bottom + 10;
		object2Rect = new Rect(bitmap2Left, bitmap2Top, bitmap2Right, bitmap2bottom);
		top_count = bitmap2Top;
		bottom_count = bitmap2bottom;
	}


	private void drawPause(Canvas canvas) {
		canvas.drawBitmap(pauseBitmap, canvas.getWidth() / 2 - pauseBitmap.getWidth() / 2, canvas
				.getHeight() / 5, null);
	}
	
	public void drawTiming(Canvas canvas){
		paint.setTextSize(22);
		paint.setColor(Color.BLACK);
		paint.setTypeface(mFace);
		canvas.drawText("Timing:", canvas.getWidth()*4/5, canvas.getHeight()/2, paint);
		String time_format = timeFormat(time);
		canvas.drawText(" "+time_format, canvas.getWidth()*4/5, canvas.getHeight()/2+20, paint);
	}
	
	/**
	 * The pattern groups digits in pairs. With a comma separator, 1234 becomes 12'34, 42 is padded
	 * to 0'42 and 5 to 0'05, so with 10 ms ticks the text reads as seconds and hundredths.
	 */
	private String timeFormat(long time){
		//=== 格式化显示成 后几位分割格式===//
		DecimalFormat df = new DecimalFormat("#,##");
		String time_format = df.format(time);
		if(time_format.length()<2 ){
			time_format = "0,0"+time_format;
		}else if(time_format.length()<3){
			time_format = "0,"+time_format;
		}
		time_format = time_format.replaceAll(",", "'");
		return time_format;
	}
	
	/**
	 * 点击后下降的线程
	 *
	 */
	class DropThread extends Thread {
		@Override
		public void run() {
			//游戏开始后自动下降
			while (isStart){
				 // i is never incremented, so each pass moves object2 down one pixel and uses up
				 // one pending step. With no steps pending, the inner loop is skipped and the
				 // outer loop repeats until isStart clears.
				 for(int i=1;i<total_count+1;){
					 	top_count +=i ;
						bottom_count +=i; 				
						object2Rect = new Rect(mActivity.mScreenWidth/2 - object2Bitmap.getWidth()/2, top_count, mActivity.mScreenWidth/2 + object2Bitmap.getWidth()/2, bottom_count);
						try {
							Thread.sleep(50);
							postInvalidate();
						} catch (InterruptedException exception) {
	
						}
						total_count -=1 ;
					}
			}
		}
	}
	
	
	/**
	 * 点击后上升的线程
	 *
	 */
	class HitThread extends Thread {
		@Override
		public void run() {
			count = 5;
			total_count +=count;
			bottom_count -=count;
			top_count -=count;
			object2Rect = new Rect(mActivity.mScreenWidth/2 - object2Bitmap.getWidth()/2, top_count, mActivity.mScreenWidth/2 + object2Bitmap.getWidth()/2, bottom_count);
		}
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
				
				// Past 1500 ticks, about 15 seconds, the run ends as a loss with isEarly cleared;
				// clearing isStart also lets the drop thread stop.
				if(time >1500){
					isStart = false;
					LevelConstant.isEarly = false;
					onGameEnd(false, time);
				}
				
			}
		}
	}

}
