package com.valbetia.dlna.util;

/**
 * DLNA constants shared by the application and the AVTransport event subscription. The renderer's
 * transport states reach the handler as the message codes 33 (playing), 34 (paused),
 * 35 (stopped), 36 (transitioning) and 37 (no media).
 */
public interface IConstants {
}
