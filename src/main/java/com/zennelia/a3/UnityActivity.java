/*
 * Game activity that stores itself for Instance() on create and sets UnityPlayer.currentActivity.
 */
package com.zennelia.a3;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * 游戏的启动页: 引擎在此运行, 并通过 BSGameSdkCenter 调用 SDK。
 */
public class UnityActivity extends Activity {

    private static UnityActivity instance;

    /**
     * Returns null until the first onCreate, then the most recently created instance.
     */
    public static UnityActivity Instance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        UnityPlayer.currentActivity = this;
    }
}
