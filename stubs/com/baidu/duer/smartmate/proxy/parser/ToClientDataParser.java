// Stand-in for the DuerOS smart-speaker SDK (com.baidu.duer.smartmate.proxy.parser): ToClientDataParser. Reads the header (message id, namespace, name) of a speaker's JSON message.
package com.baidu.duer.smartmate.proxy.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ToClientDataParser implements IToClientDataParser {

    public static class Header {
        private final String messageId;
        private final String namespace;
        private final String name;

        Header(String messageId, String namespace, String name) {
            this.messageId = messageId;
            this.namespace = namespace;
            this.name = name;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getName() {
            return name;
        }
    }

    private final Header header;

    public ToClientDataParser(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        JSONObject h = json.optJSONObject("header");
        header = h == null ? null : new Header(h.optString("messageId", null), h.optString("namespace", null), h.optString("name", null));
    }

    @Override
    public Header a() {
        return header;
    }
}
