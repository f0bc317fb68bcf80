/*
 * Response wrapper that is successful only when code equals "success"; through getCode, a null
 * code reads as "".
 */
package com.valbetia.base;

import java.io.Serializable;

public class ResponseBean<T>  implements Serializable {

    private String code;

    protected String time;
    public T data;

    public String msg;

    public boolean isSuccess() {
        if ("success".equals(code)) return true;

        return false;
    }

    public String getCode() {
        return code == null ? "" : code;
    }
}
