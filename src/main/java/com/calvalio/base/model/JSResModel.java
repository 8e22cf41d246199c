/*
 * Plain holder of two strings, status and type, with no logic.
 */
package com.calvalio.base.model;

/**
 * 网页回传的结果
 */
public class JSResModel {

    public String status;
    public String type;
}
