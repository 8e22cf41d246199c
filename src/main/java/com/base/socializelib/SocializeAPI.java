/*
 * Public entry point for sharing. Callers run init once to store a SocializeConfig, then get the
 * singleton and call share. share checks the arguments, turns the panel's chosen platforms into
 * ShareItem entries and opens the ShareWindow activity. The config, the latest share Activity and
 * the singleton live in static fields, so init must run before share, or ShareWindow receives a
 * null config. The item list is rebuilt on every share call.
 */
package com.base.socializelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.base.socializelib.Bean.ShareItem;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ISocialize;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.page.ShareWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 对外API接口
 */
public class SocializeAPI implements ISocialize {
    /**
     * Holds the Activity from the latest share call that passed checkParam; it stays null until
     * then, and init does not set it.
     */
    public static Context mContext;
    public static SocializeAPI socializeAPI;
    /**
     * Replaced on each share call; its order follows the panel's platform list.
     */
    public List<ShareItem> shareItemList;
    public static SocializeConfig msocializeconfig;
    public static boolean isInit;//控制初始化执行一次

    /**
     * Only the first call stores the config; later calls return at once, even with a different
     * config. The context argument is not kept.
     */
    public static void init(Context context, SocializeConfig socializeconfig) {
        if (isInit) {
            return;
        }
        isInit = true;
        msocializeconfig = socializeconfig;
    }

    /**
     * Lazily creates the single instance with a check, a class lock and a second check inside the
     * lock, so threads racing on the first call construct it only once.
     */
    public static SocializeAPI getInstance() {
        if (socializeAPI == null) {
            synchronized (SocializeAPI.class) {
                if (socializeAPI == null) {
                    socializeAPI = new SocializeAPI();
                }
            }
        }
        return socializeAPI;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void share(Activity context, SharePanel sharePanel, BaseShareParam baseShareParam, ShareLisener lisener) {
        showShareWindow(context, sharePanel, baseShareParam, lisener);
    }

    /**
     * The order matters: the parameters are checked first, then the context is recorded, the item
     * list is built, and the state is passed to ShareWindow's static setter before the activity is
     * started by Intent. When the check fails nothing happens and the listener is never called.
     */
    private void showShareWindow(Activity context, SharePanel sharePanel, BaseShareParam baseShareParam, ShareLisener lisener) {
        if (!checkParam(context, sharePanel, baseShareParam, lisener)) {
            return;
        }
        mContext = context;
        setSharePlatform(sharePanel);
        ShareWindow.setShareWindow(msocializeconfig, shareItemList, sharePanel, baseShareParam, lisener);
        Intent intent = new Intent(context, ShareWindow.class);
        context.startActivity(intent);
    }

    /**
     * 设置分享
     *
     * @param sharePanel
     */
    private void setSharePlatform(SharePanel sharePanel) {
        if (sharePanel == null) {
            return;
        }
        // A fresh list replaces the previous share's items. Each known platform string adds one
        // item with the panel's image name and title for that platform. Unknown strings are
        // skipped and repeated strings add repeated items. For example, platforms [QQ, SINA, X]
        // give two items, QQ then SINA.
        shareItemList = new ArrayList<>();
        if (!sharePanel.getmPlatform().isEmpty()) {//部分筛选
            for (int i = 0; i < sharePanel.getmPlatform().size(); i++) {
                String platform = sharePanel.getmPlatform().get(i);
                switch (platform) {
                    case SocializeMedia.DYNAMIC://dt
                        ShareItem shareItemDT = new ShareItem();
                        shareItemDT.setBitmap(sharePanel.getDtBt());
                        shareItemDT.setTextContent(sharePanel.getDtTitle());
                        shareItemDT.setType(SocializeMedia.DYNAMIC);
                        shareItemList.add(shareItemDT);
                        break;
                    case SocializeMedia.WEIXIN://微信
                        ShareItem shareItemWX = new ShareItem();
                        shareItemWX.setBitmap(sharePanel.getWxBt());
                        shareItemWX.setTextContent(sharePanel.getWxTitle());
                        shareItemWX.setType(SocializeMedia.WEIXIN);
                        shareItemList.add(shareItemWX);
                        break;
                    case SocializeMedia.WEIXIN_CIRCL://微信朋友圈
                        ShareItem shareItemWXC = new ShareItem();
                        shareItemWXC.setBitmap(sharePanel.getWxcBt());
                        shareItemWXC.setTextContent(sharePanel.getWxcTitle());
                        shareItemWXC.setType(SocializeMedia.WEIXIN_CIRCL);
                        shareItemList.add(shareItemWXC);
                        break;
                    case SocializeMedia.QQ://QQ
                        ShareItem shareItemQQ = new ShareItem();
                        shareItemQQ.setBitmap(sharePanel.getQqBt());
                        shareItemQQ.setTextContent(sharePanel.getQqTitle());
                        shareItemQQ.setType(SocializeMedia.QQ);
                        shareItemList.add(shareItemQQ);
                        break;
                    case SocializeMedia.QZONE://qq空间
                        ShareItem shareItemQzone = new ShareItem();
                        shareItemQzone.setBitmap(sharePanel.getQqZoneBt());
                        shareItemQzone.setTextContent(sharePanel.getQqZoneTitle());
                        shareItemQzone.setType(SocializeMedia.QZONE);
                        shareItemList.add(shareItemQzone);
                        break;
                    case SocializeMedia.SINA://新浪微博
                        ShareItem shareItemSina = new ShareItem();
                        shareItemSina.setBitmap(sharePanel.getSinaBt());
                        shareItemSina.setTextContent(sharePanel.getSinaTitle());
                        shareItemSina.setType(SocializeMedia.SINA);
                        shareItemList.add(shareItemSina);
                        break;
                }
            }
        }
    }

    /**
     * Returns false, which cancels the share without any callback, for a null context, share
     * param, panel or listener, or for an empty platform list.
     */
    private boolean checkParam(Context context, SharePanel sharePanel, BaseShareParam baseShareParam, ShareLisener lisener) {
        if (context == null) {
            return false;
        }
        if (baseShareParam == null) {
            return false;
        }
        if (sharePanel == null) {
            return false;
        }
        if (sharePanel.getmPlatform() != null && sharePanel.getmPlatform().isEmpty()) {
            return false;
        }
        if (lisener == null) {
            return false;
        }
        return true;
    }
}
