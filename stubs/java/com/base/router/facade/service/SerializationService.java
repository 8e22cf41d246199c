// Stand-in for the outside router library: the object serialization service the injectors ask for.
// No table registers one, so the router answers null for it.
package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

public interface SerializationService extends IProvider {
}
