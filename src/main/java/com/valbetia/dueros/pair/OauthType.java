package com.valbetia.dueros.pair;

/**
 * How the speaker gets the account: a device code it pairs through the connection, or an
 * authorization code from the OAuth page.
 */
public enum OauthType {
    DEVICE_CODE,
    AUTHORIZATION_CODE
}
