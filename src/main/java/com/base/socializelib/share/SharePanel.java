/*
 * Holds the panel's title, its cancel text, the ordered platform list, and a title and icon name
 * for each supported platform. addPlatform fills these in and returns the panel, so calls can be
 * chained.
 */
package com.base.socializelib.share;

import com.base.socializelib.config.SocializeMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板: 标题、取消文字, 以及要展示的平台(名称与图标)
 */
public class SharePanel {

    public String mTitle;
    public String mCancelText;
    public List<String> mPlatform = new ArrayList<>();
    public String dtBt, dtTitle;
    public String wxBt, wxTitle;
    public String wxcBt, wxcTitle;
    public String qqBt, qqTitle;
    public String qqZoneBt, qqZoneTitle;
    public String sinaBt, sinaTitle;

    public SharePanel(String title, String cancelText) {
        mTitle = title;
        mCancelText = cancelText;
    }

    /**
     * 添加平台, platform 为 SocializeMedia 中的类型, bitmap 为图标的图片名称
     */
    public SharePanel addPlatform(String platform, String title, String bitmap) {
        // The platform is appended before the switch, so a duplicate appears twice in the list
        // while its title and icon take the values of the last call; a type with no case is listed
        // but gets no title or icon.
        mPlatform.add(platform);
        // A switch on a String throws NullPointerException for a null platform, after that
        // platform has already been added to the list.
        switch (platform) {
            case SocializeMedia.WEIXIN:
                wxTitle = title;
                wxBt = bitmap;
                break;
            case SocializeMedia.WEIXIN_CIRCL:
                wxcTitle = title;
                wxcBt = bitmap;
                break;
            case SocializeMedia.QQ:
                qqTitle = title;
                qqBt = bitmap;
                break;
            case SocializeMedia.QZONE:
                qqZoneTitle = title;
                qqZoneBt = bitmap;
                break;
            case SocializeMedia.SINA:
                sinaTitle = title;
                sinaBt = bitmap;
                break;
        }
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCancelText() {
        return mCancelText;
    }

    /**
     * Returns the live list, so changes made by the caller alter the panel.
     */
    public List<String> getmPlatform() {
        return mPlatform;
    }

    public String getDtBt() {
        return dtBt;
    }

    public String getDtTitle() {
        return dtTitle;
    }

    public String getWxBt() {
        return wxBt;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public String getWxcBt() {
        return wxcBt;
    }

    public String getWxcTitle() {
        return wxcTitle;
    }

    public String getQqBt() {
        return qqBt;
    }

    public String getQqTitle() {
        return qqTitle;
    }

    public String getQqZoneBt() {
        return qqZoneBt;
    }

    public String getQqZoneTitle() {
        return qqZoneTitle;
    }

    public String getSinaBt() {
        return sinaBt;
    }

    public String getSinaTitle() {
        return sinaTitle;
    }
}
