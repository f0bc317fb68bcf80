/*
 * Turns the two base addresses into fixed strings once, when the class is initialized. host()
 * rewrites each base and drops one trailing slash. Every constant below is either a path to append
 * to URL or a complete address built from HOST or IMAGEHOST. ServerRedirect.rewrite is called only
 * at that moment, so these values don't follow any later change in what it would return.
 */
package com.valbetia;

import network.RetrofitClient;
import network.ServerRedirect;

/**
 * The server addresses of the oldest version's requests (business/*, download/DownloadTask). Each host
 * is the one network.RetrofitClient names, passed through ServerRedirect.rewrite, so the setting
 * valbetia.server points them at another server; without it they stay as written. The path
 * constants are relative to URL.
 */
public class URLConstant {

	/** 接口服务器 (without the trailing "/") */
	private static final String HOST = host(RetrofitClient.BASEURL);

	/** 图片服务器 (without the trailing "/") */
	private static final String IMAGEHOST = host(RetrofitClient.IMAGEBASEURL);

	/**
	 * Strips at most one trailing slash, so that appending "/u/" or "/images/..." gives a single
	 * separator: a rewritten "x/" becomes "x", and a value without a trailing slash is returned as
	 * it is.
	 */
	private static String host(String url) {
		String rewritten = ServerRedirect.rewrite(url);
		return rewritten.endsWith("/") ? rewritten.substring(0, rewritten.length() - 1) : rewritten;
	}

	/**
	 * HOST is not a compile-time constant, so Java fills these static fields in the order they are
	 * written. HOST and IMAGEHOST must stay above every constant that uses them; otherwise those
	 * constants would be built from null and begin with "null".
	 */
	public static final String URL = HOST + "/u/";

	// 用户
	public static final String GETREGISTER = "user/register";
	public static final String GETALLOWREGEMAIL = "user/allowRegEmail";
	public static final String GETVALIDATENAME = "user/validateName";
	public static final String GETFEEDBACK = "feedback";

	// 账户、订单
	public static final String GETRACCOUNTINFO = "account/info";
	public static final String GETMYCOUPON = "account/coupons";
	public static final String BINDCOUPON = "account/bindCoupon";
	public static final String GETMYORDER = "order/list";
	public static final String CREATEORDER = "order/create";
	public static final String CONFIRMORDER = "order/confirm";
	public static final String CANCELORDER = "order/cancel";
	public static final String PAYQUERY = "order/payQuery";

	// 收藏
	public static final String MUSICLIBRARYFAVORITE = "favorite/add";
	public static final String ISFAVORITES = "favorite/check";
	public static final String GETFAVRITECLASSIFY = "favorite/classes";
	public static final String GETFAVRITELIST = "favorite/list";
	public static final String GETFAVORITEDECLASSIFYDETAILS = "favorite/classDetail";
	public static final String CANCELFAVORITES = "favorite/cancel";
	public static final String FAVORITEAPPENDFAVORITESRELATION = "favorite/class/append";
	public static final String FAVORITEDELFAVORITESRELATION = "favorite/class/remove";
	public static final String FAVORITEAPPENDCLASS = "favorite/class/create";
	public static final String FAVORITEDELCLASS = "favorite/class/delete";

	// FM、订阅
	public static final String GETFM = "fm/list";
	public static final String GETFMDETAILS = "fm/detail";
	public static final String RECOMMEND = "rss/list";
	public static final String RSS = "rss/add";
	public static final String CANCELRSS = "rss/cancel";

	// 曲库
	public static final String GETHOMEPAGEURL = "home";
	public static final String GETCATEDETAILS = "catalogue/detail";
	public static final String VALIDAISSPOKEN = "catalogue/isSpoken";
	public static final String GETTOPCATEGORYLIST = "category/top";
	public static final String GETTWOCATEGORYLIST = "category/children";
	public static final String GETCATEGORYDETAILS = "category/detail";
	public static final String GETLABELLIST = "label/list";
	public static final String GETLABELDETAILS = "label/detail";
	public static final String GETARTISTLIST = "artist/list";
	public static final String GETARTISTDETAILS = "artist/detail";
	public static final String GETSPOKENWORDLIST = "spoken/list";
	public static final String GETSPOKENWORDDETAILS = "spoken/detail";
	public static final String GETINSTRUMENTTOPLIST = "instrument/classes";
	public static final String GETINSTRUMENTTWOLIST = "instrument/list";
	public static final String GETINSTRUMENTDETAILS = "instrument/detail";

	// 完整地址
	public static final String MUSICLIBRARYSEARCH = HOST + "/u/search";
	public static final String GETMUSICDOWNLOADURL = HOST + "/u/media/downloadUrl";
	public static final String UPDATEURL = HOST + "/u/update.xml";
	public static final String GETAPPADSLOT = HOST + "/u/ad/slots";
	public static final String GETAPPADVERTISE = HOST + "/u/ad/list";
	public static final String USERLOGINBYACCESSTOKEN = HOST + "/u/user/loginByQQ";
	public static final String SINAUSERLOGINBYACCESSTOKEN = HOST + "/u/user/loginByWeibo";
	public static final String UPDATEUSERINFO = HOST + "/u/user/update";
	public static final String CHECKNEWALBUM = HOST + "/u/catalogue/checkNew";

	// 图片
	public static final String IMAGEURL = IMAGEHOST;
	public static final String MUSICLIBRARYALBUMIMAGEPATH = IMAGEHOST + "/images/u/album/";
	public static final String MUSICLIBRARYCLASSIFYIMAGEPATH = IMAGEHOST + "/images/u/category/";
	public static final String MUSICLIBRARYLABELIMAGEPATH = IMAGEHOST + "/images/u/label/";
	public static final String MUSICLIBRARYMUSICIANIMAGEPATH = IMAGEHOST + "/images/u/artist/";
	public static final String MUSICLIBRARYINSTRUMENTIMAGEPATH = IMAGEHOST + "/images/u/instrument/";
	public static final String MUSICLIBRARYSPOKENIMAGEPATH = IMAGEHOST + "/images/u/spoken/";
	public static final String FMRECOMMENDIMAGEPATH = IMAGEHOST + "/images/u/fm/";
	public static final String PAYMENTIMAGEPATH = IMAGEHOST + "/images/u/payment/";
	public static final String MORGANIZATION = IMAGEHOST + "/images/u/org/";
	/**
	 * The two defaults name a whole image file rather than a folder.
	 */
	public static final String DEFAULTLABELURL = IMAGEHOST + "/images/u/label/default.png";
	public static final String DEFAULTMUSICIANURL = IMAGEHOST + "/images/u/artist/default.png";
}
