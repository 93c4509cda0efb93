/*
 * Runs a timing stage in which two ships start on either side of a centred hit zone. A first
 * release on the zone starts them sliding towards each other, and a second release stops them and
 * scores how far past the centre they travelled. HitThread advances a shared count about every 10
 * ms while the window has focus, rebuilding both ship rectangles from it and requesting a redraw.
 * onTouchEvent compares that count with the gap between ship1's right edge and the screen centre.
 * It then ends the round directly or through one of three short-lived threads that set
 * LevelConstant flags and call onGameEnd.
 */
package com.galdedex.fs003.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.galdedex.fs003.R;
import com.galdedex.fs003.constant.LevelConstant;
import com.galdedex.fs003.view.support.AbstractGameView;

public class LevelTwoGameView extends AbstractGameView {
    private Bitmap bgBitmap;
    private Bitmap ship1Bitmap;
    private Bitmap ship2Bitmap;
    private Bitmap hitBitmap;
    private Bitmap pauseBitmap;
    /**
     * Keeps HitThread running; it is cleared when a round ends and stays false, so a HitThread
     * started by a later tap exits at once.
     */
    private boolean isLoop = true;
    /**
     * True while the ships are moving; toggled on each release inside the hit zone.
     */
    private boolean isHit;
    private Typeface mFace;
    private Paint paint = new Paint();
    private Rect ship1Rect;
    private Rect ship2Rect;
    private Rect hitRect;
    private Rect pauseRect;
    /**
     * Pixels each ship has moved towards the centre, one per HitThread tick while the window has
     * focus.
     */
    private int count;
    /**
     * Holds the overshoot when it exceeded the activity's limit score, so it can be read from
     * outside the view.
     */
    public static int num;
    /**
     * Set when a round ends so that onDraw stops painting the hit zone image.
     */
    private boolean isHidden;

    /**
     * @param context 上下文:显示游戏界面
     */
    public LevelTwoGameView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.game_stage_text));
        paint.setTextSize(12);
        paint.setTypeface(mFace);
        paint.setFakeBoldText(true);
        mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/comic.TTF");
        // initRect reads bitmap sizes, so initBitmap must run first.
        initBitmap();
        initRect();
    }

    /**
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        // The hit zone is centred horizontally, with a quarter of its height above the vertical
        // centre, and is rebuilt on every draw from the current canvas size.
        hitRect = new Rect(canvas.getWidth() / 2 - hitBitmap.getWidth() / 2, canvas.getHeight() / 2 - hitBitmap.getHeight() / 4, canvas.getWidth() / 2 + hitBitmap.getWidth() / 2, canvas.getHeight() / 2 + hitBitmap.getHeight() * 3 / 4);
        canvas.drawBitmap(ship1Bitmap, null, ship1Rect, null);
        canvas.drawBitmap(ship2Bitmap, null, ship2Rect, null);
        if (!isHidden)
            canvas.drawBitmap(hitBitmap, null, hitRect, null);
        drawLevelAndHighScore(canvas);
        drawPause(canvas);
        // The pause tap area is a fixed 45 by 30 box starting at the pause image's top-left
        // corner, not the image's own size.
        pauseRect = new Rect(canvas.getWidth() / 2 - ship1Bitmap.getWidth() / 5, ship1Bitmap.getHeight() - 5, canvas.getWidth() / 2 - ship1Bitmap.getWidth() / 5 + 45, ship1Bitmap.getHeight() - 5 + 30);
    }

    /**
     * 初始化飞机的初始位置
     */
    private void initRect() {
        // Each ship starts halfway between its screen edge and the hit zone's edge. With a 1080 px
        // screen and a 200 px hit image, (540 - 100) / 2 = 220, so ship1's left edge is at 220 and
        // ship2's right edge at 860. Both tops sit 20 px below the hit zone's top.
        ship1Rect = new Rect((mActivity.mScreenWidth / 2 - hitBitmap.getWidth() / 2) / 2, mActivity.mScreenHeight / 2 - hitBitmap.getHeight() / 4 + 20, (mActivity.mScreenWidth / 2 - hitBitmap.getWidth() / 2) / 2 + ship1Bitmap.getWidth(), mActivity.mScreenHeight / 2 - hitBitmap.getHeight() / 4 + 20 + ship1Bitmap.getHeight());
        ship2Rect = new Rect(mActivity.mScreenWidth - (mActivity.mScreenWidth / 2 - hitBitmap.getWidth() / 2) / 2 - ship2Bitmap.getWidth(), mActivity.mScreenHeight / 2 - hitBitmap.getHeight() / 4 + 20, mActivity.mScreenWidth - (mActivity.mScreenWidth / 2 - hitBitmap.getWidth() / 2) / 2, mActivity.mScreenHeight / 2 - hitBitmap.getHeight() / 4 + 20 + ship2Bitmap.getHeight());
    }

    /**
     * 初始化位图
     */
    private void initBitmap() {
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_two);
        ship1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_two_ship1);
        ship2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_two_ship2);
        hitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_two_hit);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pause_btn);
    }

    /**
     * @param canvas 画布
     *               绘制暂停按钮
     */
    private void drawPause(Canvas canvas) {
        canvas.drawBitmap(pauseBitmap, canvas.getWidth() / 2 - ship1Bitmap.getWidth() / 5, ship1Bitmap.getHeight() - 5, null);
    }

    /**
     * @param event 触摸事件
     * @return true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            // Only releases are handled, and one release is checked against both the pause area
            // and the hit zone.
            case MotionEvent.ACTION_UP:
                if (pauseRect.contains(x, y)) {
                    onPause();
                }
                if (hitRect.contains(x, y)) {
                    // Flips on each release on the hit zone, so hit-zone taps alternate between
                    // starting and stopping the ships.
                    isHit = !isHit;
                    if (isHit) {
                        HitThread hitThread = new HitThread();
                        hitThread.start();
                    } else {
                        // The threshold is the gap from ship1's right edge to the screen centre.
                        // Example: with a 1080 px screen, a 200 px hit image and a 100 px ship,
                        // the right edge starts at 220 + 100 = 320, so the gap is 540 - 320 = 220,
                        // and stopping at count 200 is early.
                        if (count < mActivity.mScreenWidth / 2 - ((mActivity.mScreenWidth / 2 - hitBitmap.getWidth() / 2) / 2 + ship1Bitmap.getWidth())) {
                            try {
                                EarlyThread earlyThread = new EarlyThread();
                                earlyThread.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 正常结束
                            isLoop = false;
                            isHidden = true;
                            // The overshoot past the centre is the score; with the numbers above,
                            // count 230 gives 10, and a smaller value is better.
                            int differenceValue = count - (mActivity.mScreenWidth / 2 - ((mActivity.mScreenWidth / 2 - hitBitmap.getWidth() / 2) / 2 + ship1Bitmap.getWidth()));
                            // An overshoot above the limit score is stored in num, and the round
                            // ends as a loss after a one-second pause.
                            if (differenceValue > mActivity.getLimitScore()) {
                                num = differenceValue;
                                LimitThread limitThread = new LimitThread();
                                limitThread.start();
                            } else {
                                // A stored high score of zero means none yet, so the first result
                                // is saved; otherwise only a smaller overshoot replaces it.
                                if (differenceValue < mActivity.getHighScore()) {
                                    mActivity.updateScoreToDB(differenceValue);
                                } else if (mActivity.getHighScore() == 0) {
                                    mActivity.updateScoreToDB(differenceValue);
                                }
                                onGameEnd(true, differenceValue);
                            }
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
     * 飞机移动的线程
     */
    class HitThread extends Thread {
        /**
         * Moves each ship 1 px toward the centre every 10 ms while isLoop holds. Behind the pause
         * screen the ships hold where they are; the thread ends with the stage.
         */
        @Override
        public void run() {
            while (isLoop && !mActivity.isFinishing()) {
                if (hasWindowFocus()) {
                    count++;
                }
                // Past half the screen width plus one ship width, the thread stops moving the
                // ships, waits one second and starts SlowThread to end the round as a loss.
                if (count > mActivity.mScreenWidth / 2 + ship1Bitmap.getWidth()) {
                    try {
                        Thread.sleep(1000);
                        SlowThread slowThread = new SlowThread();
                        slowThread.start();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Both rectangles are rebuilt from initRect's starting positions, shifted by
                    // count in opposite directions.
                    ship1Rect = new Rect((mActivity.mScreenWidth / 2 - hitBitmap.getWidth() / 2) / 2 + count, mActivity.mScreenHeight / 2 - hitBitmap.getHeight() / 4 + 20, (mActivity.mScreenWidth / 2 - hitBitmap.getWidth() / 2) / 2 + ship1Bitmap.getWidth() + count, mActivity.mScreenHeight / 2 - hitBitmap.getHeight() / 4 + 20 + ship1Bitmap.getHeight());
                    ship2Rect = new Rect(mActivity.mScreenWidth - (mActivity.mScreenWidth / 2 - hitBitmap.getWidth() / 2) / 2 - count - ship2Bitmap.getWidth(), mActivity.mScreenHeight / 2 - hitBitmap.getHeight() / 4 + 20, mActivity.mScreenWidth - (mActivity.mScreenWidth / 2 - hitBitmap.getWidth() / 2) / 2 - count, mActivity.mScreenHeight / 2 - hitBitmap.getHeight() / 4 + 20 + ship2Bitmap.getHeight());
                    postInvalidate();
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 过早点击时结束游戏的线程
     */
    class EarlyThread extends Thread {
        @Override
        public void run() {
            // Stops HitThread and hides the hit zone, redraws, then waits one second so the
            // stopped ships stay visible before the loss is reported with -1.
            isLoop = false;
            isHidden = true;
            postInvalidate();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LevelConstant.isEarly = true;
            onGameEnd(false, -1);
        }
    }

    /**
     * 点击过慢、飞机移动超出范围时结束游戏的线程
     */
    class SlowThread extends Thread {
        @Override
        public void run() {
            // Setting isEarly to false marks this loss as the ships running too far, as opposed to
            // EarlyThread's stop before the centre.
            LevelConstant.isEarly = false;
            isLoop = false;
            onGameEnd(false, -1);
        }
    }

    /**
     * 超出限制分数时结束游戏的线程
     */
    class LimitThread extends Thread {
        @Override
        public void run() {
            // onTouchEvent has already cleared isLoop and set isHidden; this redraw shows the
            // stopped ships for one second before islimit is set and the loss is reported.
            postInvalidate();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LevelConstant.islimit = true;
            onGameEnd(false, -1);
        }
    }
}
