/*
 * Parses JSON into album, track and favourite-category lists. Each String entry point reads a
 * top-level "resultList" array and wraps the parsed list in a ResultInfo. The album parser also
 * has a JSONArray overload, which FMJson calls directly for FM album lists. FMJson also passes its
 * FM track text to the track parser. Missing string fields mostly default to "", but a few, such
 * as timing, are left unset.
 */
package com.valbetia.business;

import android.text.TextUtils;

import com.valbetia.URLConstant;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.FavoriteClassify;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.ResultInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteJson {
	/**
	 * Returns null, not a failed ResultInfo, when json is empty or parsing fails; otherwise it
	 * returns a successful result holding an ArrayList<AlbumInfo>.
	 */
	public static ResultInfo getAlbumInfoList(String json) {
		ResultInfo resInfo = new ResultInfo(); 
		
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray array = jsonObject.getJSONArray("resultList");
				
				// Delegates to the JSONArray overload below; its exceptions reach the catch here.
				resInfo.setObject(getAlbumInfoList(array));
				resInfo.setSuccess(true);
				return resInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 解析专辑信息
	 * 
	 * @param array
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<AlbumInfo> getAlbumInfoList(JSONArray array) throws Exception {
		// Parse errors propagate, so one bad element fails the whole list for the caller.
		ArrayList<AlbumInfo> amArrayList = new ArrayList<AlbumInfo>();
		JSONObject object = null;
		AlbumInfo information = null;
		for (int i = 0; i < array.length(); i++) {
			object = array.getJSONObject(i);
			information = new AlbumInfo();
			if (object.has("id")) {
				information.setFavoriteId(object.getString("id"));
			} else {
				information.setFavoriteId("");
			}
			if (object.has("ctitle")) {
				// ctitle is stored as the description, and title (below) as the name.
				information.setDescription(object.getString("ctitle"));
			} else {
				information.setDescription("");
			}
			if (object.has("column_47")) {
				// column_47 maps to download authority, and column_46 (below) to show authority.
				information.setDownloadAuthority(object.getString("column_47"));
			} else {
				information.setDownloadAuthority("");
			}
			if (object.has("gttype")) {
				information.setGttype(object.getString("gttype"));
			} else {
				information.setGttype("");
			}
			if (object.has("item_code")) {
				information.setItemCode(object.getString("item_code"));
				// The image path nests under the code's first character: item_code "ab12" gives
				// MUSICLIBRARYALBUMIMAGEPATH + "a/ab12.gif". An empty item_code makes substring
				// throw, which fails the whole list.
				information
						.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
								+ object.getString("item_code").substring(0, 1)
								+ "/" + object.getString("item_code") + ".gif");
			} else {
				// Without item_code, no image path is set.
				information.setItemCode("");
			}
			if (object.has("label_desc")) {
				information.setLabelDesc(object.getString("label_desc"));
			} else {
				information.setLabelDesc("");
			}
			if (object.has("labelid")) {
				information.setLabelid(object.getString("labelid"));
			} else {
				information.setLabelid("");
			}

			if (object.has("title")) {
				information.setName(object.getString("title"));
			} else {
				information.setName("");
			}
			if (object.has("column_46")) {
				information.setShowAuthority(object.getString("column_46"));
			} else {
				information.setShowAuthority("");
			}

			if (object.has("timing")) {
				// time is set only when timing is present.
				information.setTime(object.getString("timing"));
			}
			amArrayList.add(information);
		}
		return amArrayList;
	}
	
	/**
	 * 解析音乐集合
	 * 
	 * @param json
	 * @return
	 */
	public static ResultInfo getMusicInfoList(String json) {
		// Success and the ArrayList<MusicInfo> are set only when json is non-empty and parsing
		// completes; otherwise the ResultInfo stays as constructed.
		ResultInfo resInfo = new ResultInfo();
		try {
			if (!TextUtils.isEmpty(json)) {
				ArrayList<MusicInfo> anArrayList = new ArrayList<MusicInfo>();
				JSONObject jsonObject = new JSONObject(json);
				JSONArray array = jsonObject.getJSONArray("resultList");
				JSONObject object = null;
				MusicInfo musicInfo = null;

				for (int i = 0; i < array.length(); i++) {
					object = array.getJSONObject(i);
					musicInfo = new MusicInfo();
					if (object.has("favorites_id")) {
						musicInfo.setFavoriteId(object.getString("favorites_id"));
					} else {
						musicInfo.setFavoriteId("");
					}
					if (object.has("id")) {
						musicInfo.setId(object.getString("id"));
					} else {
						musicInfo.setId("");
					}
					if (object.has("cd")) {
						musicInfo.setCd(object.getString("cd"));
					} else {
						musicInfo.setCd("");
					}

					if (object.has("ctitle")) {
						musicInfo.setDescription(object.getString("ctitle"));
					} else {
						musicInfo.setDescription("");
					}
					if (object.has("isrc")) {
						musicInfo.setIsrc(object.getString("isrc"));
					} else {
						musicInfo.setIsrc("");
					}
					if (object.has("item_code")) {
						// item_code fills both itemCode and albumId, so a track's album id is its
						// item code; both become "" when the key is absent.
						musicInfo.setItemCode(object.getString("item_code"));
						musicInfo.setAlbumId(object.getString("item_code"));
					} else {
						musicInfo.setItemCode("");
						musicInfo.setAlbumId("");
					}
					if (object.has("labelid")) {
						musicInfo.setLabelid(object.getString("labelid"));
					} else {
						musicInfo.setLabelid("");
					}
					if (object.has("l_code")) {
						musicInfo.setlCode(object.getString("l_code"));
					} else {
						musicInfo.setlCode("");
					}
					if (object.has("timing")) {
						// timing has no default and stays unset when absent.
						musicInfo.setTiming(object.getString("timing"));
					}
					if (object.has("track")) {
						musicInfo.setTrack(object.getString("track"));
					} else {
						musicInfo.setTrack("");
					}
					if (object.has("track_desc")) {
						musicInfo.setTrackDesc(object.getString("track_desc"));
					} else {
						musicInfo.setTrackDesc("");
					}
					if (object.has("trackid")) {
						musicInfo.setTrackid(object.getString("trackid"));
					} else {
						musicInfo.setTrackid("");
					}
					if (object.has("workid")) {
						musicInfo.setWorkid(object.getString("workid"));
					} else {
						musicInfo.setWorkid("");
					}
					anArrayList.add(musicInfo);
				}
				resInfo.setObject(anArrayList);
				resInfo.setSuccess(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resInfo;
	}

	/**
	 * 获得用户所有收藏的分类
	 * 
	 * @param json
	 * @return
	 */
	public static ResultInfo getClassifyInfoList(String json) {
		// Counts such as trackCount stay strings. The ResultInfo is marked successful only after
		// every element parses, and is left as constructed otherwise.
		ResultInfo info = new ResultInfo();
		try {
			if (!TextUtils.isEmpty(json)) {
				ArrayList<FavoriteClassify> anArrayList = new ArrayList<FavoriteClassify>();
				JSONObject jsonObject = new JSONObject(json);
				JSONArray array = jsonObject.getJSONArray("resultList");
				FavoriteClassify information = null;
				JSONObject object = null;
				for (int i = 0; i < array.length(); i++) {
					object = array.getJSONObject(i);
					information = new FavoriteClassify();
					if (object.has("cataloguebioCount")) {
						information.setCataloguebioCount(object.getString("cataloguebioCount"));
					} else {
						information.setCataloguebioCount("");
					}
					if (object.has("class_id")) {
						information.setClassId(object.getString("class_id"));
					} else {
						information.setClassId("");
					}
					if (object.has("class_name")) {
						information.setClassName(object.getString("class_name"));
					} else {
						information.setClassName("");
					}

					if (object.has("trackCount")) {
						information.setTrackCount(object.getString("trackCount"));
					} else {
						information.setTrackCount("");
					}
					if (object.has("type")) {
						information.setType(object.getString("type"));
					} else {
						information.setType("");
					}
					if (object.has("user_id")) {
						information.setUserId(object.getString("user_id"));
					} else {
						information.setUserId("");
					}
					anArrayList.add(information);
				}
				info.setSuccess(true);
				info.setObject(anArrayList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}
