// Stand-in for com.videogo.errorlayer.ErrorInfo of the EZVIZ Open SDK (not served on Maven Central):
// the error a failed SDK call carries; the app reads its code.
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }
}
