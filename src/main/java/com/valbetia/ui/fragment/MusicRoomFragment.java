/*
 * Base for music-room fragments; each subclass must implement the delete and add dialogs.
 */
package com.valbetia.ui.fragment;

import com.valbetia.data.FavoriteClassify;

import java.util.Map;

public abstract class MusicRoomFragment extends CDFragment{
	
	public abstract void showDeleteDialog();
	
	public abstract void showAddDialog(Map<Integer, FavoriteClassify> map);

}
