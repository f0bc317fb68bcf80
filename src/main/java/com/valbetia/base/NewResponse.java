/*
 * Response wrapper in which respCode "200" means success. isSuccess shows a toast with a non-empty
 * msg when the code differs, while success() checks without any toast; getMsg turns a null msg
 * into "".
 */
package com.valbetia.base;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import java.io.Serializable;

public class NewResponse<T> implements Serializable {

    private String errorId;

    private String respCode;

    public T data;

    public String msg;

    public boolean isSuccess() {
        if ("200".equals(respCode)) return true;
        showMsg();
        return false;
    }

    public boolean success() {
        return "200".equals(respCode);
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void showMsg() {
        if(!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }
}
