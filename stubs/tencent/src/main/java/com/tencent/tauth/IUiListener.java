/*
 * Stand-in for com.tencent.tauth.IUiListener of the QQ open SDK (not served): how a QQ share ends.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onCancel();
}
