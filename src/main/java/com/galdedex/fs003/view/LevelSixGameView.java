/*
 * Runs a timed addition puzzle. A tip card blinks until the first touch, which starts the timer
 * thread and draws a target sum from a pool of eight odd numbers. The player taps digits on a
 * ten-key pad to fill the two addends, and every touch starts a judge thread that compares them
 * with the sum. The timer thread shows the right or wrong image for a second, draws a new sum
 * after a right answer, and clears the addends. The UI thread and these worker threads share state
 * through plain fields, and the level ends after the eighth correct sum or when the tick count
 * passes 2500.
 */
package com.galdedex.fs003.view;

import android.content.Context;
import android.content.res.Resources;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class LevelSixGameView extends AbstractGameView {
    /**
     * Stays true from construction until the first touch or a pause tap. While it is true,
     * TipThread keeps blinking and touches only start the game.
     */
    private boolean isTip = true;
    /**
     * Loop condition of TimeThread; it is cleared when either end condition is reached.
     */
    private boolean isStart = true;
    /**
     * Set by SumJudgeThread once a full equation is judged; TimeThread reads it, shows the result
     * and clears it.
     */
    private boolean isFlag = false;
    /**
     * Makes onDraw show publicJudgeBitmap; TimeThread holds it true for the one-second result
     * display.
     */
    private boolean isRight;
    /**
     * Chooses which addend the next digit press writes, where true means the first addend. It
     * flips on every release. The release that follows the tip-dismissing press sets it to true,
     * so the first digit goes to the first addend.
     */
    private boolean isInput;
    /**
     * Blink phase toggled by TipThread; the tip image is drawn only while it is true.
     */
    private boolean isHidden;
    /**
     * Result of the last judgment, where true means correct; TimeThread uses it to decide whether
     * to draw a new sum.
     */
    private boolean isJudge;

    /**
     * Tick counter that TimeThread raises about every 10 ms while the window has focus. It is
     * shown through timeFormat and passed to onGameEnd.
     */
    private long time;
    /**
     * Copy of the final time, set only on the path where the last sum is answered correctly.
     */
    public static long num;
    /**
     * Reset to 0 for each new view so the game end fires at most once, even if several judge
     * threads reach the end state.
     */
    public static int judge;

    /**
     * Sums not yet used. Each draw removes its value, so the eight entries give eight rounds:
     * initSumNum takes one and RandomThread takes the rest.
     */
    private List<String> randomList = new ArrayList<String>();
    private String numOneText;// 第一个加数
    private String numTwoText;// 第二个加数
    /**
     * Stays null until initSumNum runs on the tip-dismissing touch.
     */
    private String numSumText;// 和
    /**
     * Points at rightBitmap or wrongBitmap, chosen by the last judgment.
     */
    private Bitmap publicJudgeBitmap;
    private Bitmap pauseBitmap;
    private Bitmap bgBitmap;
    private Bitmap public0Bitmap, public1Bitmap,
                   public2Bitmap, public3Bitmap,
                   public4Bitmap, public5Bitmap,
                   public6Bitmap, public7Bitmap,
                   public8Bitmap, public9Bitmap;

    private Bitmap tipBitmap, rightBitmap, wrongBitmap;
    /**
     * Keys "Non" hold the normal digit images and "Noff" hold the pressed ones. There is no
     * "0off", so the 0 key never changes image.
     */
    private Hashtable<String, Bitmap> bitmapHash = new Hashtable<String, Bitmap>();
    private Rect pauseRect;
    private Rect num0Rect, num1Rect, num2Rect, num3Rect, num4Rect, num5Rect,
                 num6Rect, num7Rect, num8Rect, num9Rect;
    private Typeface mFace;
    private Paint paint;

    public LevelSixGameView(Context context) {
        super(context);
        mFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/comic.TTF");
        paint = new Paint();
        // The static guard is reset here so a new level can end again.
        judge = 0;
        // Bitmaps must load before initRect and initNumBitmap, because the key rectangles are
        // sized from them and the displayed images are taken from bitmapHash.
        initBitmap();
        initRect();
        initNumBitmap();
        initNum();
        initRandom();
        TipThread tip = new TipThread();
        tip.start();
    }

    /**
     * 初始化数字选择器显示图片
     */
    private void initNumBitmap() {
        // Every key starts with its "on" image; touch handling later swaps these fields between
        // the on and off entries.
        public0Bitmap = bitmapHash.get("0on");
        public1Bitmap = bitmapHash.get("1on");
        public2Bitmap = bitmapHash.get("2on");
        public3Bitmap = bitmapHash.get("3on");
        public4Bitmap = bitmapHash.get("4on");
        public5Bitmap = bitmapHash.get("5on");
        public6Bitmap = bitmapHash.get("6on");
        public7Bitmap = bitmapHash.get("7on");
        public8Bitmap = bitmapHash.get("8on");
        public9Bitmap = bitmapHash.get("9on");
    }

    /**
     * 初始化图片并加载
     */
    private void initBitmap() {
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_six_bg);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pause_btn);
        tipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_six_tip);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_six_right);
        wrongBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_six_wrong);
        loadBitmap("0on", getResources(), R.drawable.level_six_num0_on);
        loadBitmap("1on", getResources(), R.drawable.level_six_num1_on);
        loadBitmap("2on", getResources(), R.drawable.level_six_num2_on);
        loadBitmap("3on", getResources(), R.drawable.level_six_num3_on);
        loadBitmap("4on", getResources(), R.drawable.level_six_num4_on);
        loadBitmap("5on", getResources(), R.drawable.level_six_num5_on);
        loadBitmap("6on", getResources(), R.drawable.level_six_num6_on);
        loadBitmap("7on", getResources(), R.drawable.level_six_num7_on);
        loadBitmap("8on", getResources(), R.drawable.level_six_num8_on);
        loadBitmap("9on", getResources(), R.drawable.level_six_num9_on);
        loadBitmap("1off", getResources(), R.drawable.level_six_num1_off);
        loadBitmap("2off", getResources(), R.drawable.level_six_num2_off);
        loadBitmap("3off", getResources(), R.drawable.level_six_num3_off);
        loadBitmap("4off", getResources(), R.drawable.level_six_num4_off);
        loadBitmap("5off", getResources(), R.drawable.level_six_num5_off);
        loadBitmap("6off", getResources(), R.drawable.level_six_num6_off);
        loadBitmap("7off", getResources(), R.drawable.level_six_num7_off);
        loadBitmap("8off", getResources(), R.drawable.level_six_num8_off);
        loadBitmap("9off", getResources(), R.drawable.level_six_num9_off);
    }

    /**
     * 加载图片
     * @param  name     图片名称
     * @param  resources    图片所在资源文件
     * @param  id       图片id
     */
    private void loadBitmap(String name, Resources resources, int id) {
        // A repeated name replaces the earlier bitmap.
        bitmapHash.put(name, BitmapFactory.decodeResource(resources, id));
    }

    /**
     * 初始化和的随机池
     */
    private void initRandom() {
        // The eight odd sums from 3 to 17 can all be reached with two digits from 0 to 9.
        randomList.add("3");
        randomList.add("5");
        randomList.add("7");
        randomList.add("9");
        randomList.add("11");
        randomList.add("13");
        randomList.add("15");
        randomList.add("17");
    }

    /**
     * 初始化加数
     */
    private void initNum() {
        // "_" does not match "\\d+", so the judge threads and RandomThread skip work until both
        // addends hold digits.
        numOneText = "_"; // 初始化加数为"_"
        numTwoText = "_";
    }

    /**
     * 绘制计时器文本
     */
    public void drawTiming(Canvas canvas) {
        paint.setTextSize(15f);
        paint.setColor(Color.BLACK);
        paint.setTypeface(mFace);
        String time_format = timeFormat(time);
        // Integer arithmetic on the "1on" width w. For example, w = 90 gives x = 1170 / 3 = 390.
        float x = 13 * bitmapHash.get("1on").getWidth() / 3;
        // The vertical offset uses the key width, not its height: with w = 90 on an 800 px canvas,
        // y = 800 - 180 + 10 = 630.
        int y = canvas.getHeight() - 2 * bitmapHash.get("1on").getWidth()+10;
        canvas.drawText(time_format, x, y + bitmapHash.get("1on").getHeight() /4, paint);
    }

    /**
     * 初始化矩形范围
     */
    private void initRect(){
        // 获取屏幕尺寸
        int screenHeight = mActivity.mScreenHeight;
        // The keys form two rows of five, 60 px above the bottom edge, with each column w wide
        // based on the "1on" width. The top row holds 1–5 and the bottom row holds 6–9 and then 0.
        // With H = 800 and key height 100, the top row spans y 540–640 and the bottom row 640–740.
        // The fifth column is trimmed by 5 px.
        int screenWidth  = mActivity.mScreenWidth;

        // 初始化数字选择器矩形范围
        num1Rect = new Rect(0,
                screenHeight - 60 - 2 * bitmapHash.get("1on").getHeight(),
                bitmapHash.get("0on").getWidth(),
                screenHeight - 60 - bitmapHash.get("0on").getHeight());
        num2Rect = new Rect(bitmapHash.get("1on").getWidth(),
                screenHeight - 60 - 2 * bitmapHash.get("1on").getHeight(),
                2 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60 - bitmapHash.get("0on").getHeight());
        num3Rect = new Rect(2 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60 - 2 * bitmapHash.get("1on").getHeight(),
                3 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60 - bitmapHash.get("0on").getHeight());
        num4Rect = new Rect(3 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60 - 2 * bitmapHash.get("1on").getHeight(),
                4 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60 - bitmapHash.get("0on").getHeight());
        num5Rect = new Rect(4 * bitmapHash.get("1on").getWidth(),
                    screenHeight - 60 - 2 * bitmapHash.get("1on").getHeight(),
                    5 * bitmapHash.get("1on").getWidth() - 5,// 对0坐标的补充
                    screenHeight - 60 - bitmapHash.get("0on").getHeight());
        num6Rect = new Rect(0,
                screenHeight - 60 - bitmapHash.get("1on").getHeight(),
                bitmapHash.get("6on").getWidth(),
                screenHeight - 60);
        num7Rect = new Rect(bitmapHash.get("1on").getWidth(),
                screenHeight - 60 - bitmapHash.get("1on").getHeight(),
                2 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60);
        num8Rect = new Rect(2 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60 - bitmapHash.get("1on").getHeight(),
                3 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60);
        num9Rect = new Rect(3 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60 - bitmapHash.get("1on").getHeight(),
                4 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60);
        num0Rect = new Rect(4 * bitmapHash.get("1on").getWidth(),
                screenHeight - 60 - bitmapHash.get("1on").getHeight(),
                5 * bitmapHash.get("1on").getWidth() - 5,// 对0坐标的补充
                screenHeight - 60);

        // The pause button is centred horizontally, and its top sits one fifth of the way down the
        // screen.
        pauseRect = new Rect(screenWidth / 2 - pauseBitmap.getWidth() / 2,
                             screenHeight / 5,
                             screenWidth / 2 + pauseBitmap.getWidth() / 2,
                             screenHeight / 5 + pauseBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景与暂停按钮
        canvas.drawBitmap(bgBitmap, null,
                new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        // Drawing happens every frame; the pause tap is found in onTouchEvent through pauseRect.
        canvas.drawBitmap(pauseBitmap, null, pauseRect, null);

        // 绘制计时器
        drawTiming(canvas);

        // 绘制关卡文本与高分
        paint.setAntiAlias(true);// 消除锯齿
        // Anti-alias and fake bold stay set on the shared paint. drawTiming does not reset them,
        // so from the second frame on the timer text is bold too.
        paint.setColor(getResources().getColor(R.color.game_stage_text));
        paint.setTextSize(12f);
        paint.setTypeface(mFace);
        paint.setFakeBoldText(true); // 使画笔文本加粗
        drawLevelAndHighScore(canvas);

        // 绘制算式
        paint.setColor(Color.BLACK);
        paint.setTextSize(45f);
        // While the tip is up, the tip image shows only on isHidden phases, which makes it blink
        // every 500 ms.
        if (isTip) {
            // 提示状态下显示提示图片
            if (isHidden == true) {
                canvas.drawBitmap(tipBitmap,
                        canvas.getWidth() / 2 - tipBitmap.getWidth() / 2,
                        bitmapHash.get("0on").getHeight() / 2,
                        null);
            }
        } else {
            // The equation looks like "3 + _ = 9" until both addends are filled.
            String sumText = numOneText + " + " + numTwoText
                    + " = " + numSumText;
            // The horizontal start is taken from the tip image width, so the equation lines up
            // with the tip card's position.
            float x = canvas.getWidth() / 2 - tipBitmap.getWidth() / 2 + 10;
            int y = canvas.getHeight() - 2 * bitmapHash.get("1on").getWidth();
            canvas.drawText(sumText, x,y + bitmapHash.get("1on").getHeight() / 2, paint);
        }

        // 判断后显示对错图片
        if (isRight) {
            // isRight becomes true only after a judge thread has assigned publicJudgeBitmap, so
            // this draws whichever result was last judged.
            canvas.drawBitmap(publicJudgeBitmap,
                    14 * bitmapHash.get("1on").getWidth() / 3 - rightBitmap.getWidth()*2+5,
                    canvas.getHeight() / 3 + rightBitmap.getHeight() / 2-15,
                    null);
        }

        // 绘制数字选择器
        canvas.drawBitmap(public0Bitmap, null, num0Rect, null);
        canvas.drawBitmap(public1Bitmap, null, num1Rect, null);
        canvas.drawBitmap(public2Bitmap, null, num2Rect, null);
        canvas.drawBitmap(public3Bitmap, null, num3Rect, null);
        canvas.drawBitmap(public4Bitmap, null, num4Rect, null);
        canvas.drawBitmap(public5Bitmap, null, num5Rect, null);
        canvas.drawBitmap(public6Bitmap, null, num6Rect, null);
        canvas.drawBitmap(public7Bitmap, null, num7Rect, null);
        canvas.drawBitmap(public8Bitmap, null, num8Rect, null);
        canvas.drawBitmap(public9Bitmap, null, num9Rect, null);
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        // The coordinates are truncated to int for the Rect.contains checks.
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The pause check runs before the tip check. A pause tap clears isTip first, so the tip
        // branch below does not run for that event.
        switch (event.getAction()) {
            // 手指弹起
            case MotionEvent.ACTION_UP:
                // 点击暂停按钮
                if (pauseRect.contains(x, y)) {
                    isTip = false;
                    onPause();// 调用界面操作接口
                }
                break;
        }

        // Any action while the tip is up, normally the ACTION_DOWN, dismisses it, starts the timer
        // thread and draws the first sum. The matching ACTION_UP then reaches the else branch and
        // flips isInput to true.
        if (isTip) {
            // 点击提示卡，消除提示，启动计时器并初始化和
            isTip = false;
            TimeThread timeThread = new TimeThread();
            timeThread.start();
            initSumNum();
        } else {
            // Digits are written on press and images restored on release. For example, pressing 3
            // writes numOneText; its release sets isInput false, so pressing 4 writes numTwoText,
            // and that release sets it back to true.
            switch (event.getAction()) {
                // 手指按下
                case MotionEvent.ACTION_DOWN:
                /*
                    按下时显示数字的选中图片，
                    并根据isInput写入第一个或第二个加数
                 */
                    if (num1Rect.contains(x, y)) {
                        public1Bitmap = bitmapHash.get("1off");
                        if (isInput == true) {
                            numOneText = "1";
                        } else {
                            numTwoText = "1";
                        }
                    } else if (num2Rect.contains(x, y)) {
                        public2Bitmap = bitmapHash.get("2off");
                        if (isInput == true) {
                            numOneText = "2";
                        } else {
                            numTwoText = "2";
                        }
                    } else if (num3Rect.contains(x, y)) {
                        public3Bitmap = bitmapHash.get("3off");
                        if (isInput == true) {
                            numOneText = "3";
                        } else {
                            numTwoText = "3";
                        }
                    } else if (num4Rect.contains(x, y)) {
                        public4Bitmap = bitmapHash.get("4off");
                        if (isInput == true) {
                            numOneText = "4";
                        } else {
                            numTwoText = "4";
                        }
                    } else if (num5Rect.contains(x, y)) {
                        public5Bitmap = bitmapHash.get("5off");
                        if (isInput == true) {
                            numOneText = "5";
                        } else {
                            numTwoText = "5";
                        }
                    } else if (num6Rect.contains(x, y)) {
                        public6Bitmap = bitmapHash.get("6off");
                        if (isInput == true) {
                            numOneText = "6";
                        } else {
                            numTwoText = "6";
                        }
                    } else if (num7Rect.contains(x, y)) {
                        public7Bitmap = bitmapHash.get("7off");
                        if (isInput == true) {
                            numOneText = "7";
                        } else {
                            numTwoText = "7";
                        }
                    } else if (num8Rect.contains(x, y)) {
                        public8Bitmap = bitmapHash.get("8off");
                        if (isInput == true) {
                            numOneText = "8";
                        } else {
                            numTwoText = "8";
                        }
                    } else if (num9Rect.contains(x, y)) {
                        public9Bitmap = bitmapHash.get("9off");
                        if (isInput == true) {
                            numOneText = "9";
                        } else {
                            numTwoText = "9";
                        }
                    } else if (num0Rect.contains(x, y)) {
                        // The 0 key has no pressed image, so only the addend is written.
                        if (isInput == true) {
                            numOneText = "0";
                        } else {
                            numTwoText = "0";
                        }
                    }
                    break;
                // 手指弹起
                case MotionEvent.ACTION_UP:
                    // 无论选中按键为何，都实现isInput与其值相反
                    isInput  = !isInput;
                    // 恢复数字图片
                    if (num1Rect.contains(x, y)) {
                        public1Bitmap = bitmapHash.get("1on");
                    } else if (num2Rect.contains(x, y)) {
                        public2Bitmap = bitmapHash.get("2on");
                    } else if (num3Rect.contains(x, y)) {
                        public3Bitmap = bitmapHash.get("3on");
                    } else if (num4Rect.contains(x, y)) {
                        public4Bitmap = bitmapHash.get("4on");
                    } else if (num5Rect.contains(x, y)) {
                        public5Bitmap = bitmapHash.get("5on");
                    } else if (num6Rect.contains(x, y)) {
                        public6Bitmap = bitmapHash.get("6on");
                    } else if (num7Rect.contains(x, y)) {
                        public7Bitmap = bitmapHash.get("7on");
                    } else if (num8Rect.contains(x, y)) {
                        public8Bitmap = bitmapHash.get("8on");
                    } else if (num9Rect.contains(x, y)) {
                        public9Bitmap = bitmapHash.get("9on");
                    }
                    break;
            }
            // A judge thread starts for every event that reaches here, including moves. Both the
            // press and the release of the second digit see a full equation, so the result can be
            // judged twice.
            SumJudgeThread sumJudgeThread = new SumJudgeThread();
            sumJudgeThread.start();
        }
        return true;
    }

    class TimeThread extends Thread {
        @Override
        public void run() {
            // The thread ends with the stage; behind the pause screen the time holds.
            while (isStart && !mActivity.isFinishing()) {
                try {
                    /*
                        算式判断后显示对错图片，
                        正确时从随机池中重新取和，然后重置加数
                     */
                    if (isFlag) {
                        // The result image shows for one second. Because this sleep runs inside
                        // the tick loop, time does not grow while it is displayed.
                        isRight = true;
                        postInvalidate();

                        // 对错图片显示一秒
                        Thread.sleep(1000);
                        // After a correct answer, RandomThread draws the next sum. It needs both
                        // addends still to be digits, so the addends are cleared only after a 100
                        // ms wait. After a wrong answer, only the addends are cleared and the same
                        // sum stays.
                        if (isJudge) {
                            RandomThread randomThread = new RandomThread();
                            randomThread.start();
                            Thread.sleep(100);
                            initNum();
                        } else {
                            initNum();
                        }
                        isFlag = false;
                        isRight = false;
                    }
                    Thread.sleep(10);
                    // Ticks count only with window focus, so the clock stops while another window,
                    // such as the pause screen, has focus.
                    if (hasWindowFocus()) {
                        time++;
                    }
                    postInvalidate();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // At 2501 ticks, shown as "25'01", the level ends as a failure with isEarly
                // cleared.
                if (time > 2500) {
                    isStart=false;
                    LevelConstant.isEarly=false;
                    onGameEnd(false,time);
                    break;
                }
            }

        }
    }

    class TipThread extends  Thread {
        @Override
        public void run() {
            // Toggling every 500 ms until isTip is cleared produces the blink, and the final reset
            // hides the image afterwards.
            while (isTip) {
                isHidden = !isHidden;
                postInvalidate();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
            isHidden = false;
        }
    }

    class RandomThread extends Thread {
        @Override
        public void run() {
            // The draw happens only while both addends still hold digits, which is why TimeThread
            // sleeps before clearing them.
            if (numOneText.matches("\\d+") && numTwoText.matches("\\d+")) {
                // Once the last sum has been taken the pool is empty, and no new sum is drawn.
                if (randomList.size() > 0) {
                    // Shuffling and taking index 0 picks a random remaining sum; remove by value
                    // then drops that one entry.
                    Collections.shuffle(randomList);
                    String sumNumString = randomList.get(0);
                    numSumText=sumNumString;
                    randomList.remove(sumNumString);
                }
            }
        }
    }

    class SumJudgeThread extends Thread {
        @Override
        public void run() {
            /*
                若两个加数和和均为数字，则判断算式是否正确：
                正确时设置正确图片与标志位，随机池取空时结束关卡；
                错误时使用错误图片
             */
            if (numOneText.matches("\\d+") && numTwoText.matches("\\d+")
                    && numSumText.matches("\\d+")) {
                if (Integer.parseInt(numOneText) + Integer.parseInt(numTwoText)
                        == Integer.parseInt(numSumText)) {
                    isFlag = true;
                    isJudge = true;
                    publicJudgeBitmap = rightBitmap;
                    // An empty pool after a correct answer means all eight rounds are done. The
                    // judge threads of a press and of its release both get here; only the first
                    // ends the level.
                    if (randomList.size() == 0 && judge == 0) {
                        judge = 1;
                        isStart = false;
                        num = time;

                        // A time above the activity's limit ends the level as a failure with
                        // islimit set, even though every sum was solved.
                        if (time > mActivity.getLimitScore()) {
                            LevelConstant.islimit = true;
                            onGameEnd(false, time);
                        } else {
                            // The score is stored when it beats the saved high score or when none
                            // is saved, which is read as 0. Lower is better: 1800 ticks replaces a
                            // stored 2000.
                            if ((time < mActivity.getHighScore()) ||
                                    mActivity.getHighScore() == 0) {
                                mActivity.updateScoreToDB(time);
                            }
                            onGameEnd(true, time);
                        }
                    }
                } else {
                    // A wrong answer still sets isFlag, so TimeThread shows the wrong image and
                    // clears the addends while keeping the sum.
                    isFlag = true;
                    isJudge = false;
                    publicJudgeBitmap = wrongBitmap;
                }

            }
        }
    }

    private String timeFormat(long time) {
        // "#,##" groups digits in pairs. With a comma grouping separator, 1234 formats as "12,34"
        // and then becomes "12'34".
        DecimalFormat df = new DecimalFormat( "#,##" );
        String time_format = df.format(time);
        // Short values are padded to three digits: 5 becomes "0'05" and 42 becomes "0'42", while
        // 123 becomes "1'23" without padding.
        if(time_format.length() < 2) {
            time_format = "0,0" + time_format;
        } else if (time_format.length() < 3) {
            time_format = "0," + time_format;
        }
        time_format = time_format.replaceAll(",", "'");
        return time_format;
    }

    /**
     * 从和的随机池中选中和
     */
    private void initSumNum() {
        // 洗牌并取值，将和保存后清除该值
        Collections.shuffle(randomList);
        // This needs a non-empty pool. It is called once, on the tip-dismissing touch, while all
        // eight sums remain, leaving seven.
        String sumNumString=randomList.get(0);
        numSumText = sumNumString;
        randomList.remove(sumNumString);
    }
}
