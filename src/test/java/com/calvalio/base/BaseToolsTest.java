/*
 * Robolectric tests of shared base helpers. They check how ErrorMessages picks an error text and
 * when HostConfig treats a stored agreement version as outdated. They also check that
 * AccountUtils.onBindSuccess removes guest entries from UserInfoDao, and that UserInfoModel
 * survives a Parcel and feeds UpDataModel's query string.
 */
package com.calvalio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.calvalio.base.db.ConfigCache;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The shared base's error texts, the agreement version an account agreed to, the guests a bind
 * removes from the device, and the user that screens pass on to each other and to pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseToolsTest {

    @Test
    public void errorTextComesFromConfigMapThenServerThenMessage() {
        ErrorMessages.saveErrorMessages("{\"-10001\":\"线路异常\"}");
        // A code listed in the saved map gets the map's text, even when the server texts are
        // empty.
        assertEquals("线路异常", ErrorMessages.fromResponse("", "", "-10001"));
        // Without a map entry, a non-empty server_message comes before message.
        assertEquals("服务端", ErrorMessages.fromResponse("服务端", "msg", "1"));
        // A null server_message falls back to message.
        assertEquals("msg", ErrorMessages.fromResponse(null, "msg", "1"));
        // All texts empty with a null code gives DEFAULT_MESSAGE.
        assertEquals(ErrorMessages.DEFAULT_MESSAGE, ErrorMessages.fromResponse("", "", null));
        // A value that is not JSON keeps the saved map.
        ErrorMessages.saveErrorMessages("[]");
        // The map's text still wins over non-empty server texts.
        assertEquals("线路异常", ErrorMessages.fromResponse("s", "m", "-10001"));
    }

    @Test
    public void agreementIsOutdatedOnlyByANewerVersionComparedNumerically() {
        ConfigCache.init(RuntimeEnvironment.getApplication());
        HostConfig.getInstance().gjoaLatestVersion = "1.9.0";
        HostConfig.getInstance().saveAgreementVersion("7");
        // The version just saved at 1.9.0 is not outdated.
        assertFalse(HostConfig.getInstance().isAgreementVersionOutdated("7"));
        HostConfig.getInstance().gjoaLatestVersion = "1.10";
        // 1.10 counts as newer than 1.9.0 because the parts compare as numbers, 10 > 9, even
        // though the text "1.10" sorts before "1.9.0".
        assertTrue(HostConfig.getInstance().isAgreementVersionOutdated("7"));
        HostConfig.getInstance().saveAgreementVersion("7");
        HostConfig.getInstance().gjoaLatestVersion = "1.9.9";
        // After re-saving at 1.10, the lower 1.9.9 is not outdated; only a newer version is.
        assertFalse(HostConfig.getInstance().isAgreementVersionOutdated("7"));
    }

    @Test
    public void bindingAGuestRemovesTheDevicesGuestAccounts() {
        UserInfoDao dao = UserInfoDao.getInstance(RuntimeEnvironment.getApplication());
        UserInfoModel guest = new UserInfoModel();
        guest.uid = "10";
        UserInfoModel phone = new UserInfoModel();
        phone.uid = "20";
        // The entry saved with type "5" is the guest, and the one with type "2" is the phone
        // account.
        dao.save(guest.uid, "5", guest);
        dao.save(phone.uid, "2", phone);
        AccountUtils.onBindSuccess(RuntimeEnvironment.getApplication());
        List<UserInfoModel> left = dao.queryAll();
        assertEquals(1, left.size());
        // Only the type "2" entry, uid 20, remains after the bind.
        assertEquals("20", left.get(0).uid);
    }

    @Test
    public void userSurvivesParcelAndFillsThePagesQueryString() {
        UserInfoModel user = new UserInfoModel();
        user.uid = "7";
        user.auth_name = "张*";
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // Reading back from position 0 checks that auth_name is part of the parcel format.
        parcel.setDataPosition(0);
        assertEquals("张*", UserInfoModel.CREATOR.createFromParcel(parcel).auth_name);
        parcel.recycle();

        UpDataModel.setInfo(user);
        // setInfo feeds the user into the default query string, which must carry uid=7.
        assertTrue(UpDataModel.defaultQueryString().contains("uid=7"));
        // Unset fields must not appear as the text null.
        assertFalse(UpDataModel.defaultQueryString().contains("null"));
    }
}
