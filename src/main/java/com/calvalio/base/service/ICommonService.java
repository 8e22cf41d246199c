package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.UserInfoModel;

/**
 * desc 通用API
 */

public interface ICommonService extends IProvider {

    /**
     * 平台信息接口数据获取
     */
    void getNoticeList(ResultCallback callback);

    /**
     * 激活
     * @param info 待激活的账号
     * @param code 激活码
     * @param callback 成功时返回账号信息(JSON)
     */
    void activate(UserInfoModel info, String code, ResultCallback callback);

    /**
     * 选区上报
     * @param server 选区信息(value字段)
     * @param serverName 选区名称
     * @param roleName 角色名称
     * @param roleId 角色ID
     * @param roleLevel 角色等级
     */
    void notifyZone(String server, String serverName, String roleName, String roleId, String roleLevel);

    /**
     * 创角上报
     * @param roleId 角色ID
     * @param roleName 角色名称
     */
    void createRole(String roleId, String roleName);

    /**
     *  检查并上报未完成订单
     * @param info 用户信息
     * @param callback 查单响应
     */
    void getOrderResume(UserInfoModel info, String serverId, String roleId, ResultCallback callback);

    /**
     * 获取地区列表
     */
    void doCountryList();

    /**
     * 自动登录接口
     */
    void doAutoLogin(UserInfoModel loginModel, Context activity, LoginCallback callback);
}
