/*
 * Holds the sharing setup made by the nested Builder: platform credentials, image cache folder,
 * default image id, image downloader and a task executor. Builder methods record values. build()
 * first fills gaps through checkFields (fallback cache folder, default downloader) and then copies
 * the fields into a new config. Each config gets its own cached thread pool.
 */
package com.base.socializelib.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.base.socializelib.download.DefaultImageDownloader;
import com.base.socializelib.download.IImageDownloader;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SocializeConfig implements Serializable {

    public Executor mTaskExecutor;
    public String mImageCachePath;
    public int mDefaultShareImage;
    public IImageDownloader mImageDownloader;
    public PlatformConfig mPlatformConfig;
    public Context context;

    /**
     * Copies the builder's fields. The executor is not taken from the builder; it is always a new
     * cached thread pool.
     */
    public SocializeConfig(Builder builder) {
        this.mPlatformConfig = builder.mPlatformConfig;
        this.mTaskExecutor = Executors.newCachedThreadPool();
        this.mImageCachePath = builder.mImageCachePath;
        this.mDefaultShareImage = builder.mDefaultShareImage;
        this.mImageDownloader = builder.mImageLoader;
    }

    public IImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    /**
     * Falls back lazily to the default folder when the path is null or empty, and keeps that
     * result. It can still return null when no external directory is available.
     */
    public String getImageCachePath(Context context) {
        if (TextUtils.isEmpty(mImageCachePath)) {
            mImageCachePath = Builder.getDefaultImageCacheFile(context.getApplicationContext());
        }
        return mImageCachePath;
    }

    public PlatformConfig getPlatformConfig() {
        return mPlatformConfig;
    }

    public Executor getTaskExecutor() {
        return mTaskExecutor;
    }

    public static class Builder {
        public static final String IMAGE_CACHE_FILE_NAME = "shareImage";

        public IImageDownloader mImageLoader;

        public Context mContext;
        public String mImageCachePath;
        public PlatformConfig mPlatformConfig;
        /**
         * Stays -1 when defaultShareImage is never called.
         */
        public int mDefaultShareImage = -1;

        public Builder(Context context) {
            mPlatformConfig = new PlatformConfig();
            // Keeps only the application context, so the builder does not hold on to an Activity.
            mContext = context.getApplicationContext();
        }

        public Builder sina(String sinaID) {
            return sina(sinaID, null, null);
        }

        /**
         * Stores the ID under APP_KEY, the second argument under REDIRECT_URL and the third under
         * SCOPE. The one-argument form leaves the last two null.
         */
        public Builder sina(String sinaID, String sinaKey, String sinaScope) {
            mPlatformConfig.addPlatformDevInfo(SocializeMedia.SINA,
                    PlatformConfig.APP_KEY, sinaID,
                    PlatformConfig.REDIRECT_URL, sinaKey,
                    PlatformConfig.SCOPE, sinaScope);
            return this;
        }

        public Builder weixin(String weixinID) {
            mPlatformConfig.addPlatformDevInfo(SocializeMedia.WEIXIN, PlatformConfig.APP_ID, weixinID);
            return this;
        }

        public Builder qq(String qqID) {
            mPlatformConfig.addPlatformDevInfo(SocializeMedia.QQ, PlatformConfig.APP_ID, qqID);
            return this;
        }

        public Builder imageCachePath(String imageCachePath) {
            mImageCachePath = imageCachePath;
            return this;
        }

        public Builder defaultShareImage(int defaultShareImage) {
            mDefaultShareImage = defaultShareImage;
            return this;
        }


        /**
         * A given path is kept only if it already is a directory, because a non-directory is
         * dropped before exists or mkdirs are reached. Otherwise the default folder replaces it. A
         * missing downloader becomes a DefaultImageDownloader.
         */
        private void checkFields() {
            File file = null;
            if (!TextUtils.isEmpty(mImageCachePath)) {
                file = new File(mImageCachePath);
                if (!file.isDirectory() ||
                        !(file.exists() || file.mkdirs())) {
                    file = null;
                }
            }
            if (file == null) {
                mImageCachePath = getDefaultImageCacheFile(mContext);
            }
            if (mImageLoader == null) {
                mImageLoader = new DefaultImageDownloader();
            }
        }

        /**
         * Prefers the external cache dir and falls back to the external Pictures files dir. It
         * then appends the shareImage folder with a trailing separator and tries to create it,
         * ignoring the result; for example /a/cache gives /a/cache/shareImage/. Returns null when
         * both dirs are null.
         */
        public static String getDefaultImageCacheFile(Context context) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            String path = null;
            if (cacheDir != null) {
                path = cacheDir.getAbsolutePath() + File.separator + IMAGE_CACHE_FILE_NAME + File.separator;
                new File(path).mkdirs();
            }
            return path;
        }

        /**
         * checkFields must run first so that the constructor copies the filled-in path and
         * downloader.
         */
        public SocializeConfig build() {
            checkFields();
            return new SocializeConfig(this);
        }
    }
}
