/*
 * Wraps the music-library web calls: each method sends the caller's parameter map through
 * SoapClient.execute to an address built from URLConstant, hands the raw response text to
 * MusicLibraryJsonAnalysis (HomePageJsonAnalysis for the home page) and returns the parsed value.
 * Most methods wrap that value in a fresh ResultInfo whose success flag is true once the request
 * returned and false, with no object set, when it threw IOException. rssMusicLibrary,
 * collectAlbum, checkIsSpoken, getAppAdslot and getAppAdvertise instead return the parser's own
 * ResultInfo, so their success flag comes from the parser unless the request threw. No state is
 * shared between calls, and the static methods need no instance.
 */
package com.valbetia.business;

import android.content.Context;

import com.valbetia.URLConstant;
import com.valbetia.data.HomePageItem;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.SecondCategoryInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.data.TopCategoryInfo;
import com.valbetia.data.UpdateInfo;
import com.kuke.soap.SoapClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicLibraryRequest {

	private Context mContext;

	public MusicLibraryRequest(Context context) {
		mContext = context;
	}

	/**
	 * 获取一级分类列表
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getTopCategoryList(Map<String, String> params) {
		// Only a placeholder: on success it is replaced by the parser's list, and on failure the
		// method returns before it is ever stored.
		List<TopCategoryInfo> topCategoryInfos = new ArrayList<TopCategoryInfo>();
		ResultInfo resultInfo = new ResultInfo();
		try {
			// The address is the shared base URL plus the top-category path; params is passed
			// through untouched as the request parameters.
			String return_str = SoapClient.execute(URLConstant.URL + URLConstant.GETTOPCATEGORYLIST,
					params);
			topCategoryInfos = MusicLibraryJsonAnalysis
					.getTopCategoryList(return_str);
		} catch (IOException e) {
			// On an I/O failure the result carries success false and no object, so callers must
			// check the success flag before reading the object.
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(topCategoryInfos);
		return resultInfo;
	}

	/**
	 * 搜索
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getSearchList(Map<String, String> params,int flag) {
		Map<String, Object> result = new HashMap<String, Object>();
		ResultInfo resultInfo = new ResultInfo();
		try {
			// Search uses the absolute MUSICLIBRARYSEARCH address rather than base URL plus path,
			// and the parser also receives the request params alongside the response text.
			String return_str = SoapClient.execute(URLConstant.MUSICLIBRARYSEARCH,
					params);
			result = MusicLibraryJsonAnalysis
					.getSearchList(return_str, params);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(result);
		return resultInfo;
	}
	
	/**
	 * 搜索，直接返回结果集
	 * 
	 * @param params
	 * @return
	 */
	public Map<String, Object> getSearchList(Map<String, String> params) {
		// Unlike the overload above, failure is not reported: on IOException this empty map is
		// returned, so an empty map can mean either no results or a failed request.
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.MUSICLIBRARYSEARCH,
					params);
			result = MusicLibraryJsonAnalysis
					.getSearchList(return_str, params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取二级分类列表
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getTwoCategoryList(Map<String, String> params) {
		List<SecondCategoryInfo> topCategoryInfos = new ArrayList<SecondCategoryInfo>();
		ResultInfo resultInfo = new ResultInfo();
		try {
			// Same pattern as getTopCategoryList, but the response is parsed into second-level
			// entries.
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETTWOCATEGORYLIST, params);
			topCategoryInfos = MusicLibraryJsonAnalysis
					.getTwoCategoryList(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(topCategoryInfos);
		return resultInfo;
	}

	/**
	 * 获取分类列表
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getCategoryList(Map<String, String> params) {
		List<ThirdCategoryInfo> topCategoryInfos = new ArrayList<ThirdCategoryInfo>();
		ResultInfo resultInfo = new ResultInfo();
		try {
			// Posts to the same GETTWOCATEGORYLIST address as getTwoCategoryList; only the parser
			// differs, turning the response into ThirdCategoryInfo entries.
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETTWOCATEGORYLIST, params);
			topCategoryInfos = MusicLibraryJsonAnalysis
					.getThirdCategoryList(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(topCategoryInfos);
		return resultInfo;
	}

	/**
	 * 获取分类详情
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getCategoryDetails(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETCATEGORYDETAILS, params);
			// The parser returns one map describing the category, which is stored whole as the
			// ResultInfo object.
			result = MusicLibraryJsonAnalysis.getCategoryDetails(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(result);
		return resultInfo;
	}

	/**
	 * 获取分类专辑列表
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getCateDetails(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETCATEDETAILS, params);
			// Album listing for a category comes back as a map from the parser; success is set
			// after the object here, which makes no difference to the result.
			result = MusicLibraryJsonAnalysis.getCateDetails(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setObject(result);
		resultInfo.setSuccess(true);
		return resultInfo;
	}

	/**
	 * 获取分类下作品列表
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getCateWorkDetails(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Shares the GETCATEDETAILS address with getCateDetails but uses a parser that builds
			// a complete ResultInfo, which replaces the one created above.
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETCATEDETAILS, params);
			resultInfo = MusicLibraryJsonAnalysis.getCateWorkDetails(return_str);
			// The flag is forced to true whenever the response was fetched, whatever the parser
			// had set on its ResultInfo.
			resultInfo.setSuccess(true);
		} catch (IOException e) {
			e.printStackTrace();
			// Reached only when execute throws, so resultInfo is still the fresh instance from
			// above and carries no object.
			resultInfo.setSuccess(false);
		}
		return resultInfo;
	}

	/**
	 * 获取标签列表
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getLabelList(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETLABELLIST, params);
			// Labels, like artists below, come back as a map from the parser rather than a typed
			// list.
			map = MusicLibraryJsonAnalysis.getLabelList(return_str);
		} catch (IOException e) {
			resultInfo.setSuccess(false);
			e.printStackTrace();
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(map);
		return resultInfo;
	}

	/**
	 * 获取标签详情
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getLabelDetails(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETLABELDETAILS, params);
			result = MusicLibraryJsonAnalysis.getLabelDetails(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(result);
		return resultInfo;
	}

	/**
	 * 获取艺人列表
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getArtistList(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETARTISTLIST, params);
			map = MusicLibraryJsonAnalysis.getArtistList(return_str);
		} catch (IOException e) {
			resultInfo.setSuccess(false);
			e.printStackTrace();
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(map);
		return resultInfo;
	}

	/**
	 * 获取艺人详情
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getArtistDetails(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETARTISTDETAILS, params);
			result = MusicLibraryJsonAnalysis.getArtistDetails(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setObject(result);
		resultInfo.setSuccess(true);
		return resultInfo;
	}

	/**
	 * 获取有声读物
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getSpokenWordList(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETSPOKENWORDLIST, params);
			// Spoken-word items are parsed into a map by getSpokenWorldList and stored whole as
			// the object.
			result = MusicLibraryJsonAnalysis.getSpokenWorldList(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(result);
		return resultInfo;
	}

	/**
	 * 获取有声读物专辑详情
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getSpokenWordDetails(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETSPOKENWORDDETAILS, params);
			result = MusicLibraryJsonAnalysis.getSpokenWordDetails(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(result);
		return resultInfo;
	}

	/**
	 * 获取乐器列表
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getInstrumentList(Map<String, String> params) {
		List<SecondCategoryInfo> topCategoryInfos = new ArrayList<SecondCategoryInfo>();
		ResultInfo resultInfo = new ResultInfo();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETINSTRUMENTTOPLIST, params);
			// The top instrument list reuses the second-level category parser, so callers receive
			// SecondCategoryInfo entries just as from getTwoCategoryList.
			topCategoryInfos = MusicLibraryJsonAnalysis
					.getTwoCategoryList(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(topCategoryInfos);
		return resultInfo;
	}

	/**
	 * 获取二级乐器列表
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getInstrumentSecondList(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETINSTRUMENTTWOLIST, params);
			// Second-level instruments are parsed into a map, unlike the list returned for the top
			// level.
			result = MusicLibraryJsonAnalysis.getInstrumentTwoList(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(result);
		return resultInfo;
	}

	/**
	 * 获取乐器详情
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getInstrumentDetails(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETINSTRUMENTDETAILS, params);
			result = MusicLibraryJsonAnalysis.getInstrumentDetails(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(result);
		return resultInfo;
	}

	/**
	 * 订阅音乐库
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo rssMusicLibrary(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.RSS, params);
			// The subscription result is whatever getRSSResult built from the response, including
			// its success flag and object.
			resultInfo = MusicLibraryJsonAnalysis.getRSSResult(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			// Only reached when the request throws; the parser was never called, so this flags the
			// fresh instance created above.
			resultInfo.setSuccess(false);
		}
		return resultInfo;
	}

	/**
	 * 取消订阅
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo cancelRssMusicLibrary(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, String> result = new HashMap<String, String>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.CANCELRSS, params);
			// Cancelling parses into a string map with its own parser, unlike subscribing, which
			// uses getRSSResult.
			result = MusicLibraryJsonAnalysis.getCancelRSSResult(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		resultInfo.setSuccess(true);
		resultInfo.setObject(result);
		return resultInfo;
	}

	/**
	 * 获取音乐下载地址
	 * 
	 * @param params
	 * @return
	 */
	public String getDownloadPath(Map params) {
		// Null stays the result when the request throws or the response is null, so callers must
		// null-check the path.
		String path = null;
		try {
			// The download address is requested from an absolute URL and the response is used as
			// plain text, not parsed as JSON.
			String return_str = SoapClient.execute(URLConstant.GETMUSICDOWNLOADURL, params);
			if (return_str != null) {
				// Every line break is removed, not just a trailing one: a response of two lines
				// joined by a break becomes one string with the parts run together.
				path = return_str.replace("\n", "");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 收藏专辑
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo collectAlbum(Map params) {
		ResultInfo resultInfo = new ResultInfo();
		Map<String, String> result = new HashMap<String, String>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.MUSICLIBRARYFAVORITE, params);
			// Favouriting reuses the subscription parser getRSSResult, so its ResultInfo has the
			// same shape as the one from rssMusicLibrary.
			resultInfo = MusicLibraryJsonAnalysis.getRSSResult(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
		}
		return resultInfo;
	}

	/**
	 * 获取更新信息
	 * 
	 * @return
	 */
	public static UpdateInfo getUpdateInfo(Map<String, String> params) {
		// Returned with its default fields when the request throws; otherwise the parser's
		// UpdateInfo replaces it, so callers get a non-null object only if the parser returns one.
		UpdateInfo info = new UpdateInfo();
		try {
			String return_str = SoapClient.execute(URLConstant.UPDATEURL, params);
			info = MusicLibraryJsonAnalysis.getUpdateInfo(return_str);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	
	/**
	 * 验证是否是有声读物
	 * 
	 * @param params
	 * @return
	 */
	public static ResultInfo checkIsSpoken(Map<String, String> params) {
		ResultInfo info = new ResultInfo();
		Map<String, String> result = new HashMap<String, String>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.VALIDAISSPOKEN, params);
			// Also parsed by getRSSResult, so the spoken-word check is reported through the same
			// success flag and object as a subscription.
			info = MusicLibraryJsonAnalysis.getRSSResult(return_str);
		} catch (IOException e) {
			e.printStackTrace();
			info.setSuccess(false);
		}
		return info;
	}
	
	
	/**
	 * 获取首页主题内容
	 * @param params
	 * @return
	 */
	public static ResultInfo getHomePageList(Map<String, String> params){
		ResultInfo resultInfo = new ResultInfo();
		List<HomePageItem> items = new ArrayList<HomePageItem>();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String return_str = SoapClient.execute(URLConstant.URL
					+ URLConstant.GETHOMEPAGEURL, params);
			// Items come from HomePageJsonAnalysis, while the paging fields are read below from
			// the same response text a second time.
			items = HomePageJsonAnalysis.getHomePageList(return_str);
			// The inner catch keeps missing or malformed paging fields from failing the call: both
			// puts come after both reads, so if either key is absent neither is stored, yet
			// success is still true.
			try {
				JSONObject object = new JSONObject(return_str);
				int currentPage = object.getInt("currentPage");
				int pageCount = object.getInt("pageCount");
				result.put("currentPage", currentPage);
				result.put("pageCount", pageCount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			resultInfo.setSuccess(false);
			return resultInfo;
		}
		// On success the map looks like {currentPage: 2, pageCount: 5, result: items}; "result" is
		// always added, even when the paging keys are absent.
		result.put("result", items);
		resultInfo.setObject(result);
		resultInfo.setSuccess(true);
		return resultInfo;
	}
	
	
	/**
	 * 获取广告位设置 
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getAppAdslot(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			String return_str = SoapClient.execute(URLConstant.GETAPPADSLOT, params);
			// The ad-slot address is absolute, and the parser's ResultInfo is returned as is.
			resultInfo = MusicLibraryJsonAnalysis.getAdslot(return_str);

		} catch (IOException e) {
			resultInfo.setSuccess(false);
			e.printStackTrace();
		}
		return resultInfo;
	}
	
	
	/**
	 * 获取广告列表
	 * 
	 * @param params
	 * @return
	 */
	public ResultInfo getAppAdvertise(Map<String, String> params) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			String return_str = SoapClient.execute(URLConstant.GETAPPADVERTISE, params);
			// Same shape as getAppAdslot: absolute address, parser-built ResultInfo, success false
			// only when the request throws.
			resultInfo = MusicLibraryJsonAnalysis.getAppAdvertise(return_str);

		} catch (IOException e) {
			resultInfo.setSuccess(false);
			e.printStackTrace();
		}
		return resultInfo;
	}
	
	
}
