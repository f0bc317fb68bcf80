/*
 * Holds what an album row needs: id, titles, Hi-Fi flag, genres and a mutable selection flag.
 */
package com.valbetia.adapter;

import java.util.List;

public interface AlbumInterface {

    String getCatalogueId();

    String getTitle();

    String getCTitle();

    boolean isHIfi();

    List<String> getGenres();

    boolean isSelected();

    void setSelected(boolean selected);
}
