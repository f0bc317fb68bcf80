// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy): IConnectionListener. Hears a speaker connection come up, fail or drop.
package com.baidu.duer.smartmate.proxy;

public interface IConnectionListener {
    void onConnected();

    void onLocalConnected();

    void onConnectionFailed();

    void onDisconnected();
}
