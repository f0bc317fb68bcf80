package com.valbetia;

/**
 * Names of the oldest version's storage (folders and files under the app's "kuke/" folder) and the
 * keys of the result maps its parsers hand on.
 */
public class GloablContanst {

	/** 本地音乐根目录, the same folder as FileUtils' and DownloadManager's folderPath */
	public static final String FolderPath = ValbeTiaApplication.getInstance().getFilesDir()
			.getAbsolutePath() + "/kuke/";

	/** 下载专辑信息文件 (a serialized DownloadAlbumInfo) */
	public static final String MusicCacheName = "DownloadMusicInfo";

	/** 缓存音乐目录 */
	public static final String MusicCachingPath = "MusicCaching";

	/** 缓存音乐列表文件 */
	public static final String MusicCachingConf = "MusicCaching.conf";

	/** 最近收听目录, with its album folder and list file */
	public static final String ListenedMusicInfoPath = "ListenedMusicInfo";

	public static final String ListenedAlbumInfo = "ListenedAlbumInfo";

	public static final String ListenedMusicList = "ListenedMusicList";

	/** 结果 map 的键 */
	public static final String CurrentPage = "currentPage";

	public static final String PageSize = "pageSize";

	public static final String MusicLibraryJsonContent = "cateDetailInfo";
}
