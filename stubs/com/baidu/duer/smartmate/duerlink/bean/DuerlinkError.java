// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.duerlink.bean): DuerlinkError. Why setting up or pairing a speaker failed.
package com.baidu.duer.smartmate.duerlink.bean;

public enum DuerlinkError {
    CONFIG_FAIL,
    OAUTH_FAIL,
    DLP_CONNECT_FAIL,
    DLP_PASSPORT_PAIR_FAIL,
    DLP_PASSPORT_PAIR_TIMEOUT
}
