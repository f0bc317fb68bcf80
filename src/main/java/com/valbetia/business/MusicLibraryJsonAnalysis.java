/*
 * Turns music-library server responses into the app's data objects. Most methods parse a JSON
 * string, two walk XML with a pull parser, and every method is a static function that takes one
 * response body and keeps no state between calls. The JSON methods share one pattern: read each
 * known key if present, otherwise store an empty string or a default such as "1" for paging or
 * "false" for rssexist. They return a List, a raw Map under fixed string keys, or a ResultInfo.
 * Detail methods read header fields, then a nested cataloguebios page of albums whose image URLs
 * are built from URLConstant prefixes. Parse errors are printed and the partly built result is
 * returned, and a null input returns null in most methods.
 */
package com.valbetia.business;

import android.text.TextUtils;

import com.valbetia.GloablContanst;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.data.AdslotInfo;
import com.valbetia.data.AdvertiseInfo;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.AlbumPriceInfo;
import com.valbetia.data.CateDetailInfo;
import com.valbetia.data.ClassifyDetailInfo;
import com.valbetia.data.FMInfo;
import com.valbetia.data.InstrumentsInfo;
import com.valbetia.data.LabelInfo;
import com.valbetia.data.MusicInfo;
import com.valbetia.data.MusicianInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.SecondCategoryInfo;
import com.valbetia.data.SpokenWordInfo;
import com.valbetia.data.TagInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.data.TopCategoryInfo;
import com.valbetia.data.UpdateInfo;
import com.kuke.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 曲库手机客户端JSON解析
 */
public class MusicLibraryJsonAnalysis {

	/**
	 * Log tag passed with every start-tag name that the two XML parsers report through Log.e.
	 */
	private static String tag = "MusicLibraryJsonAnalysis";
	
	
	/**
	 * 获取1级分类的完整记录
	 * 
	 * @param json
	 * @return
	 */
	public static List<TopCategoryInfo> getTopCategoryList(String json) {
		// A null body yields null rather than an empty list, so callers must test for both
		// outcomes.
		if (json == null)
			return null;
		// Created before the try so that, on a JSONException, the entries already parsed are still
		// returned; a body without a resultList array gives an empty list.
		List<TopCategoryInfo> topCategoryInfoList = new ArrayList<TopCategoryInfo>();
		try {
			JSONObject obj;
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("resultList");
			for (int i = 0; i < array.length(); i++) {
				// Elements of resultList are expected to be objects; a non-object element makes
				// this cast throw ClassCastException, which the JSONException handler below does
				// not catch.
				obj = (JSONObject) array.get(i);
				TopCategoryInfo topCategoryInfo = new TopCategoryInfo();
				// Missing keys become empty strings, so downstream code sees "" rather than null
				// for id, class_name and class_type.
				if (obj.has("id")) {
					topCategoryInfo.setId(obj.getString("id"));
				} else {
					topCategoryInfo.setId("");
				}
				if (obj.has("class_name")) {
					topCategoryInfo.setClassName(obj.getString("class_name"));
				} else {
					topCategoryInfo.setClassName("");
				}
				if (obj.has("class_type")) {
					topCategoryInfo.setClassType(obj.getString("class_type"));
				} else {
					topCategoryInfo.setClassType("");
				}
				topCategoryInfoList.add(topCategoryInfo);
			}
			return topCategoryInfoList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topCategoryInfoList;
	}
	
	
	/**
	 * 功能：根据传进来的xml和cat值，解析搜索的结果。
	 * 这里的SearchXmlType值，
	 * 如果搜索的是专辑cat=c，如果搜索的是作品：cat=t
	 * 如果搜索的是人物：cat=p，如果搜索的是文化空间：cat=f
	 * @param xmlString
	 * @param hashMap
	 * @return
	 */
	public static Map<String, Object> getSearchList(String xmlString,
			Map hashMap) {

		// Null XML returns null; otherwise the result is a map that may lack "list" or "totalSize"
		// when the matching tags never appear.
		if (xmlString == null)
			return null;
		// mapResult collects "totalSize" and "list"; one list is shared by every result and stored
		// by reference.
		Map<String, Object> mapResult = new HashMap<String, Object>();
		List<Object> list = new ArrayList<Object>();
		// One holder per search kind, and only the one matching cat is ever filled. Each holder is
		// null between results, which is what keeps field tags outside a result element from being
		// stored.
		AlbumInfo albumInfo = null;
		MusicInfo musicInfo = null;
		MusicianInfo musicianInfo = null;
		FMInfo fMInfo = null;
		// A cat value other than c, t, p or f matches no branch, so no fields are read, yet each
		// closing result tag still stores an empty list under "list".
		String SearchXmlType = (String) hashMap.get("cat");
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			// Namespace awareness makes getName return the local name, so prefixed tags still
			// match the plain names compared below.
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser xmlParser = pullParserFactory.newPullParser();
			xmlParser.setInput(new StringReader(xmlString));
			int evtType = xmlParser.getEventType();
			String tagName = null;
			// START_TAG both opens a result holder and reads field text; END_TAG of a result
			// element commits the holder. nextText leaves the parser on the field's own END_TAG,
			// so the next() at the bottom steps past it and those end tags never reach the END_TAG
			// case.
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// 开始解析某个结点
					tagName = xmlParser.getName();
					Log.e(tag, "tag : " + tagName);
					if("c".equals(SearchXmlType)){
						// The count tag differs per kind (albumsum here, then tracksum, personsum
						// and fmsum below). Its text goes under "totalSize" as a string, and a
						// later occurrence overwrites an earlier one.
						if (tagName.equals("albumsum")) {
							mapResult.put("totalSize", xmlParser.nextText());
						} else if (tagName.equals("result")) {
							// Here the opening tag must be exactly lowercase "result"; the t, p
							// and f branches and the closing-tag check compare it without regard
							// to case.
							albumInfo = new AlbumInfo();
						} else if (albumInfo != null) {
							if (tagName.equalsIgnoreCase("albumid")) {
								albumInfo.setAlbumid(xmlParser.nextText());
							} else if(tagName.equals("item_code")) {
								// Square brackets are stripped from the code, e.g. "[ABC123]"
								// becomes "ABC123"; text without brackets is stored unchanged.
								String tagText = xmlParser.nextText();
								if (tagText.contains("[") || tagText.contains("]")) {
									tagText = tagText.replace("[", "");
									tagText = tagText.replace("]", "");
								}
								albumInfo.setItemCode(tagText);
							}else if (tagName.equals("title")) {
								albumInfo.setName(xmlParser.nextText());
							}else if (tagName.equals("ctitle")) {
								albumInfo.setDescription(xmlParser.nextText());
							}else if (tagName.equals("label")) {
								albumInfo.setLabel(xmlParser.nextText());
							}else if (tagName.equals("labelid")) {
								albumInfo.setLabelid(xmlParser.nextText());
							}else if (tagName.equals("category")) {
								albumInfo.setCategory(xmlParser.nextText());
							}else if (tagName.equals("tracksum")) {
								albumInfo.setTracksum(xmlParser.nextText());
							}else if (tagName.equals("worksum")) {
								albumInfo.setWorksum(xmlParser.nextText());
							}else if (tagName.equals("composer")) {
								albumInfo.setComposer(xmlParser.nextText());
							}else if (tagName.equals("artist")) {
								albumInfo.setArtist(xmlParser.nextText());
							}else if (tagName.equals("choir")) {
								albumInfo.setConductor(xmlParser.nextText());
							}else if (tagName.equals("conductor")) {
								albumInfo.setConductor(xmlParser.nextText());
							}else if (tagName.equals("ensemble")) {
								albumInfo.setEnsemble(xmlParser.nextText());
							}else if (tagName.equals("orchestra")) {
								albumInfo.setOrchestra(xmlParser.nextText());
							}
						}
					}else if("t".equals(SearchXmlType)){
						// For tracks the total lives in tracksum, so in this branch that tag is
						// the result count rather than a field of the current item.
						if(tagName.equals("tracksum")){
							mapResult.put("totalSize", xmlParser.nextText());
						}else if(tagName.equalsIgnoreCase("result")){
							musicInfo =new MusicInfo();
						}else if (musicInfo != null) {
							if (tagName.equalsIgnoreCase("l_code")) {
								musicInfo.setlCode(xmlParser.nextText());
							}else if (tagName.equals("title")) {
								musicInfo.setName(xmlParser.nextText());
							}else if (tagName.equals("ctitle")) {
								musicInfo.setDescription(xmlParser.nextText());
							}else if (tagName.equals("timing")) {
								musicInfo.setTiming(xmlParser.nextText());
							}else if (tagName.equals("work_id")) {
								musicInfo.setWorkid(xmlParser.nextText());
							}else if (tagName.equals("work_title")) {
								musicInfo.setWorkTitle(xmlParser.nextText());
							}else if (tagName.equals("workid_ctitle")) {
								musicInfo.setWorkIDCtitle(xmlParser.nextText());
							}else if (tagName.equals("item_code")) {
								// Same bracket stripping as for albums: "[X1]" is stored as "X1".
								String tagText=xmlParser.nextText();
								if (tagText.contains("[") || tagText.contains("]")) {
									tagText = tagText.replace("[", "");
									tagText = tagText.replace("]", "");
								}
								musicInfo.setItemCode(tagText);
							}else if (tagName.equals("album_id")) {
								musicInfo.setAlbumId(xmlParser.nextText());
							}else if (tagName.equals("albumtitle")) {
								musicInfo.setAlbumTitle(xmlParser.nextText());
							}else if (tagName.equals("albumctitle")) {
								musicInfo.setAlbumCtitle(xmlParser.nextText());
							}else if (tagName.equals("composer")) {
								musicInfo.setComposer(xmlParser.nextText());
							}else if (tagName.equals("artist")) {
								musicInfo.setArtist(xmlParser.nextText());
							}else if (tagName.equals("conductor")) {
								musicInfo.setConductor(xmlParser.nextText());
							}
						}
					}else if("p".equals(SearchXmlType)){
						if(tagName.equals("personsum")){
							mapResult.put("totalSize", xmlParser.nextText());
						}else if(tagName.equalsIgnoreCase("result")){
							musicianInfo =new MusicianInfo();
						}else if (musicianInfo != null) {
							//pflag为1表示作曲者，否则为演奏者
							if (tagName.equalsIgnoreCase("pflag")) {
								// Any pflag text other than exactly "1", including an empty one,
								// makes the person an artist.
								String tagText=xmlParser.nextText();
								if(tagText.equals("1")){
									musicianInfo.setType("composer");
								}else {
									musicianInfo.setType("artist");
								}
								
							}else if (tagName.equals("id")) {
								// Only the part before the first "~" is kept, and that same value
								// names the portrait: "123~45" gives id "123" and image path
								// prefix + "123.jpg".
								String tagtext=xmlParser.nextText();
								if (tagtext.contains("~")) {
									tagtext=tagtext.split("~")[0];
								}
								musicianInfo.setId(tagtext);
								musicianInfo.setImage(URLConstant.MUSICLIBRARYMUSICIANIMAGEPATH+tagtext+".jpg");
							}else if(tagName.equals("cname")){
								musicianInfo.setCname(xmlParser.nextText());
							}else if(tagName.equals("name")){
								musicianInfo.setFullName(xmlParser.nextText());
							}else if(tagName.equals("birth_national")){
								musicianInfo.setBirthNational(xmlParser.nextText());
							}else if(tagName.equals("birth_cnational")){
								musicianInfo.setBirthCnational(xmlParser.nextText());
							}else if(tagName.equals("death_national")){
								musicianInfo.setDeathNational(xmlParser.nextText());
							}else if(tagName.equals("death_cnational")){
								musicianInfo.setDeathCnational(xmlParser.nextText());
							}else if(tagName.equals("period")){
								musicianInfo.setPeriod(xmlParser.nextText());
							}
						}
					}else if("f".equals(SearchXmlType)){
						if (tagName.equals("fmsum")) {
							mapResult.put("totalSize", xmlParser.nextText());
						}else if (tagName.equalsIgnoreCase("result")) {
							// FM fields below are matched case-sensitively, except fm_id, which
							// ignores case like the result tag.
							fMInfo=new FMInfo();
						}else if (fMInfo != null) {
							if (tagName.equalsIgnoreCase("fm_id")) {
								fMInfo.setId(xmlParser.nextText());
							}else if (tagName.equals("fm_name")) {
								fMInfo.setName(xmlParser.nextText());
							}else if (tagName.equals("fm_type")) {
								// Only the exact text "0" marks a non-album FM; any other value,
								// empty included, sets album FM to true.
								String type=xmlParser.nextText();
								if("0".equals(type)){
									fMInfo.setAlbumFM(false);
								}else {
									fMInfo.setAlbumFM(true);	
								}
							}else if (tagName.equals("fm_images")) {
								// The tag text is appended to the FM image prefix as is, with no
								// extension added.
								fMInfo.setImagePath(URLConstant.FMRECOMMENDIMAGEPATH+xmlParser.nextText());
							}else if (tagName.equals("fm_Des")) {
								fMInfo.setDescription(xmlParser.nextText());
							}else if (tagName.equals("create_date")) {
								fMInfo.setCreateDate(xmlParser.nextText());
							}else if (tagName.equals("user_id")) {
								fMInfo.setUserID(xmlParser.nextText());
							}else if (tagName.equals("nick_name")) {
								fMInfo.setNickName(xmlParser.nextText());
							}else if (tagName.equals("fm_tag")) {
								fMInfo.setTag(xmlParser.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Closing a result element hands the filled holder to the list and clears it,
					// so the next result starts fresh and stray field tags between results are
					// ignored.
					if(xmlParser.getName().equalsIgnoreCase("result")){
						if("t".equals(SearchXmlType)){
							if(musicInfo!=null){
								list.add(musicInfo);
								musicInfo=null;
							}
						}else if("p".equals(SearchXmlType)){
							if(musicianInfo!=null){
								list.add(musicianInfo);
								musicianInfo=null;
							}
						}else if("f".equals(SearchXmlType)){
							if(fMInfo!=null){
								list.add(fMInfo);
								fMInfo=null;
							}
						}else if("c".equals(SearchXmlType)){
							if(albumInfo!=null){
								list.add(albumInfo);
								albumInfo=null;
							}
						}
						// remove(null) drops at most one null entry. Putting the same list object
						// again after each result still leaves a single map entry, and "list" is
						// present once any result element has closed.
						list.remove(null);
						mapResult.put("list", list);
					}
					break;
				}
				//如果xml没有结束，则导航到下一个节点
				evtType = xmlParser.next();
			}
		} catch (UnsupportedEncodingException e) {
			// Parser and I/O errors are printed and swallowed. The map keeps everything committed
			// so far, so a truncated response yields a shorter list rather than an error, and a
			// holder still open at the failure is lost.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mapResult;
	}
	
	
	/**
	 * 获取2级分类的完整记录
	 * 
	 * @param json
	 * @return
	 */
	public static List<SecondCategoryInfo> getTwoCategoryList(String json) {
		// Null body gives null; otherwise a list, empty when resultList is missing or the body is
		// not JSON.
		if (json == null)
			return null;		
		List<SecondCategoryInfo> secondCategoryList = new ArrayList<SecondCategoryInfo>();
		try {
			JSONObject obj;
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("resultList");					
			for (int i = 0; i < array.length(); i++) {
				obj = (JSONObject) array.get(i);
				SecondCategoryInfo secondCategoryInfo = new SecondCategoryInfo();
				if (obj.has("id")) {
					secondCategoryInfo.setId(obj.getString("id"));
				} else {
					secondCategoryInfo.setId("");
				}
				if (obj.has("class_name")) {
					secondCategoryInfo.setClassName(obj.getString("class_name"));
				} else {
					secondCategoryInfo.setClassName("");
				}
				if (obj.has("subcount")) {
					secondCategoryInfo.setSubCount(obj.getString("subcount"));
				} else {
					secondCategoryInfo.setSubCount("");
				}
				// image holds only a file name, so the classify image prefix is prepended. When
				// the key is absent the path is "" rather than the bare prefix.
				if (obj.has("image")) {
					secondCategoryInfo.setImage(URLConstant.MUSICLIBRARYCLASSIFYIMAGEPATH + obj.getString("image"));
				} else {
					secondCategoryInfo.setImage("");
				}
				secondCategoryList.add(secondCategoryInfo);
			}
			return secondCategoryList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return secondCategoryList;		
	}
	
	
	/**
	 * 获取三级分类的完整列表
	 * 
	 * @param json
	 * @return
	 */
	public static List<ThirdCategoryInfo> getThirdCategoryList(String json) {
		if (json == null)
			return null;
		List<ThirdCategoryInfo> thirdCategoryInfoList = new ArrayList<ThirdCategoryInfo>();
		try {
			JSONObject obj;
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("resultList");
			for (int i = 0; i < array.length(); i++) {
				obj = (JSONObject) array.get(i);
				ThirdCategoryInfo thirdCategoryInfo = new ThirdCategoryInfo();
				if (obj.has("id")) {
					thirdCategoryInfo.setId(obj.getString("id"));
				} else {
					thirdCategoryInfo.setId("");
				}
				if (obj.has("class_name")) {
					thirdCategoryInfo.setClassName(obj.getString("class_name"));
				} else {
					thirdCategoryInfo.setClassName("");
				}
				if (obj.has("subcount")) {
					// subcount is stored as the album number here, while the second-level parser
					// keeps the same key as a sub-count.
					thirdCategoryInfo.setAlbumNum(obj.getString("subcount"));
				} else {
					thirdCategoryInfo.setAlbumNum("");
				}
				if (obj.has("image")) {
					// Built like the second-level image: classify prefix plus the server's file
					// name.
					thirdCategoryInfo.setImgPath(URLConstant.MUSICLIBRARYCLASSIFYIMAGEPATH + obj.getString("image"));
				} else {
					thirdCategoryInfo.setImgPath("");
				}
				thirdCategoryInfoList.add(thirdCategoryInfo);
			}
			return thirdCategoryInfoList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return thirdCategoryInfoList;
	}
	
	
	/**
	 * 获取专辑分类下的所有信息与某一专辑分类的分页相关的信息
	 * 
	 * @param json
	 * @return
	 */
	public static Map getCategoryDetails(String json) {
		// Builds a raw Map holding rssexist, currentPage and pageCount as strings, plus a
		// ClassifyDetailInfo under "classifyDetailInfo". The header fields describe the category,
		// and cataloguebios carries one page of its albums.
		if (json == null)
			return null;
		// Keys are put as they are read, so after a JSONException the map may hold rssexist but no
		// paging or "classifyDetailInfo"; callers must check for that key.
		Map map = new HashMap();
		ClassifyDetailInfo classifyDetailInfo = new ClassifyDetailInfo();
		List<AlbumInfo> albumInfoList;
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject object;
			
			if (obj.has("rssCount")) {
				classifyDetailInfo.setRssCount(obj.getString("rssCount"));
			} else {
				classifyDetailInfo.setRssCount("");
			}
			if (obj.has("id")) {
				classifyDetailInfo.setId(obj.getString("id"));
			} else {
				classifyDetailInfo.setId("");
			}
			if (obj.has("eclass_name")) {
				classifyDetailInfo.setEclassName(obj.getString("eclass_name"));
			} else {
				classifyDetailInfo.setEclassName("");
			}
			if (obj.has("image")) {
				// Unlike the album covers below, this header image value is stored without any URL
				// prefix.
				classifyDetailInfo.setImagePath(obj.getString("image"));
			} else {
				classifyDetailInfo.setImagePath("");
			}
			if (obj.has("class_name")) {
				classifyDetailInfo.setClassName(obj.getString("class_name"));
			} else {
				classifyDetailInfo.setClassName("");
			}
			if (obj.has("comment")) {
				classifyDetailInfo.setComment(obj.getString("comment"));
			} else {
				classifyDetailInfo.setComment("");
			}
			// rssexist defaults to the string "false", so when present it is always held as a
			// string.
			if (obj.has("rssexist")) {
				map.put("rssexist", obj.getString("rssexist"));
			} else {
				map.put("rssexist", "false");
			}
			
			// 获取该分类下的专辑列表
			object = obj.getJSONObject("cataloguebios");
			
			// cataloguebios and its resultList are both required; if either is missing, the
			// exception skips the paging keys and the whole album list.
			JSONArray array = object.getJSONArray("resultList");
			// Paging defaults to "1" of "1" when the server omits it, so a caller treats the
			// result as a single page.
			if (object.has("currentPage")) {
				map.put("currentPage", object.getString("currentPage"));
			} else {
				map.put("currentPage", "1");
			}
			if (object.has("pageCount")) {
				map.put("pageCount", object.getString("pageCount"));
			} else {
				map.put("pageCount", "1");
			}
			albumInfoList = new ArrayList<AlbumInfo>();
			for (int i = 0; i < array.length(); i++) {
				// obj is reused for each album from here on, so every header field has to be read
				// before this loop.
				obj = (JSONObject) array.get(i);
				AlbumInfo albumInfo = new AlbumInfo();
				// column_46 and column_47 are stored as show and download authority, passed
				// through as raw strings.
				if (obj.has("column_46")) {
					albumInfo.setShowAuthority(obj.getString("column_46"));
				} else {
					albumInfo.setShowAuthority("");
				}
				if (obj.has("column_47")) {
					albumInfo.setDownloadAuthority(obj.getString("column_47"));
				} else {
					albumInfo.setDownloadAuthority("");
				}
				if (obj.has("title")) {
					albumInfo.setName(obj.getString("title"));
				} else {
					albumInfo.setName("");
				}
				if (obj.has("label_desc")) {
					albumInfo.setLabelDesc(obj.getString("label_desc"));
				} else {
					albumInfo.setLabelDesc("");
				}
				if (obj.has("labelid")) {
					albumInfo.setLabelid(obj.getString("labelid"));
				} else {
					albumInfo.setLabelid("");
				}
				if (obj.has("ctitle")) {
					albumInfo.setDescription(obj.getString("ctitle"));
				} else {
					albumInfo.setDescription("");
				}
				if (obj.has("item_code")) {
					albumInfo.setItemCode(obj.getString("item_code"));
					// The cover URL is prefix + first character of item_code + "/" + item_code +
					// ".gif"; e.g. item_code "A100" gives prefix + "A/A100.gif".
					albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
									+ obj.getString("item_code").substring(0, 1) + "/" + obj.getString("item_code")
									+ ".gif");
				} else {
					albumInfo.setItemCode("");
					albumInfo.setImagePath("");
				}
				if (obj.has("gttype")) {
					albumInfo.setGttype(obj.getString("gttype"));
				} else {
					albumInfo.setGttype("");
				}
				if (obj.has("releasedate")) {
					albumInfo.setReleaseDate(obj.getString("releasedate"));
				} else {
					albumInfo.setReleaseDate("");
				}
				albumInfoList.add(albumInfo);
			}
			classifyDetailInfo.setAlbumList(albumInfoList);
			map.put("classifyDetailInfo", classifyDetailInfo);
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	/**
	 * 获取专辑详情下的所有信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultInfo getCateWorkDetails(String json) {
		// Parses one album's detail: its tags, header fields and all tracks sorted by CD then
		// track. The result is a ResultInfo whose object is a map, and success is true only when
		// the whole body parsed.
		if (json == null)
			return null;
		ResultInfo resultInfo = new ResultInfo();
		Map map = new HashMap();
		CateDetailInfo cateDetailInfo = new CateDetailInfo();
		List<MusicInfo> musicInfoList;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// tags is required; a body without it fails at once and the result reports success
			// false.
			JSONArray jsonArray = jsonObject.getJSONArray("tags");
			JSONObject _obj = null;
			TagInfo tagInfo = null;
			ArrayList<TagInfo> tagInfos = new ArrayList<TagInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// TYPE is read in upper case, unlike every other key in this body.
				_obj = jsonArray.getJSONObject(i);
				tagInfo = new TagInfo();
				if(_obj.has("id")){
					tagInfo.setId(_obj.getString("id"));
				}else {
					tagInfo.setId("");
				}
				if(_obj.has("content")){
					tagInfo.setContent(_obj.getString("content"));
				}else {
					tagInfo.setContent("");
				}
				if(_obj.has("user_id")){
					tagInfo.setUser_id(_obj.getString("user_id"));
				}else {
					tagInfo.setUser_id("");
				}
				if(_obj.has("TYPE")){
					tagInfo.setType(_obj.getString("TYPE"));
				}else {
					tagInfo.setType("");
				}
				tagInfos.add(tagInfo);
			}
			cateDetailInfo.setTagInfos(tagInfos);
			
			if (jsonObject.has("column_46")) {
				cateDetailInfo.setShowAuthority(jsonObject.getString("column_46"));
			} else {
				cateDetailInfo.setShowAuthority("");
			}
			if (jsonObject.has("label_desc")) {
				cateDetailInfo.setLabelDesc(jsonObject.getString("label_desc"));
			} else {
				cateDetailInfo.setLabelDesc("");
			}
			if (jsonObject.has("title")) {
				cateDetailInfo.setTitle(jsonObject.getString("title"));
			} else {
				cateDetailInfo.setTitle("");
			}
			if (jsonObject.has("favoritesCount")) {
				cateDetailInfo.setFavoritesCount(jsonObject.getString("favoritesCount"));
			} else {
				cateDetailInfo.setFavoritesCount("");
			}
			if (jsonObject.has("labelid")) {
				cateDetailInfo.setLabelid(jsonObject.getString("labelid"));
			} else {
				cateDetailInfo.setLabelid("");
			}
			if (jsonObject.has("item_code")) {
				cateDetailInfo.setItemCode(jsonObject.getString("item_code"));
			} else {
				cateDetailInfo.setItemCode("");
			}
			if (jsonObject.has("column_47")) {
				cateDetailInfo.setDownloadAuthority(jsonObject.getString("column_47"));
			} else {
				cateDetailInfo.setDownloadAuthority("");
			}
			if (jsonObject.has("ctitle")) {
				cateDetailInfo.setCtitle(jsonObject.getString("ctitle"));
			} else {
				cateDetailInfo.setCtitle("");
			}
			if (jsonObject.has("releasedate")) {
				cateDetailInfo.setReleaseDate(jsonObject.getString("releasedate"));
			} else {
				cateDetailInfo.setReleaseDate("");
			}
			
			// Paging entries use the GloablContanst keys and are fixed at "1" whatever the body
			// says.
			map.put(GloablContanst.CurrentPage, "1");
			map.put(GloablContanst.PageSize, "1");
			
			JSONArray jsonArray2 = jsonObject.getJSONArray("infos");
			musicInfoList = new ArrayList<MusicInfo>();
			for (int j = 0; j < jsonArray2.length(); j++) {
				// jsonObject now points at each track in turn. The album fields needed below are
				// read from cateDetailInfo instead, which is why they were copied there first.
				jsonObject = (JSONObject) jsonArray2.get(j);
				MusicInfo musicInfo = new MusicInfo();
				// Every track inherits the album's item_code as its album id and, when non-empty,
				// the album labelid; hasDownload always starts false.
				musicInfo.setAlbumId(cateDetailInfo.getItemCode());
				musicInfo.setHasDownload(false);
				if (cateDetailInfo.getLabelid() != null&& !"".equals(cateDetailInfo.getLabelid())) {
					musicInfo.setLabelid(cateDetailInfo.getLabelid());
				}
				if (jsonObject.has("l_code")) {
					musicInfo.setlCode(jsonObject.getString("l_code"));
				} else {
					musicInfo.setlCode("");
				}
				if (jsonObject.has("price")) {
					// price goes through getInt and back to a string, so 12 is stored as "12". A
					// value getInt cannot convert throws JSONException and fails the whole album.
					musicInfo.setPrice(String.valueOf(jsonObject.getInt("price")));
				} else {
					musicInfo.setPrice("");
				}
				if (jsonObject.has("workid")) {
					String workid = jsonObject.getString("workid");
					musicInfo.setWorkid(workid);
				} else {
					musicInfo.setWorkid("");
				}
				if (jsonObject.has("item_code")) {
					musicInfo.setItemCode(jsonObject.getString("item_code"));
				} else {
					musicInfo.setItemCode("");
				}
				if (jsonObject.has("track_desc")) {
					musicInfo.setTrackDesc(jsonObject.getString("track_desc"));
				} else {
					musicInfo.setTrackDesc("");
				}
				if (jsonObject.has("track")) {
					musicInfo.setTrack(jsonObject.getString("track"));
				} else {
					musicInfo.setTrack("");
				}
				// timing has no else branch, so a track without it keeps whatever value MusicInfo
				// starts with.
				if (jsonObject.has("timing")) {
					musicInfo.setTiming(jsonObject.getString("timing"));
				}
				if (jsonObject.has("work_desc")) {
					musicInfo.setWorkDesc(jsonObject.getString("work_desc"));
				} else {
					musicInfo.setWorkDesc("");
				}
				if (jsonObject.has("cd")) {
					String cd = jsonObject.getString("cd");
					musicInfo.setCd(cd);
				} else {
					musicInfo.setCd("");
				}
				// wctitle is prefixed to the work description read above, so this step must stay
				// after work_desc. For example, wctitle "Sonata " and work_desc "No. 1" give
				// "Sonata No. 1".
				if (jsonObject.has("wctitle")) {
					String str = musicInfo.getWorkDesc();
					musicInfo.setWorkDesc(jsonObject.getString("wctitle") + str);
				}
				if (jsonObject.has("ctitle")) {
					musicInfo.setDescription(jsonObject.getString("ctitle"));
				} else {
					musicInfo.setDescription("");
				}
				musicInfoList.add(musicInfo);
			}
			// 将专辑下作品按CD和track进行升序排序
			ComparatorMusicInfo comparatorMusicInfo = new ComparatorMusicInfo();
			// The sort requires integer text in every track's cd and track fields; see
			// ComparatorMusicInfo. Otherwise the sort stops there, in whatever order it had reached.
			try {
				Collections.sort(musicInfoList, comparatorMusicInfo);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The tracks are stored after the sort attempt, whether or not the sort completed.
			cateDetailInfo.setMusicList(musicInfoList);			
			map.put(GloablContanst.MusicLibraryJsonContent, cateDetailInfo);
			// Success true is set only on this path. A JSONException at any earlier point falls
			// through to success false, and the map is not attached.
			resultInfo.setObject(map);
			resultInfo.setSuccess(true);
			return resultInfo;
		}catch (JSONException e) {
			e.printStackTrace();			
		}
		resultInfo.setSuccess(false);
		return resultInfo;
	}
	
	
	/**
	 * 获取曲目列表下的所有信息与某一专辑分类的分页相关的信息
	 * 
	 * @param json
	 * @return
	 */
	public static Map getCateDetails(String json) {
		// Parses the same album-detail shape as getCateWorkDetails but returns a raw Map with
		// "currentPage", "pageCount" and "cateDetailInfo". It also reads work_desc into the album
		// header, and it keeps tracks in server order.
		if (json == null)
			return null;
		Map map = new HashMap();
		CateDetailInfo cateDetailInfo = new CateDetailInfo();
		List<MusicInfo> musicInfoList;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("tags");
			JSONObject _obj = null;
			TagInfo tagInfo = null;
			ArrayList<TagInfo> tagInfos = new ArrayList<TagInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				_obj = jsonArray.getJSONObject(i);
				tagInfo = new TagInfo();
				if (_obj.has("id")) {
					tagInfo.setId(_obj.getString("id"));
				} else {
					tagInfo.setId("");
				}
				if (_obj.has("content")) {
					tagInfo.setContent(_obj.getString("content"));
				} else {
					tagInfo.setContent("");
				}
				if (_obj.has("user_id")) {
					tagInfo.setUser_id(_obj.getString("user_id"));
				} else {
					tagInfo.setUser_id("");
				}
				if (_obj.has("TYPE")) {
					tagInfo.setType(_obj.getString("TYPE"));
				} else {
					tagInfo.setType("");
				}
				tagInfos.add(tagInfo);
			}
			cateDetailInfo.setTagInfos(tagInfos);

			if (jsonObject.has("column_46")) {
				cateDetailInfo.setShowAuthority(jsonObject.getString("column_46"));
			} else {
				cateDetailInfo.setShowAuthority("");
			}
			if (jsonObject.has("label_desc")) {
				cateDetailInfo.setLabelDesc(jsonObject.getString("label_desc"));
			} else {
				cateDetailInfo.setLabelDesc("");
			}
			if (jsonObject.has("title")) {
				cateDetailInfo.setTitle(jsonObject.getString("title"));
			} else {
				cateDetailInfo.setTitle("");
			}
			if (jsonObject.has("favoritesCount")) {
				cateDetailInfo.setFavoritesCount(jsonObject.getString("favoritesCount"));
			} else {
				cateDetailInfo.setFavoritesCount("");
			}
			if (jsonObject.has("labelid")) {
				cateDetailInfo.setLabelid(jsonObject.getString("labelid"));
			} else {
				cateDetailInfo.setLabelid("");
			}
			if (jsonObject.has("item_code")) {
				cateDetailInfo.setItemCode(jsonObject.getString("item_code"));
			} else {
				cateDetailInfo.setItemCode("");
			}
			if (jsonObject.has("column_47")) {
				cateDetailInfo.setDownloadAuthority(jsonObject.getString("column_47"));
			} else {
				cateDetailInfo.setDownloadAuthority("");
			}
			if (jsonObject.has("ctitle")) {
				cateDetailInfo.setCtitle(jsonObject.getString("ctitle"));
			} else {
				cateDetailInfo.setCtitle("");
			}
			if (jsonObject.has("work_desc")) {
				cateDetailInfo.setWorkDesc(jsonObject.getString("work_desc"));
			} else {
				cateDetailInfo.setWorkDesc("");
			}
			if (jsonObject.has("releasedate")) {
				cateDetailInfo.setReleaseDate(jsonObject.getString("releasedate"));
			} else {
				cateDetailInfo.setReleaseDate("");
			}
			
			// Plain-string paging keys fixed at "1", independent of the body.
			map.put("currentPage", "1");
			map.put("pageCount", "1");
			
			JSONArray jsonArray2 = jsonObject.getJSONArray("infos");
			musicInfoList = new ArrayList<MusicInfo>();
			for (int j = 0; j < jsonArray2.length(); j++) {
				jsonObject = (JSONObject) jsonArray2.get(j);
				MusicInfo musicInfo = new MusicInfo();
				musicInfo.setAlbumId(cateDetailInfo.getItemCode());
				musicInfo.setHasDownload(false);
				if (cateDetailInfo.getLabelid() != null&& !"".equals(cateDetailInfo.getLabelid())) {
					musicInfo.setLabelid(cateDetailInfo.getLabelid());
				}
				if (jsonObject.has("l_code")) {
					musicInfo.setlCode(jsonObject.getString("l_code"));
				} else {
					musicInfo.setlCode("");
				}
				if (jsonObject.has("price")) {
					musicInfo.setPrice(String.valueOf(jsonObject.getInt("price")));
				} else {
					musicInfo.setPrice("");
				}
				if (jsonObject.has("workid")) {
					musicInfo.setWorkid(jsonObject.getString("workid"));
				} else {
					musicInfo.setWorkid("");
				}
				if (jsonObject.has("item_code")) {
					musicInfo.setItemCode(jsonObject.getString("item_code"));
				} else {
					musicInfo.setItemCode("");
				}
				if (jsonObject.has("track_desc")) {
					musicInfo.setTrackDesc(jsonObject.getString("track_desc"));
				} else {
					musicInfo.setTrackDesc("");
				}
				if (jsonObject.has("track")) {
					musicInfo.setTrack(jsonObject.getString("track"));
				} else {
					musicInfo.setTrack("");
				}
				if (jsonObject.has("timing")) {
					musicInfo.setTiming(jsonObject.getString("timing"));
				}
				if (jsonObject.has("work_desc")) {
					musicInfo.setWorkDesc(jsonObject.getString("work_desc"));
				} else {
					musicInfo.setWorkDesc("");
				}
				if (jsonObject.has("cd")) {
					musicInfo.setCd(jsonObject.getString("cd"));
				} else {
					musicInfo.setCd("");
				}
				// Here wctitle replaces the work description outright, instead of being prefixed
				// to it as in getCateWorkDetails.
				if (jsonObject.has("wctitle")) {
					musicInfo.setWorkDesc(jsonObject.getString("wctitle"));
				}
				if (jsonObject.has("ctitle")) {
					musicInfo.setDescription(jsonObject.getString("ctitle"));
				} else {
					musicInfo.setDescription("");
				}
				musicInfoList.add(musicInfo);
			}
			
			// No sort here: tracks keep the order of the infos array.
			cateDetailInfo.setMusicList(musicInfoList);
			map.put("cateDetailInfo", cateDetailInfo);
			return map;

		} catch (JSONException e) {
			// On failure the map lacks "cateDetailInfo" entirely, since that key is put only after
			// every track has parsed.
			e.printStackTrace();
		}
		return map;	
	}
	
	
	/**
	 * 解析标签列表
	 * 
	 * @param json
	 * @return
	 */
	public static Map getLabelList(String json) {
		// Returns top-level paging plus "labelInfoList"; unlike the detail methods, the paging
		// keys here are not nested inside cataloguebios.
		if (json == null)
			return null;
		Map map = new HashMap();
		List<LabelInfo> labelInfoList = new ArrayList<LabelInfo>();
		LabelInfo labelInfo;
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject object;
			if (obj.has("currentPage")) {
				map.put("currentPage", obj.getString("currentPage"));
			} else {
				map.put("currentPage", "1");
			}
			if (obj.has("pageCount")) {
				map.put("pageCount", obj.getString("pageCount"));
			} else {
				map.put("pageCount", "1");
			}
			// If resultList is missing, the exception leaves the map with paging only and no
			// "labelInfoList".
			JSONArray array = obj.getJSONArray("resultList");
			for (int i = 0; i < array.length(); i++) {
				object = (JSONObject) array.get(i);
				labelInfo = new LabelInfo();
				if (object.has("labelid")) {
					labelInfo.setLabelId(object.getString("labelid"));
				} else {
					labelInfo.setLabelId("");
				}
				if (object.has("label_desc")) {
					labelInfo.setLabelDesc(object.getString("label_desc"));
				} else {
					labelInfo.setLabelDesc("");
				}
				if (object.has("content")) {
					labelInfo.setContent(object.getString("content"));
				} else {
					labelInfo.setContent("");
				}
				if (object.has("cateCount")) {
					labelInfo.setCateCount(object.getString("cateCount"));
				} else {
					labelInfo.setCateCount("");
				}
				if (object.has("image")) {
					// Label image names are joined to the label image prefix; no key means an
					// empty path.
					labelInfo.setImage(URLConstant.MUSICLIBRARYLABELIMAGEPATH + object.getString("image"));
				} else {
					labelInfo.setImage("");
				}
				labelInfoList.add(labelInfo);
			}
			map.put("labelInfoList", labelInfoList);
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}


	/**
	 * 获取标签详情
	 * 
	 * @param json
	 * @return
	 */
	public static Map getLabelDetails(String json) {
		// Same layout as getCategoryDetails, but the header carries the label's content,
		// description and id instead of category names.
		if (json == null)
			return null;
		Map map = new HashMap();
		ClassifyDetailInfo classifyDetailInfo = new ClassifyDetailInfo();
		List<AlbumInfo> albumInfoList;
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject object;

			if (obj.has("rssCount")) {
				classifyDetailInfo
						.setRssCount(obj.getString("rssCount"));
			} else {
				classifyDetailInfo.setRssCount("");
			}
			if (obj.has("content")) {
				classifyDetailInfo.setContent(obj.getString("content"));
			} else {
				classifyDetailInfo.setContent("");
			}
			if (obj.has("label_desc")) {
				classifyDetailInfo.setLabelDesc(obj.getString("label_desc"));
			} else {
				classifyDetailInfo.setLabelDesc("");
			}
			if (obj.has("labelid")) {
				classifyDetailInfo.setLabelId(obj.getString("labelid"));
			} else {
				classifyDetailInfo.setLabelId("");
			}
			if (obj.has("rssexist")) {
				map.put("rssexist", obj.getString("rssexist"));
			} else {
				map.put("rssexist", "false");
			}

			// 获取该标签下的专辑列表
			object = obj.getJSONObject("cataloguebios");
			
			JSONArray array = object.getJSONArray("resultList");
			if (object.has("currentPage")) {
				map.put("currentPage", object.getString("currentPage"));
			} else {
				map.put("currentPage", "1");
			}
			if (object.has("pageCount")) {
				map.put("pageCount", object.getString("pageCount"));
			} else {
				map.put("pageCount", "1");
			}
			albumInfoList = new ArrayList<AlbumInfo>();
			for (int i = 0; i < array.length(); i++) {
				obj = (JSONObject) array.get(i);
				AlbumInfo albumInfo = new AlbumInfo();
				if (obj.has("column_46")) {
					albumInfo.setShowAuthority(obj.getString("column_46"));
				} else {
					albumInfo.setShowAuthority("");
				}
				if (obj.has("column_47")) {
					albumInfo.setDownloadAuthority(obj.getString("column_47"));
				} else {
					albumInfo.setDownloadAuthority("");
				}
				if (obj.has("title")) {
					albumInfo.setName(obj.getString("title"));
				} else {
					albumInfo.setName("");
				}
				if (obj.has("ctitle")) {
					albumInfo.setDescription(obj.getString("ctitle"));
				} else {
					albumInfo.setDescription("");
				}
				if (obj.has("label_desc")) {
					albumInfo.setLabelDesc(obj.getString("label_desc"));
				} else {
					albumInfo.setLabelDesc("");
				}
				if (obj.has("labelid")) {
					albumInfo.setLabelid(obj.getString("labelid"));
				} else {
					albumInfo.setLabelid("");
				}
				if (obj.has("item_code")) {
					albumInfo.setItemCode(obj.getString("item_code"));
					// Cover path built as in getCategoryDetails: prefix, first character of the
					// code, a slash, the code, then ".gif".
					albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH + obj.getString("item_code").substring(0, 1)
									+ "/" + obj.getString("item_code")
									+ ".gif");
				} else {
					albumInfo.setItemCode("");
					albumInfo.setImagePath("");
				}
				if (obj.has("releasedate")) {
					albumInfo.setReleaseDate(obj.getString("releasedate"));
				} else {
					albumInfo.setReleaseDate("");
				}
				if (obj.has("gttype")) {
					albumInfo.setGttype(obj.getString("gttype"));
				} else {
					albumInfo.setGttype("");
				}
				albumInfoList.add(albumInfo);
			}
			classifyDetailInfo.setAlbumList(albumInfoList);
			map.put("classifyDetailInfo", classifyDetailInfo);
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}


	/**
	 * 音乐人的列表解析
	 * 
	 * @param json
	 * @return
	 */
	public static Map getArtistList(String json) {
		// Returns top-level paging and "musicianInfoList". The image is the server's file name
		// joined to the musician prefix, whereas the search parser builds the name from the person
		// id.
		if (json == null)
			return null;
		Map map = new HashMap();
		MusicianInfo musicianInfo;
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject object;
			if (obj.has("currentPage")) {
				map.put("currentPage", obj.getString("currentPage"));
			} else {
				map.put("currentPage", "1");
			}
			if (obj.has("pageCount")) {
				map.put("pageCount", obj.getString("pageCount"));
			} else {
				map.put("pageCount", "1");
			}

			JSONArray array = obj.getJSONArray("resultList");
			List<MusicianInfo> musicianInfoList = new ArrayList<MusicianInfo>();
			for (int i = 0; i < array.length(); i++) {
				object = (JSONObject) array.get(i);
				musicianInfo = new MusicianInfo();
				if (object.has("id")) {
					musicianInfo.setId(object.getString("id"));
				} else {
					musicianInfo.setId("");
				}
				if (object.has("image")) {
					musicianInfo.setImage(URLConstant.MUSICLIBRARYMUSICIANIMAGEPATH + object.getString("image"));
				} else {
					musicianInfo.setImage("");
				}
				if (object.has("type")) {
					musicianInfo.setType(object.getString("type"));
				} else {
					musicianInfo.setType("");
				}
				if (object.has("fullname")) {
					musicianInfo.setFullName(object.getString("fullname"));
				} else {
					musicianInfo.setFullName("");
				}
				if (object.has("cataloguebioCount")) {
					musicianInfo.setCataloguebioCount(object.getString("cataloguebioCount"));
				} else {
					musicianInfo.setCataloguebioCount("");
				}
				musicianInfoList.add(musicianInfo);
			}
			map.put("musicianInfoList", musicianInfoList);
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}


	/**
	 * 音乐人的详情解析
	 * 
	 * @param json
	 * @return
	 */
	public static Map getArtistDetails(String json) {
		// Artist header (id, type, fullname, rssCount) plus a page of that artist's albums; the
		// detail object goes under "musicianInfo", not "classifyDetailInfo".
		if (json == null)
			return null;
		Map map = new HashMap();
		ClassifyDetailInfo classifyDetailInfo = new ClassifyDetailInfo();
		List<AlbumInfo> albumInfoList;
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject object;
			if (obj.has("rssCount")) {
				classifyDetailInfo
						.setRssCount(obj.getString("rssCount"));
			} else {
				classifyDetailInfo.setRssCount("");
			}
			if (obj.has("id")) {
				classifyDetailInfo.setId(obj.getString("id"));
			} else {
				classifyDetailInfo.setId("");
			}
			if (obj.has("type")) {
				classifyDetailInfo.setType(obj.getString("type"));
			} else {
				classifyDetailInfo.setType("");
			}
			if (obj.has("fullname")) {
				classifyDetailInfo.setFullName(obj.getString("fullname"));
			} else {
				classifyDetailInfo.setFullName("");
			}
			if (obj.has("rssexist")) {
				map.put("rssexist", obj.getString("rssexist"));
			} else {
				map.put("rssexist", "false");
			}

			// 获取该音乐人的专辑列表
			object = obj.getJSONObject("cataloguebios");
			
			JSONArray array = object.getJSONArray("resultList");
			if (object.has("currentPage")) {
				map.put("currentPage", object.getString("currentPage"));
			} else {
				map.put("currentPage", "1");
			}
			if (object.has("pageCount")) {
				map.put("pageCount", object.getString("pageCount"));
			} else {
				map.put("pageCount", "1");
			}
			albumInfoList = new ArrayList<AlbumInfo>();
			for (int i = 0; i < array.length(); i++) {
				obj = (JSONObject) array.get(i);
				AlbumInfo albumInfo = new AlbumInfo();
				if (obj.has("column_46")) {
					albumInfo.setShowAuthority(obj.getString("column_46"));
				} else {
					albumInfo.setShowAuthority("");
				}
				if (obj.has("column_47")) {
					albumInfo.setDownloadAuthority(obj.getString("column_47"));
				} else {
					albumInfo.setDownloadAuthority("");
				}
				if (obj.has("title")) {
					albumInfo.setName(obj.getString("title"));
				} else {
					albumInfo.setName("");
				}
				if (obj.has("ctitle")) {
					albumInfo.setDescription(obj.getString("ctitle"));
				} else {
					albumInfo.setDescription("");
				}
				if (obj.has("label_desc")) {
					albumInfo.setLabelDesc(obj.getString("label_desc"));
				} else {
					albumInfo.setLabelDesc("");
				}
				if (obj.has("labelid")) {
					albumInfo.setLabelid(obj.getString("labelid"));
				} else {
					albumInfo.setLabelid("");
				}
				// When item_code is absent only the code is cleared; the image path is left as
				// AlbumInfo starts it.
				if (obj.has("item_code")) {
					albumInfo.setItemCode(obj.getString("item_code"));
					albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
									+ obj.getString("item_code").substring(0, 1) + "/" + obj.getString("item_code")
									+ ".gif");
				} else {
					albumInfo.setItemCode("");
				}
				if (obj.has("releasedate")) {
					albumInfo.setReleaseDate(obj.getString("releasedate"));
				} else {
					albumInfo.setReleaseDate("");
				}
				albumInfoList.add(albumInfo);
			}
			classifyDetailInfo.setAlbumList(albumInfoList);
			map.put("musicianInfo", classifyDetailInfo);
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}


	/**
	 * 获取说唱的分类列表
	 * 
	 * @param json
	 * @return
	 */
	public static Map getSpokenWorldList(String json) {
		// Spoken-word category list with top-level paging, stored under "spokenwordList". Here
		// cataloguebios is read as a plain string field, not as the nested album page the detail
		// methods expect.
		if (json == null)
			return null;
		Map map = new HashMap();
		SpokenWordInfo spokenWordInfo;
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject object;
			if (obj.has("currentPage")) {
				map.put("currentPage", obj.getString("currentPage"));
			} else {
				map.put("currentPage", "1");
			}
			if (obj.has("pageCount")) {
				map.put("pageCount", obj.getString("pageCount"));
			} else {
				map.put("pageCount", "1");
			}

			JSONArray array = obj.getJSONArray("resultList");
			List<SpokenWordInfo> spokenwordList = new ArrayList<SpokenWordInfo>();
			for (int i = 0; i < array.length(); i++) {
				object = (JSONObject) array.get(i);
				spokenWordInfo = new SpokenWordInfo();
				if (object.has("categoryid")) {
					spokenWordInfo.setCategoryId(object.getString("categoryid"));
				} else {
					spokenWordInfo.setCategoryId("");
				}
				if (object.has("cataloguebios")) {
					spokenWordInfo.setCataloguebios(object.getString("cataloguebios"));
				} else {
					spokenWordInfo.setCataloguebios("");
				}
				if (object.has("ctitle")) {
					spokenWordInfo.setCtitle(object.getString("ctitle"));
				} else {
					spokenWordInfo.setCtitle("");
				}
				if (object.has("image")) {
					String str=object.getString("image");
					// 将gif图片名替换为jpg
					if (str.contains(".")) {
						str=str.split("gif")[0];
						str=str+"jpg";
					}
					spokenWordInfo.setImagePath(URLConstant.MUSICLIBRARYSPOKENIMAGEPATH + str);
				} else {
					spokenWordInfo.setImagePath("");
				}
				spokenwordList.add(spokenWordInfo);
			}
			map.put("spokenwordList", spokenwordList);
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}


	/**
	 * 说唱分类的详细解析
	 * 
	 * @param json
	 * @return
	 */
	public static Map getSpokenWordDetails(String json) {
		// Header of one spoken-word category plus its album page, stored under "spokenwordInfo";
		// the header image is kept without a prefix.
		if (json == null)
			return null;
		Map map = new HashMap();
		ClassifyDetailInfo classifyDetailInfo = new ClassifyDetailInfo();
		List<AlbumInfo> albumInfoList;
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject object;
			if (obj.has("rssCount")) {
				classifyDetailInfo
						.setRssCount(obj.getString("rssCount"));
			} else {
				classifyDetailInfo.setRssCount("");
			}
			if (obj.has("category")) {
				classifyDetailInfo.setCategory(obj.getString("category"));
			} else {
				classifyDetailInfo.setCategory("");
			}
			if (obj.has("categoryid")) {
				classifyDetailInfo.setCategoryid(obj.getString("categoryid"));
			} else {
				classifyDetailInfo.setCategoryid("");
			}
			if (obj.has("ctitle")) {
				classifyDetailInfo.setCtitle(obj.getString("ctitle"));
			} else {
				classifyDetailInfo.setCtitle("");
			}
			if (obj.has("introduce")) {
				classifyDetailInfo.setIntroduce(obj.getString("introduce"));
			} else {
				classifyDetailInfo.setIntroduce("");
			}
			if (obj.has("image")) {
				classifyDetailInfo.setImagePath(obj.getString("image"));
			} else {
				classifyDetailInfo.setImagePath("");
			}
			if (obj.has("rssexist")) {
				map.put("rssexist", obj.getString("rssexist"));
			} else {
				map.put("rssexist", "false");
			}

			// 获取该分类下的专辑列表
			object = obj.getJSONObject("cataloguebios");
			
			JSONArray array = object.getJSONArray("resultList");
			if (object.has("currentPage")) {
				map.put("currentPage", object.getString("currentPage"));
			} else {
				map.put("currentPage", "1");
			}
			if (object.has("pageCount")) {
				map.put("pageCount", object.getString("pageCount"));
			} else {
				map.put("pageCount", "1");
			}
			albumInfoList = new ArrayList<AlbumInfo>();
			for (int i = 0; i < array.length(); i++) {
				obj = (JSONObject) array.get(i);
				AlbumInfo albumInfo = new AlbumInfo();
				if (obj.has("column_46")) {
					albumInfo.setShowAuthority(obj.getString("column_46"));
				} else {
					albumInfo.setShowAuthority("");
				}
				if (obj.has("column_47")) {
					albumInfo.setDownloadAuthority(obj.getString("column_47"));
				} else {
					albumInfo.setDownloadAuthority("");
				}
				if (obj.has("title")) {
					albumInfo.setName(obj.getString("title"));
				} else {
					albumInfo.setName("");
				}
				if (obj.has("label_desc")) {
					albumInfo.setLabelDesc(obj.getString("label_desc"));
				} else {
					albumInfo.setLabelDesc("");
				}
				if (obj.has("labelid")) {
					albumInfo.setLabelid(obj.getString("labelid"));
				} else {
					albumInfo.setLabelid("");
				}
				if (obj.has("ctitle")) {
					albumInfo.setDescription(obj.getString("ctitle"));
				} else {
					albumInfo.setDescription("");
				}
				if (obj.has("item_code")) {
					albumInfo.setItemCode(obj.getString("item_code"));
					albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
									+ obj.getString("item_code").substring(0, 1) + "/" + obj.getString("item_code")
									+ ".gif");
				} else {
					// As in getArtistDetails, a missing item_code clears only the code and leaves
					// the image path unset.
					albumInfo.setItemCode("");
				}
				if (obj.has("gttype")) {
					albumInfo.setGttype(obj.getString("gttype"));
				} else {
					albumInfo.setGttype("");
				}
				if (obj.has("releasedate")) {
					albumInfo.setReleaseDate(obj.getString("releasedate"));
				} else {
					albumInfo.setReleaseDate("");
				}
				albumInfoList.add(albumInfo);
			}
			classifyDetailInfo.setAlbumList(albumInfoList);
			map.put("spokenwordInfo", classifyDetailInfo);
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	/**
	 * 二级乐器的列表解析
	 * 
	 * @param json
	 * @return
	 */
	public static Map getInstrumentTwoList(String json) {
		// Instrument list with top-level paging under "instrumentsList". The picture URL is not
		// read from the body but built from the id.
		if (json == null)
			return null;
		Map map = new HashMap();
		InstrumentsInfo instrumentsInfo;
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject object;
			if (obj.has("currentPage")) {
				map.put("currentPage", obj.getString("currentPage"));
			} else {
				map.put("currentPage", "1");
			}
			if (obj.has("pageCount")) {
				map.put("pageCount", obj.getString("pageCount"));
			} else {
				map.put("pageCount", "1");
			}

			JSONArray array = obj.getJSONArray("resultList");
			List<InstrumentsInfo> instrumentsList = new ArrayList<InstrumentsInfo>();
			for (int i = 0; i < array.length(); i++) {
				object = (JSONObject) array.get(i);
				instrumentsInfo = new InstrumentsInfo();
				if (object.has("id")) {
					instrumentsInfo.setId(object.getString("id"));
					// For example, id "12" gives instrument prefix + "12.jpg"; with no id, both id
					// and image are empty.
					instrumentsInfo.setInstrumentImage(URLConstant.MUSICLIBRARYINSTRUMENTIMAGEPATH + object.getString("id")+ ".jpg");
				} else {
					instrumentsInfo.setId("");
					instrumentsInfo.setInstrumentImage("");
				}
				if (object.has("etitle")) {
					instrumentsInfo.setEtitle(object.getString("etitle"));
				} else {
					instrumentsInfo.setEtitle("");
				}
				if (object.has("ctitle")) {
					instrumentsInfo.setCtitle(object.getString("ctitle"));
				} else {
					instrumentsInfo.setCtitle("");
				}
				if (object.has("cataloguebios")) {
					instrumentsInfo.setCataloguebios(object.getString("cataloguebios"));
				} else {
					instrumentsInfo.setCataloguebios("");
				}
				if (object.has("summarize")) {
					instrumentsInfo.setSummarize(object.getString("summarize"));
				} else {
					instrumentsInfo.setSummarize("");
				}
				instrumentsList.add(instrumentsInfo);
			}
			map.put("instrumentsList", instrumentsList);
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	

	/**
	 * 乐器的的详细解析
	 * 
	 * @param json
	 * @return
	 */
	public static Map getInstrumentDetails(String json) {
		// Instrument header and album page under "instrumentInfo". Here instrument_image is a file
		// name that gets the instrument prefix, unlike the list method, which derives the picture
		// from the id.
		if (json == null)
			return null;
		Map map = new HashMap();
		ClassifyDetailInfo classifyDetailInfo = new ClassifyDetailInfo();
		List<AlbumInfo> albumInfoList;
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject object;
			if (obj.has("rssCount")) {
				classifyDetailInfo.setRssCount(obj.getString("rssCount"));
			} else {
				classifyDetailInfo.setRssCount("");
			}
			if (obj.has("id")) {
				classifyDetailInfo.setId(obj.getString("id"));
			} else {
				classifyDetailInfo.setId("");
			}
			if (obj.has("etitle")) {
				classifyDetailInfo.setEtitle(obj.getString("etitle"));
			} else {
				classifyDetailInfo.setEtitle("");
			}
			if (obj.has("ctitle")) {
				classifyDetailInfo.setCtitle(obj.getString("ctitle"));
			} else {
				classifyDetailInfo.setCtitle("");
			}
			if (obj.has("instrument_image")) {
				classifyDetailInfo.setImagePath(URLConstant.MUSICLIBRARYINSTRUMENTIMAGEPATH + obj.getString("instrument_image"));
			} else {
				classifyDetailInfo.setImagePath("");
			}
			if (obj.has("summarize")) {
				classifyDetailInfo.setSummarize(obj.getString("summarize"));
			} else {
				classifyDetailInfo.setSummarize("");
			}
			if (obj.has("rssexist")) {
				map.put("rssexist", obj.getString("rssexist"));
			} else {
				map.put("rssexist", "false");
			}

			// 获取该乐器下的专辑列表
			object = obj.getJSONObject("cataloguebios");
			
			JSONArray array = object.getJSONArray("resultList");
			if (object.has("currentPage")) {
				map.put("currentPage", object.getString("currentPage"));
			} else {
				map.put("currentPage", "1");
			}
			if (object.has("pageCount")) {
				map.put("pageCount", object.getString("pageCount"));
			} else {
				map.put("pageCount", "1");
			}
			albumInfoList = new ArrayList<AlbumInfo>();
			for (int i = 0; i < array.length(); i++) {
				obj = (JSONObject) array.get(i);
				AlbumInfo albumInfo = new AlbumInfo();
				if (obj.has("column_46")) {
					albumInfo.setShowAuthority(obj.getString("column_46"));
				} else {
					albumInfo.setShowAuthority("");
				}
				if (obj.has("column_47")) {
					albumInfo.setDownloadAuthority(obj.getString("column_47"));
				} else {
					albumInfo.setDownloadAuthority("");
				}
				if (obj.has("title")) {
					albumInfo.setName(obj.getString("title"));
				} else {
					albumInfo.setName("");
				}
				if (obj.has("ctitle")) {
					albumInfo.setDescription(obj.getString("ctitle"));
				} else {
					albumInfo.setDescription("");
				}
				if (obj.has("label_desc")) {
					albumInfo.setLabelDesc(obj.getString("label_desc"));
				} else {
					albumInfo.setLabelDesc("");
				}
				if (obj.has("labelid")) {
					albumInfo.setLabelid(obj.getString("labelid"));
				} else {
					albumInfo.setLabelid("");
				}
				if (obj.has("ctitle")) {
					albumInfo.setDescription(obj.getString("ctitle"));
				} else {
					albumInfo.setDescription("");
				}
				if (obj.has("item_code")) {
					albumInfo.setItemCode(obj.getString("item_code"));
					albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH
									+ obj.getString("item_code").substring(0, 1) + "/" + obj.getString("item_code")
									+ ".gif");
				} else {
					albumInfo.setItemCode("");
					albumInfo.setImagePath("");
				}
				if (obj.has("gttype")) {
					albumInfo.setGttype(obj.getString("gttype"));
				} else {
					albumInfo.setGttype("");
				}
				if (obj.has("releasedate")) {
					albumInfo.setReleaseDate(obj.getString("releasedate"));
				} else {
					albumInfo.setReleaseDate("");
				}
				albumInfoList.add(albumInfo);
			}
			classifyDetailInfo.setAlbumList(albumInfoList);
			map.put("instrumentInfo", classifyDetailInfo);
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	/**
	 * 订阅成功
	 * 
	 * @param json
	 * @return
	 */
	public static ResultInfo getRSSResult(String json) {
		// success reports only whether the body parsed; whether the subscription itself worked is
		// carried in "state".
		ResultInfo resultInfo = new ResultInfo();
		Map result = new HashMap();
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("state")) {
				// state and alter are stored as whatever JSON type the server sent, for example a
				// Boolean or a String, while the defaults are the string "false". Readers of the
				// map must accept both forms.
				result.put("state", obj.get("state"));
			} else {
				result.put("state", "false");
			}
			if (obj.has("sourceCount")) {
				// sourceCount is always turned into a string, so 42 becomes "42"; an absent key
				// gives "".
				result.put("sourceCount", String.valueOf(obj.get("sourceCount")));
			} else {
				result.put("sourceCount", "");
			}
			if (obj.has("alter")) {
				result.put("alter", obj.get("alter"));
			} else {
				result.put("alter", "false");
			}
			resultInfo.setObject(result);
			resultInfo.setSuccess(true);
		} catch (JSONException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
		}
		return resultInfo;
	}
	

	
	/**
	 * 取消订阅成功
	 * 
	 * @param json
	 * @return
	 */
	public static Map getCancelRSSResult(String json) {
		// Same fields as getRSSResult minus alter, returned as a bare map. A body that fails to
		// parse yields an empty map, since every read after the constructor is guarded by has.
		Map result = new HashMap();
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("state")) {
				result.put("state", obj.get("state"));
			} else {
				result.put("state", "false");
			}
			if (obj.has("sourceCount")) {
				result.put("sourceCount", String.valueOf(obj.get("sourceCount")));
			} else {
				result.put("sourceCount", "");
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 专辑的购买信息解析
	 * 
	 * @param json
	 * @return
	 */
	public static AlbumPriceInfo getAlbumPriceList(String json) {
		if (json == null)
			return null;
		// All four fields default to "", and a body that is not a JSON object returns the
		// AlbumPriceInfo as constructed rather than null.
		AlbumPriceInfo albumPriceInfo = new AlbumPriceInfo();
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("id")) {
				albumPriceInfo.setId(obj.getString("id"));
			} else {
				albumPriceInfo.setId("");
			}
			if (obj.has("pro_name")) {
				albumPriceInfo.setPro_name(obj.getString("pro_name"));
			} else {
				albumPriceInfo.setPro_name("");
			}
			if (obj.has("pro_price")) {
				albumPriceInfo.setPro_price(obj.getString("pro_price"));
			} else {
				albumPriceInfo.setPro_price("");
			}
			if (obj.has("name")) {
				albumPriceInfo.setName(obj.getString("name"));
			} else {
				albumPriceInfo.setName("");
			}
			return albumPriceInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return albumPriceInfo;
	}
	

	/**
	 * 版本更新
	 * 
	 * @param xmlString
	 * @return
	 */
	public static UpdateInfo getUpdateInfo(String xmlString) {
		// Returns null unless a kuke element appears, because the UpdateInfo is created only when
		// that tag is seen and earlier tags are ignored.
		if (xmlString == null)
			return null;
		UpdateInfo updateInfo = null;
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser xmlParser = pullParserFactory.newPullParser();
			xmlParser.setInput(new StringReader(xmlString));
			int evtType = xmlParser.getEventType();
			String tagName = null;
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// 开始解析某个结点
					tagName = xmlParser.getName();
					Log.e(tag, "tag : " + tagName);
					if(tagName.equalsIgnoreCase("kuke")){
						// Both flags start false on kuke. They act as switches that decide which
						// url tag is stored where.
						updateInfo =new UpdateInfo();
						updateInfo.setHasLastversionInfo(false);
						updateInfo.setHasUrgency(false);
					}else if(updateInfo!=null){
						if(tagName.equalsIgnoreCase("lastversion")){
							updateInfo.setHasLastversionInfo(true);
						}else if (tagName.equals("number")) {
							// number and forceupdate are taken wherever they appear after kuke,
							// and a later occurrence overwrites an earlier one.
							updateInfo.setNumber(xmlParser.nextText());
						}else if (tagName.equals("url")&& updateInfo.isHasLastversionInfo()&& updateInfo.isHasUrgency()==false) {
							updateInfo.setUrl(xmlParser.nextText());
						}else if (tagName.equals("forceupdate")) {
							String str=xmlParser.nextText();
							// Only the exact text "1" forces the update; any other text, empty
							// included, leaves it optional.
							if("1".equals(str)){
								updateInfo.setForceupdate(true);
							}else {
								updateInfo.setForceupdate(false);
							}
						}else if(tagName.equals("urgency")){
							updateInfo.setHasUrgency(true);
						}else if (tagName.equals("url")&& updateInfo.isHasUrgency()) {
							updateInfo.setUrgencyUrl(xmlParser.nextText());
						}
					}
					break;
				// Closing tags do not reset any flag, so lastversion and urgency stay marked for
				// the rest of the document.
				case XmlPullParser.END_TAG:
					break;
				}
				//如果xml没有结束，则导航到下一个节点
				evtType = xmlParser.next();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Parse errors are printed and whatever was collected is returned, which can be a partly
		// filled UpdateInfo.
		return updateInfo;
	}
	

	/**
	 * 获取广告位信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultInfo getAdslot(String json) {
		if(json == null){
			return null;
		}
		ResultInfo resultInfo = new ResultInfo();
		List<AdslotInfo> adListSlot = new ArrayList<AdslotInfo>();
		try {
			// The body is a top-level JSON array, not an object with a resultList.
			JSONArray jsonSurfer = new JSONArray(json);
			for(int i=0;i<jsonSurfer.length();i++) {
				JSONObject jsonObject = (JSONObject) jsonSurfer.get(i);
				AdslotInfo adslot = new AdslotInfo();
				
				// The opt getters do not throw for missing keys: optString gives "" and optInt
				// gives 0.
				adslot.setId(jsonObject.optString("id"));
				adslot.setHeight(jsonObject.optInt("height"));
				adslot.setSlotname(jsonObject.optString("slotname"));
				adslot.setWidth(jsonObject.optInt("width"));
				adslot.setType(jsonObject.optInt("type"));
				adslot.setChannelId(jsonObject.optInt("channel_id"));
				adslot.setLastDate(jsonObject.optString("last_date"));
				
				// A validflag of 0 marks the slot valid, and a missing or unconvertible flag also
				// reads as 0, so such slots count as valid too.
				int isFlag = jsonObject.optInt("validflag");
				if(isFlag == 0){
					adslot.setValidflag(true);
				} else {
					adslot.setValidflag(false);
				}
				adListSlot.add(adslot);
			}
			
			// success and the list are set only when at least one slot was parsed; an empty array
			// returns a ResultInfo with neither set here.
			if (adListSlot != null && adListSlot.size() > 0) {
				resultInfo.setSuccess(true);
				resultInfo.setObject(adListSlot);
			}
			return resultInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		resultInfo.setSuccess(false);
		return resultInfo;
	}
	
	
	/**
	 * 获取广告信息
	 * 
	 * @param json
	 * @return
	 */
	public static ResultInfo getAppAdvertise(String json) {
		if(json == null){
			return null;
		}
		ResultInfo resultInfo = new ResultInfo();
		List<AdvertiseInfo> advertiseList = new ArrayList<AdvertiseInfo>(); 
		try {
			// Same top-level array format as getAdslot, with the same opt defaults for missing
			// keys.
			JSONArray jsonSurfer = new JSONArray(json);
			for(int i=0;i<jsonSurfer.length();i++) {
				JSONObject jsonObject = (JSONObject) jsonSurfer.get(i);
				AdvertiseInfo adInfo = new AdvertiseInfo();
				
				adInfo.setWidth(jsonObject.optInt("width"));
				adInfo.setType(jsonObject.optInt("type"));
				adInfo.setUrl(jsonObject.optString("url"));
				
				// Same inverted flag as for slots: 0 means valid.
				int isFlag = jsonObject.optInt("validflag");
				if(isFlag == 0){
					adInfo.setValidflag(true);
				} else {
					adInfo.setValidflag(false);
				}
				
				// The advertisement id is read as an int, while the slot id is read as a string.
				adInfo.setId(jsonObject.optInt("id"));
				adInfo.setImgSrc(jsonObject.optString("img_src"));
				adInfo.setContent(jsonObject.optString("content"));
				adInfo.setSlotId(jsonObject.optString("slot_id"));
				adInfo.setEndDate(jsonObject.optString("end_date"));
				adInfo.setHeight(jsonObject.optInt("height"));
				adInfo.setAdName(jsonObject.optString("ad_name"));
				adInfo.setPutDate(jsonObject.optString("put_date"));
				adInfo.setDesc(jsonObject.optString("descr"));
				adInfo.setLastDate(jsonObject.optString("last_date"));
				
				advertiseList.add(adInfo);
			}
			
			// Unlike getAdslot, an empty array explicitly sets success false.
			if (advertiseList != null && advertiseList.size() > 0) {
				resultInfo.setSuccess(true);
				resultInfo.setObject(advertiseList);
			} else {
				resultInfo.setSuccess(false);
			}
			return resultInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		resultInfo.setSuccess(false);
		return resultInfo;
	}
	
	
	/**
	 * 校验用户下载
	 * 
	 * @param json
	 * @return
	 */
	public static ResultInfo checkMusicDownload(String json) throws Exception{
		// A download is allowed only when result is exactly "success" and durl is non-empty, and
		// the URL then becomes the ResultInfo object. Every other outcome sets success false with
		// the error_data string resource id.
		if (json == null)
			return null;
		ResultInfo result = new ResultInfo();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			String downLoadResult = jsonObject.optString("result");
			// optString renders a JSON null as the text "null", which is why that literal is
			// compared here alongside the empty check.
			if(TextUtils.isEmpty(downLoadResult)||"null".equals(downLoadResult)||!downLoadResult.equals("success")){
				result.setSuccess(false);
				result.setErrorMessage(R.string.error_data);
			}else{
				String durl=jsonObject.optString("durl");
				// The same empty and "null" checks guard durl before it is handed out as the
				// download URL.
				if(TextUtils.isEmpty(durl)||"null".equals(durl)){
					result.setSuccess(false);
					result.setErrorMessage(R.string.error_data);
				}else{
					result.setSuccess(true);
					result.setObject(durl);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result.setSuccess(false);
			result.setErrorMessage(R.string.error_data);
		}
		return result;
	}

	
	/**
	 * 作品下按CD和track的升序排序
	 *
	 */
	private static class ComparatorMusicInfo implements Comparator {
		/**
		 * Orders by CD number, then track number. Cd 1 track 10 sorts before cd 2 track 1 because
		 * 1 - 2 = -1, and within cd 1, track 3 comes before track 10 because the values are
		 * compared as integers, not as text.
		 */
		@Override
		public int compare(Object object1, Object object2) {
			MusicInfo musicInfo1 = (MusicInfo) object1;
			MusicInfo musicInfo2 = (MusicInfo) object2;

			// All four values are parsed before any comparison, so a non-numeric track throws even
			// when the CDs already differ.
			int track1 = Integer.valueOf(musicInfo1.getTrack());
			int track2 = Integer.valueOf(musicInfo2.getTrack());
			int cd1 = Integer.valueOf(musicInfo1.getCd());
			int cd2 = Integer.valueOf(musicInfo2.getCd());

			// The sign of the difference gives the order; equal CDs fall back to the track
			// difference.
			int result = cd1 - cd2;
			if (result == 0)
				result = track1 - track2;

			return result;
		}
	}
}
