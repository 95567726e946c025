// Stand-in for com.videogo.errorlayer.ErrorInfo of the EZVIZ Open SDK (not served on Maven Central):
// the error a failed SDK call carries; the app reads its code.
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
