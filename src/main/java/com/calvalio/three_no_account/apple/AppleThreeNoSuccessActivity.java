/*
 * Success page for an Apple account just bound to a phone. findViews reads the mobile extra, and
 * showTip places it between two string resources under the success title; the rest of the page's
 * behaviour comes from ThreeNoSuccessActivity.
 */
package com.calvalio.three_no_account.apple;

import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.three_no_account.ThreeNoSuccessActivity;

/**
 * apple账号绑定手机成功, 确认后继续登录
 */
public class AppleThreeNoSuccessActivity extends ThreeNoSuccessActivity {

    public String mobile;

    @Override
    public void findViews() {
        super.findViews();
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    public void showTip() {
        showTitle("gsc_string_apple_bind_success");
        tipText.setText(getString(ResourceUtils.getStringId(mContext, "gsc_string_apple_bind_success_l")) + mobile
                + getString(ResourceUtils.getStringId(mContext, "gsc_string_apple_bind_success_r")));
    }
}
