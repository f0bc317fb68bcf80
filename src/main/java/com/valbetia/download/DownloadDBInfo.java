package com.valbetia.download;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadDBInfo {

	private DownloadDBInfo() {
	}

	public static final String AUTHORITY = "com.valbetia.provider.Download";

	public static final class DownloadInfo implements BaseColumns {

		private DownloadInfo() {
		}

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * category .
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.amaker.download";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * category.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.amaker.download";

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/download");

		public static final String NAME = "name";

		/**
		 * Newest rows come first, as long as _id grows with each insert.
		 */
		public static final String DEFAULT_SORT_ORDER = "_id DESC";

		public static final String LOCALPATH = "localpath";

		public static final String INTERNETPATH = "internetpath";

		/**
		 * Refer to this column through the constant, because its stored name differs from the
		 * constant's name.
		 */
		public static final String TOTALSIZE = "totlesize";

		public static final String LOCALSIZE = "localsize";

	}

}
