/*
 * Plain holder for one share-panel entry (platform type, title and image name), filled by
 * SocializeAPI from a SharePanel and handed in a list to ShareWindow.
 */
package com.base.socializelib.Bean;

/**
 * item
 */
public class ShareItem {
    public String type; //平台类型
    public String textContent; //文本内容
    public String bitmap;//图片名称

    public String getBitmap() {
        return bitmap;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getType() {
        return type;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setType(String type) {
        this.type = type;
    }
}
