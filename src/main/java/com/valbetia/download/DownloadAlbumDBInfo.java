package com.valbetia.download;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadAlbumDBInfo {

	private DownloadAlbumDBInfo() {
	}

	/**
	 * CONTENT_URI and the matcher in DownloadAlbumProvider both build on this value, so changing
	 * it changes every album URI.
	 */
	public static final String AUTHORITY = "com.valbetia.provider.Album";

	public static final class AlbumDBInfo implements BaseColumns {

		private AlbumDBInfo() {
		}

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * category .
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.amaker.album";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * category.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.amaker.album";

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/album");
		
		/**
		 * Column name used by the CREATE TABLE in DownloadAlbumDBHelper and by the provider's
		 * projection map.
		 */
		public static final String ALBUMID = "albumid";
	}

	public static final class HomeIndex implements BaseColumns {

		/**
		 * These names are not final, so any code can reassign them at runtime.
		 */
		public static String TABLE_NAME = "t_homeIndex";
		public static String DRAWABLE_ID = "drawableId";
		public static String NAME = "name";
		public static String ICON_INDEX = "iconIndex";
	}

}
