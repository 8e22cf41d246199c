// Stand-in for the outside router library: a generated injector (X$$Router$$Autowired) that fills
// an object's fields from its intent extras.
package com.base.router.facade.template;

public interface ISyringe {
    void inject(Object target);
}
