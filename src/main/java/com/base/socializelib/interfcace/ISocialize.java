/*
 * Contract for starting a share from an activity; the outcome reaches the caller only through the
 * given listener.
 */
package com.base.socializelib.interfcace;

import android.app.Activity;

import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;

/**
 * 分享接口
 */
public interface ISocialize {

    void share(Activity context, SharePanel sharePanel, BaseShareParam baseShareParam, ShareLisener lisener);
}
