/*
 * Reuses the phone page's flow and layout, changing only the title, the channel sent ("email"
 * instead of "tel") and the target shown in the tip.
 */
package com.calvalio.pwd_modify;

/**
 * 通过安全邮箱验证: 同手机验证, 验证码发往邮箱
 */
public class ModifyPwdEmailActivity extends ModifyPwdPhoneActivity {

    public String email;

    @Override
    public String getTitleKey() {
        return "gsc_string_through_safe_email";
    }

    @Override
    public String getChannel() {
        return "email";
    }

    @Override
    public String getTarget() {
        return email;
    }
}
