/*
 * Common reply fields for API responses, all strings: a code, several message variants, and
 * request metadata.
 */
package com.calvalio.base.model;

/**
 * 接口返回基类
 */
public class BaseResModel {

    public String code;
    public String message;
    public String server_message;
    public String custom_message;
    public String timestamp;
    public String requestId;
}
