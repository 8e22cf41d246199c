// Stand-in for the outside HTTP library: the error handed to onError: the HTTP status of a refused
// request, or -1 when no answer came (connection or read failure).
package com.http.lib.exception;

public class HttpException extends Exception {
    private final int errorCode;

    public HttpException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
