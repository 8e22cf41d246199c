// Stand-in for the outside router library: the router's own interceptor service, registered by the
// providers table; no interceptors exist, so it does nothing.
package com.base.router.core;

import android.content.Context;

import com.base.router.facade.template.IProvider;

public class InterceptorServiceImpl implements IProvider {
    @Override
    public void init(Context context) {
    }
}
