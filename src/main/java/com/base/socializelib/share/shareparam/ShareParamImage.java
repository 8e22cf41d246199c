/*
 * Share parameters that can carry an image. The constructor takes no image, so getImage returns
 * null until setImage is called, and until then ShareWindow sends text only.
 */
package com.base.socializelib.share.shareparam;

/**
 * 图文分享参数
 */
public class ShareParamImage extends BaseShareParam {

    public String mAppId;
    public long mOid;
    public int mType;
    public ShareImage mImage;

    public ShareParamImage(String appId, long oid, int type, String title, String content, String targetUrl) {
        super(title, content, targetUrl);
        mAppId = appId;
        mOid = oid;
        mType = type;
    }

    public ShareImage getImage() {
        return mImage;
    }

    public void setImage(ShareImage image) {
        mImage = image;
    }
}
