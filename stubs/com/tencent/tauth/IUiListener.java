// Stand-in for the QQ SDK (com.tencent.tauth): IUiListener.
// Told how a QQ sign-in, share or user-info request ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
