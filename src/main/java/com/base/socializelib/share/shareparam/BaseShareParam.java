/*
 * Abstract holder for the title, text and target link of a share; ShareWindow sends the title as
 * the subject and joins the text and link into the body.
 */
package com.base.socializelib.share.shareparam;

/**
 * 分享参数: 标题、文字与链接
 */
public abstract class BaseShareParam {

    public String mTitle;
    public String mContent;
    public String mTargetUrl;

    public BaseShareParam(String title, String content, String targetUrl) {
        mTitle = title;
        mContent = content;
        mTargetUrl = targetUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }
}
