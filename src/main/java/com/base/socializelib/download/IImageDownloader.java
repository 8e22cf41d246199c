package com.base.socializelib.download;

/**
 * 分享图片下载器
 */
public interface IImageDownloader {
}
