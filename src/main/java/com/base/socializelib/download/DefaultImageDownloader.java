package com.base.socializelib.download;

/**
 * 默认的分享图片下载器
 */
public class DefaultImageDownloader implements IImageDownloader {
}
