// Stand-in for com.videogo.exception.BaseException of the EZVIZ Open SDK: thrown by a failed SDK call,
// carrying an ErrorInfo as its object.
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {

    private final ErrorInfo mErrorInfo;

    public BaseException(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
        mErrorInfo = new ErrorInfo(errorCode);
    }

    public Object getObject() {
        return mErrorInfo;
    }
}
