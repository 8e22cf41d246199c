package com.calvalio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.phone_login.SmsCodeActivity;
import com.calvalio.real.RealNameAuthSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens' base: the order of the set-up hooks, the loading dialog and closing a screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    @Test
    public void hooksRunInOrderAndLoadingShowsAndHides() {
        // initTitleBar and setListeners use the views that findViews found.
        SmsCodeActivity activity = Robolectric.buildActivity(SmsCodeActivity.class,
                new Intent().putExtra("mobile", "13800000000")).setup().get();
        assertEquals(View.GONE, activity.logoView.getVisibility());
        assertSame(activity, activity.presenter.getView());
        activity.showLoading();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameSuccessFromAntiClosesAndUserSurvivesParcel() {
        UserInfoModel user = new UserInfoModel();
        user.uid = "7";
        user.auth_name = "张*";
        RealNameAuthSuccessActivity activity = Robolectric.buildActivity(RealNameAuthSuccessActivity.class,
                new Intent().putExtra("model", user).putExtra("key_from", "key_from_anti")).setup().get();
        assertEquals("张*", activity.userInfo.auth_name);
        activity.knowButton.performClick();
        assertTrue(activity.isFinishing());

        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("张*", UserInfoModel.CREATOR.createFromParcel(parcel).auth_name);
        parcel.recycle();

        UpDataModel.setInfo(user);
        assertTrue(UpDataModel.defaultQueryString().contains("uid=7"));
        assertFalse(UpDataModel.defaultQueryString().contains("null"));
    }
}
