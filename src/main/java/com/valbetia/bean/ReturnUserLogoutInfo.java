package com.valbetia.bean;

/**
 * The server's answer (the sign-out; nothing reads it).
 */
public class ReturnUserLogoutInfo {
}
