/*
 * Base Android view for game screens that casts its context to GameActivity, builds one text
 * paint, and forwards begin, pause and end events to an optional GameListener. Subclasses can call
 * drawLevelAndHighScore to print the stage and high score near the top.
 */
package com.galdedex.fs003.view.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.galdedex.fs003.R;
import com.galdedex.fs003.db.PrefManager;
import com.galdedex.fs003.level.GameActivity;

public abstract class AbstractGameView extends View {

	public interface GameListener {
		void onGameEnd(boolean win, long score);

		void onGameBegin();
		
		void onGamePause();
	}

	protected GameActivity mActivity;
	protected GameListener mGameListener;
	private Paint mPaint;
	
	public AbstractGameView(Context context) {
		super(context);
		// The cast throws ClassCastException if the view is built with any other Context.
		mActivity = (GameActivity)context;
		
		this.mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(getContext().getResources().getColor(R.color.game_stage_text));
		mPaint.setTextSize(12);
		mPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/comic.TTF"));
	    mPaint.setFakeBoldText(true);
	}

	public void setGameListener(GameListener gameListener) {
		this.mGameListener = gameListener;
	}

	/**
	 * Like onPause and onGameEnd, this drops the event while no listener is set.
	 */
	public void onGameBegin() {
		if (mGameListener != null) {
			mGameListener.onGameBegin();
		}
	}
	
	public void onPause() {
		if (mGameListener != null) {
			mGameListener.onGamePause();
		}
	}

	public void onGameEnd(boolean win, long score) {
		if (mGameListener != null) {
			mGameListener.onGameEnd(win, score);
		}
	}
	
	
	protected void drawLevelAndHighScore(Canvas canvas) {
		
		// Text starts at one twentieth of the width, baseline one fifth of the height plus 10; a
		// 400x800 canvas draws at (20, 170).
		canvas.drawText("Stage " + mActivity.getLevel() + " of " + PrefManager.MAX_LEVEL_COUNT, canvas.getWidth() / 20, canvas.getHeight() / 5 + 10, mPaint);
		// A high score of zero or below shows the placeholder text instead.
		if( mActivity.getHighScore() > 0) {
			canvas.drawText("High Score: " + GameActivity.getScoreDes(mActivity.getLevel(), mActivity.getHighScore()), canvas.getWidth()  * 3 / 4, canvas.getHeight() / 5 + 10 , mPaint);
		} else {
			canvas.drawText("No highscroe yet", canvas.getWidth()  * 3 / 4, canvas.getHeight() / 5 + 10 , mPaint);
		}
	}
	
}
