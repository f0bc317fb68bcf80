package com.valbetia.bean;

/**
 * The server's answer (the uploaded head image; nothing reads it).
 */
public class ReturnUploadImage {
}
