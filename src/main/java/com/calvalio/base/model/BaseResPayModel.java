/*
 * Extends BaseResModel with a trace id and a typed data payload.
 */
package com.calvalio.base.model;

/**
 * 支付类接口返回基类，数据在 data 中
 */
public class BaseResPayModel<T> extends BaseResModel {

    public String trace_id;
    public T data;
}
