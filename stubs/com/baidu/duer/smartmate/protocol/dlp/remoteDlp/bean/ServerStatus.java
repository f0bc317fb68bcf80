// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.protocol.dlp.remoteDlp.bean): ServerStatus. Whether a speaker's remote link server is up.
package com.baidu.duer.smartmate.protocol.dlp.remoteDlp.bean;

public class ServerStatus {

    private boolean online;

    public boolean isOnline() {
        return online;
    }
}
