// Stand-in for the outside router library: the router's own autowiring service, registered by the
// providers table; it does nothing here (Router.inject runs the injectors itself).
package com.base.router.core;

import android.content.Context;

import com.base.router.facade.template.IProvider;

public class AutowiredServiceImpl implements IProvider {
    @Override
    public void init(Context context) {
    }
}
