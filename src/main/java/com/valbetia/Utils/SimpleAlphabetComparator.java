/*
 * Orders ArtistBean items by their name alpha text, and in adjust tags each item with a bean type
 * and a one-character group label.
 */
package com.valbetia.Utils;

import android.text.TextUtils;

import com.valbetia.bean.ArtistBean;

import java.util.Comparator;
import java.util.List;

/**
 * 用于排序列表项的字母排序比较器
 */
public class SimpleAlphabetComparator implements Comparator<ArtistBean> {

    public static final SimpleAlphabetComparator INSTANCE = new SimpleAlphabetComparator();

    /**
     * Empty values sort last. Two values whose first characters CharUtils.isAlphabet accepts
     * compare by String.compareTo on the whole text. Two values it rejects count as equal, and an
     * accepted start sorts before a rejected one.
     */
    @Override
    public int compare(ArtistBean p1, ArtistBean p2) {
        if (TextUtils.isEmpty(p1.getNameAlpha())) {
            return TextUtils.isEmpty(p2.getNameAlpha()) ? 0 : 1;
        }
        if (TextUtils.isEmpty(p2.getNameAlpha())) {
            return -1;
        }
        char a1 = p1.getNameAlpha().charAt(0);
        char a2 = p2.getNameAlpha().charAt(0);
        final boolean s1 = CharUtils.isAlphabet(a1);
        final boolean s2 = CharUtils.isAlphabet(a2);
        if (s1 && s2) {
            return p1.getNameAlpha().compareTo(p2.getNameAlpha());
        } else if (s1 == s2) {
            return 0;
        } else if (!s2) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Each item gets the bean type, and its label is its first character when accepted or "#"
     * otherwise, so an empty value is labelled "#".
     */
    public static void adjust(List<? extends ArtistBean> items, int type) {
        for (ArtistBean music : items) {
            music.beanType = type;
            final String asc = music.getNameAlpha();
            if (TextUtils.isEmpty(asc)) {
                music.getSetAlpha("#");
                continue;
            }
            final char a = asc.charAt(0);
            if (CharUtils.isAlphabet(a)) {
                music.getSetAlpha(String.valueOf(a));
            } else {
                music.getSetAlpha("#");
            }
        }
    }
}
