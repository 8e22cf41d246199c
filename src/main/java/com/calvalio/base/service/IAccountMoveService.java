package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

/**
 * desc 账号迁移服务
 */

public interface IAccountMoveService extends IProvider {
}
