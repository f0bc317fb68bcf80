/*
 * Turns server responses into model objects wrapped in ResultInfo: JSON for account, coupons,
 * orders, a created order and an organization download, plus XML for update information. Most
 * fields are copied only when their key is present, so absent keys leave the model's own defaults.
 * Success is set only after parsing finishes. The methods that throw pass JSONException to the
 * caller, while getOrgDownload catches it and returns a ResultInfo with no object or success set.
 * getUpdateInfo returns null when the input is null or cannot be parsed.
 */
package com.valbetia.business;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.data.AccountInfo;
import com.valbetia.data.CouponInfo;
import com.valbetia.data.CreateOrder;
import com.valbetia.data.MyOrderInfo;
import com.valbetia.data.OrderInfo;
import com.valbetia.data.OrgDownloadInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.UpdateInfo;
import com.kuke.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AccountJson {

	/**
	 * 返回帐户信息
	 * @param josnStr json
	 * @return ResultInfo，内含AccountInfo
	 * @throws Exception
	 */
	public static ResultInfo getAccountInfo(String josnStr) throws Exception{
		// A null or empty string skips parsing and returns the ResultInfo without object or
		// success set.
		ResultInfo resInfo = new ResultInfo();
		if(!TextUtils.isEmpty(josnStr)){
			AccountInfo accInfo = new AccountInfo();
			JSONObject obj = new JSONObject(josnStr);
			if(obj.has("id")){
				accInfo.setId(obj.getString("id"));
			}
			if(obj.has("audiodate")){
				accInfo.setAudioDate(obj.getString("audiodate"));
			}
			if(obj.has("money")){
				// A JSON null comes back from getString as the text "null", which becomes "0.00".
				// Otherwise a value with no dot gets ".00" appended, so "12" becomes "12.00",
				// while "12.5" stays "12.5" and is not padded.
				if(!obj.getString("money").equals("null")){
					String money = obj.getString("money");
					// split takes a regex, so the dot is put in a character class to match a
					// literal '.'.
					String [] info = money.split("[.]");
					if(info.length > 1){
						accInfo.setMoney(money);
					}else{
						accInfo.setMoney(money+".00");
					}
				}
				else{
					accInfo.setMoney("0.00");
				}
					
			}
			if(obj.has("user_id")){
				accInfo.setUser_id(obj.getString("user_id"));
			}
			resInfo.setObject(accInfo);
			resInfo.setSuccess(true);
		}
		return resInfo;
	}
	
	/**
	 * 返回优惠券信息
	 * @param josnStr
	 * @return ResultInfo，内含List<CouponInfo>
	 * @throws Exception
	 */
	public static ResultInfo getCouponList(String josnStr) throws Exception{
		ResultInfo resInfo= new ResultInfo();
		if(!TextUtils.isEmpty(josnStr)){
			List<CouponInfo> ls = new ArrayList<CouponInfo>();
			JSONObject object = new JSONObject(josnStr);
			// A non-empty response without "mycoupons" throws JSONException here, so no partial
			// list is returned.
			JSONArray jarr = object.getJSONArray("mycoupons");
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject couponObject = jarr.getJSONObject(i);
				CouponInfo coupon = new CouponInfo();
				if(couponObject.has("id")){
					coupon.setId(couponObject.getString("id"));
				}
				if(couponObject.has("price")){
					coupon.setPrice(couponObject.getDouble("price"));
				}
				if(couponObject.has("startdate")){
					coupon.setStartDate(couponObject.getString("startdate"));
				}
				if(couponObject.has("name")){
					coupon.setName(couponObject.getString("name"));
				}
				if(couponObject.has("createdate")){
					coupon.setCreateDate(couponObject.getString("createdate"));
				}
				if(couponObject.has("coupon_key")){
					coupon.setCouponKey(couponObject.getString("coupon_key"));
				}
				if(couponObject.has("image")){
					// The server sends a relative image path, and it is made absolute with the
					// IMAGEURL prefix.
					coupon.setImage(URLConstant.IMAGEURL + couponObject.getString("image"));
				}
				if(couponObject.has("enddate")){
					coupon.setEndDate(couponObject.getString("enddate"));
				}
				if(couponObject.has("coupon_states")){
					coupon.setCouponStates(couponObject.getInt("coupon_states"));
				}
				ls.add(coupon);
			}
			resInfo.setObject(ls);
			resInfo.setSuccess(true);
		}
		return resInfo;
	}


	/**
	 * 获取我的订购信息
	 */
	public static ResultInfo getMyOrder(String josnStr, Context context)
			throws Exception {
		ResultInfo resInfo = new ResultInfo();
		// There is no empty check here, unlike getAccountInfo, so an empty string throws
		// JSONException.
		JSONObject object = new JSONObject(josnStr);
		// Without "resultList" the method returns the ResultInfo with no object or success set.
		if (object.has("resultList")) {
			Resources mResources = context.getResources();
			// 定义ArrayList集合，用于存储所有item数据
			List<MyOrderInfo> resultList = new ArrayList<MyOrderInfo>();
			JSONArray myOrderList = object.getJSONArray("resultList");
			// 迭代所有的订购信息
			for (int i = 0; i < myOrderList.length(); i++) {
				// 获取我的订购信息数组集合中的一个json对象
				JSONObject orderObj = myOrderList.getJSONObject(i);
				// 定义一个我的订购信息组
				MyOrderInfo map = new MyOrderInfo();
				// Stays -1 when pay_status is absent, and that value is also copied into the
				// synthetic recharge entry below.
				int status = -1;
				if (orderObj.has("keyword")) {
					map.setKeyWord(orderObj.getString("keyword"));
				}
				if (orderObj.has("pay_status")) {
					status = orderObj.getInt("pay_status");
					map.setPayStatus(status);
				}
				if (orderObj.has("confirm_date")) {
					map.setDate(orderObj.getString("confirm_date"));
				}
				if (orderObj.has("bill_type")) {
					map.setBillType(orderObj.getInt("bill_type"));// 账单类型
				}
				// Only the value "1" marks the order overdue; getString turns a numeric 1 into
				// "1", so both forms match.
				if (orderObj.has("isoverdue")
						&& orderObj.getString("isoverdue").equals("1")) {
					map.setIsoverdue(true);
				} else {
					map.setIsoverdue(false);
				}
				// optString yields "" when cost_price is missing, instead of throwing.
				map.setCostPrice(orderObj.optString("cost_price"));
				// 定义用于存储所有有关课程的数组
				List<OrderInfo> ls = new ArrayList<OrderInfo>();
				// 如果账单类型为7，就是有关充值方面的订单
				if (orderObj.has("bill_type")) {// 提取订单信息
					// This branch reads no "items" array. It builds one fixed entry with id "1",
					// channel 7, the payment image and the localized recharge label, priced from
					// the order's cost_price.
					if (orderObj.getInt("bill_type") == 7) {
						OrderInfo info = new OrderInfo();
						info.setProPrice(orderObj.optString("cost_price"));// 订单金额
						info.setItemUrl(URLConstant.PAYMENTIMAGEPATH
								+ "full.jpg");// 订单图片
						info.setProImage(URLConstant.PAYMENTIMAGEPATH
							 + "full.jpg");// 订单图片
						info.setItemName(mResources
								.getString(R.string.account_recharge));// 订单名字
						info.setChannelId(7);// 订单种类type
						info.setItemImage("");
						info.setId("1");
						info.setName("充值");
						info.setPayStatus(status);// 订单状态
						ls.add(info);
					} else {// 查找课程包的信息
						// Any other bill type needs an "items" array, and a missing one throws
						// JSONException and aborts the whole list. Orders with no bill_type end up
						// with an empty infos list.
						JSONArray jArray = orderObj.getJSONArray("items");// 获取订单数组

						for (int j = 0; j < jArray.length(); j++) {// 获取订单小课程包的节目信息
							JSONObject obj = jArray.getJSONObject(j);
							OrderInfo info = new OrderInfo();
							if (obj.has("id")) {
								// The id is read as a number and turned into text, so 42 becomes
								// "42".
								info.setId(String.valueOf(obj.getInt("id")));
							}
							if (obj.has("type")) {
								info.setType(obj.getInt("type"));
							}
							if (obj.has("name")) {
								info.setName(obj.getString("name"));
							}
							if (obj.has("item_name")) {
								info.setItemName(obj.getString("item_name"));
							}
							if (obj.has("item_image")) {
								info.setItemImage(obj.getString("item_image"));
							}
							if (obj.has("pay_num")) {
								info.setPayNum(obj.getInt("pay_num"));
							}
							if (obj.has("item_url")) {
								info.setItemUrl(obj.getString("item_url"));
							}
							if (obj.has("pay_status")) {
								info.setPayStatus(obj.getInt("pay_status"));
							}
							if (obj.has("pro_name")) {
								info.setProName(obj.getString("pro_name"));
							}
							if (obj.has("pro_image")) {
								info.setProImage(obj.getString("pro_image"));
							}
							if (obj.has("pro_price")) {
								info.setProPrice(obj.getString("pro_price"));
							}
							if (obj.has("total_price")) {
								info.setTotalPrice(obj.getString("total_price"));
							}
							if (obj.has("channelid")) {
								info.setChannelId(obj.getInt("channelid"));
							}
							// item_id is optional and falls back to "".
							info.setItemCode(obj.optString("item_id"));
							ls.add(info);
						}
					}
				}
				map.setInfos(ls);
				resultList.add(map);
			}
			resInfo.setObject(resultList);
			resInfo.setSuccess(true);
		}
		return resInfo;
	}

	/**
	 * 获取生成的订单信息
	 * 
	 * @param josnStr
	 * @return ResultInfo，内含CreateOrder
	 * @throws Exception
	 */
	public static ResultInfo getCreateOrder(String josnStr) throws Exception {
		ResultInfo resInfo = new ResultInfo();
		CreateOrder order = new CreateOrder();
		// There is no empty check; any parsable object gives success, even when none of the five
		// keys is present.
		JSONObject object = new JSONObject(josnStr);
		if(object.has("coupon")){
			order.setCoupon(object.getString("coupon"));
		}
		if(object.has("discount")){
			order.setDiscount(object.getDouble("discount"));
		}
		if(object.has("keyword")){
			order.setKeyword(object.getString("keyword"));
		}
		if(object.has("state")){
			order.setState(object.getString("state"));
		}
		if(object.has("totalMoney")){
			order.setTotalMoney(object.getDouble("totalMoney"));
		}
		resInfo.setObject(order);
		resInfo.setSuccess(true);
		return resInfo;
	}
	
	public static ResultInfo getOrgDownload(String json) {
		ResultInfo info = new ResultInfo();
		OrgDownloadInfo down = new OrgDownloadInfo();
		try {
			JSONObject orgJsonObject = new JSONObject(json);
			// The top-level id is set first and replaced by descMap's id whenever descMap exists.
			down.setResult(orgJsonObject.optString("result"));
			down.setDurl(orgJsonObject.optString("durl"));
			down.setId(orgJsonObject.optString("id"));
			if (orgJsonObject.has("descMap")) {
				JSONObject object = orgJsonObject.getJSONObject("descMap");
				down.setId(object.optString("id"));
				down.setPro_price(object.optString("pro_price"));
				down.setEtitle(object.optString("etitle"));
				down.setLabelid(object.optString("labelid"));
				down.setCtitle(object.optString("ctitle"));
				down.setBsimage(object.optString("bsimage"));
				down.setNocd(object.optString("nocd"));
				down.setBshref(object.optString("bshref"));
				down.setPro_price_id(object.optString("pro_price_id"));
				down.setPassKey(object.optString("passKey"));
			}
			// Reached only when every read above succeeded; on JSONException the returned info
			// carries neither object nor success.
			info.setSuccess(true);
			info.setObject(down);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * 升级
	 *@param response 代表XML的所对应的String
	 *@return 返回升级信息
	 */
	public static UpdateInfo getUpdateInfo(String response){
		if (response == null) {
			return null;
		}
		UpdateInfo updateInfo = null;
		try {
			XmlPullParserFactory pullParserFactory;
			pullParserFactory = XmlPullParserFactory.newInstance();
			// With namespace awareness on, getName returns local names, so prefixed tags still
			// match the names below.
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
			xmlPullParser.setInput(new StringReader(response));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for non-tag events, but it is used only under START_TAG.
				String tagName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					Log.e("AccountJson", "tag : " + tagName);
					// The root tag, matched case-insensitively, creates a fresh UpdateInfo with
					// both flags cleared. Tags seen before it are ignored because updateInfo is
					// still null.
					if (tagName.equalsIgnoreCase("kuke")) {
						updateInfo = new UpdateInfo();
						updateInfo.setHasLastversionInfo(false);
						updateInfo.setHasUrgency(false);
					} else if (updateInfo != null) {
						// Flag order decides where a "url" goes. Before "urgency", a url seen
						// after "lastversion" fills url; after "urgency", it fills urgencyUrl.
						// Example:
						// <lastversion><url>A</url></lastversion><urgency><url>B</url></urgency>
						// gives url A and urgencyUrl B. A url before either tag is dropped.
						if (tagName.equalsIgnoreCase("lastversion")) {
							updateInfo.setHasLastversionInfo(true);
						} else if (tagName.equals("number")) {
							// nextText moves the parser to the element's END_TAG, and next() at
							// the loop end then moves past it.
							updateInfo.setNumber(xmlPullParser.nextText());
						} else if (tagName.equals("url") && updateInfo.isHasLastversionInfo() && !updateInfo.isHasUrgency()) {
							updateInfo.setUrl(xmlPullParser.nextText());
						} else if (tagName.equals("forceupdate")) {
							String forceupdate = xmlPullParser.nextText();
							// Only the exact text "1" forces an update; anything else, including
							// "true", clears the flag.
							if ("1".equals(forceupdate)) {
								updateInfo.setForceupdate(true);
							} else {
								updateInfo.setForceupdate(false);
							}
						} else if (tagName.equals("urgency")) {
							updateInfo.setHasUrgency(true);
						}else if (tagName.equals("url") && updateInfo.isHasUrgency()) {
							updateInfo.setUrgencyUrl(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			// A parse error discards any partly filled object and returns null.
			updateInfo = null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			updateInfo = null;
		} catch (IOException e) {
			e.printStackTrace();
			updateInfo = null;
		}
		// Also null when the document never contains the root tag.
		return updateInfo;
	} 
}
