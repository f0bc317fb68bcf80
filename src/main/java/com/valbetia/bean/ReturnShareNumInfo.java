package com.valbetia.bean;

/**
 * The server's answer (how often the user shared this month; nothing reads it).
 */
public class ReturnShareNumInfo {
}
