package com.valbetia.Utils;

/**
 * Character checks for the A-Z sorting of names.
 */
public class CharUtils {

    /**
     * Whether the character is a Latin letter, a-z or A-Z.
     */
    public static boolean isAlphabet(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
