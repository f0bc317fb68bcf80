/*
 * Parses JSON strings into FM recommendation entries, FM detail records with tags and either
 * albums or tracks, grid items for subscription and recommendation lists, and tag-linked FM
 * entries. The public instance parsers catch every parse exception, so callers get an unset or
 * failed ResultInfo, or a null list, instead of an exception. The private grid helper and the
 * static getTagThroughFM instead throw to their caller. Details parsing hands its album or track
 * list to FavoriteJson, choosing the parser by fm_type. No method keeps state between calls, so
 * the shared instance carries no data.
 */
package com.valbetia.business;

import android.text.TextUtils;

import com.valbetia.URLConstant;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.FMDetailsInfo;
import com.valbetia.data.FMRecommendInfo;
import com.valbetia.data.GridItem;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.TagInfo;
import com.valbetia.data.TagThroughFMInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FMJson {
	/**
	 * Lazily created shared instance; it is written only inside getInstance while the class lock
	 * is held.
	 */
	private static FMJson instance = null;

	/**
	 * Builds the instance on the first call; the null check runs under the FMJson.class monitor,
	 * so concurrent first calls create only one object.
	 */
	public static FMJson getInstance() {
		synchronized (FMJson.class) {
			if (instance == null) {
				instance = new FMJson();
			}
		}
		return instance;
	}

	/**
	 * Produces a map holding an Integer under "currentPage" and a List<FMRecommendInfo> under
	 * "resultList"; each key is present only when the JSON has it. Success is set only when json
	 * is non-empty and the whole parse finishes. On empty input or any exception, the ResultInfo
	 * is returned as newly constructed.
	 */
	public ResultInfo getFM(String json) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> map = null;
		FMRecommendInfo info = null;
		JSONArray array = null;
		try {
			if (!TextUtils.isEmpty(json)) {
				List<FMRecommendInfo> infos = new ArrayList<FMRecommendInfo>();
				map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.has("currentPage")) {
					map.put("currentPage", jsonObject.getInt("currentPage"));
				}
				if (jsonObject.has("resultList")) {
					array = jsonObject.getJSONArray("resultList");
					JSONObject object = null;
					for (int i = 0; i < array.length(); i++) {
						object = array.getJSONObject(i);
						info = new FMRecommendInfo();
						if (object.has("id")) {
							info.setId(object.getString("id"));
						} else {
							info.setId("");
						}
						if (object.has("fm_name")) {
							info.setName(object.getString("fm_name"));
						} else {
							info.setName("");
						}
						if (object.has("cover_image")) {
							info.setImagePath(URLConstant.FMRECOMMENDIMAGEPATH
									+ object.getString("cover_image"));
						} else {
							info.setImagePath("");
						}
						if (object.has("fm_type")) {
							info.setFmType(object.getString("fm_type"));
						} else {
							info.setFmType("");
						}

						if (object.has("listen_num")) {
							// The listen_num value is stored through setAlbumCount.
							info.setAlbumCount(object.getString("listen_num"));
						} else {
							info.setAlbumCount("");
						}
						if (object.has("discribe")) {
							info.setDiscribe(object.getString("discribe"));
						} else {
							info.setDiscribe("");
						}
						if (object.has("column_time")) {
							// column_time is read as a long, so a non-numeric value throws and
							// fails the whole list; a missing one becomes 0.
							info.setColumnTime(object.getLong("column_time"));

						} else {
							info.setColumnTime(0);
						}
						if (object.has("column_count")) {
							info.setColumnCount(object.getString("column_count"));
						} else {
							// Unlike the other string fields, a missing column_count defaults to
							// "0" rather than "".
							info.setColumnCount("0");
						}

						infos.add(info);
					}
					map.put("resultList", infos);
				}
				resultInfo.setObject(map);
				resultInfo.setSuccess(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultInfo;
	}

	public void getFMDetail(String json) {
		try {
			if (!TextUtils.isEmpty(json)) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * "tags" is required: getJSONArray throws when it is absent, and that is caught and reported
	 * as success false, like any other parse failure. Missing scalar fields fall back to "", and a
	 * missing rssCount falls back to 0.
	 */
	public ResultInfo getFmDetailsInfoList(String result) {
		FMDetailsInfo fmDetailsInfo = new FMDetailsInfo();
		ResultInfo resultInfo = new ResultInfo();
		try {
			JSONObject object = new JSONObject(result);
			JSONArray jsonArray = object.getJSONArray("tags");
			ArrayList<TagInfo> array = new ArrayList<TagInfo>();
			JSONObject obj = null;
			TagInfo taginfo = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				obj = jsonArray.getJSONObject(i);
				taginfo = new TagInfo();
				if (obj.has("id")) {
					taginfo.setId(obj.getString("id"));
				} else {
					taginfo.setId("");
				}
				if (obj.has("content")) {
					taginfo.setContent(obj.getString("content"));
				} else {
					taginfo.setContent("");
				}
				if (obj.has("user_id")) {
					taginfo.setUser_id(obj.getString("user_id"));
				} else {
					taginfo.setUser_id("");
				}
				if (obj.has("TYPE")) {
					taginfo.setType(obj.getString("TYPE"));
				} else {
					taginfo.setType("");
				}
				array.add(taginfo);
			}
			fmDetailsInfo.setTagInfos(array);
			if (object.has("cover_image")) {
				fmDetailsInfo.setCoverImage(URLConstant.FMRECOMMENDIMAGEPATH
						+ object.getString("cover_image"));
			} else {
				fmDetailsInfo.setCoverImage("");
			}
			if (object.has("fm_name")) {
				fmDetailsInfo.setFmName(object.getString("fm_name"));
			} else {
				fmDetailsInfo.setFmName("");
			}
			if (object.has("nick_name")) {
				fmDetailsInfo.setNick_name(object.getString("nick_name"));
			} else {
				fmDetailsInfo.setNick_name("");
			}
			if (object.has("discribe")) {
				fmDetailsInfo.setDiscribe(object.getString("discribe"));
			} else {
				fmDetailsInfo.setDiscribe("");
			}
			if (object.has("fm_type")) {
				fmDetailsInfo.setFmType(object.getString("fm_type"));
			} else {
				fmDetailsInfo.setFmType("");
			}
			if (object.has("listen_num")) {
				fmDetailsInfo.setListenNum(object.getString("listen_num"));
			} else {
				fmDetailsInfo.setListenNum("");
			}
			if (object.has("time")) {
				fmDetailsInfo.setTime(object.getString("time"));
			} else {
				fmDetailsInfo.setTime("");
			}
			if (object.has("trackSize")) {
				fmDetailsInfo.setTrackSize(object.getString("trackSize"));
			} else {
				fmDetailsInfo.setTrackSize("");
			}
			if (object.has("totalTime")) {
				fmDetailsInfo.setTotalTime(object.getString("totalTime"));
			} else {
				fmDetailsInfo.setTotalTime("");
			}
			if (object.has("cataSize")) {
				fmDetailsInfo.setCataSize(object.getString("cataSize"));
			} else {
				fmDetailsInfo.setCataSize("");
			}

			if (object.has("rssCount")) {
				// rssCount arrives as a string and is parsed to an int; a value such as "12a"
				// throws and fails the whole result.
				fmDetailsInfo.setRssCount(Integer.parseInt(object
						.getString("rssCount")));
			} else {
				fmDetailsInfo.setRssCount(0);
			}

			if (object.has("rssexist")) {
				// rssExist is set only when present; otherwise it keeps FMDetailsInfo's default.
				fmDetailsInfo.setRssExist(object.getBoolean("rssexist"));
			}

			List<AlbumInfo> albumInfos = null;
			List<MusicInfo> musicInfos = null;
			// fm_type "1" means cataList holds albums. Any other value, including the "" default
			// for a missing fm_type, reads trackList as tracks.
			if (fmDetailsInfo.getFmType().equals("1")) {
				// albumlist
				JSONArray jArray = object.getJSONArray("cataList");
				// The JSONArray overload builds an ArrayList, so the cast when storing it holds.
				albumInfos = FavoriteJson.getAlbumInfoList(jArray);
				fmDetailsInfo.setAlbumInfos((ArrayList<AlbumInfo>) albumInfos);
			} else {
				// tracklist
				String trackList = object.getString("trackList");

				// trackList is read with getString and passed to getMusicInfoList, which parses it
				// again as an object that must contain a "resultList" array.
				musicInfos = (List<MusicInfo>) FavoriteJson
						.getMusicInfoList(trackList).getObject();
				fmDetailsInfo.setMusicInfos(musicInfos);
			}

			
			
			// Success and the object are set only after either branch completes, so a failure
			// above leaves no partial details in the result.
			resultInfo.setSuccess(true);
			resultInfo.setObject(fmDetailsInfo);
		} catch (Exception e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
		}
		return resultInfo;
	}

	/**
	 * Reads grid items from "resultList". Empty input or a failure leaves the ResultInfo as
	 * constructed, with neither success nor an object set.
	 */
	public ResultInfo getRssList(String result) {
		ResultInfo info = new ResultInfo();
		List<GridItem> list = null;
		try {
			if (!TextUtils.isEmpty(result)) {
				list = new ArrayList<GridItem>();
				JSONObject jsonObject = new JSONObject(result);

				list = getGridItems(jsonObject.getJSONArray("resultList"));

				info.setSuccess(true);
				info.setObject(list);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Uses the same item parsing as getRssList but returns the bare list, which is null for empty
	 * input or on any exception.
	 */
	public List<GridItem> getRecommendList(String json) {
		List<GridItem> list = null;
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);

				list = getGridItems(jsonObject.getJSONArray("resultList"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Throws on a malformed element, for example a non-numeric "id", and leaves the catch to the
	 * calling method.
	 */
	private List<GridItem> getGridItems(JSONArray array) throws Exception {
		GridItem gridItem = null;
		List<GridItem> list = new ArrayList<GridItem>();
		JSONObject object = null;
		for (int i = 0; i < array.length(); i++) {
			object = array.getJSONObject(i);
			gridItem = new GridItem();
			if (object.has("rss_source_id")) {
				gridItem.setSourceId(object.getString("rss_source_id"));
			}
			// This runs after the rss_source_id check, so when an element has both keys, source_id
			// wins; rss_type and type below follow the same order.
			if (object.has("source_id")) {
				gridItem.setSourceId(object.getString("source_id"));
			}
			if (object.has("id")) {

				gridItem.setId(object.getInt("id"));
			}
			if (object.has("rss_user_id")) {

				gridItem.setRssUserId(object.getString("rss_user_id"));
			}
			if (object.has("rss_type")) {
				gridItem.setType(object.getInt("rss_type"));
			}
			if (object.has("type")) {
				gridItem.setType(object.getInt("type"));
			}
			if (object.has("name")) {
				gridItem.setName(object.getString("name"));
			} else {
				// A missing name becomes the four-letter text "null", not a null reference.
				gridItem.setName("null");
			}
			if (object.has("image")) {
				gridItem.setImgPath(object.getString("image"));
			}
			// When albumPath exists, album is left unset; only its absence sets album to "".
			if (object.has("albumPath")) {

			} else {
				gridItem.setAlbum("");
			}
			gridItem.setUseAble(true);
			list.add(gridItem);
		}

		return list;
	}

	
	
	
	/**
	 * 将JSON数据转换为TagThroughFMInfo列表
	 * 
	 * @param array
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<TagThroughFMInfo> getTagThroughFM(JSONArray array) throws Exception {
		// Unlike the instance parsers, this static parser throws parse errors to its caller.
		// Missing fields become "", and cover_image gets the same FM image prefix as in getFM.
		ArrayList<TagThroughFMInfo> amArrayList = new ArrayList<TagThroughFMInfo>();
		JSONObject object = null;
		TagThroughFMInfo info = null;
		for (int i = 0; i < array.length(); i++) {
			object = array.getJSONObject(i);
			info = new TagThroughFMInfo();
			if (object.has("id")) {
				info.setId(object.getString("id"));
			} else {
				info.setId("");
			}
			if (object.has("fm_name")) {
				info.setFm_name(object.getString("fm_name"));
			} else {
				info.setFm_name("");
			}
			if (object.has("discribe")) {
				info.setDiscribe(object.getString("discribe"));
			} else {
				info.setDiscribe("");
			}
			if (object.has("fm_type")) {
				info.setFm_type(object.getString("fm_type"));
			} else {
				info.setFm_type("");
			}

			if (object.has("user_id")) {
				info.setUser_id(object.getString("user_id"));
			} else {
				info.setUser_id("");
			}

			if (object.has("create_date")) {
				info.setCreate_date(object.getString("create_date"));
			} else {
				info.setCreate_date("");
			}
			if (object.has("last_date")) {
				info.setLast_date(object.getString("last_date"));
			} else {
				info.setLast_date("");
			}
			if (object.has("isshow")) {
				info.setIsshow(object.getString("isshow"));
			} else {
				info.setIsshow("");
			}
			if (object.has("content")) {
				info.setContent(object.getString("content"));
			} else {
				info.setContent("");
			}
			if (object.has("labelId")) {
				info.setLabelId(object.getString("labelId"));
			} else {
				info.setLabelId("");
			}
			if (object.has("user_name")) {
				info.setUser_name(object.getString("user_name"));
			} else {
				info.setUser_name("");
			}
			if (object.has("cover_image")) {
				info.setCover_image(URLConstant.FMRECOMMENDIMAGEPATH
						+ object.getString("cover_image"));
			} else {
				info.setCover_image("");
			}

			amArrayList.add(info);
		}

		return amArrayList;
	}
}
