/*
 * Static entry points that each run one remote call through the loader framework and report the
 * outcome as a ResultInfo. Every public method creates a KukeLoaderManager for the given Context
 * and wraps the caller's MyAsyncLoaderCallBack in an anonymous KukeRequire. That object's
 * getResponse builds a request map from positional String params, calls an endpoint through
 * SoapClient, MusicLibraryRequest, UserOauth, OrgOauth or HttpClientUtil, and turns the reply into
 * a ResultInfo; the method then returns the manager from executeLoader. The only state shared
 * across methods is the user_info SharedPreferences read by two login fallbacks and the
 * organization session id stored through AuthTools. Caught failures set success false and, in most
 * methods, the R.string.error_data message.
 */
package com.valbetia.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.auth.OrgOauth;
import com.valbetia.auth.UserOauth;
import com.valbetia.auth.model.Organization;
import com.valbetia.auth.model.User;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.auth.util.HttpClientUtil;
import com.valbetia.auth.util.KuKeUrlConstants;
import com.valbetia.business.KukeLoaderManager.MyAsyncLoaderCallBack;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.UpdateInfo;
import com.valbetia.utils.StringUtil;
import com.kuke.soap.SoapClient;
import com.kuke.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state. Every method is static and builds a fresh KukeLoaderManager and
 * KukeRequire on each call, so two calls never share a request map or a result object.
 */
public class KukeManager {

	/**
	 * 存储用户信息和注册
	 * 
	 * @param context
	 * @param params
	 *                0.Email;1.Password;2.NickName;3.From_client从什么平台注册的
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager storageUserInfo(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		// A new manager and request object are built per call, and the manager returned at the end
		// is the one the caller keeps, so a repeated registration never reuses an earlier loader.
		KukeLoaderManager kuke = new KukeLoaderManager(context);
		KukeRequire kukeRe = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				// msg starts as an empty ResultInfo and is replaced by the parsed reply only after
				// the network call returns. On IOException the empty object is marked failed
				// instead.
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// Values are read by index from the params handed to getResponse. An array
					// shorter than four makes params[3] throw ArrayIndexOutOfBoundsException,
					// which the IOException-only catch below lets escape getResponse.
					lParams.put("email", params[0]);
					lParams.put("password", params[1]);
					lParams.put("name", params[2]);
					lParams.put("from_client", params[3]);
					// The endpoint is the shared base URL plus the registration path. url is then
					// reused to hold the raw response text, which UserJson.getRegisterList turns
					// into the ResultInfo.
					String url = URLConstant.URL + URLConstant.GETREGISTER;
					url = SoapClient.execute(url, lParams);
					msg = UserJson.getRegisterList(url);
				} catch (IOException e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		// The outer params array is passed to executeLoader together with the request object,
		// while getResponse reads its values from the params argument it receives.
		return kuke.executeLoader(context, params, kukeRe);

	}

	/**
	 * 验证用户登陆信息接口 参数：1.用户登陆信息 见KUKE平台文档
	 * 
	 */
	public static KukeLoaderManager valiateUserInfo(Context context,
			String params[], MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				try {	
					// Login by account and password is handed entirely to UserOauth.userLoginByUP,
					// and its ResultInfo is returned as is. params[0] is the account and params[1]
					// the password, the same pair userLoginByToken reads from preferences for its
					// fallback.
					msg = UserOauth.userLoginByUP(params[0], params[1]);
				} catch (Exception e) {
					// Any exception, including one from a short params array, becomes a failed
					// result with the generic data error message instead of escaping getResponse.
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 透传搜索方法
	 * 
	 * params[] 用户输入的查询内容 start 查询条件返回的起始
	 */
	public static KukeLoaderManager searchFunction(Context context,
			String params[], MyAsyncLoaderCallBack mycallback,
			final int currentSearchType) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				// currentSearchType is captured from the enclosing method as a final int, so the
				// category code is fixed when this request object is created.
				ResultInfo msg = new ResultInfo();
				// A LinkedHashMap keeps the keys in insertion order q, cat, start, ps, so
				// MusicLibraryRequest sees them in that order if it iterates the map.
				Map<String, String> mapParams = new LinkedHashMap<String, String>();
				try {
					mapParams.clear();
					mapParams.put("q", params[0]);
					// The search type maps to the cat code. 0 gives t, 1 gives c, 2 gives p, and
					// every other value, for example 3 or -1, falls through to f.
					if (currentSearchType == 0) {
						mapParams.put("cat", "t");
					} else if (currentSearchType == 1) {
						mapParams.put("cat", "c");
					} else if (currentSearchType == 2) {
						mapParams.put("cat", "p");
					} else {
						mapParams.put("cat", "f");
					}
					// params[1] is the caller's start offset, and the page size is fixed at 20. A
					// caller that began at 0 would ask for the next page with start 20.
					mapParams.put("start", params[1]);
					mapParams.put("ps", "20");
					// getSearchList receives the ordered map and a constant 0, and its ResultInfo
					// replaces msg whole.
					msg = new MusicLibraryRequest(context).getSearchList(
							mapParams, 0);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 验证邮箱是否已经被注册掉
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager checkEmail(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("email", params[0]);
					// The endpoint is the base URL plus the e-mail check path. The reply must be a
					// JSON object with a boolean state; getBoolean throws JSONException when state
					// is missing or not a boolean, and that exception lands in the JSON catch
					// below.
					String url = URLConstant.URL + URLConstant.GETALLOWREGEMAIL;
					url = SoapClient.execute(url, lParams);
					JSONObject ob = new JSONObject(url);
					// Both outcomes count as a successful call, and the answer travels as the
					// string "true" or "false" in the object, so a caller must read the object
					// rather than the success flag. A reply with state true gives object "true".
					if (ob.getBoolean("state")) {
						msg.setSuccess(true);
						msg.setObject("true");

					} else {
						msg.setSuccess(true);
						msg.setObject("false");

					}
				} catch (IOException e) {
					// Only IOException and JSONException are caught. Other runtime exceptions,
					// such as one from a params array with no entries, escape getResponse.
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				} catch (JSONException e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 验证昵称是否已经被注册掉
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager checkNickName(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// The name is sent under the key name, the same key storageUserInfo uses for
					// the nickname at registration.
					lParams.put("name", params[0]);
					String url = URLConstant.URL
							+ URLConstant.GETVALIDATENAME;
					url = SoapClient.execute(url, lParams);
					JSONObject ob = new JSONObject(url);
					// optString returns an empty string when state is absent, so only an exact
					// fail yields "false". A reply of {"state":"ok"} or {} yields "true", which is
					// looser than checkEmail, where a missing state is an error.
					if (ob.optString("state").equals("fail")) {
						msg.setSuccess(true);
						msg.setObject("false");

					} else {
						msg.setSuccess(true);
						msg.setObject("true");

					}
				} catch (IOException e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				} catch (JSONException e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 个人中心-获取个人账户信息
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getAccountInfo(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// Only the user id is sent, and AccountJson.getAccountInfo turns the raw reply
					// into the returned ResultInfo.
					lParams.put("userid", params[0]);
					String url = URLConstant.URL
							+ URLConstant.GETRACCOUNTINFO;
					url = SoapClient.execute(url, lParams);
					msg = AccountJson.getAccountInfo(url);
				} catch (Exception e) {
					// The catch takes every Exception. A parse failure inside AccountJson, a
					// network error and a missing params[0] all end as the same failed result.
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}

				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 个人中心-优惠券查询
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getMyCoupon(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("userid", params[0]);
					// params[1] is forwarded unchanged as type. No value is checked here, so the
					// server decides what each type means.
					lParams.put("type", params[1]);

					String url = URLConstant.URL
							+ URLConstant.GETMYCOUPON;
					url = SoapClient.execute(url, lParams);
					// AccountJson.getCouponList builds the ResultInfo from the raw reply text.
					msg = AccountJson.getCouponList(url);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}

				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 个人中心-优惠券添加
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager addCoupon(Context context, String[] params,
			MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("userid", params[0]);
					// params[1] is sent as id next to the user id from params[0].
					lParams.put("id", params[1]);

					String url = URLConstant.URL
							+ URLConstant.BINDCOUPON;
					url = SoapClient.execute(url, lParams);
					// An empty or null reply, or an object without state, leaves msg exactly as
					// constructed, with no success flag set here. Only a state field produces a
					// successful result, whose object is that state string.
					if (!TextUtils.isEmpty(url)) {
						JSONObject ob = new JSONObject(url);
						if (ob.has("state")) {
							msg.setObject(ob.getString("state"));
							msg.setSuccess(true);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 个人中心-获取我的订单
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getMyOrder(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("userid", params[0]);
					// The paging values come in the order size at index 1, then page number at
					// index 2. This is the reverse of getMusicClassifyDetail and similar calls,
					// which put currentPage before pageSize.
					lParams.put("pageSize", params[1]);
					lParams.put("currentPage", params[2]);
					String url = URLConstant.URL
							+ URLConstant.GETMYORDER;
					url = SoapClient.execute(url, lParams);
					// An empty reply skips parsing and returns the untouched msg.
					// AccountJson.getMyOrder receives the Context as well as the text.
					if (!TextUtils.isEmpty(url)) {
						msg = AccountJson.getMyOrder(url, context);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 个人中心-创建订单
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager createOrder(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// params must hold at least eleven entries, indexes 0 to 10. The first nine
					// are always sent, even when they are null or empty.
					lParams.put("userid", params[0]);
					lParams.put("itemidparent", params[1]);
					lParams.put("itemname", params[2]);
					lParams.put("itemimage", params[3]);
					lParams.put("itemid", params[4]);
					lParams.put("priceid", params[5]);
					lParams.put("itemurl", params[6]);
					lParams.put("cdNumber", params[7]);
					lParams.put("billtype", params[8]);
					// TextUtils.isEmpty treats null and empty alike, so money and coupon are left
					// out of the request entirely when not given, rather than sent as blanks. For
					// example, money "" with coupon "C1" sends only coupon.
					if (!TextUtils.isEmpty(params[9])) {
						lParams.put("money", params[9]);
					}
					if (!TextUtils.isEmpty(params[10])) {
						lParams.put("coupon", params[10]);
					}
					String url = URLConstant.URL
							+ URLConstant.CREATEORDER;
					url = SoapClient.execute(url, lParams);
					// AccountJson.getCreateOrder turns the reply into the returned ResultInfo.
					msg = AccountJson.getCreateOrder(url);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 个人中心-确认订单
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager confirmOrder(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("keyword", params[0]);
					// A null or empty flag is sent as an empty string, so the map never holds null
					// for flag. A non-empty flag passes through unchanged.
					if (TextUtils.isEmpty(params[1])) {
						lParams.put("flag", "");
					} else {
						lParams.put("flag", params[1]);
					}
					String url = URLConstant.URL
							+ URLConstant.CONFIRMORDER;
					url = SoapClient.execute(url, lParams);
					// No parsing happens here. A non-empty reply is handed back whole as the
					// object with success true, and an empty one leaves msg untouched.
					if (!TextUtils.isEmpty(url)) {
						msg.setObject(url);
						msg.setSuccess(true);
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 个人中心-取消订单
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager cancelOrder(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("keyword", params[0]);
					String url = URLConstant.URL
							+ URLConstant.CANCELORDER;
					url = SoapClient.execute(url, lParams);
					// The reply is parsed as JSON, and the call succeeds only when it carries
					// state, with that state string as the object. url holds the reply first and
					// then the state value.
					JSONObject ob = new JSONObject(url);
					if (ob.has("state")) {
						url = ob.getString("state");
						msg.setSuccess(true);
						msg.setObject(url);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 个人中心-查询付款结果
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager payNotify(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// Only the order keyword from params[0] is sent to the payment query endpoint.
					lParams.put("keyword", params[0]);
					String url = URLConstant.URL
							+ URLConstant.PAYQUERY;
					url = SoapClient.execute(url, lParams);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-作品详情/categoryDetails-分类详情-总接口
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */

	public static KukeLoaderManager getCateWorkDetails(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("itemCode", params[0]);
					// Paging is fixed at page 1 with size 1000, so the whole detail list is
					// requested at once and params[0], the item code, is the only caller input.
					lParams.put("currentPage", "1");
					lParams.put("pageSize", "1000");
					String url = URLConstant.URL
							+ URLConstant.GETCATEDETAILS;
					url = SoapClient.execute(url, lParams);
					msg = MusicLibraryJsonAnalysis.getCateWorkDetails(url);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 收藏部落(媒体中心)
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager collectAlbum(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// Field order in params is type, source id, user id, description.
					// cancelFavorite takes the same four fields but with user id and source id in
					// swapped positions.
					lParams.put("type", params[0]);
					lParams.put("sourceid", params[1]);
					lParams.put("userid", params[2]);
					// The description goes through StringUtil.clipString before it is sent,
					// whereas cancelFavorite sends its description unclipped.
					lParams.put("desc", StringUtil.clipString(params[3]));
					String url = URLConstant.URL
							+ URLConstant.MUSICLIBRARYFAVORITE;
					url = SoapClient.execute(url, lParams);
					// MusicLibraryJsonAnalysis.getRSSResult parses the reply, the same parser
					// checkIsSpoken uses.
					msg = MusicLibraryJsonAnalysis.getRSSResult(url);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 获取下载链接(媒体中心)
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getDownloadPath(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("label_id", params[0]);
					lParams.put("item_code", params[1]);
					lParams.put("l_code", params[2]);
					// Quality and protocol are fixed here at 192 and http. checkUrl sends
					// caller-chosen values for the same two keys.
					lParams.put("quality", "192");
					lParams.put("pro", "http");
					// This endpoint is a full address on its own and is not prefixed with
					// URLConstant.URL, unlike most calls here.
					String url = URLConstant.GETMUSICDOWNLOADURL;
					url = SoapClient.execute(url, lParams);
					// Newlines are stripped from the reply, so a body ending in \n comes back
					// without it. A null reply throws at replace and is caught below as a failure.
					url = url.replace("\n", "");
					msg.setObject(url);
					msg.setSuccess(true);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 用户下载资源判断
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager userDownload(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				try {

					// UserOauth.userDownload does the work with params[0] and params[1]. Whatever
					// string it returns, even null or empty, is passed back as the object with
					// success true.
					String url = UserOauth.userDownload(params[0], params[1]);
					msg.setObject(url);
					msg.setSuccess(true);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 判断是否是有声读物(媒体中心)
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager checkIsSpoken(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// The key here is lowercase itemcode, while getCateWorkDetails and
					// setSearchMusicInfo send itemCode.
					lParams.put("itemcode", params[0]);
					String url = URLConstant.URL
							+ URLConstant.VALIDAISSPOKEN;
					url = SoapClient.execute(url, lParams);
					msg = MusicLibraryJsonAnalysis.getRSSResult(url);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-一级分类/getTopCategory
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getTopCategory(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// Paging comes in as page number, then page size, and the LinkedHashMap keeps
					// that key order for MusicLibraryRequest.getTopCategoryList.
					lParams.put("currentPage", params[0]);
					lParams.put("pageSize", params[1]);
					// A new MusicLibraryRequest is built on each call from the Context passed to
					// getResponse. No instance is shared between calls.
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getTopCategoryList(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);

	}

	/**
	 * 媒体中心-音乐人/getArtistList
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getMusicianList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// params[0] is sent as fullname, followed by page number and page size, so the
					// array must hold three entries.
					lParams.put("fullname", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getArtistList(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);

	}

	/**
	 * 媒体中心-厂牌/getLabelList
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getLabelList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// Same layout as getMusicianList, except that the first value is sent as name
					// and the list comes from getLabelList.
					lParams.put("name", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getLabelList(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);

	}

	/**
	 * 媒体中心-流派/getCategoryList
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getCategoryList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// params[0] is sent as id. getSpokenWord, getTwoCategory and
					// getInstrumentRightList send the same id, page, size triple to other
					// MusicLibraryRequest methods.
					lParams.put("id", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getCategoryList(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);

	}

	/**
	 * 媒体中心-有声读物/getSpokenList
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getSpokenWord(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					lParams.put("id", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					// Only the MusicLibraryRequest method differs from getCategoryList; the
					// request map has identical keys and order.
					msg = dataAgent.getSpokenWordList(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);

	}

	/**
	 * 媒体中心-音乐分类/getTwoCategory
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getTwoCategory(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					lParams.put("id", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					// getTwoCategoryList parses this level, and a failure of any kind becomes the
					// generic data error.
					msg = dataAgent.getTwoCategoryList(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-乐器分类（左边侧栏）/getInstrumentList
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getInstrumentLeftList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// No id is sent, only paging. This differs from getInstrumentRightList, which
					// takes an id first.
					lParams.put("currentPage", params[0]);
					lParams.put("pageSize", params[1]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getInstrumentList(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-乐器分类（右边分类名）/getInstrumentSecondList
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getInstrumentRightList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// An id comes first, then page number and size, for getInstrumentSecondList.
					lParams.put("id", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getInstrumentSecondList(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-流派详情/getCategoryDetails
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getCategoryDetails(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// Four positional values: id, user id, page number, page size. The user id is
					// sent alongside the id.
					lParams.put("id", params[0]);
					lParams.put("userid", params[1]);
					lParams.put("currentPage", params[2]);
					lParams.put("pageSize", params[3]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getCategoryDetails(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 流派详情(世界音乐)
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getCategoryDetails_world(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					lParams.put("id", params[0]);
					lParams.put("userid", params[1]);
					lParams.put("currentPage", params[2]);
					lParams.put("pageSize", params[3]);
					// This variant adds params[4] as keyword but calls the same getCategoryDetails
					// as the plain version, so the two requests differ only by that extra key.
					// params must hold five entries.
					lParams.put("keyword", params[4]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getCategoryDetails(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 厂牌详情/getLabelDetails
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getLabelDetails(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// Same four-value layout as getCategoryDetails, sent to getLabelDetails.
					lParams.put("id", params[0]);
					lParams.put("userid", params[1]);
					lParams.put("currentPage", params[2]);
					lParams.put("pageSize", params[3]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getLabelDetails(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 音乐人详情/getArtistDetails
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getArtistDetails(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// Here the user id comes first and the id second, the reverse of
					// getCategoryDetails and getLabelDetails. params must hold five entries.
					lParams.put("userid", params[0]);
					lParams.put("id", params[1]);
					// A null type is replaced by an empty string, so the map never holds a null
					// value for it. An empty string from the caller is sent unchanged.
					if (params[2] == null) {
						lParams.put("type", "");
					} else {
						lParams.put("type", params[2]);
					}
					lParams.put("currentPage", params[3]);
					lParams.put("pageSize", params[4]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getArtistDetails(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 有声分类详情/getSpokenWordDetails
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getSpokenWordDetail(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// User id first, then id, page number and page size, as in getArtistDetails
					// but without the type entry.
					lParams.put("userid", params[0]);
					lParams.put("id", params[1]);
					lParams.put("currentPage", params[2]);
					lParams.put("pageSize", params[3]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getSpokenWordDetails(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 乐器详情/getInstrumentDetails
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getInstrumentDetail(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// Same four-value layout as getSpokenWordDetail, sent to getInstrumentDetails.
					lParams.put("userid", params[0]);
					lParams.put("id", params[1]);
					lParams.put("currentPage", params[2]);
					lParams.put("pageSize", params[3]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.getInstrumentDetails(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-订阅分类
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager setMusicLibraryRSS(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					// User id, source id and type make up the request. setMusicLibraryCancelRSS
					// builds the identical map, so one params array can serve both calls.
					lParams.put("userid", params[0]);
					lParams.put("sourceid", params[1]);
					lParams.put("type", params[2]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					msg = dataAgent.rssMusicLibrary(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-取消分类订阅
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager setMusicLibraryCancelRSS(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new LinkedHashMap<String, String>();
				try {
					lParams.put("userid", params[0]);
					lParams.put("sourceid", params[1]);
					lParams.put("type", params[2]);
					MusicLibraryRequest dataAgent = new MusicLibraryRequest(
							context);
					// Mirrors setMusicLibraryRSS key for key; only the MusicLibraryRequest method
					// differs.
					msg = dataAgent.cancelRssMusicLibrary(lParams);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 获取分类列表
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getFavoriteClassifyList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("userid", params[0]);
					// Paging is fixed at page 1 with size 1000, so all classes come back at once.
					// params[1] is sent as type, whereas getFavoriteMusicList and
					// getFavoriteAlbumList hard-code type 2 and 1 on their own endpoint.
					lParams.put("currentPage", "1");
					lParams.put("type", params[1]);
					lParams.put("pageSize", "1000");
					String url = URLConstant.URL
							+ URLConstant.GETFAVRITECLASSIFY;
					url = SoapClient.execute(url, lParams);
					msg = FavoriteJson.getClassifyInfoList(url);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}

				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-删除专辑
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getStateDelFavoritesRelation(
			Context context, String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("userid", params[0]);
					lParams.put("id", params[1]);
					String url = URLConstant.URL
							+ URLConstant.FAVORITEDELFAVORITESRELATION;
					url = SoapClient.execute(url, lParams);
					// getString throws when state is missing, so a reply without state is a
					// failure. With state present the call succeeds, and the object is the state
					// text, whatever it says.
					JSONObject ob = new JSONObject(url);
					String state = ob.getString("state");
					msg.setSuccess(true);
					msg.setObject(state);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 获取歌曲分类列表
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getMusicClassifyDetail(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// Class id, page number and page size go to the same endpoint
					// getAlbumClassifyDetail uses. The reply's type field decides which list it
					// holds.
					lParams.put("id", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					String url = URLConstant.URL
							+ URLConstant.GETFAVORITEDECLASSIFYDETAILS;
					url = SoapClient.execute(url, lParams);
					JSONObject ob = new JSONObject(url);
					// Only a reply whose type is 2 is parsed, and then only its tracks field goes
					// to FavoriteJson.getMusicInfoList. A type 1 reply leaves msg untouched, and a
					// missing type field throws into the catch.
					if (ob.getString("type").equals("2")) {
						msg = FavoriteJson.getMusicInfoList(ob
								.getString("tracks"));
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 获取歌曲列表
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getFavoriteMusicList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// type is fixed to 2 here, while getFavoriteAlbumList sends 1 to the same list
					// endpoint. The whole reply, not one field, is parsed by getMusicInfoList.
					lParams.put("type", "2");
					lParams.put("userid", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					String url = URLConstant.URL
							+ URLConstant.GETFAVRITELIST;
					url = SoapClient.execute(url, lParams);
					msg = FavoriteJson.getMusicInfoList(url);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}

				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 获取专辑分类列表
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getAlbumClassifyDetail(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("id", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					String url = URLConstant.URL
							+ URLConstant.GETFAVORITEDECLASSIFYDETAILS;
					url = SoapClient.execute(url, lParams);
					JSONObject ob = new JSONObject(url);
					// Mirror of getMusicClassifyDetail: only type 1 is parsed, taking the
					// cataloguebios field for FavoriteJson.getAlbumInfoList. A type 2 reply leaves
					// msg as constructed.
					if (ob.getString("type").equals("1")) {
						msg = FavoriteJson.getAlbumInfoList(ob
								.getString("cataloguebios"));
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-取消收藏
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager cancelFavorite(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("type", params[0]);
					lParams.put("userid", params[1]);
					lParams.put("sourceid", params[2]);
					lParams.put("desc", params[3]);
					String url = URLConstant.URL
							+ URLConstant.CANCELFAVORITES;
					url = SoapClient.execute(url, lParams);
					// If the reply has state, the object is that state text. If not, url still
					// holds the raw reply and that is returned instead. Either way success is true
					// once the JSON parses, so a reply of {} succeeds with object "{}".
					JSONObject ob = new JSONObject(url);
					if (ob.has("state")) {
						url = ob.getString("state");

					}
					msg.setObject(url);
					msg.setSuccess(true);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 获取专辑列表
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getFavoriteAlbumList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// type 1 selects the list that getFavoriteMusicList fetches with 2. The reply
					// goes whole to FavoriteJson.getAlbumInfoList.
					lParams.put("type", "1");
					lParams.put("userid", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					String url = URLConstant.URL
							+ URLConstant.GETFAVRITELIST;
					url = SoapClient.execute(url, lParams);
					msg = FavoriteJson.getAlbumInfoList(url);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}

				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-添加专辑
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager appendFavoritesRelation(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// Four ids in order: favorites id, favorites class id, source id, user id. The
					// reply must carry state, which becomes the object of a successful result.
					lParams.put("favoritesid", params[0]);
					lParams.put("favoritesclassid", params[1]);
					lParams.put("sourceid", params[2]);
					lParams.put("userid", params[3]);
					String url = URLConstant.URL
							+ URLConstant.FAVORITEAPPENDFAVORITESRELATION;
					url = SoapClient.execute(url, lParams);
					JSONObject ob = new JSONObject(url);
					String state = ob.getString("state");
					msg.setSuccess(true);
					msg.setObject(state);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 创建分类
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager appendClassify(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// params gives the class name, its type and the user id. As with the other
					// favorites edits, a reply without state fails through getString.
					lParams.put("class_name", params[0]);
					lParams.put("type", params[1]);
					lParams.put("userid", params[2]);
					String url = URLConstant.URL
							+ URLConstant.FAVORITEAPPENDCLASS;
					url = SoapClient.execute(url, lParams);
					JSONObject ob = new JSONObject(url);
					String state = ob.getString("state");
					msg.setSuccess(true);
					msg.setObject(state);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}
	
	
	/**
	 * 删除分类
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager deleteClassify(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// The class id comes first and the user id second. This is the reverse of
					// getStateDelFavoritesRelation, which reads the user id from index 0 and the
					// id from index 1.
					lParams.put("id", params[0]);
					lParams.put("userid", params[1]);
					String url = URLConstant.URL
							+ URLConstant.FAVORITEDELCLASS;
					url = SoapClient.execute(url, lParams);
					JSONObject ob = new JSONObject(url);
					String state = ob.getString("state");
					msg.setSuccess(true);
					msg.setObject(state);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-fm
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getFM(Context context, String[] params,
			MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// Page number, ordering and user id are sent. FMJson.getInstance() supplies
					// the parser, the same one getFMDetails and getRssList use.
					lParams.put("currentPage", params[0]);
					lParams.put("orderby", params[1]);
					lParams.put("userid", params[2]);
					String url = URLConstant.URL
							+ URLConstant.GETFM;
					url = SoapClient.execute(url, lParams);
					msg = FMJson.getInstance().getFM(url);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}

				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 媒体中心-fmdetails详情
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getFMDetails(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					lParams.put("id", params[0]);
					// Page size comes before page number here, as in getMyOrder, and the user id
					// is last.
					lParams.put("pageSize", params[1]);
					lParams.put("currentPage", params[2]);
					lParams.put("userid", params[3]);
					String url = URLConstant.URL
							+ URLConstant.GETFMDETAILS;
					url = SoapClient.execute(url, lParams);
					msg = FMJson.getInstance().getFmDetailsInfoList(url);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}

				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 推荐列表
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getRssList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// Only page size and user id are sent; no page number is part of this request.
					lParams.put("pageSize", params[0]);
					lParams.put("userid", params[1]);
					String url = URLConstant.URL
							+ URLConstant.RECOMMEND;
					url = SoapClient.execute(url, lParams);
					msg = FMJson.getInstance().getRssList(url);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}

				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 获取某分类下的音乐列表
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager setSearchMusicInfo(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// itemCode plus page number and size go to MusicLibraryRequest.getCateDetails.
					lParams.put("itemCode", params[0]);
					lParams.put("currentPage", params[1]);
					lParams.put("pageSize", params[2]);
					MusicLibraryRequest request = new MusicLibraryRequest(
							context);
					msg = request.getCateDetails(lParams);
					// success is forced to true after getCateDetails returns, overriding whatever
					// flag it set, so only a thrown exception yields a failed result. A null
					// return would throw at this line and be caught.
					msg.setSuccess(true);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}

				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 获取下载连接
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager checkUrl(Context context, String[] params,
			MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// params must hold five entries. Quality and protocol come from the caller
					// here, unlike getDownloadPath, which fixes them.
					lParams.put("label_id", params[0]);
					lParams.put("item_code", params[1]);
					lParams.put("l_code", params[2]);
					lParams.put("quality", params[3]);
					lParams.put("pro", params[4]);
					// The download address comes from the application-wide agent returned by
					// ValbeTiaApplication.getInstance().getAgent(), not from a SoapClient call.
					// Its result is returned unchanged with success true.
					String url = ValbeTiaApplication.getInstance().getAgent()
							.getDownloadPath(lParams);
					msg.setObject(url);
					msg.setSuccess(true);

				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 首页列表
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager getHomePageList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager loaderManager = new KukeLoaderManager(context);
		KukeRequire kukeRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				// These three reads sit outside the try, so a params array shorter than three
				// throws out of getResponse instead of becoming a failed result.
				lParams.put("p", params[0]);
				lParams.put("currentPage", params[1]);
				lParams.put("pageSize", params[2]);
				try {
					// getHomePageList is static on MusicLibraryRequest, so no instance is built.
					// success is then set true over whatever the returned result carried.
					msg = MusicLibraryRequest.getHomePageList(lParams);
					msg.setSuccess(true);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}

				return msg;
			}
		};
		return loaderManager.executeLoader(context, params, kukeRequire);
	}

	/**
	 * 发送意见反馈
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager feedBackList(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// Feedback text, phone, e-mail, user id and a fifth contact value are sent in
					// that order. The reply's state string becomes the object, and a reply without
					// state fails through getString.
					lParams.put("content", params[0]);
					lParams.put("phone", params[1]);
					lParams.put("email", params[2]);
					lParams.put("userid", params[3]);
					lParams.put("qq", params[4]);
					String url = URLConstant.URL
							+ URLConstant.GETFEEDBACK;
					url = SoapClient.execute(url, lParams);
					JSONObject ob = new JSONObject(url);
					String state = ob.getString("state");
					msg.setObject(state);
					msg.setSuccess(true);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}

	/**
	 * 机构统一登陆
	 * 
	 * @param context
	 * @param params
	 * @param mycallback
	 * @return
	 */
	public  static KukeLoaderManager OrgOauthLoad(Context context, String[] params,
			MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				try {
					// orgLogin takes no arguments from params. The outer params array is passed to
					// executeLoader but is not read here.
					Organization org=OrgOauth.orgLogin();
					// Success needs a non-null, non-empty org id; otherwise the result fails with
					// no error message, which sets a rejected login apart from caught exceptions,
					// which carry R.string.error_data. A null Organization throws here and lands
					// in the catch.
					if (org.getOrg_id()!=null&&!org.getOrg_id().equals("")) {
						msg.setSuccess(true);
						msg.setObject(org);
					}else {
						msg.setSuccess(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
				
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}
	
	
	public static KukeLoaderManager OrgDownLoad(Context context, String[] params,
			MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
				
					//根据Ticket获取Sessionid
					if (!TextUtils.isEmpty(params[0])) {
						// A non-empty params[0] is treated as a ticket and first exchanged for an
						// organization session id. An empty or null one skips the exchange and is
						// sent as the cookie unchanged.
						String post_url= KuKeUrlConstants.orgLoginByToken_URL;
						List<NameValuePair> nvps = new ArrayList<NameValuePair>();
						nvps.add(new BasicNameValuePair("ticket", params[0]));	
						
						// The ticket is posted as a form field, and the raw response body is read
						// into a string that the Organization constructor parses.
						HttpResponse responseObj =HttpClientUtil.executeServicePOSTRespones(post_url,nvps);
						HttpEntity entity= responseObj.getEntity();
						String timeTamp=EntityUtils.toString(entity);

						Organization org= new Organization(timeTamp);
						// On SUCCESS the new session id is stored through AuthTools.SetSSOIDORG.
						// Any other status falls back to orgLoginByIP with the username and
						// password saved in the private user_info preferences, which default to
						// empty strings when absent.
						if (org.getOrg_status().equals("SUCCESS")) {
							AuthTools.SetSSOIDORG(org.getOrg_ssoid());
						}else {
							SharedPreferences sp = ValbeTiaApplication.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE); 
							String account = sp.getString("username", ""); 
							String password= sp.getString("password", ""); 
							org=OrgOauth.orgLoginByIP(account, password);
						}
						// params[0] is overwritten with the session id, so the array given to
						// getResponse now carries it and the cookie below uses it. A null status
						// or Organization throws into the catch before this point.
						params[0]=org.getOrg_ssoid();
					}
					// params must hold five entries: cookie, item id, channel id, u and p.
					lParams.put("cookie", params[0]);
					lParams.put("item_id", params[1]);
					lParams.put("channel_id", params[2]);
					lParams.put("u", params[3]);
					lParams.put("p", params[4]);
					// The download endpoint is a full address from KuKeUrlConstants, and
					// AccountJson.getOrgDownload parses the reply into the returned result.
					String data = SoapClient.execute(KuKeUrlConstants.orgDownload_URL, lParams);
					msg = AccountJson.getOrgDownload(data);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}
	
	/**
	 * 自动登陆
	 * @param context
	 * @param params
	 * @param callBack
	 * @return
	 */
	public static KukeLoaderManager userLoginByToken(Context context,
			String[] params,final MyAsyncLoaderCallBack callBack) {
		KukeLoaderManager manager =new KukeLoaderManager(context);
		KukeRequire require =new KukeRequire(callBack) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo info =new ResultInfo();
				Map<String, String> mParams = new HashMap<String, String>();
				try {
					// Token login is tried first. Only when it yields an empty or null ssoid does
					// the code fall back to the account and password from the private user_info
					// preferences, which default to empty strings.
					User user= UserOauth.userLoginByToken();
					if (TextUtils.isEmpty(user.getSsoid())) {
						SharedPreferences sp = ValbeTiaApplication.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE); 
						String account = sp.getString("username", ""); 
						String password= sp.getString("password", ""); 
						// The fallback's object is cast to User. A null object leaves user null,
						// which the next check turns into a failure, while a non-User object would
						// throw ClassCastException into the catch.
						user=(User) UserOauth.userLoginByUP(account, password).getObject();
					}
					// A null user gets the generic error message here, the same message the catch
					// sets, so callers cannot tell a rejected fallback from an exception.
					if (user == null) {
						info.setSuccess(false);
						info.setErrorMessage(R.string.error_data);
					} else {
						info.setSuccess(true);
						info.setObject(user);
					}
					} catch (Exception e) {
						e.printStackTrace();
						info.setSuccess(false);
						info.setErrorMessage(R.string.error_data);
					}
				return info;
			}
		};
		return manager.executeLoader(context, params, require);
	}
	
	
	/**
	 *获取Ip地址，确定机构
	 * @param context
	 * @param params
	 * @param callBack
	 * @return
	 */
	public static KukeLoaderManager checkIp(Context context, String[] params,
			final MyAsyncLoaderCallBack callBack) {
		KukeLoaderManager manager= new KukeLoaderManager(context);
		KukeRequire require= new KukeRequire(callBack) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo info =new ResultInfo();
				try {
					//获取Ip地址，确定机构
					String post_url= KuKeUrlConstants.orgLoginByAddr_URL;
					// The client's IP is looked up first and then posted under the single field i
					// to the organization-by-address endpoint.
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();
					//通过url获取当前客户端的ip
					String ip= AuthTools.GetNetIp(network.ServerRedirect.rewrite("http://services.music-service.example/ip.jsp"));
					nvps.add(new BasicNameValuePair("i", ip));
					Log.i("KukeManager","current ip:" +ip);	
					// The IP and the raw organization reply are both written to the log before the
					// status is checked.
					String data=HttpClientUtil.executeServicePOST(post_url,nvps);
					Organization org=new Organization(data);
					Log.i("KukeManager","current org:" +data);	
					// Only status SUCCESS counts. Any other status fails without an error message,
					// and a null status throws into the catch.
					if (org.getOrg_status().equals("SUCCESS")) {
						info.setSuccess(true);
						info.setObject(org);
					}else {
						info.setSuccess(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					info.setSuccess(false);
					info.setErrorMessage(R.string.error_data);
				}
				return info;
			}
		};
		return manager.executeLoader(context, params, require);
	}
	/**
	 * 检查更新
	 * 
	 * @param context
	 * @param callBack
	 * @return
	 */
	public static KukeLoaderManager getUpdateInfo(Context context,
			final MyAsyncLoaderCallBack callBack) {
		KukeLoaderManager manager= new KukeLoaderManager(context);
		KukeRequire require = new KukeRequire(callBack) {

			@Override
			public ResultInfo getResponse(Context context,
					String[] params) {
				ResultInfo info =new ResultInfo();
				// A blank UpdateInfo is created up front, but the parsed one replaces it before it
				// is stored in the result.
				UpdateInfo updataInfo =new UpdateInfo();
				try {
					String url= URLConstant.UPDATEURL;
					// The update address is called with a null parameter map, so this request
					// carries no fields.
					String response=SoapClient.execute(url, null);
					updataInfo =AccountJson.getUpdateInfo(response);
					info.setObject(updataInfo);
					info.setSuccess(true);
				} catch (Exception e) {
					e.printStackTrace();
					// The failure path sets no error message, unlike the other methods here.
					info.setSuccess(false);
				}
				return info;
			}
		};
		// Nothing is read from params, so null is passed to executeLoader.
		return manager.executeLoader(context, null, require);
	}

	/**
	 * 广告位
	 * @param context
	 * @param params
	 * @param callBack
	 * @return
	 */
	public static KukeLoaderManager getAppAdSlot(Context context,
			String[] params, final MyAsyncLoaderCallBack callBack) {
		KukeLoaderManager manager= new KukeLoaderManager(context);
		KukeRequire require= new KukeRequire(callBack) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo info = new ResultInfo();
				Map<String, String> lParams =new HashMap<String, String>();
				try {
					// params[0] is sent as ids in one string, and the MusicLibraryRequest result
					// replaces info as is.
					lParams.put("ids", params[0]);
					MusicLibraryRequest req = new MusicLibraryRequest(context);
					info= req.getAppAdslot(lParams);
				} catch (Exception e) {
					e.printStackTrace();
					info.setSuccess(false);
					info.setErrorMessage(R.string.error_data);
				}
				return info;
			}
		};
		return manager.executeLoader(context, params, require);
	}
	
	/**
	 * 获取广告位的广告
	 * @param context
	 * @param params
	 * @param callBack
	 * @return
	 */
	public static KukeLoaderManager getAppAdvertise(Context context,
			String[] params, final MyAsyncLoaderCallBack callBack ) {
		KukeLoaderManager manager= new KukeLoaderManager(context);
		KukeRequire require = new KukeRequire(callBack) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo info = new ResultInfo();
				Map<String, String> lParams =new HashMap<String, String>();
				try {
					// Like getAppAdSlot, but with the slotIds key and
					// MusicLibraryRequest.getAppAdvertise.
					lParams.put("slotIds", params[0]);
					MusicLibraryRequest req = new  MusicLibraryRequest(context);
					info= req.getAppAdvertise(lParams);
				} catch (Exception e) {
					e.printStackTrace();
					info.setSuccess(false);
					info.setErrorMessage(R.string.error_data);
				}
				return info;
			}
		};
		return manager.executeLoader(context, params, require);
	}
	/**
	 * 验证用户试听权限
	 * @param context
	 * @param callBack
	 * @return
	 */
	public static KukeLoaderManager checkUserPlayAudio(Context context,
			final MyAsyncLoaderCallBack callBack) {
		KukeLoaderManager manager= new KukeLoaderManager(context);
		KukeRequire require= new KukeRequire(callBack) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo info = new ResultInfo();
				try {
					// The check takes no input. The string from UserOauth.userPlayAudio is
					// returned as the object with success true, so its meaning must be read from
					// that string.
					String result =UserOauth.userPlayAudio();
					info.setObject(result);
					info.setSuccess(true);
				} catch (Exception e) {
					e.printStackTrace();
					info.setSuccess(false);
					info.setErrorMessage(R.string.error_data);
				}
				return info;
			}
		};
		// No params are read, so null goes to executeLoader.
		return  manager.executeLoader(context, null, require);
	}
	
    /**
     * 验证机构试听权限
     * @param context
     * @param callBack
     * @return
     */
    public static KukeLoaderManager checkOrgPlayAudio(Context context,
    		final MyAsyncLoaderCallBack callBack) {
    	KukeLoaderManager manager= new KukeLoaderManager(context);
    	KukeRequire require = new KukeRequire(callBack) {

    		@Override
			public ResultInfo getResponse(Context context, String[] params) {
    			ResultInfo info= new ResultInfo();
    			try {
					// orgPlayAuth is called with a fixed argument, and its string reply becomes
					// the object of a successful result, as in checkUserPlayAudio.
					String result= OrgOauth.orgPlayAuth("1");
					info.setObject(result);
					info.setSuccess(true);
				} catch (Exception e) {
					e.printStackTrace();
					info.setSuccess(false);
					info.setErrorMessage(R.string.error_data);
				}
    			return info;
			}
		};
		return manager.executeLoader(context, null, require);
	}

	
	 /**
     * 媒体中心-isFavorites检查作品是否已经被收藏
     * @param context
     * @param params
     * @param mycallback
     * @return
     */
    public static KukeLoaderManager checkIsCollected(Context context,
            String[] params, MyAsyncLoaderCallBack mycallback) {
        KukeLoaderManager muManager = new KukeLoaderManager(context);
        KukeRequire muRequire = new KukeRequire(mycallback) {

            @Override
            public ResultInfo getResponse(Context context, String[] params) {
                ResultInfo msg = new ResultInfo();
                Map<String, String> lParams = new HashMap<String, String>();
                try {
                    lParams.put("type", params[0]);
                    lParams.put("sourceid", params[1]);
                    lParams.put("userid", params[2]);
                    String url = URLConstant.URL + URLConstant.ISFAVORITES;
                    url = SoapClient.execute(url, lParams);
                    JSONObject ob = new JSONObject(url);
                    // optString never returns null, so the null checks always pass. A missing
                    // state becomes an empty string and lands in the last branch.
                    String state = ob.optString("state");
                    // Three outcomes: fail gives success with object false, ok gives success with
                    // object true, and anything else, such as an empty state, gives a failed
                    // result with object false. The object here is a Boolean, not the strings
                    // checkEmail uses.
                    if (state != null && state.equals("fail")) {
                        msg.setSuccess(true);
                        msg.setObject(false);
                    } else if (state != null
                            && (state.equals("ok"))) {
                        msg.setSuccess(true);
                        msg.setObject(true);
                    } else {
                        msg.setSuccess(false);
                        msg.setObject(false);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    msg.setSuccess(false);
                    msg.setErrorMessage(R.string.error_data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.setSuccess(false);
                    msg.setErrorMessage(R.string.error_data);
                }

                return msg;
            }
        };
        return muManager.executeLoader(context, params, muRequire);
    }
    
    
    
    /**
	 * QQ用户通过AccessToken登陆
	 * 
	 */
	public static KukeLoaderManager loginQQUserByAccessToken(Context context,
			String params[], MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();

				try {
				    // params must hold eleven entries. Indexes 0 to 7, the token and profile
				    // fields, go out as given.
				    lParams.put("pay_token",params[0]);
				    lParams.put("pf",params[1]);
				    lParams.put("pfkey",params[2]);
				    lParams.put("access_token",params[3]);
				    lParams.put("snsid",params[4]);
				    lParams.put("expires_in",params[5]);
				    lParams.put("figureurl_qq_1",params[6]);
				    lParams.put("figureurl_qq_2",params[7]);
				    String nickname = params[8];
				    // Only nickname, gender and province are URL-encoded as UTF-8 before they go
				    // into the map, so a nickname "a b" is sent as "a+b". A null value throws
				    // NullPointerException and is caught below.
				    nickname = URLEncoder.encode(nickname,"UTF-8");
				    lParams.put("nickname",nickname);
				    String gender = params[9];
				    gender = URLEncoder.encode(gender,"UTF-8");
				    lParams.put("gender",gender);
				    String province = params[10];
				    province = URLEncoder.encode(province,"UTF-8");
				    lParams.put("province",province);
				    // from_client is fixed to android here, whereas storageUserInfo takes it from
				    // the caller.
				    lParams.put("from_client","android");
				    String url = URLConstant.USERLOGINBYACCESSTOKEN;
				    url = SoapClient.execute(url, lParams);
				    JSONObject jsonObject = new JSONObject(url);
				    
				    // A reply counts as a login only when it has name, password and email. The
				    // returned map also carries userId from id, which optString turns into an
				    // empty string when absent.
				    if (jsonObject != null && jsonObject.has("name") && jsonObject.has("password") && jsonObject.has("email")) {
				    	Map<String, String> userMap = new HashMap<String, String>();
				    	userMap.put("name", jsonObject.optString("name"));
				    	userMap.put("password", jsonObject.optString("password"));
				    	userMap.put("email", jsonObject.optString("email"));
				    	userMap.put("userId", jsonObject.optString("id"));
				    	msg.setSuccess(true);
				    	msg.setObject(userMap);
					}else {
						// Any other reply gives a failed result with a null object and no error
						// message.
						msg.setSuccess(false);
						msg.setObject(null);
					}
				} catch (IOException e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}
	
	
	 

	/**
	 * 微博用户通过AccessToken登陆
	 * 
	 */
	public static KukeLoaderManager loginWeiboUserByAccessToken(
			Context context, String params[], MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();

				try {
					// params must hold fourteen entries, indexes 0 to 13.
					lParams.put("snsid", params[0]);
					lParams.put("access_token", params[1]);
					lParams.put("expires_in", params[2]);
					lParams.put("refresh_token", params[3]);
					lParams.put("id", params[4]);
					// The text fields at indexes 5, 6, 7, 8 and 10 are URL-encoded as UTF-8. Ids,
					// tokens, image addresses and lang go out unencoded.
					String screenname = params[5];
					screenname = URLEncoder.encode(screenname, "UTF-8");
					lParams.put("nickname", screenname);
					String name = params[6];
					name = URLEncoder.encode(name, "UTF-8");
					lParams.put("name", name);
					String location = params[7];
					location = URLEncoder.encode(location, "UTF-8");
					lParams.put("location", location);
					String description = params[8];
					description = URLEncoder.encode(description, "UTF-8");
					lParams.put("description", description);
					lParams.put("profile_image_url", params[9]);
					String gender = params[10];
					gender = URLEncoder.encode(gender, "UTF-8");
					lParams.put("gender", gender);
					lParams.put("avatar_large", params[11]);
					lParams.put("avatar_hd", params[12]);
					lParams.put("lang", params[13]);
					lParams.put("from_client", "android");

					String url = URLConstant.SINAUSERLOGINBYACCESSTOKEN;
					url = SoapClient.execute(url, lParams);

					JSONObject jsonObject = new JSONObject(url);

					// Same success test and result map as loginQQUserByAccessToken, so callers can
					// handle both replies the same way.
					if (jsonObject != null && jsonObject.has("name")
							&& jsonObject.has("password")
							&& jsonObject.has("email")) {
						Map<String, String> userMap = new HashMap<String, String>();
						userMap.put("name", jsonObject.optString("name"));
						userMap.put("password",
								jsonObject.optString("password"));
						userMap.put("email", jsonObject.optString("email"));
						userMap.put("userId", jsonObject.optString("id"));
						msg.setSuccess(true);
						msg.setObject(userMap);
					} else {
						msg.setSuccess(false);
						msg.setObject(null);
					}
				} catch (IOException e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				} catch (Exception e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}
	
	/**
	 * 修改用户信息，邮箱
	 * 
	 * @param context
	 * @param params
	 *            : 0.用户Id 1.邮箱
	 * @param mycallback
	 * @return
	 */
	public static KukeLoaderManager updateUserInfo(Context context,
			String[] params, MyAsyncLoaderCallBack mycallback) {
		KukeLoaderManager muManager = new KukeLoaderManager(context);
		KukeRequire muRequire = new KukeRequire(mycallback) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo msg = new ResultInfo();
				Map<String, String> lParams = new HashMap<String, String>();
				try {
					// The key here is camel-case userId, where most calls send userid. The
					// endpoint is a full address, not prefixed with the base URL.
					lParams.put("userId", params[0]);
					lParams.put("email", params[1]);
					String url = URLConstant.UPDATEUSERINFO;
					url = SoapClient.execute(url, lParams);
					JSONObject ob = new JSONObject(url);
					// As in checkEmail, both answers are successful calls with the string "true"
					// or "false" as the object, and a missing or non-boolean state is a JSON
					// error.
					if (ob.getBoolean("state")) {
						msg.setSuccess(true);
						msg.setObject("true");

					} else {
						msg.setSuccess(true);
						msg.setObject("false");

					}
				} catch (IOException e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				} catch (JSONException e) {
					e.printStackTrace();
					msg.setSuccess(false);
					msg.setErrorMessage(R.string.error_data);
				}
				return msg;
			}
		};
		return muManager.executeLoader(context, params, muRequire);
	}
	
	/**
	 * <p>
	 *function:检查是否有新专辑上线
	 *<p>@param context
	 *<p>@param params
	 *<p>@param callBack
	 *<p>@return
	 */
	public static KukeLoaderManager getAlbumUpdateInfo(Context context,
			String[] params, final MyAsyncLoaderCallBack callBack) {
		KukeLoaderManager manager = new KukeLoaderManager(context);
		KukeRequire require = new KukeRequire(callBack) {

			@Override
			public ResultInfo getResponse(Context context, String[] params) {
				ResultInfo info = new ResultInfo();
				Map<String, String> lParams =new HashMap<String, String>();

				try {
					// params[0] is the only value sent, under time.
					lParams.put("time", params[0]);
					String url= URLConstant.CHECKNEWALBUM;
					String response=SoapClient.execute(url, lParams);
					// The reply is matched as plain text, not parsed. fail is tested first, so a
					// reply containing both fail and true gives false; a reply with neither leaves
					// info as constructed, with no flag set here.
					if (response.contains("fail")) {
						info.setSuccess(true);
						info.setObject(false);
					}else if (response.contains("true")) {
						info.setSuccess(true);
						info.setObject(true);
					}
				} catch (IOException e) {
					// Only IOException is caught. A null reply would throw at contains and escape
					// getResponse.
					e.printStackTrace();
					info.setSuccess(false);
					info.setErrorMessage(R.string.error_data);
				}
				return info;
			}
		};
		return manager.executeLoader(context, params, require);
	}

}
