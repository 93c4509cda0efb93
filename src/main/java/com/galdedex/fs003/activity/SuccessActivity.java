/*
 * Runs the screen shown after a level is cleared. It shows the stored high score for the mode and
 * level next to this run's score, both formatted by GameActivity.getScoreDes. The next, menu and
 * retry buttons each call GameActivity.finsh before moving on: next goes to the following level,
 * or to MenuActivity after the last level; menu goes to SelectActivity; retry replays the same
 * level. The win track is bound through BgMusicService while the activity is started.
 */
package com.galdedex.fs003.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.fs003.BgMusicService;
import com.galdedex.fs003.BgMusicServiceConnection;
import com.galdedex.fs003.MusicPlayer;
import com.galdedex.fs003.R;
import com.galdedex.fs003.db.PrefManager;
import com.galdedex.fs003.level.GameActivity;

public class SuccessActivity extends Activity implements View.OnClickListener
{

    private ImageView imageView_next;
    private ImageView imageView_menu;
    private ImageView imageView_retry;
    private BgMusicServiceConnection mServiceConnection;

    private MusicPlayer mMusicPlayer;

    private int mLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PrefManager.init(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.success);

        findViews();

        // The level comes from the "mode_mode" extra and defaults to 1. findViews reads its own
        // copy, so it does not depend on this field being set first.
        mLevel = this.getIntent().getIntExtra("mode_mode", 1);
    }

    private void findViews()
    {
        imageView_next = findViewById(R.id.success_next);
        imageView_next.setOnClickListener(this);

        imageView_menu = findViewById(R.id.success_menu);
        imageView_menu.setOnClickListener(this);

        imageView_retry = findViewById(R.id.success_retry);
        imageView_retry.setOnClickListener(this);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/comic.TTF");

        TextView high_text = findViewById(R.id.success_high_score);
        high_text.setTypeface(typeface);
        String mode = getIntent().getStringExtra("game_mode_mode");
        int level = getIntent().getIntExtra("mode_mode", 1);
        // The high score is looked up for this mode and level in PrefManager.
        String text = GameActivity.getScoreDes(level, PrefManager.getLevelHighScore(mode, level));
        high_text.setText(text);

        TextView score_text = findViewById(R.id.success_score);
        score_text.setTypeface(typeface);
        // The run's score arrives in the "game_socre" extra and falls back to 1 when absent.
        text = GameActivity.getScoreDes(level, getIntent().getLongExtra("game_socre", 1l));
        score_text.setText(text);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            // Back is consumed and goes to SelectActivity for this mode and level, through
            // GameActivity.startGameActivity.
            GameActivity.startGameActivity(this,getIntent().getStringExtra("game_mode_mode"),getIntent().getIntExtra("mode_mode", 1),SelectActivity.class);
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view)
    {
        // mMusicPlayer is assigned in onStart, which always runs before a click is delivered.
        mMusicPlayer.play(R.raw.click);
        int id = view.getId();
    	String mode = getIntent().getStringExtra("game_mode_mode");
        if (R.id.success_next == id)
        {
            // After the last level, return to the menu and show the next mode as unlocked
            if (mLevel >= PrefManager.MAX_LEVEL_COUNT)
            {
                if ("mode_easy".equalsIgnoreCase(mode))
                {
                    GameActivity.finsh(this);
                    Intent intent = new Intent(this, MenuActivity.class);
                    intent.putExtra("GAKE_MODE", "mode_normal");
                    startActivity(intent);
                    finish();
                }
                else if ("mode_normal".equalsIgnoreCase(mode))
                {
                    GameActivity.finsh(this);
                    Intent intent = new Intent(this, MenuActivity.class);
                    intent.putExtra("GAKE_MODE", "mode_crazy");
                    startActivity(intent);
                    finish();
                }
                else if ("mode_crazy".equalsIgnoreCase(mode))
                {
                    GameActivity.finsh(this);
                    Intent intent = new Intent(this, MenuActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            else
            {
                GameActivity.finsh(this);
                // Below the last level, next starts the following level, so a clear of level 3
                // starts level 4 in the same mode.
                GameActivity.startGameLevelActivity(this,mode,mLevel+1);
            }

        }
        else if (R.id.success_menu == id)
        {
            GameActivity.finsh(this);
            // The menu button goes to SelectActivity with the same mode and level.
            GameActivity.startGameActivity(this,mode,mLevel,SelectActivity.class);
        }
        else if (R.id.success_retry == id)
        {
            GameActivity.finsh(this);
            // Retry starts the same level again in the same mode.
            GameActivity.startGameLevelActivity(this,mode,mLevel);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent backMusicServer = new Intent(this, BgMusicService.class);
        if(mServiceConnection==null) {
            // The connection is built once with the win track, so onStop always unbinds the same
            // object bound here.
            mServiceConnection = new BgMusicServiceConnection(this, R.raw.win, false);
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
