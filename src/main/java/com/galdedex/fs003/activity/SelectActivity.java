/*
 * Runs the level-selection screen for the mode held in the "game_mode_mode" extra. The header
 * image depends on the mode, and stage n+1 unlocks once level n of this mode is passed. Stage 1
 * unlocks for easy, or once the previous mode's final level is passed. A tap on a stage starts
 * GameActivity, or LevelThreeActivity or LevelSevenActivity for stages 3 and 7, with the mode and
 * the level number. A tap inside a fixed area of the header returns to MenuActivity. The in-stage
 * music service is bound from onStart to onStop.
 */
package com.galdedex.fs003.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galdedex.fs003.BgMusicService;
import com.galdedex.fs003.BgMusicServiceConnection;
import com.galdedex.fs003.MusicPlayer;
import com.galdedex.fs003.R;
import com.galdedex.fs003.db.PrefManager;
import com.galdedex.fs003.level.GameActivity;
import com.galdedex.fs003.level.LevelSevenActivity;
import com.galdedex.fs003.level.LevelThreeActivity;

public class SelectActivity extends Activity implements View.OnTouchListener, View.OnClickListener
{
    private int mLevel;
    private String mMode;

    private ImageView back;

    private ImageView stage1;
    private ImageView stage2;
    private ImageView stage3;
    private ImageView stage4;
    private ImageView stage5;
    private ImageView stage6;
    private ImageView stage7;
    private ImageView stage8;
    private ServiceConnection mServiceConnection;
    private MusicPlayer mMusicPlayer;

    // Touch area of the back button inside the header image
    private static final Rect mBackRect;
    static
    {
        // The bounds are in pixels relative to the header view, matching event.getX and getY.
        // Rect.contains includes the left and top edges and excludes the right and bottom edges,
        // so (60, 20) is a hit while (107, 20) and (60, 50) are not.
        mBackRect = new Rect(40, 0, 107, 50);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PrefManager.init(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.select);

        mMode = this.getIntent().getStringExtra("game_mode_mode");
        mLevel = this.getIntent().getIntExtra("mode_mode", 1);

        findViews();

    }

    private void findViews()
    {
        back = findViewById(R.id.back);
        back.setOnTouchListener(this);

        // Based on the mode to determine the interface display
        if ("mode_easy".equalsIgnoreCase(mMode))
        {
            back.setImageResource(R.drawable.stageselection_header_easy);
        }
        else if ("mode_normal".equalsIgnoreCase(mMode))
        {
            back.setImageResource(R.drawable.stageselection_header_normal);
        }
        else if ("mode_crazy".equalsIgnoreCase(mMode))
        {
            back.setImageResource(R.drawable.stageselection_header_crazy);
        }

        stage1 = findViewById(R.id.stage1);
        // For example, in crazy mode stage 1 opens only after level MAX_LEVEL_COUNT of normal is
        // passed. With a null or unknown mode, none of the three tests match and the stage stays
        // locked.
        if (("mode_easy".equalsIgnoreCase(mMode))	||
                ("mode_normal".equalsIgnoreCase(mMode) && PrefManager.getLevelPassed("mode_easy", PrefManager.MAX_LEVEL_COUNT)) ||
                ("mode_crazy".equalsIgnoreCase(mMode) && PrefManager.getLevelPassed("mode_normal", PrefManager.MAX_LEVEL_COUNT)))
        {
            stage1.setOnClickListener(this);
        }
        else
        {
            stage1.setImageResource(R.drawable.level_1_locked);
        }

        stage2 = findViewById(R.id.stage2);
        // Stages 2 to 8 each depend on the level before them in the same mode, so stage 2 unlocks
        // once level 1 of this mode is passed.
        if(!PrefManager.getLevelPassed(mMode, 1))
        {
            stage2.setImageResource(R.drawable.level_2_locked);
        }
        else
        {
            stage2.setOnClickListener(this);
        }

        stage3 = findViewById(R.id.stage3);
        if(!PrefManager.getLevelPassed(mMode, 2))
        {
            stage3.setImageResource(R.drawable.level_3_locked);
        }
        else
        {
            stage3.setOnClickListener(this);
        }

        stage4 = findViewById(R.id.stage4);
        if(!PrefManager.getLevelPassed(mMode, 3))
        {
            stage4.setImageResource(R.drawable.level_4_locked);
        }
        else
        {
            stage4.setOnClickListener(this);
        }

        stage5 = findViewById(R.id.stage5);
        if(!PrefManager.getLevelPassed(mMode, 4))
        {
            stage5.setImageResource(R.drawable.level_5_locked);
        }
        else
        {
            stage5.setOnClickListener(this);
        }

        stage6 = findViewById(R.id.stage6);
        if(!PrefManager.getLevelPassed(mMode, 5))
        {
            stage6.setImageResource(R.drawable.level_6_locked);
        }
        else
        {
            stage6.setOnClickListener(this);
        }

        stage7 = findViewById(R.id.stage7);
        if(!PrefManager.getLevelPassed(mMode, 6))
        {
            stage7.setImageResource(R.drawable.level_7_locked);
        }
        else
        {
            stage7.setOnClickListener(this);
        }

        stage8 = findViewById(R.id.stage8);
        if(!PrefManager.getLevelPassed(mMode,7))
        {
            stage8.setImageResource(R.drawable.level_8_locked);
        }
        else
        {
            stage8.setOnClickListener(this);
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        final int id = v.getId();
        boolean handled = false;

        if (R.id.back == id)
        {
            // Navigation happens only when the finger lifts inside mBackRect, so a touch that
            // starts on the back area and slides off before lifting does nothing.
            if (MotionEvent.ACTION_UP == event.getAction()
                    && mBackRect.contains((int) event.getX(), (int) event.getY()))
            {
            	mMusicPlayer.play(R.raw.click);
                Intent intent = new Intent();
                intent.setClass(this, MenuActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MenuActivity in
                // the task instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            // Every event on the header is claimed. If ACTION_DOWN went unhandled, the view would
            // get no further events from that gesture, and ACTION_UP would never reach this check.
            handled = true;
        }
        return handled;
    }

    @Override
    public void onClick(final View v)
    {
        final int id = v.getId();
        mMusicPlayer.play(R.raw.click);
        // GameActivity is the default target, and only stages 3 and 7 replace it with their own
        // activity classes.
        final Intent intent = new Intent();
        intent.putExtra("game_mode_mode", mMode);
        intent.setClass(this, GameActivity.class);
        switch (id)
        {
            case R.id.stage1:
                intent.putExtra("mode_mode", 1);
                break;
            case R.id.stage2:
                intent.putExtra("mode_mode", 2);
                break;
            case R.id.stage3:
                intent.putExtra("mode_mode", 3);
                intent.setClass(this, LevelThreeActivity.class);
                break;
            case R.id.stage4:
                intent.putExtra("mode_mode", 4);
                break;
            case R.id.stage5:
                intent.putExtra("mode_mode", 5);
                break;
            case R.id.stage6:
                intent.putExtra("mode_mode", 6);
                break;
            case R.id.stage7:
                intent.putExtra("mode_mode", 7);
                intent.setClass(this, LevelSevenActivity.class);
                break;
            case R.id.stage8:
                intent.putExtra("mode_mode", 8);
                break;
            // An unknown id still starts GameActivity, but without a "mode_mode" extra.
            default:
                break;
        }
        startActivity(intent);
        finish();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            // Back is consumed and hands this screen's mode, its level (default 1) and
            // MenuActivity to GameActivity.startGameActivity, in place of the default back
            // handling.
            GameActivity.startGameActivity(this,getIntent().getStringExtra("game_mode_mode"),getIntent().getIntExtra("mode_mode", 1),MenuActivity.class);
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        Intent backMusicServer = new Intent(this, BgMusicService.class);
        // As in MenuActivity, the connection is created once, so onStop unbinds the same object;
        // here it plays the in-stage track.
        if(mServiceConnection==null) {
            mServiceConnection = new BgMusicServiceConnection(this, R.raw.in_stage);
        }
        bindService(backMusicServer, mServiceConnection, BIND_AUTO_CREATE);
        mMusicPlayer = new MusicPlayer(this);
    }

    @Override
    protected void onStop() {
        unbindService(mServiceConnection);
        super.onStop();
        mMusicPlayer.release();
    }

}
