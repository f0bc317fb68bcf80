/*
 * Renders one media item as a DIDL-Lite XML string. pushMediaToRender picks the UPnP class and
 * MIME pattern from type, then builds the namespace header, the item's text fields and one res
 * element in a single StringBuilder pass. Every caller-supplied value goes through escape first.
 */
package com.example.dlna;

/**
 * Builds the DIDL-Lite metadata that SetAVTransportURI hands to a renderer with the media URL.
 */
public class DLnaMetaUtil {

    /**
     * One item with title, artist, album art and a resource for url. type: 1 video, 2 audio
     * (DeviceManager.play), anything else an image. Values are XML-escaped.
     */
    public static String pushMediaToRender(String url, String name, String artist, String imgUrl, int type) {
        String upnpClass;
        String mime;
        if (type == 1) {
            upnpClass = "object.item.videoItem";
            mime = "video/*";
        } else if (type == 2) {
            upnpClass = "object.item.audioItem.musicTrack";
            mime = "audio/*";
        } else {
            upnpClass = "object.item.imageItem.photo";
            mime = "image/*";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"")
                .append(" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"")
                .append(" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">")
                .append("<item id=\"").append(escape(String.valueOf(System.currentTimeMillis())))
                .append("\" parentID=\"0\" restricted=\"1\">")
                .append("<dc:title>").append(escape(name)).append("</dc:title>")
                .append("<dc:creator>").append(escape(artist)).append("</dc:creator>")
                .append("<upnp:artist>").append(escape(artist)).append("</upnp:artist>");
        // Album art is written only for a non-empty imgUrl; the other fields always appear, empty
        // when their value is null.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            sb.append("<upnp:albumArtURI>").append(escape(imgUrl)).append("</upnp:albumArtURI>");
        }
        sb.append("<upnp:class>").append(upnpClass).append("</upnp:class>")
                .append("<res protocolInfo=\"http-get:*:").append(mime).append(":*\">")
                .append(escape(url)).append("</res>")
                .append("</item></DIDL-Lite>");
        return sb.toString();
    }

    /**
     * Replaces the five XML special characters in one pass, so an ampersand already in the input
     * is escaped again: "Tom & Jerry's" becomes "Tom &amp; Jerry&apos;s". A null value yields an
     * empty string.
     */
    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
