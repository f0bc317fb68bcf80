// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.duerlink.config): IDuerlinkConfigListener. Hears how giving a speaker the Wi-Fi settings goes.
package com.baidu.duer.smartmate.duerlink.config;

import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.out.DuerDevice;

public interface IDuerlinkConfigListener {
    void onSuccess(DuerDevice device);

    void onFail(DuerlinkError error);

    void onStateChanged(DuerlinkConfigState state);
}
