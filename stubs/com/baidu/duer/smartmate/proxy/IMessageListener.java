// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy): IMessageListener. Gets each message a speaker sends.
package com.baidu.duer.smartmate.proxy;

public interface IMessageListener {
    void a(String message);
}
