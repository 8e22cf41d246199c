/*
 * Shows one row per share item and passes the chosen share to the matching app through an
 * ACTION_SEND intent. Its inputs live in static fields that setShareWindow must fill before the
 * activity starts, because onCreate reads the panel and the items straight away. Tapping a row
 * records the platform, checks that the target app is installed and starts it for a result. Every
 * path then calls a listener method and finishes the activity.
 */
package com.base.socializelib.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.socializelib.Bean.ShareItem;
import com.base.socializelib.R;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享面板: 选中平台后把图文与链接交给该平台的应用, 结果回调 ShareLisener
 */
public class ShareWindow extends Activity {

    /**
     * Request code for the share intent; onActivityResult does not check it, because this activity
     * starts nothing else.
     */
    public static final int REQUEST_SHARE = 10103;
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_CANCEL = 201;
    public static final int CODE_NOT_INSTALL = 202;

    /**
     * 各平台应用的包名
     */
    public static final Map<String, String> PACKAGES = new HashMap<>();

    static {
        PACKAGES.put(SocializeMedia.WEIXIN, "com.tencent.mm");
        PACKAGES.put(SocializeMedia.WEIXIN_CIRCL, "com.tencent.mm");
        PACKAGES.put(SocializeMedia.QQ, "com.tencent.mobileqq");
        PACKAGES.put(SocializeMedia.QZONE, "com.tencent.mobileqq");
        PACKAGES.put(SocializeMedia.SINA, "com.sina.weibo");
    }

    public static SocializeConfig mSocializeConfig;
    public static List<ShareItem> mShareItems;
    public static SharePanel mSharePanel;
    public static BaseShareParam mShareParam;
    public static ShareLisener mLisener;

    /**
     * Set when a row is tapped and passed to the listener later; it stays empty if the user
     * cancels before choosing, so onCancel then gets an empty platform.
     */
    public String mPlatform = "";

    public static void setShareWindow(SocializeConfig socializeConfig, List<ShareItem> shareItems, SharePanel sharePanel,
                                      BaseShareParam shareParam, ShareLisener lisener) {
        mSocializeConfig = socializeConfig;
        mShareItems = shareItems;
        mSharePanel = sharePanel;
        mShareParam = shareParam;
        mLisener = lisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.socialize_share_layout);
        if (!TextUtils.isEmpty(mSharePanel.getTitle())) {
            ((TextView) findViewById(R.id.socialize_share_title)).setText(mSharePanel.getTitle());
        }
        TextView cancel = findViewById(R.id.socialize_share_cancle);
        if (!TextUtils.isEmpty(mSharePanel.getCancelText())) {
            cancel.setText(mSharePanel.getCancelText());
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        LinearLayout platforms = findViewById(R.id.socialize_share_scorollView);
        for (final ShareItem item : mShareItems) {
            // The icon is looked up by its drawable name from ShareItem.getBitmap in this app's
            // resources.
            View view = LayoutInflater.from(this).inflate(R.layout.socialize_share_item, platforms, false);
            ((ImageView) view.findViewById(R.id.socialize_shareboard_image))
                    .setImageResource(getResources().getIdentifier(item.getBitmap(), "drawable", getPackageName()));
            ((TextView) view.findViewById(R.id.socialize_shareboard_pltform_name)).setText(item.getTextContent());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(item.getType());
                }
            });
            platforms.addView(view);
        }
    }

    private void share(String platform) {
        mPlatform = platform;
        String packageName = PACKAGES.get(platform);
        // A platform with no package entry is reported the same way as an uninstalled app, with
        // CODE_NOT_INSTALL, and the window then closes.
        if (packageName == null || !isInstalled(packageName)) {
            mLisener.onFailure(platform, CODE_NOT_INSTALL, getString(R.string.share_sdk_not_install));
            finish();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, mShareParam.getTitle());
        // The body joins content and link with one space: content "Try this" and link "L" give
        // "Try this L"; a null part becomes the text "null".
        intent.putExtra(Intent.EXTRA_TEXT, mShareParam.getContent() + " " + mShareParam.getTargetUrl());
        // Only ShareParamImage can carry an image; any other param type is sent as plain text.
        ShareImage image = mShareParam instanceof ShareParamImage ? ((ShareParamImage) mShareParam).getImage() : null;
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image.getLocalFile()));
        } else {
            intent.setType("text/plain");
        }
        startActivityForResult(intent, REQUEST_SHARE);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager cannot see,
     * and that counts as not installed.
     */
    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a target app that returns without setting
        // one, is reported as a cancel.
        if (resultCode == RESULT_OK) {
            mLisener.onSuccess(mPlatform, CODE_SUCCESS);
        } else {
            mLisener.onCancel(mPlatform, CODE_CANCEL);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through cancel so that the listener hears of it; super is not called.
        cancel();
    }

    private void cancel() {
        mLisener.onCancel(mPlatform, CODE_CANCEL);
        finish();
    }
}
