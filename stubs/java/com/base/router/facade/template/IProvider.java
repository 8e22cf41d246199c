// Stand-in for the outside router library: a service the router creates once and hands out.
package com.base.router.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
