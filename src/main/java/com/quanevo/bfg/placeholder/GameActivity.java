/*
 * Inflates activity_game. In onCreate it publishes itself through a static field and then builds
 * the queue of messages to the native game and the ad manager, so code on any thread can reach all
 * three through getGameActivity(), which is null before the first onCreate. showZohodesk moves its
 * own work to the UI thread. showProgressBar and hideProgressBar change a view, so Android
 * requires them to be called on the UI thread.
 */
package com.quanevo.bfg.placeholder;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quanevo.bfg.placeholder.support.ZohoDesk.ZohoDeskManager;
import com.quanevo.bfg.placeholder.videoAds.VideoAdsManager;
import com.quanevo.cc5.R;

/**
 * The game's one activity. The native game reaches the ads and the support screen through it, and
 * takes the messages queued for it from m_GameNativeMsgProcessor.
 */
public class GameActivity extends FragmentActivity {
    private static GameActivity m_GameActivity;
    public GameNativeMsgProcessor m_GameNativeMsgProcessor;
    public VideoAdsManager m_VideoAdsManager;

    public static GameActivity getGameActivity() {
        return m_GameActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first: the ad listeners created below look the activity up through getGameActivity().
        m_GameActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        m_GameNativeMsgProcessor = new GameNativeMsgProcessor();
        m_VideoAdsManager = new VideoAdsManager(this);
    }

    public String getGameName() {
        return getString(R.string.app_name);
    }

    /**
     * Called by ZohoDeskManager.show, which may run on the game's own thread.
     */
    public void showZohodesk() {
        // Inside the lambda, this is the activity, not the Runnable, because a lambda takes this
        // from its enclosing method.
        runOnUiThread(() -> ZohoDeskManager.getInstance().registerOrLogin(this));
    }

    public void showProgressBar() {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }
}
