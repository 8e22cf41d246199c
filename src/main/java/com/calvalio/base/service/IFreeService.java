package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

/**
 * desc 免流服务
 */

public interface IFreeService extends IProvider {
}
