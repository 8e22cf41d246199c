package com.calvalio.base.interfaces;

/**
 * 登录回调
 */
public interface LoginCallback {
}
