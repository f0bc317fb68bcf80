/*
 * Parses home-page items from a "resultList" JSON array into HomePageItem objects. getHomePageList
 * wraps the static element parser and always returns a list, which is empty on blank input or
 * failure.
 */
package com.valbetia.business;

import android.text.TextUtils;

import com.valbetia.data.HomePageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageJsonAnalysis {
	private static HomePageJsonAnalysis instance = null;

	/**
	 * Lazily creates the shared instance while holding the FMJson.class monitor, the same lock
	 * FMJson.getInstance takes.
	 */
	public static HomePageJsonAnalysis getInstance() {
		synchronized (FMJson.class) {
			if (instance == null) {
				instance = new HomePageJsonAnalysis();
			}
		}
		return instance;
	}

	

	/**
	 * Throws on a malformed element, such as a non-numeric id or type. A missing name becomes the
	 * text "null", and every item is marked usable.
	 */
	public static List<HomePageItem> getHomePageItems(JSONArray array) throws Exception {
		HomePageItem gridItem = null;
		List<HomePageItem> list = new ArrayList<HomePageItem>();
		JSONObject object = null;
		for (int i = 0; i < array.length(); i++) {
			object = array.getJSONObject(i);
			gridItem = new HomePageItem();
			if (object.has("source_id")) {
				gridItem.setSourceId(object.getString("source_id"));
			}
			if (object.has("id")) {
				gridItem.setId(object.getInt("id"));
			}

			if (object.has("type")) {
				gridItem.setType(object.getInt("type"));
			}
			if (object.has("name")) {
				gridItem.setName(object.getString("name"));
			} else {
				gridItem.setName("null");
			}
			if (object.has("img_url")) {
				gridItem.setImgUrl(object.getString("img_url"));
			}
			

			gridItem.setUseAble(true);
			list.add(gridItem);
		}

		return list;
	}

	public static List<HomePageItem> getHomePageList(String json) {
		// Starting from an empty list means callers never get null: an exception leaves this empty
		// list in place.
		List<HomePageItem> list = new ArrayList<HomePageItem>();
		try {
			if (!TextUtils.isEmpty(json)) {
				list = new ArrayList<HomePageItem>();
				JSONObject jsonObject = new JSONObject(json);

				list = getHomePageItems(jsonObject.getJSONArray("resultList"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
