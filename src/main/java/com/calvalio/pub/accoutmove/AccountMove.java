/*
 * Implements the account-move service with an init that takes a Context and does nothing.
 */
package com.calvalio.pub.accoutmove;

import android.content.Context;

import com.calvalio.base.service.IAccountMoveService;

/**
 * desc 账号迁移服务(暂无调用方)
 */
public class AccountMove implements IAccountMoveService {

    @Override
    public void init(Context context) {
    }
}
