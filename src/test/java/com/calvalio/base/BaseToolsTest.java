package com.calvalio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.calvalio.base.db.ConfigCache;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.AccountUtils;
import com.calvalio.base.utils.CommonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * The shared base's error texts, saved accounts and small settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseToolsTest {

    @Test
    public void errorTextComesFromConfigMapThenServerThenMessage() {
        ErrorMessages.saveErrorMessages("{\"-10001\":\"线路异常\"}");
        assertEquals("线路异常", ErrorMessages.fromResponse("", "", "-10001"));
        assertEquals("服务端", ErrorMessages.resolveMessage("服务端", "msg", "1"));
        assertEquals("msg", ErrorMessages.getMessage(null, "msg", "1"));
        assertEquals(ErrorMessages.DEFAULT_MESSAGE, ErrorMessages.buildMessage("", "", null));
        // A value that is not JSON keeps the saved map.
        ErrorMessages.saveErrorMessages("[]");
        assertEquals("线路异常", ErrorMessages.getErrorMessage("s", "m", "-10001"));
    }

    @Test
    public void savedAccountsNewestFirstAndRealNameAndGuestRemoval() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoDao dao = UserInfoDao.getInstance(context);
        dao.save("10", "5", user("10", "5"));
        dao.saveAccountUser("20", "1", "name'; DROP TABLE user_info; --", user("20", "1"));
        dao.saveUser("30", "2", user("30", "2"));
        dao.onRealNameVerified("20");
        List<UserInfoModel> all = dao.queryAll();
        assertEquals(3, all.size());
        assertEquals("30", all.get(0).uid);
        assertEquals("20", all.get(1).uid);
        assertEquals("1", all.get(1).realname_verified);
        AccountUtils.onBindSuccess(context);
        all = dao.queryAll();
        assertEquals(2, all.size());
        assertEquals("20", all.get(1).uid);
    }

    @Test
    public void agreementVersionsAndRequestFields() {
        ConfigCache.init(RuntimeEnvironment.getApplication());
        assertFalse(HostConfig.getInstance().hasAgreementVersion("7"));
        HostConfig.getInstance().gjoaLatestVersion = "2";
        HostConfig.getInstance().saveAgreementVersion("7");
        assertTrue(HostConfig.getInstance().hasAgreementVersion("7"));
        assertFalse(HostConfig.getInstance().isAgreementVersionOutdated("7"));
        assertTrue(CommonTools.compareVersion("1.9.0", "1.10"));
        assertFalse(CommonTools.compareVersion("1.10", "1.9.9"));

        UpDataModel.appId = "99";
        UpDataModel.appKey = "secret";
        Map<String, Object> map = CommonTools.params2BodyMap(new UpDataModel());
        assertEquals("99", map.get("app_id"));
        assertFalse(map.containsKey("appKey"));
    }

    private static UserInfoModel user(String uid, String loginType) {
        UserInfoModel model = new UserInfoModel();
        model.uid = uid;
        model.access_key = "key" + uid;
        model.login_type = loginType;
        return model;
    }
}
