/*
 * Runs a reaction stage in which a background thread shows fifteen randomly chosen pictures, one
 * per second, and a tap wins only if the picture on screen is one of nine ids in winKey. Each
 * picture is decoded once into a map keyed by its resource id. The thread copies the chosen id
 * into currentKey and stamps lastTime, and onDraw paints whatever pictureBitmap holds. After the
 * last picture, a counting loop runs until a tap or about three seconds of focused time.
 * onTouchEvent judges a tap by currentKey and the elapsed time, writes shared flags in
 * LevelConstant and hands the result to onGameEnd.
 */
package com.galdedex.fs003.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.galdedex.fs003.R;
import com.galdedex.fs003.constant.LevelConstant;
import com.galdedex.fs003.view.support.AbstractGameView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LevelThreeGameView extends AbstractGameView {
    private Bitmap pictureBitmap;
    /**
     * Decoded pictures keyed by drawable resource id; the picture thread draws its random sequence
     * from these keys and sets the field to null once it finishes.
     */
    private HashMap<Integer, Bitmap> bitmapList = new HashMap<Integer, Bitmap>();
    /**
     * Set by the picture thread and read on the UI thread by onTouchEvent, hence volatile; it
     * chooses between the scoring branch and the early-tap branch.
     */
    private volatile boolean isCompleted = false;
    /**
     * Resource id of the picture on screen, or -1 before the first one is shown; isWin(-1) is
     * false, so a tap that early loses.
     */
    private int currentKey;
    private Bitmap pauseBitmap;
    private Rect pauseRect;
    private Rect pictureRect;
    private Bitmap bgBitmap;
    /**
     * Keeps the counting loop that follows the sequence alive; cleared by a tap or when the count
     * passes 3000.
     */
    private volatile boolean isLoop = true;
    /**
     * The nine ids that count as a win. The 02 and 03 variants and the white pictures are loaded
     * but absent here, so a tap on them loses.
     */
    private ArrayList<Integer> winKey = new ArrayList<Integer>();
    /**
     * Time in milliseconds when the current picture was set; -1 until the first one.
     */
    private long lastTime;
    /**
     * Ticks of roughly one millisecond counted after the sequence ends; starts at 1.
     */
    private long count;
    /**
     * Holds the count when a tap comes after the count passed the activity's limit score, so it
     * can be read from outside the view.
     */
    public static long num;

    /**
     * @param context 创建游戏界面，并初始化资源
     */
    public LevelThreeGameView(Context context) {
        super(context);
        winKey.add(R.drawable.black);
        winKey.add(R.drawable.blue);
        winKey.add(R.drawable.browm);
        winKey.add(R.drawable.gray);
        winKey.add(R.drawable.green);
        winKey.add(R.drawable.purple);
        winKey.add(R.drawable.red);
        winKey.add(R.drawable.syan);
        winKey.add(R.drawable.yellow);
        currentKey = -1;
        lastTime = -1;
        count = 1;
        // Cleared before the thread starts because the thread stops showing pictures as soon as it
        // sees the flag set; a value left from an earlier round would end the sequence at once.
        LevelConstant.isFlag = false;
        initBitmap();
        // The thread starts inside the constructor, so pictures begin changing as soon as the view
        // is created.
        PictureThread pictureThread = new PictureThread();
        pictureThread.start();
    }

    /**
     * 位图的初始化
     */
    private void initBitmap() {
        // Twenty-seven distinct ids go into the map; the picture thread takes 15 of them, and its
        // subList call would throw if fewer than 15 keys were present.
        loadBitmap(getResources(), R.drawable.black02);
        loadBitmap(getResources(), R.drawable.black03);
        loadBitmap(getResources(), R.drawable.black);
        loadBitmap(getResources(), R.drawable.blue02);
        loadBitmap(getResources(), R.drawable.blue03);
        loadBitmap(getResources(), R.drawable.blue);
        loadBitmap(getResources(), R.drawable.browm02);
        loadBitmap(getResources(), R.drawable.browm03);
        loadBitmap(getResources(), R.drawable.browm);
        loadBitmap(getResources(), R.drawable.gray02);
        loadBitmap(getResources(), R.drawable.gray03);
        loadBitmap(getResources(), R.drawable.gray);
        loadBitmap(getResources(), R.drawable.green02);
        loadBitmap(getResources(), R.drawable.green03);
        loadBitmap(getResources(), R.drawable.green);
        loadBitmap(getResources(), R.drawable.purple02);
        loadBitmap(getResources(), R.drawable.purple03);
        loadBitmap(getResources(), R.drawable.purple);
        loadBitmap(getResources(), R.drawable.red03);
        loadBitmap(getResources(), R.drawable.red);
        loadBitmap(getResources(), R.drawable.syan02);
        loadBitmap(getResources(), R.drawable.syan);
        loadBitmap(getResources(), R.drawable.white02);
        loadBitmap(getResources(), R.drawable.white03);
        loadBitmap(getResources(), R.drawable.yellow02);
        loadBitmap(getResources(), R.drawable.yellow03);
        loadBitmap(getResources(), R.drawable.yellow);
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_three_bg);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pause_btn);
        pauseRect = new Rect(getWidth() / 2 - pauseBitmap.getWidth() / 2, getHeight() / 5, getWidth() / 2 + pauseBitmap.getWidth() / 2, getHeight() / 5 + pauseBitmap.getHeight());
        pictureRect = new Rect();
    }

    /**
     * 加载进入到HashMap
     *
     * @param resources 资源
     * @param id        BitmapId
     */
    private void loadBitmap(Resources resources, int id) {
        // A repeated id would replace the earlier bitmap rather than add a second entry.
        bitmapList.put(id, BitmapFactory.decodeResource(resources, id));
    }

    /**
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The background is stretched to the whole canvas; the pause button and level text follow,
        // then the current picture is centred on top at its own pixel size.
        canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        drawPause(canvas);
        drawLevelAndHighScore(canvas);
        pictureRect.set((canvas.getWidth() - pictureBitmap.getWidth()) / 2, canvas.getHeight() / 2 - pictureBitmap.getHeight() / 2, canvas.getWidth() / 2 + pictureBitmap.getWidth() / 2, canvas.getHeight() / 2 + pictureBitmap.getHeight() / 2);
        canvas.drawBitmap(pictureBitmap, null, pictureRect, null);
    }

    /**
     * @param event 触摸事件
     * @return true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled, and true is returned for every event, so the view keeps
        // receiving the rest of the gesture.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pauseRect.contains(x, y)) {
                    onPause();
                } else {
                    if (isCompleted) {
                        // A tap after the count passed the limit score loses and records the count
                        // in num, without timing the picture.
                        if (count > mActivity.getLimitScore()) {
                            num = count;
                            isLoop = false;
                            LevelConstant.islimit = true;
                            LevelConstant.isFlag = true;
                            LevelConstant.isEarly = true;
                            onGameEnd(false, count);
                        } else {
                            isLoop = false;
                            LevelConstant.isFlag = true;
                            // lastTime was stamped when the last picture was set, so time includes
                            // that picture's one-second display.
                            long time = System.currentTimeMillis() - lastTime;
                            // A high score of zero or less means none is stored yet, so the first
                            // time is saved; otherwise only a shorter time replaces it.
                            if (time < mActivity.getHighScore() || mActivity.getHighScore() <= 0) {
                                mActivity.updateScoreToDB(time);
                            }
                            // Here currentKey is the last of the fifteen pictures, so the win
                            // depends on that picture alone.
                            onGameEnd(isWin(currentKey), time);
                        }
                    } else {
                        // A tap during the sequence ends the round at once, and the time counts
                        // only from when the current picture appeared; for example, a tap 400 ms
                        // after it was set gives 400.
                        long time = System.currentTimeMillis() - lastTime;
                        isLoop = false;
                        LevelConstant.isFlag = true;
                        LevelConstant.isEarly = true;
                        onGameEnd(isWin(currentKey), time);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 绘制暂停按钮
     *
     * @param canvas 画布
     */
    private void drawPause(Canvas canvas) {
        canvas.drawBitmap(pauseBitmap, canvas.getWidth() / 2 - pauseBitmap.getWidth() / 2, canvas.getHeight() / 5, null);
        // 按画布尺寸更新暂停按钮的点击区域
        pauseRect.set(canvas.getWidth() / 2 - pauseBitmap.getWidth() / 2, canvas.getHeight() / 5, canvas.getWidth() / 2 + pauseBitmap.getWidth() / 2, canvas.getHeight() / 5 + pauseBitmap.getHeight());
    }

    /**
     * 显示图片玩家辨别图片的线程
     */
    class PictureThread extends Thread {

        /**
         * Runs the whole round on this thread: first the picture sequence, then the count loop.
         */
        @Override
        public void run() {
            ArrayList<Integer> keyList = new ArrayList<Integer>();
            for (int bitmapKey : bitmapList.keySet()) {
                keyList.add(bitmapKey);
            }
            // Shuffling the copied keys and taking the first 15 picks fifteen different pictures
            // in a random order each round.
            Collections.shuffle(keyList);
            List<Integer> subList = keyList.subList(0, 15);
            for (int bitmapKey : subList) {
                // A tap that ended the round set isFlag; a pause did not, and the pictures go on.
                if (LevelConstant.isFlag) {
                    break;
                }
                pictureBitmap = bitmapList.get(bitmapKey);
                currentKey = bitmapKey;
                lastTime = System.currentTimeMillis();
                // Redrawn as soon as it is set, so the screen shows the picture a tap is judged by.
                postInvalidate();
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
            isCompleted = true;
            // Adds roughly one tick per millisecond. A tap sets isLoop to false and stops the
            // loop. Behind the pause screen the count holds; the loop ends with the stage.
            while (isLoop && !mActivity.isFinishing()) {
                if (hasWindowFocus()) {
                    count++;
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                }
                // With count starting at 1, passing 3000 takes about three seconds of focused
                // time. If no tap has set isFlag, the round ends as a loss, and isFlag is cleared
                // afterwards.
                if (count > 3000) {
                    isLoop = false;
                    if (!LevelConstant.isFlag) {
                        LevelConstant.isEarly = false;
                        onGameEnd(false, count);
                    }
                    LevelConstant.isFlag = false;
                }
            }
            // onDraw reads pictureBitmap, not the map, so the last picture stays drawable after
            // the map is released.
            bitmapList = null;
        }
    }

    /**
     * @param key 目标key
     * @return 判断是否能够在已经存储好的数据里面找到目标Key
     */
    private boolean isWin(int key) {
        // For example, R.drawable.blue is in winKey and wins, while R.drawable.blue02 is not and
        // loses.
        return winKey.contains(key);
    }
}
