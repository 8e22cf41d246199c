/*
 * Declares a single no-argument callback, which GSCPubCommon.init stores in its exitListener
 * field.
 */
package com.calvalio.pub;

/**
 * 玩家从防沉迷提示离开游戏时回调。
 */
public interface ExitListener {

    void onExit();
}
