/*
 * Wraps the local image file, which ShareWindow attaches as a file URI.
 */
package com.base.socializelib.share.shareparam;

import java.io.File;

/**
 * 要分享的本地图片
 */
public class ShareImage {

    public File mLocalFile;

    public ShareImage(File file) {
        mLocalFile = file;
    }

    public File getLocalFile() {
        return mLocalFile;
    }
}
