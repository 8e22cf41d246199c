/*
 * Empty IFreeService implementation: init does nothing and the class holds no state.
 */
package com.calvalio.free;

import android.content.Context;

import com.calvalio.base.service.IFreeService;

/**
 * desc 免流服务(暂无调用方)
 */
public class FreeInterface implements IFreeService {

    @Override
    public void init(Context context) {
    }
}
