/*
 * Keeps the app's album, track and cache descriptions as Java-serialized files under a "kuke/"
 * folder in the app's internal files directory, and deletes the mp3 files they point to.
 * Downloaded albums each get a folder holding a description named after the album code, beside one
 * shared single-track list. Cached tracks live in a separate caching folder with their own
 * per-album descriptions and a shared cached-track list capped at 20 entries. The static methods
 * read the static base path, so a FileUtils must have been constructed first. Every save rewrites
 * its whole file, and the readers fall back to a newly constructed object.
 */
package com.valbetia.utils;

import com.valbetia.GloablContanst;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.data.MusicInfo;
import com.valbetia.download.AlbumCacheDBUtils;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.download.DownloadMusicCaching;
import com.valbetia.mediaplayer.ListenedAlbumInfo;
import com.valbetia.mediaplayer.ListenedMusicList;
import com.kuke.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	private static String tag=FileUtils.class.getSimpleName();
	/**
	 * Static base path, assigned only in the constructor and read by both instance and static
	 * methods; until a FileUtils is built it is null, and any path built from it begins with the
	 * text "null".
	 */
	private static  String folderPath = null;
	/**
	 * Internal files directory with a trailing slash; only the constructor uses it, to derive
	 * folderPath.
	 */
	private String sdcardPath=null;

	/**
	 * Each construction reassigns the shared static folderPath from the application singleton's
	 * files directory, so later instances keep the same value.
	 */
	public FileUtils(){
		sdcardPath = ValbeTiaApplication.getInstance().getFilesDir().getAbsolutePath()
					+ "/";
		folderPath = sdcardPath + "kuke/";
	}
	
	
	
	/**
	 * Saves the album description, keeping the download state of tracks already saved for it.
	 */
	public boolean saveAlbumInfo(DownloadAlbumInfo albumInfo) {
		boolean isSuccess;
		try {
			File folder = new File(folderPath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			
			File albumFolder=new File(folderPath+albumInfo.getAlbumInfo().getItemCode());
			if(!albumFolder.exists()){
				albumFolder.mkdirs();
			}
			
			// The description file takes the album code as both folder and file name, for example
			// "kuke/A1/A1".
			String fileName = folderPath + albumInfo.getAlbumInfo().getItemCode()+"/"+albumInfo.getAlbumInfo().getItemCode();
			File file = new File(fileName);
			// For an album saved before, the stored copy is read back so that a fresh album
			// description does not lose its download state. Example: a stored track with itemCode
			// A1, lCode L5, workid W2, desc "Allegro", marked downloaded, gives the first new
			// track with the same four values that flag and the stored isrc.
			if(file.exists()){
				DownloadAlbumInfo downloadAlbumInfo=this.getDownloadInfo(fileName);
				List<MusicInfo> dlist=downloadAlbumInfo.getMusicInfoList();
				List<MusicInfo> nlist=albumInfo.getMusicInfoList();
				for (int i = 0; i < dlist.size(); i++) {
					if(dlist.get(i).isHasDownload()){
						for (int j = 0; j < nlist.size(); j++) {
							// carry over the download flag and isrc of the matching saved track
							String itemCode=nlist.get(j).getItemCode();
							String lCode=nlist.get(j).getlCode();
							String workid=nlist.get(j).getWorkid();
							String desc=nlist.get(j).getTrackDesc();
							// A new track with any of the four keys null, or a stored track with a
							// null itemCode, never matches, so such a track keeps its incoming
							// flag and isrc.
							if(itemCode!=null&&lCode!=null&&workid!=null&&desc!=null&&dlist.get(i).getItemCode()!=null){
								if(itemCode.equals(dlist.get(i).getItemCode())&&lCode.equals(dlist.get(i).getlCode())&&workid.equals(dlist.get(i).getWorkid())&&desc.equals(dlist.get(i).getTrackDesc())){
									nlist.get(j).setHasDownload(true);
									nlist.get(j).setIsrc(dlist.get(i).getIsrc());
									break;
								}
							}
						}
					}
					
				}
				albumInfo.setMusicInfoList(nlist);
			}
			
			// The file is replaced as a whole; if serializing throws, the catch below returns
			// false.
			FileOutputStream out = new FileOutputStream(fileName);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(albumInfo);
				oos.flush();
				oos.close();
			} finally {
				out.close();
			}
			Log.e(tag, "saveAlbumInfo  :" + fileName + "   done");
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			isSuccess = false;
		}

		return isSuccess;
	}
	
	/**
	 * Reads the single-track list from its fixed file; when the file is missing or unreadable the
	 * result is an empty DownloadAlbumInfo, not null.
	 */
	public DownloadAlbumInfo getDownloadMusicList(){
		DownloadAlbumInfo downloadAlbumInfo;
		downloadAlbumInfo=getDownloadInfo(folderPath+GloablContanst.MusicCacheName);
		return downloadAlbumInfo;
	}
	
	/**
	 * Overwrites the single-track list file with the given object and makes no merge with what was
	 * stored, so callers pass the complete list.
	 */
	public boolean saveMusic(DownloadAlbumInfo albumInfo){
		boolean isSuccess;
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		
		String fileName = folderPath+GloablContanst.MusicCacheName;
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(albumInfo);
				oos.flush();
				oos.close();
			} finally {
				out.close();
			}
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * Adds the track of the given album file whose isrc equals the url to the single-track list,
	 * unless a track with the same file name is already in it.
	 */
	public boolean saveMusic(String itemCode,String mp3url){
		try {
		    // The argument is used as the file path exactly as given, with no base folder added; a
		    // missing file yields an empty description.
		    DownloadAlbumInfo downloadAlbumInfo=getDownloadInfo(itemCode);
			List<MusicInfo> musicInfoList=downloadAlbumInfo.getMusicInfoList();
			// The scan does not stop at the first match: each track whose isrc equals the url is
			// handled, and each one reads the list file again.
			for (int i = 0; i < musicInfoList.size(); i++) {
				if(musicInfoList.get(i)!=null){
					if(musicInfoList.get(i).getIsrc()!=null&&musicInfoList.get(i).getIsrc().equals(mp3url)){
						File file=new File(folderPath+GloablContanst.MusicCacheName);
						if(file.exists()){
							DownloadAlbumInfo myInfo=getDownloadInfo(folderPath+GloablContanst.MusicCacheName);
							List<MusicInfo> myMusicInfoList=myInfo.getMusicInfoList();
							boolean add=false;
							// Duplicates are found by the last path segment only. Example: a url
							// ending "a/b/123.mp3" gives "123.mp3", so a stored isrc ending
							// "c/123.mp3" counts as already present and nothing is added.
							String[] mU=mp3url.split("/");
							String lastU=mU[mU.length-1];
							for (MusicInfo myMusicInfo : myMusicInfoList) {
								// A stored entry with a null isrc throws here; the catch below
								// then returns false.
								String[] myMp3 = myMusicInfo.getIsrc().split("/");
								String lastM=myMp3[myMp3.length-1];
								if(lastM.equals(lastU)){
									add=true;
								}
							}
							
							if(!add){
								myMusicInfoList.add(musicInfoList.get(i));
								myInfo.setMusicInfoList(myMusicInfoList);
								saveMusic(myInfo);
							}
						}else{
							DownloadAlbumInfo info=new DownloadAlbumInfo();
							List<MusicInfo> musicInfoList2=new ArrayList<>();
							musicInfoList2.add(musicInfoList.get(i));
							info.setMusicInfoList(musicInfoList2);
							saveMusic(info);
						}
					}
				}
			}
			// True means no exception occurred, including the case where no track matched the url.
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Deletes a downloaded track's file, marks it not downloaded in its album description and
	 * removes it from the single-track list. The track's isrc must be non-null, since its last
	 * path segment names the file.
	 */
	public void deleteOneMusic(MusicInfo miMusicInfo){
		Log.i(tag, "itemcode:"+miMusicInfo.getItemCode()+"///albumid"+miMusicInfo.getAlbumId());
		// Example: itemCode A1 and isrc ending "x/123.mp3" give the file "kuke/A1/123.mp3".
		File file=new File(folderPath+miMusicInfo.getItemCode()+"/"+miMusicInfo.getIsrc().split("/")[miMusicInfo.getIsrc().split("/").length-1]);
		if(file.exists()){
			file.delete();
		}
		// mark the track as not downloaded in its album description
		DownloadAlbumInfo downloadAlbumInfo=getDownloadInfo(folderPath+miMusicInfo.getItemCode()+"/"+miMusicInfo.getItemCode());
		List<MusicInfo> music=downloadAlbumInfo.getMusicInfoList();
		if(music!=null){
			for (int i = 0; i < music.size(); i++) {
				if(music.get(i).getIsrc()!=null){
					if(music.get(i).getIsrc().equals(miMusicInfo.getIsrc())){
						music.get(i).setHasDownload(false);
						music.get(i).setIsrc(null);
						break;
					}
				}
			}
		}
		downloadAlbumInfo.setMusicInfoList(music);
		// saveAndChange writes the list as given. saveAlbumInfo would copy the downloaded flag and
		// isrc back from the stored file, undoing the reset above.
		saveAndChange(downloadAlbumInfo);
		// drop the track from the single-track list
		File musicFile=new File(folderPath+GloablContanst.MusicCacheName);
		if(musicFile.exists()){
			DownloadAlbumInfo albumInfo=getDownloadInfo(folderPath+GloablContanst.MusicCacheName);
			List<MusicInfo> musicList=albumInfo.getMusicInfoList();
			// Matching is by exact isrc; a stored entry with a null isrc throws here and the
			// exception leaves this method.
			for (MusicInfo music2 : musicList) {
				if(music2.getIsrc().equals(miMusicInfo.getIsrc())){
					Log.i(tag, "\u5220\u9664\u4e00\u9996\u5355\u66f2\u7684\u63cf\u8ff0\u6587\u4ef6");
					// The loop breaks right after removing, so the for-each iterator is never
					// advanced over the changed list.
					musicList.remove(music2);
					break;
				}
			}
			albumInfo.setMusicInfoList(musicList);
			saveMusic(albumInfo);
		}
	}
	
	/**
	 * Deserializes a DownloadAlbumInfo from the given path. A missing file, a corrupt stream or an
	 * unknown class only prints the stack trace and returns the newly constructed empty object.
	 */
	public DownloadAlbumInfo getDownloadInfo(String  url) {
		DownloadAlbumInfo albumInfo = new DownloadAlbumInfo();
		try {
			File file=new File(url);
			if(file.exists()){
				FileInputStream in = new FileInputStream(url);
				try {
					ObjectInputStream ois = new ObjectInputStream(in);
					albumInfo = (DownloadAlbumInfo) ois.readObject();
					ois.close();
				} finally {
					in.close();
				}
			}
			
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return albumInfo;
	}
	
	/**
	 * Writes the album description to the same path saveAlbumInfo uses, but with no merge, so the
	 * incoming flags and isrcs replace the stored ones.
	 */
	public boolean saveAndChange(DownloadAlbumInfo albumInfo) {
		boolean isSuccess;
		try {
			File folder = new File(folderPath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			
			File albumFolder=new File(folderPath+albumInfo.getAlbumInfo().getItemCode());
			if(!albumFolder.exists()){
				albumFolder.mkdirs();
			}
			
			String fileName = folderPath + albumInfo.getAlbumInfo().getItemCode()+"/"+albumInfo.getAlbumInfo().getItemCode();
			
			FileOutputStream out = new FileOutputStream(fileName);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(albumInfo);
				oos.flush();
				oos.close();
			} finally {
				out.close();
			}
			Log.e(tag, "saveAlbumInfo  :" + fileName + "   done");
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * Marks as downloaded every track of the description at the given path whose isrc equals
	 * musicUrl, then saves it under its album code. It returns false if reading or saving fails.
	 */
	public  boolean changeDownloadInfo(String albumID,String musicUrl){
		boolean changeDownloadInfo=false;
		try {
			DownloadAlbumInfo getDownloadInfo=getDownloadInfo(albumID);
			List<MusicInfo> musicInfoList=getDownloadInfo.getMusicInfoList();
			for (int i = 0; i < musicInfoList.size(); i++) {
				if(musicInfoList.get(i)!=null){
					if(musicInfoList.get(i).getIsrc()!=null){
						if(musicInfoList.get(i).getIsrc().equals(musicUrl)){
							musicInfoList.get(i).setHasDownload(true);
						}
					}
				}
			}
			// Saving through saveAlbumInfo also keeps the flags of tracks already stored as
			// downloaded.
			changeDownloadInfo=saveAlbumInfo(getDownloadInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changeDownloadInfo;
	}

	/**
	 * Lists only the direct subfolders of the base folder. This can include the caching and
	 * listened folders other methods create there, not just album folders. The result is empty
	 * when the base folder does not exist.
	 */
	public List<File> getDownloadAlbumList(){
		File folder;
		List<File> fileList;
		fileList=new ArrayList<File>();
		folder=new File(folderPath);
		Log.e(tag, "folder path : "+folderPath);
		if(folder.exists()){
			File[] files = folder.listFiles();
			for(int i=0;i<files.length;i++){
				File file=files[i];
				if(file.isDirectory()){
					fileList.add(file);
					continue;
				}
					
			}
			return fileList;
		}else{
			return fileList;
		}
	}
	
	/**
	 * Creates the folder and any missing parents; the result of mkdirs is ignored, and the File is
	 * returned either way.
	 */
	public static File createFolder(String folderPath){
		File folder=new File(folderPath);
		if(!folder.exists()){
			folder.mkdirs();
		}
		return folder;
	}
	
	/**
	 * Deletes the files directly inside the folder, then the folder itself.
	 */
	public static boolean deleteFolder(String folderPath){
		File folder=new File(folderPath);
		Log.e(tag, "delete folder : " + folderPath);
		if(folder.exists()){
			File[] files = folder.listFiles();
			for(File file:files){
				Log.e(tag, "delete file : "+file.getAbsolutePath());
				file.delete();
			}
			// Subfolders that still hold files are not emptied, so their delete and then this
			// folder's delete fail, and false is returned. A folder that does not exist counts as
			// success.
			return folder.delete();
		}
		
		return true;
	}
	
	/**
	 * Deletes the files directly inside the folder and keeps the folder.
	 */
	public static void deleteFiles(String folderPath){
		File folder=new File(folderPath);
		Log.e(tag, "delete folder : " + folderPath);
		if(folder.exists()){
			File[] files = folder.listFiles();
			for(File file:files){
				Log.e(tag, "delete file : "+file.getAbsolutePath());
				file.delete();
			}
		}
	}
	
	/**
	 * Writes a listened-album entry to a file named after its lCode.
	 */
	public boolean saveListenedAlbumInfo(ListenedAlbumInfo albumInfo) {
		boolean isSuccess;
		try {
			File folder = new File(folderPath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			
			File albumFolder=new File(folderPath+GloablContanst.ListenedMusicInfoPath);
			if(!albumFolder.exists()){
				albumFolder.mkdirs();
			}
			
			// Only the listened folder is created above, not its ListenedAlbumInfo subfolder; the
			// write succeeds only when that subfolder already exists, otherwise the exception is
			// caught and false is returned.
			String fileName = folderPath +GloablContanst.ListenedMusicInfoPath+"/"+GloablContanst.ListenedAlbumInfo+"/"+albumInfo.getLCode();
			FileOutputStream out = new FileOutputStream(fileName);
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(albumInfo);
			oos.flush();
			oos.close();
			out.close();
			Log.e(tag, "saveListenedAlbumInfo  :" + fileName + "   done");
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			isSuccess = false;
		}

		return isSuccess;
	}
	
	/**
	 * Returns the stored listened album at the given path, or an empty ListenedAlbumInfo if it is
	 * absent or unreadable.
	 */
	public ListenedAlbumInfo getListenedAlbumInfo(String fileName) {
		ListenedAlbumInfo albumInfo = new ListenedAlbumInfo();
		try {
			File file=new File(fileName);
			if(file.exists()){
				FileInputStream in = new FileInputStream(fileName);
				ObjectInputStream ois = new ObjectInputStream(in);
				albumInfo = (ListenedAlbumInfo) ois.readObject();
				ois.close();
				in.close();
			}
			
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return albumInfo;
	}
	
	
	public boolean saveListenedMusicList(ListenedMusicList albumInfo) {
		boolean isSuccess;
		try {
			File folder = new File(folderPath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			
			File albumFolder=new File(folderPath+GloablContanst.ListenedMusicInfoPath);
			if(!albumFolder.exists()){
				albumFolder.mkdirs();
			}
			
			String fileName = folderPath +GloablContanst.ListenedMusicInfoPath+"/"+GloablContanst.ListenedMusicList;
			// keep at most 20 entries, removing the cached mp3 of each dropped one
			List<MusicInfo> musicList = albumInfo.getMusicInfoList();
			// Index 20 is removed repeatedly, and i-- keeps i at 20, so entries are dropped until
			// 20 remain. Example: 23 entries lose the ones at 20, 21 and 22, and each one's cached
			// mp3 is deleted first.
			if(musicList.size()>20){
				for (int i = 20; i < musicList.size(); i++) {
					Log.e("FileUtils,CachingList", musicList.size()+"");
					removeMusicCathing(musicList.get(i));
					musicList.remove(i);
					i--;
				}
				albumInfo.setMusicInfoList(musicList);
			}
			FileOutputStream out = new FileOutputStream(fileName);
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(albumInfo);
			oos.flush();
			oos.close();
			out.close();
			Log.e(tag, "saveListenedMusicList  :" + fileName + "   done");
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			isSuccess = false;
		}

		return isSuccess;
	}
	
	
	
	/**
	 * Reads the listened track list from its fixed file, or returns an empty ListenedMusicList
	 * when the file is absent or unreadable.
	 */
	public ListenedMusicList getListenedMusicList() {
		ListenedMusicList albumInfo = new ListenedMusicList();
		String fileName = folderPath +GloablContanst.ListenedMusicInfoPath+"/"+GloablContanst.ListenedMusicList;
		try {
			File file=new File(fileName);
			if(file.exists()){
				FileInputStream in = new FileInputStream(fileName);
				ObjectInputStream ois = new ObjectInputStream(in);
				albumInfo = (ListenedMusicList) ois.readObject();
				ois.close();
				in.close();
			}		
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return albumInfo;
	}
	
	/**
	 * Deletes the file "<lCode>_full_wm_192.mp3" directly inside the caching folder, not in an
	 * album subfolder; a missing file is left alone.
	 */
	public void removeMusicCathing(MusicInfo musicInfo) {
		String code=musicInfo.getlCode();
		String path=folderPath+GloablContanst.MusicCachingPath+"/"+code+"_full_wm_192.mp3";
		File file=new File(path);
		if(file.exists()){
			Log.e("FileUtils,remove", path+"file exists");
			file.delete();
		}
		
		Log.e("FileUtils,remove", path+"file not exists");
	}
	
	public boolean saveMusicCachingList(DownloadMusicCaching albumInfo) {
		boolean isSuccess;
		try {
			File folder = new File(folderPath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			
			File albumFolder=new File(folderPath+GloablContanst.MusicCachingPath);
			if(!albumFolder.exists()){
				albumFolder.mkdirs();
			}
			
			String fileName = folderPath +GloablContanst.MusicCachingPath+"/"+GloablContanst.MusicCachingConf;
			// keep at most 20 entries, removing the cached mp3 of each dropped one
			List<MusicInfo> musicList = albumInfo.getMusicCachingList();
			// Same cap of 20 as the listened list: entries from index 20 on are removed one at a
			// time, deleting each one's cached mp3.
			if(musicList.size()>20){
				for (int i = 20; i < musicList.size(); i++) {
					Log.e("FileUtils,CachingList", musicList.size()+"");
					removeMusicCathing(musicList.get(i));
					musicList.remove(i);
					i--;
				}
				albumInfo.setMusicCachingList(musicList);
			}
			FileOutputStream out = new FileOutputStream(fileName);
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(albumInfo);
			oos.flush();
			oos.close();
			out.close();
			Log.e(tag, "saveListenedAlbumInfo  :" + fileName + "   done");
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			isSuccess = false;
		}

		return isSuccess;
	}
	
	
	/**
	 * Reads the caching configuration file, or returns an empty DownloadMusicCaching when it is
	 * absent or unreadable.
	 */
	public DownloadMusicCaching getMusicCathingList() {
		DownloadMusicCaching albumInfo = new DownloadMusicCaching();
		String fileName = folderPath +GloablContanst.MusicCachingPath+"/"+GloablContanst.MusicCachingConf;
		try {
			File file=new File(fileName);
			if(file.exists()){
				FileInputStream in = new FileInputStream(fileName);
				ObjectInputStream ois = new ObjectInputStream(in);
				albumInfo = (DownloadMusicCaching) ois.readObject();
				ois.close();
				in.close();
			}			
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return albumInfo;
	}
	
	/**
	 * Saves the description of a cached album, keeping the download state of tracks whose mp3 still exists.
	 */
	public static boolean saveCacheAlbumInfo(DownloadAlbumInfo albumInfo) {
		boolean isSuccess;
		try {
			File folder = new File(folderPath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			
			File albumFolder=new File(folderPath+GloablContanst.MusicCachingPath+"/"+albumInfo.getAlbumInfo().getItemCode());
			if(!albumFolder.exists()){
				albumFolder.mkdirs();
			}
			
			String fileName = folderPath +GloablContanst.MusicCachingPath+"/" + albumInfo.getAlbumInfo().getItemCode()+"/"+albumInfo.getAlbumInfo().getItemCode();
			
			File f = new File(fileName);
			// The stored copy is read through getCacheAlbumInfo, which builds the same
			// caching-folder path from the album code.
			if(f.exists()) {
				DownloadAlbumInfo getDownloadInfo=getCacheAlbumInfo(albumInfo.getAlbumInfo().getItemCode());
				List<MusicInfo> dlist=getDownloadInfo.getMusicInfoList();
				List<MusicInfo> nlist=albumInfo.getMusicInfoList();
				for (int i = 0; i < dlist.size(); i++) {
					if(dlist.get(i).isHasDownload()){
						for (int j = 0; j < nlist.size(); j++) {
							// carry over the download flag and isrc of the matching saved track
							String itemCode=nlist.get(j).getItemCode();
							String lCode=nlist.get(j).getlCode();
							String workid=nlist.get(j).getWorkid();
							String desc=nlist.get(j).getTrackDesc();
							if(itemCode!=null&&lCode!=null&&workid!=null&&desc!=null&&dlist.get(i).getItemCode()!=null){
								if(itemCode.equals(dlist.get(i).getItemCode())&&lCode.equals(dlist.get(i).getlCode())&&workid.equals(dlist.get(i).getWorkid())&&desc.equals(dlist.get(i).getTrackDesc())){
									nlist.get(j).setHasDownload(true);
									nlist.get(j).setIsrc(dlist.get(i).getIsrc());
									break;
								}
							}
						}
					}				
				}
				// reset tracks whose mp3 file is gone
				for (MusicInfo mu : nlist) {
					if(mu.isHasDownload()){
						// The mp3 is expected in the album's caching folder under the last segment
						// of its isrc. A downloaded track with a null isrc throws here, and the
						// method returns false.
						String filepath = folderPath +GloablContanst.MusicCachingPath+"/"+albumInfo.getAlbumInfo().getItemCode()+"/"+mu.getIsrc().split("/")[mu.getIsrc().split("/").length-1];
						File mp3 = new File(filepath);
						if(!mp3.exists()){
							mu.setIsrc("");
							mu.setHasDownload(false);
						}
					}
				}
				// Because the merge above restores flags from the stored file, a track a caller
				// cleared stays cleared only when its mp3 no longer exists.
				albumInfo.setMusicInfoList(nlist);
			}
			
			FileOutputStream out = new FileOutputStream(fileName);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(albumInfo);
				oos.flush();
				oos.close();
			} finally {
				out.close();
			}
			Log.e(tag, "saveAlbumInfo  :" + fileName + "   done");
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * Reads a cached album's description from "<caching folder>/<albumID>/<albumID>", or returns
	 * an empty DownloadAlbumInfo when it is absent or unreadable.
	 */
	public static DownloadAlbumInfo getCacheAlbumInfo(String albumID) {
		DownloadAlbumInfo albumInfo = new DownloadAlbumInfo();
		String fileName = folderPath +GloablContanst.MusicCachingPath+"/" + albumID +"/"+albumID;
		try {
			File file = new File(fileName);
			if (file.exists()) {
				FileInputStream in = new FileInputStream(fileName);
				try {
					ObjectInputStream ois = new ObjectInputStream(in);
					albumInfo = (DownloadAlbumInfo) ois.readObject();
					ois.close();
				} finally {
					in.close();
				}
			}

		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return albumInfo;
	}
	
	/**
	 * Wraps the list in a DownloadAlbumInfo with no album info and writes it to a file named like
	 * the caching folder, inside that folder.
	 */
	public static boolean saveCacheMusicInfoList(List<MusicInfo> info){
		boolean isSuccess;
		File f = new File(folderPath + GloablContanst.MusicCachingPath);
		if(!f.exists()) {
			f.mkdirs();
		}
		DownloadAlbumInfo dinfo = new DownloadAlbumInfo();
		dinfo.setMusicInfoList(info);
		String fileName = folderPath +GloablContanst.MusicCachingPath+"/"+GloablContanst.MusicCachingPath;
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(dinfo);
				oos.flush();
				oos.close();
			} finally {
				out.close();
			}
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * Adds a track to the cached track list; when 20 are stored, the oldest is deleted first.
	 */
	public  boolean saveCacheMusicInfo(MusicInfo info){
		try {
			// The cached-track list file shares its name with its folder.
			File f = new File(folderPath + GloablContanst.MusicCachingPath + "/" + GloablContanst.MusicCachingPath);
			if(!f.exists()) {
				List<MusicInfo> musicList = new ArrayList<>();
				musicList.add(info);
				return saveCacheMusicInfoList(musicList);
			} else {
				// A stored entry with a null lCode throws in the check below, and the method
				// returns false.
				List<MusicInfo> musicList = FileUtils.getCacheMusicInfos();
				boolean has = false;
				String id = info.getlCode();
				for (MusicInfo in : musicList) {
					if(in.getlCode().equals(id)){
						has = true;
					}
				}
				if(!has) {
					// Example of the cap: with 20 stored tracks, entry 0 is deleted along with its
					// mp3 and list entry, leaving 19. The recursive call then appends the new
					// track, giving 20. A track whose lCode is already listed leaves the list
					// unchanged and returns true.
					if(musicList.size()<20) {
						musicList.add(info);
						return saveCacheMusicInfoList(musicList);
					} else {
						deleteCacheMusicInfo(musicList.get(0).getAlbumId(),musicList.get(0).getlCode(),musicList.get(0).getIsrc());
						return saveCacheMusicInfo(info);
					}
				}
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static List<MusicInfo> getCacheMusicInfos() {
		DownloadAlbumInfo dinfo = new DownloadAlbumInfo();
		List<MusicInfo> info = new ArrayList<>();
		File file = new File(folderPath + GloablContanst.MusicCachingPath + "/"+ GloablContanst.MusicCachingPath);
		try {
			if(file.exists()) {
				FileInputStream in = new FileInputStream(folderPath + GloablContanst.MusicCachingPath + "/"+ GloablContanst.MusicCachingPath);
				try {
					ObjectInputStream ois = new ObjectInputStream(in);
					dinfo = (DownloadAlbumInfo) ois.readObject();
					if(dinfo!=null) {
						info = dinfo.getMusicInfoList();
					}
					ois.close();
				} finally {
					in.close();
				}
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Deletes a cached track, updates or removes its album and drops it from the cached track list.
	 */
	public synchronized static boolean deleteCacheMusicInfo(String albumid,String musicid,String url){
		Log.i(tag, "\u6e05\u9664\u7f13\u5b58:"+musicid+"///albumid"+albumid+"path:"+folderPath+GloablContanst.MusicCachingPath+"/"+albumid+"/"+musicid+"_full_wm_192.mp3");
		// The database helper is used only when the album folder ends up with no mp3 left.
		AlbumCacheDBUtils aUtils = AlbumCacheDBUtils.getInstance(ValbeTiaApplication.getInstance());
		File file=new File(folderPath+GloablContanst.MusicCachingPath+"/"+albumid+"/"+musicid+"_full_wm_192.mp3");
		if(file.exists()){
			Log.i(tag, "\u5220\u9664\u6587\u4ef6:"+musicid+"///albumid"+albumid+"path:"+folderPath+GloablContanst.MusicCachingPath+"/"+albumid+"/"+musicid+"_full_wm_192.mp3");
			file.delete();
		}
		// check whether the album folder still holds any mp3
		File albumFile=new File(folderPath+GloablContanst.MusicCachingPath+"/"+albumid);
		// listFiles is called before the existence check and gives null for a missing folder; that
		// case is handled by the files null test below.
		File[] files=albumFile.listFiles();
		if(albumFile.exists()){
			boolean hasMusic=false;
			if(files!=null){
				for (int i = 0; i < files.length; i++) {
					if(files[i].getName().endsWith(".mp3")){
						hasMusic=true;
					}
				}
				if(hasMusic){
					// Other mp3s remain, so the album is kept and only this track, matched by
					// lCode, is reset. saveCacheAlbumInfo keeps that reset because the track's
					// file was just deleted.
					DownloadAlbumInfo albumInfo=FileUtils.getCacheAlbumInfo(albumid);
					List<MusicInfo> musicInfos=albumInfo.getMusicInfoList();
					for (MusicInfo info : musicInfos) {
						if(info.getlCode()!=null){
							if(info.getlCode().equals(musicid)){
								info.setHasDownload(false);
								info.setIsrc("");
								break;
							}
						}
					}
					albumInfo.setMusicInfoList(musicInfos);
					FileUtils.saveCacheAlbumInfo(albumInfo);
				}else{
					// No mp3 remains, so the album's folder and its database record are both
					// removed.
					FileUtils.deleteFolder(folderPath+GloablContanst.MusicCachingPath+"/"+albumid);
					aUtils.deleteAlbum(albumid);
				}
			}
			else{
				FileUtils.deleteFolder(folderPath+GloablContanst.MusicCachingPath+"/"+albumid);
				aUtils.deleteAlbum(albumid);
			}
			
			
		}
		
		// The first list entry with this lCode is removed, and the loop breaks right away, so
		// iteration does not continue over the changed list.
		File musicFile = new File(folderPath + GloablContanst.MusicCachingPath + "/"+ GloablContanst.MusicCachingPath);
		if(musicFile.exists()){
			List<MusicInfo> musicList = FileUtils.getCacheMusicInfos();
			for (MusicInfo mu : musicList) {
				if(mu.getlCode().equals(musicid)){
					Log.i(tag, "\u5220\u9664\u4e00\u9996\u5355\u66f2\u7684\u63cf\u8ff0\u6587\u4ef6");
					musicList.remove(mu);
					break;
				}
			}
			FileUtils.saveCacheMusicInfoList(musicList);
		}
		// The result is false on every path, so it does not report whether anything was deleted.
		return false;
	}
	
	/**
	 * Counts the downloaded tracks of an album.
	 */
	private int checkHasdownload(DownloadAlbumInfo albumInfo) {
		// A null track list throws; an empty list gives 0.
		int i = 0;
		List<MusicInfo> musicInfos = albumInfo.getMusicInfoList();
		for (MusicInfo info : musicInfos) {
			if(info.isHasDownload()) {
				i++;
			}
		}
		return i;
	}
}
