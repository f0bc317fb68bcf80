// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy.parser): IToClientDataParser. Reads a message from a speaker; a() gives its header.
package com.baidu.duer.smartmate.proxy.parser;

public interface IToClientDataParser {
    ToClientDataParser.Header a();
}
