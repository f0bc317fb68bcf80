// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy.controller): DCSDataObserver. Hears a kind of data a speaker reports.
package com.baidu.duer.smartmate.proxy.controller;

public interface DCSDataObserver<T> {
    void onDataChanaged(String name, T payload);
}
