/*
 * Holds an integer error code and a message. Both are set once in the constructor and are only
 * read afterwards, through the two getters.
 */
package com.bsgamesdk.android.callbacklistener;

/**
 * 回调给游戏的错误: 错误码与错误信息。
 */
public class BSGameSdkError {

    private final int errorCode;
    private final String errorMessage;

    public BSGameSdkError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
