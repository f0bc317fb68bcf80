// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.web.utils): WebUtils. The text of a bridge call's data (an empty string for none).
package com.baidu.duer.smartmate.web.utils;

public class WebUtils {

    public static String a(String data) {
        return data == null ? "" : data.trim();
    }
}
