/*
 * Declares, as a Retrofit interface, the HTTP endpoints the app calls. Each abstract method pairs
 * an HTTP verb and path with annotated parameters, and Retrofit builds the implementation at
 * runtime, so no method here has a body. Most methods return an RxJava Observable of a wrapper
 * around the decoded payload: ResponseBean for the older service paths, and NewResponse for every
 * app-common-api and app-recommend-api path. A few return the bare payload type, and eventTrace
 * returns a Retrofit Call. The methods share no state. Request keys on the wire come from the
 * annotation strings, never from the Java parameter names.
 */
package network.api;

import com.valbetia.base.NewResponse;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Album;
import com.valbetia.bean.AlbumDetailBean;
import com.valbetia.bean.AppAdv;
import com.valbetia.bean.Appreciate;
import com.valbetia.bean.Artist;
import com.valbetia.bean.ArtistBean;
import com.valbetia.bean.ArtistInfo;
import com.valbetia.bean.AudioBooks;
import com.valbetia.bean.BindInfo;
import com.valbetia.bean.BrandInfo;
import com.valbetia.bean.ClassicalMusic;
import com.valbetia.bean.ClassifyCatlabel;
import com.valbetia.bean.ClipAlbumItem;
import com.valbetia.bean.ClipItem;
import com.valbetia.bean.ClipSingleItem;
import com.valbetia.bean.CodeChange;
import com.valbetia.bean.CollectionSongSheet;
import com.valbetia.bean.Composer;
import com.valbetia.bean.CountryInfo;
import com.valbetia.bean.CultureInfo;
import com.valbetia.bean.FavoriteWork;
import com.valbetia.bean.FmLikeBean;
import com.valbetia.bean.HelpResponseBean;
import com.valbetia.bean.HiresType;
import com.valbetia.bean.ImageKey;
import com.valbetia.bean.Info;
import com.valbetia.bean.InstrumentClass;
import com.valbetia.bean.ItemFeedBack;
import com.valbetia.bean.KBean;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.LabelBean;
import com.valbetia.bean.LikeAlbumItem;
import com.valbetia.bean.MemberType;
import com.valbetia.bean.MusicPeriod;
import com.valbetia.bean.MusicalHall;
import com.valbetia.bean.MusicalInstruments;
import com.valbetia.bean.NewAlbum;
import com.valbetia.bean.NewPage;
import com.valbetia.bean.Order;
import com.valbetia.bean.OrderType;
import com.valbetia.bean.Page;
import com.valbetia.bean.Pay;
import com.valbetia.bean.PlayUrlBean;
import com.valbetia.bean.RecommendArtist;
import com.valbetia.bean.ResponseHomeData;
import com.valbetia.bean.SearchAlbumBean;
import com.valbetia.bean.SearchArtist;
import com.valbetia.bean.SearchArtistBean;
import com.valbetia.bean.SearchCatalogue;
import com.valbetia.bean.SearchNum;
import com.valbetia.bean.SearchWork;
import com.valbetia.bean.SearchWorks;
import com.valbetia.bean.SongSheet;
import com.valbetia.bean.SortType;
import com.valbetia.bean.Suggest;
import com.valbetia.bean.TracksBean;
import com.valbetia.bean.Upload;
import com.valbetia.bean.VideoDetail;
import com.valbetia.bean.VideoItem;
import com.valbetia.bean.VideoType;
import com.valbetia.bean.WXInfo;
import com.valbetia.bean.Work;
import com.valbetia.bean.WorldCountry;
import com.valbetia.bean.WorldCultural;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A path beginning with a slash resolves against the host of the base URL and drops any path the
 * base URL carries. A path without one is appended to the base URL's path, so the two styles below
 * reach different places when the base URL has a path. With the RxJava adapter each Observable is
 * cold: the request is sent on subscribe, and sent again for every new subscription.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("trade-api/v1/pay/order/app/old")
    Observable<ResponseBean<Pay>> appPay(@Field("orderId") String orderId, @Field("payTypes") String payTypes);

    @POST("/login-api/v1/login/close")
    Observable<ResponseBean<Object>> close();

    /**
     * Returns the same KukeUserInfo type as kukeLogin, threadLogin, loginThrid and autoLogin, so
     * every login route here yields the same user record type.
     */
    @FormUrlEncoded
    @POST("/login-api/v1/login/phone")
    Observable<ResponseBean<KukeUserInfo>> codeLogin(@Field("phoneNoSecret") String phoneNoSecret, @Field("vcode") String vcode);

    @FormUrlEncoded
    @POST("/login-api/v1/login/account")
    Observable<ResponseBean<KukeUserInfo>> kukeLogin(@Field("account") String account, @Field("passwd") String passwd);

    /**
     * Sends four form fields. fromClient is passed through verbatim, so the caller decides the
     * client tag string.
     */
    @FormUrlEncoded
    @POST("/login-api/v1/register/phone")
    Observable<ResponseBean<Object>> register(@Field("phoneNoSecret") String phoneNoSecret, @Field("password") String password, @Field("vcode") String vcode, @Field("fromClient") String fromClient);


    /**
     * Posts a token together with a uuid. Its KukeUserInfo-free Object result means the caller
     * reads only success or failure from the envelope.
     */
    @FormUrlEncoded
    @POST("/login-api/v1/qrcode/scan")
    Observable<ResponseBean<Object>> pcLogin(@Field("token") String token, @Field("uuid") String uuid);


    @GET("login-api/v1/play/authenticate")
    Observable<ResponseBean<Object>> authenticate(@Query("lcode") String from, @Query("labelId") String userId, @Query("catalogueId") String expireTime, @Query("catalogueId") String catalogueId);

    /**
     * The Java parameter openid goes out under the key sns_id, and accessToken and expireTime go
     * out as access_token and expire_time. loginThrid declares the same path as a GET.
     */
    @FormUrlEncoded
    @POST("/login-api/v1/login/third/app")
    Observable<ResponseBean<KukeUserInfo>> threadLogin(@Field("access_token") String accessToken, @Field("expire_time") String expireTime, @Field("sns_id") String openid, @Field("type") String type);

    /**
     * Carries the same four values as threadLogin, but as query parameters on a GET, so they
     * appear in the URL. The argument order also differs: openid comes first here, so the two
     * methods cannot be swapped without reordering arguments.
     */
    @GET("/login-api/v1/login/third/app")
    Observable<ResponseBean<KukeUserInfo>> loginThrid(@Query("sns_id") String openid, @Query("access_token") String accessToken, @Query("expire_time") String expireTime, @Query("type") String type);


    /**
     * Every include flag and the related count are plain strings sent as given, so the caller must
     * supply whatever text the server accepts. A null flag is simply omitted from the URL.
     */
    @GET("music-api/v1/music/catalogue/info")
    Observable<ResponseBean<AlbumDetailBean>> albumDetail(@Query("catalogueId") String catalogueId, @Query("composerInclude") String composerInclude, @Query("trackGrpInclude") String trackGrpInclude, @Query("trackInclude") String trackInclude, @Query("workInclude") String workInclude, @Query("catLabelInclude") String catLabelInclude, @Query("relatedCataCount") String relatedCataCount);

    /**
     * The blurb arrives as a String payload inside ResponseBean. playListblurb, by contrast,
     * receives a bare String body with no envelope.
     */
    @GET("music-api/v1/music/catalogue/blurb")
    Observable<ResponseBean<String>> albumblurb(@Query("catalogueId") String catalogueId);

    /**
     * The id fills a path segment that Retrofit URL-encodes, because encoded is not set. A slash
     * in the id therefore becomes %2F rather than a new segment, and a null id makes Retrofit
     * throw instead of building the URL.
     */
    @GET("images/item/app/word/{id}.txt")
    Observable<String> playListblurb(@Path("id") String id);


    /**
     * sourceIds is a single String, so to add several ids the caller packs them into one value,
     * which Retrofit sends as one form field.
     */
    @FormUrlEncoded
    @POST("user-api/v1/user/folder/add-catalogue")
    Observable<ResponseBean<Object>> addAlbumClipItem(@Field("folderId") String id, @Field("sourceIds") String ids);

    /**
     * Uses the same two keys as addAlbumClipItem but a different path, so the path alone decides
     * whether the ids go to the track list or the catalogue list.
     */
    @FormUrlEncoded
    @POST("user-api/v1/user/folder/add-track")
    Observable<ResponseBean<Object>> addSingleClipItem(@Field("folderId") String id, @Field("sourceIds") String ids);

    /**
     * Decodes into ClipSingleItem. albumClipDetail reads the same folderId key but decodes into
     * ClipAlbumItem, so the method chosen fixes the element type.
     */
    @GET("user-api/v1/user/folder/track-list")
    Observable<ResponseBean<List<ClipSingleItem>>> singleClipDetail(@Query("folderId") String id);

    @GET("user-api/v1/user/folder/catalogue-list")
    Observable<ResponseBean<List<ClipAlbumItem>>> albumClipDetail(@Query("folderId") String id);

    @GET("user-api/v1/user/folder/list")
    Observable<ResponseBean<List<ClipItem>>> getClips(@Query("type") String type);

    /**
     * Deletes by the key ids, not folderId, so the caller passes item ids here.
     * deleteSingleClipItem below does the same for tracks.
     */
    @FormUrlEncoded
    @POST("user-api/v1/user/folder/delete-catalogue")
    Observable<ResponseBean<Object>> deleteAlbumClipItem(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("user-api/v1/user/folder/delete-track")
    Observable<ResponseBean<Object>> deleteSingleClipItem(@Field("ids") String ids);

    @GET("user-api/v1/user/share/month-times")
    Observable<ResponseBean<Object>> getMonthTimes(@Query("trackId") String trackId);

    /**
     * createClip and updateClip share the folderName key. Only updateClip names an existing
     * folder, through folderId.
     */
    @FormUrlEncoded
    @POST("user-api/v1/user/folder/create")
    Observable<ResponseBean<Object>> createClip(@Field("folderName") String folderName, @Field("type") String type);

    @FormUrlEncoded
    @POST("user-api/v1/user/folder/update")
    Observable<ResponseBean<Object>> updateClip(@Field("folderId") String id, @Field("folderName") String folderName);


    /**
     * The Java parameter id is sent under the key folderIds. Unlike its neighbours the path has a
     * leading slash, so it resolves from the host root.
     */
    @FormUrlEncoded
    @POST("/user-api/v1/user/folder/batch-delete")
    Observable<ResponseBean<Object>> deleteClip(@Field("folderIds") String id);

    @GET("featured-api/v1/featured/module?moduleId=RM_A_005")
    Observable<ResponseBean<List<Album>>> getLikes();

    /**
     * getCatlabelList, getArtistList and getComposerList each take one alpha filter and return the
     * whole list, with no paging.
     */
    @GET("music-api/v1/music/catlabel/list")
    Observable<ResponseBean<List<ClassifyCatlabel>>> getCatlabelList(@Query("alpha") String alpha);

    @GET("music-api/v1/music/artist/list")
    Observable<ResponseBean<List<Artist>>> getArtistList(@Query("alpha") String alpha);

    @GET("music-api/v1/music/composer/list")
    Observable<ResponseBean<List<Composer>>> getComposerList(@Query("alpha") String alpha);

    /**
     * This method has no page parameter, so every call gets the page the server returns by
     * default, as does getArtistAlbumlList. getComposerAlbumlList adds pageNo.
     */
    @GET("music-api/v1/music/catlabel/catalogue-list-page")
    Observable<ResponseBean<Page<Album>>> getBrandAlbumlList(@Query("catlabelId") String catlabelId);

    @GET("music-api/v1/music/artist/catalogue-list-page")
    Observable<ResponseBean<Page<Album>>> getArtistAlbumlList(@Query("personId") String personId);

    @GET("music-api/v1/music/composer/catalogue-list-page")
    Observable<ResponseBean<Page<Album>>> getComposerAlbumlList(@Query("personId") String personId, @Query("pageNo") String pageNo);

    @GET("featured-api/v1/featured/module?moduleId=LB_G_001")
    Observable<ResponseBean<List<SortType>>> getSortType();

    @GET("featured-api/v1/featured/homepage")
    Observable<ResponseBean<ResponseHomeData>> getHomeData(@Query("serialNum") String serialNum);

    @GET("music-api/v1/world/cultural/list")
    Observable<ResponseBean<List<WorldCultural>>> getCulturalList(@Query("alpha") String alpha);

    @GET("music-api/v1/world/cultural/catalogue-list-page")
    Observable<ResponseBean<Page<Album>>> getCulturalAlbumList(@Query("workSubCatCode") String workSubCatCode, @Query("pageNo") String pageNo);

    /**
     * The overload at the no-argument getCountryList has a different path and result type.
     * Retrofit tells overloads apart by the method itself, so both work side by side.
     */
    @GET("music-api/v1/world/country/list")
    Observable<ResponseBean<List<WorldCountry>>> getCountryList(@Query("alpha") String alpha, @Query("countryFields") String countryFields);

    @GET("music-api/v1/music/work-category/catalogue-list-page")
    Observable<ResponseBean<Page<Album>>> getClassicalMusicAlbumList(@Query("workCatId") String workCatId, @Query("pageNo") String pageNo, @Query("categoryInclude") String categoryInclude);

    @GET("music-api/v1/world/country/catalogue-list-page")
    Observable<ResponseBean<Page<Album>>> getCountryAlbumList(@Query("countryId") String countryId, @Query("pageNo") String pageNo);

    /**
     * Takes a page size and sort settings but no page number, so only one page of instruments is
     * reachable through this call.
     */
    @GET("music-api/v1/music/instrument/list-page")
    Observable<ResponseBean<Page<MusicalInstruments>>> getMusicalInstruments(@Query("sortName") String sortName, @Query("pageSize") String pageSize, @Query("sortType") String sortType);

    /**
     * The count is sent as text, so the number arrives at the server exactly as the caller formats
     * it.
     */
    @GET("music-api/v1/music/works/random")
    Observable<ResponseBean<List<Work>>> getRandomWork(@Query("count") String count);

    @GET("music-api/v1/music/period/list-page")
    Observable<ResponseBean<List<MusicPeriod>>> getMusicPeriod();

    @GET("music-api/v1/music/period/catalogue-list-page")
    Observable<ResponseBean<Page<Album>>> getMusicPeriodList(@Query("periodId") String periodId, @Query("pageNo") String pageNo);

    @GET("music-api/v1/music/instrument/catalogue-list-page")
    Observable<ResponseBean<Page<Album>>> getMusicInstrumentAlbumList(@Query("instrumentId") String instrumentId, @Query("pageNo") String pageNo);

    @GET("music-api/v1/music/genre/catalogue-list-page")
    Observable<ResponseBean<Page<Album>>> getCatalogueList(@Query("genreId") String genreId, @Query("pageNo") String pageNo);

    @GET("music-api/v1/spoken/category/catalogue-list-page")
    Observable<ResponseBean<Page<Album>>> getAudioBookList(@Query("spokenCategoryId") String spokenCategoryId, @Query("pageNo") String pageNo);

    @GET("music-api/v1/spoken/category/list-page")
    Observable<ResponseBean<List<AudioBooks>>> getAudioBooks();

    @GET("music-api/v1/music/work-category/featured-list")
    Observable<ResponseBean<List<ClassicalMusic>>> getClassicalMusicList();

    /**
     * Decodes the body straight into AppAdv with no envelope. The relative path resolves under the
     * base URL's path.
     */
    @GET("wav/advertisement.json")
    Observable<AppAdv> getAdv();

    @GET("theater-api/v1/video/style/list")
    Observable<ResponseBean<List<VideoType>>> getVideoType();

    @GET("theater-api/v1/video/list-by-style")
    Observable<ResponseBean<Page<VideoItem>>> getVideoList(@Query("styleId") String styleId, @Query("pageNo") String pageNo);

    @GET("theater-api/v1/video/info")
    Observable<ResponseBean<VideoDetail>> getVideoDetail(@Query("catalogueId") String catalogueId);

    /**
     * Requests the play address for one part of a video, identified by catalogueId plus partNo.
     * The address comes back as a String payload.
     */
    @GET("theater-api/v1/video/play/address")
    Observable<ResponseBean<String>> getVideoUrl(@Query("catalogueId") String catalogueId, @Query("partNo") String partNo);

    @GET("featured-api/v1/featured/module?moduleId=LB_A_003")
    Observable<ResponseBean<List<Album>>> getSquareHot();

    @GET("featured-api/v1/featured/module?moduleId=LB_V_001")
    Observable<ResponseBean<List<VideoItem>>> getVides();

    @GET("music-api/v1/music/track/address/all")
    Observable<ResponseBean<PlayUrlBean>> getPlayUrl(@Query("trackId") String trackId);

    /*获取歌单*/
    @GET("featured-api/v1/featured/module/page?moduleId=LB_P_001")
    Observable<ResponseBean<Page<SongSheet>>> getSongSheet(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize);


    /**
     * The fixed moduleId stays in the path, and pageNo and pageSize are appended after it. With
     * pageNo 2 and pageSize 20, for example, the query becomes
     * moduleId=LB_A_004&pageNo=2&pageSize=20.
     */
    @GET("featured-api/v1/featured/module/page?moduleId=LB_A_004")
    Observable<ResponseBean<Page<Album>>> getRanking(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    @GET("music-api/v1/music/playlist/track-list")
    Observable<ResponseBean<List<TracksBean>>> getSongSheetTracks(@Query("playlistId") String playlistId);

    /**
     * This is the first of the app-common-api routes. Like every app-common-api and
     * app-recommend-api path here, it wraps its result in NewResponse, not ResponseBean, so
     * callers handle two envelope types.
     */
    @GET("app-common-api/catalogue/info")
    Observable<NewResponse<Info>> getInfo(@Query("audioType") String audioType);

    @GET("app-recommend-api/module")
    Observable<NewResponse<List<MusicalHall>>> getMusicalHallData(@Query("appVersion") String appVersion, @Query("code") String code, @Query("resolveContent") String resolveContent);

    /**
     * The update descriptor arrives as a raw String body. Any parsing of its content happens
     * outside this interface.
     */
    @GET("android/kukemusicupdate.xml")
    Observable<String> checkAppUpdate();

    /**
     * mdlId is an int, which Retrofit turns into text with toString, so 5 becomes mdlId=5. The
     * result is a HelpResponseBean with no envelope.
     */
    @GET("kuke/dc/common/module/getMdlAndItemByPage")
    Observable<HelpResponseBean> getHelp(@Query("mdlId") int mdlId);

    @GET("cms-api/v1/article/latest-page")
    Observable<ResponseBean<Page<Appreciate>>> getArticleList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("status") String status);

    @FormUrlEncoded
    @POST("/vcode-api/v1/vcode/evcode/send")
    Observable<ResponseBean<String>> sendMailCode(@Field("email") String email);

    /**
     * Logs in again from a stored token alone, returning KukeUserInfo like the other login routes.
     */
    @FormUrlEncoded
    @POST("/login-api/v1/login/token")
    Observable<ResponseBean<KukeUserInfo>> autoLogin(@Field("token") String token);

    @FormUrlEncoded
    @POST("/vcode-api/v1/vcode/svcode/new/send")
    Observable<ResponseBean<Object>> sendPhoneMessage(@Field("phoneNo") String phoneNo);

    /**
     * Sends five form fields to reset a password. Any of them passed as null is left out of the
     * body.
     */
    @FormUrlEncoded
    @POST("login-api/v1/user/reset")
    Observable<ResponseBean<String>> resetPassword(@Field("account") String account, @Field("key") String key, @Field("password") String password, @Field("vcode") String vcode, @Field("phoneNo") String phoneNo);

    @FormUrlEncoded
    @POST("login-api/v1/user/check")
    Observable<ResponseBean<String>> checkUser(@Field("account") String account);

    @POST("/vcode-api/v1/vcode/gvcode/create")
    Observable<ResponseBean<String>> createCode();

    /**
     * Creating an order returns a String payload. getOrderType and appPay both take a value under
     * the key orderId.
     */
    @FormUrlEncoded
    @POST("trade-api/v1/order/create")
    Observable<ResponseBean<String>> createOrder(@Field("proPriceId") String proPriceId);

    @GET("trade-api/v1/prod/list?")
    Observable<ResponseBean<List<MemberType>>> getMemberType(@Query("payChannelId") String payChannelId);

    @GET("trade-api/v1/order/verify")
    Observable<ResponseBean<OrderType>> getOrderType(@Query("orderId") String orderId);


    /**
     * Like every open-api/v3 method here, it only passes along the apiKey, sign and snid values it
     * is given; nothing in this interface computes them. Paging on this route uses the keys pNo
     * and pSize rather than pageNo and pageSize.
     */
    @GET("open-api/v3/module/catalogue-list")
    Observable<ResponseBean<Page<Album>>> getTypeCatalogues(@Query("apiKey") String apiKey, @Query("sign") String sign, @Query("snid") String snid, @Query("moduleId") String moduleId, @Query("pNo") String pNo, @Query("pSize") String pSize);

    /**
     * Takes a page size but no page number, so only the first page, or whichever page the server
     * picks, is returned.
     */
    @GET("open-api/v3/module/hificatalogue-list")
    Observable<ResponseBean<Page<Album>>> getModuleCatalogues(@Query("apiKey") String apiKey, @Query("sign") String sign, @Query("snid") String snid, @Query("moduleId") String moduleId, @Query("pSize") String pSize);

    @GET("open-api/v3/module/catagory")
    Observable<ResponseBean<List<HiresType>>> catagoryType(@Query("apiKey") String apiKey, @Query("sign") String sign, @Query("snid") String snid, @Query("moduleId") String moduleId);

    /**
     * Decodes straight into WXInfo with no envelope. grant_type keeps its underscore both as the
     * Java name and as the wire key.
     */
    @GET("sns/oauth2/access_token")
    Observable<WXInfo> getWXInfo(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    @GET("user-api/v1/user/feedback/list")
    Observable<ResponseBean<Page<ItemFeedBack>>> getFeedBack(@Query("pageNo") String pageNo);

    @GET("user-api/v1/user/favorite-work/list")
    Observable<ResponseBean<Page<FavoriteWork>>> getLikeWorkList(@Query("pageSize") String pageSize);


    /**
     * Returns one BindInfo record for the given userId. The bind and unbind methods below change
     * its contents.
     */
    @GET("user-api/v1/user/info")
    Observable<ResponseBean<BindInfo>> getBindInfo(@Query("userId") String userId);


    /**
     * This overload takes only a trackId. The open-api overload at getShareUrl adds the signing
     * values and a catalogueId, and Retrofit distinguishes the two by their method signatures.
     */
    @GET("user-api/v1/user/share/callback-path")
    Observable<ResponseBean<String>> getShareUrl(@Query("trackId") String trackId);

    @FormUrlEncoded
    @POST("user-api/v1/user/modify-info")
    Observable<ResponseBean<Object>> updateInfo(@Field("userImage") String userImage, @Field("userNickName") String userNickName);

    @FormUrlEncoded
    @POST("user-api/v1/user/modify-passwd")
    Observable<ResponseBean<Object>> updatePassword(@Field("oldPass") String oldPass, @Field("newPass") String newPass);

    @FormUrlEncoded
    @POST("user-api/v1/user/modify-phone")
    Observable<ResponseBean<Object>> modifyPhone(@Field("newPhoneNo") String newPhoneNo, @Field("oldPhoneNo") String oldPhoneNo, @Field("vcode") String vcode);

    /**
     * Although it saves data, this is a GET, so the feedback text travels as a percent-encoded
     * query parameter in the URL rather than in a body.
     */
    @GET("user-api/v1/user/feedback/save")
    Observable<ResponseBean<Object>> submitFeedBack(@Query("content") String content, @Query("feedbackType") String feedbackType, @Query("fromClient") String fromClient);

    @FormUrlEncoded
    @POST("user-api/v1/user/bind/qq")
    Observable<ResponseBean<Object>> bindQQ(@Field("openid") String openid);

    @FormUrlEncoded
    @POST("user-api/v1/user/bind/email")
    Observable<ResponseBean<Object>> bindEmail(@Field("email") String email, @Field("vcode") String vcode);

    /**
     * Sends both phone and phoneNo as separate form fields alongside the vcode.
     */
    @FormUrlEncoded
    @POST("user-api/v1/user/bind/phone")
    Observable<ResponseBean<Object>> bindPhone(@Field("phone") String phone, @Field("vcode") String vcode, @Field("phoneNo") String phoneNo);

    @FormUrlEncoded
    @POST("user-api/v1/user/bind/sina")
    Observable<ResponseBean<Object>> bindSina(@Field("openid") String openid);

    /**
     * The Java parameter uninoid is sent under the wire key unionid, so the key string, not the
     * parameter name, is what the server sees.
     */
    @FormUrlEncoded
    @POST("user-api/v1/user/bind/wechat")
    Observable<ResponseBean<Object>> bindWeichat(@Field("openid") String openid, @Field("unionid") String uninoid);

    @FormUrlEncoded
    @POST("user-api/v1/user/unbind/qq")
    Observable<ResponseBean<Object>> unBindQQ(@Field("openid") String openid);

    @FormUrlEncoded
    @POST("user-api/v1/user/unbind/email")
    Observable<ResponseBean<Object>> unBindEmail(@Field("email") String email);

    @FormUrlEncoded
    @POST("user-api/v1/user/unbind/sina")
    Observable<ResponseBean<Object>> unBindSina(@Field("openid") String openid);

    /**
     * Unbinding sends the same openid and unionid keys as bindWeichat, on the unbind path.
     */
    @FormUrlEncoded
    @POST("user-api/v1/user/unbind/wechat")
    Observable<ResponseBean<Object>> unBindWechat(@Field("openid") String openid, @Field("unionid") String unionid);

    /**
     * Verifies a code through the open-api signing trio and returns a CodeChange payload.
     */
    @GET("open-api/v3/coupon/verify")
    Observable<ResponseBean<CodeChange>> verify(@Query("apiKey") String apiKey, @Query("sign") String sign, @Query("snid") String snid, @Query("code") String code);

    /**
     * Takes no paging arguments, so the Page returned is whatever the server gives by default.
     */
    @GET("trade-api/v1/order/list")
    Observable<ResponseBean<Page<Order>>> getOrderList();

    /**
     * pageNo and pageSize are sent under the keys index and size, as form fields on a POST, unlike
     * most paged calls here, which use GET queries.
     */
    @FormUrlEncoded
    @POST("live-api/v1/live/list")
    Observable<ResponseBean<Page<KBean>>> getKLive(@Field("index") String pageNo, @Field("size") String pageSize);

    @FormUrlEncoded
    @POST("live-api/v1/live/info")
    Observable<ResponseBean<KBean>> getKLiveInfo(@Field("liveId") String liveId);

    /**
     * Sends both appSnid and snid as separate query keys, plus the terminal name.
     */
    @GET("open-api/v3/logTerminal/log")
    Observable<ResponseBean<String>> deviceLog(@Query("apiKey") String apiKey, @Query("sign") String sign, @Query("appSnid") String appSnid, @Query("snid") String snid, @Query("terminalName") String terminalName);

    /**
     * Sends ten form fields in one POST. Fields left null are omitted, so a partial correction
     * sends only the values supplied.
     */
    @FormUrlEncoded
    @POST("open-api/v3/channel/save/correct")
    Observable<ResponseBean<Object>> correct(@Field("apiKey") String apiKey, @Field("sign") String sign, @Field("snid") String snid, @Field("resourceId") String resourceId, @Field("resourceType") String resourceType, @Field("correctBefore") String correctBefore, @Field("correctAfter") String correctAfter, @Field("catalogueId") String catalogueId, @Field("client") String client, @Field("userName") String userName);

    /**
     * These favourite paths use the spelling favourite, while the work paths further down use
     * favorite. Each string is sent literally as written.
     */
    @GET("user-api/v1/user/favourite-catalogue/list")
    Observable<ResponseBean<Page<LikeAlbumItem>>> likeAlbumList(@Query("pageSize") String pageSize);

    @GET("user-api/v1/user/favourite-playlist/check")
    Observable<ResponseBean<String>> likeSongSheetCheck(@Query("playlistId") String playlistId);

    @GET("user-api/v1/user/favourite-catalogue/check")
    Observable<ResponseBean<String>> likeAlbumCheck(@Query("catalogueId") String id);


    /**
     * Unlike likeAlbumList, which returns a Page, this decodes into a single CollectionSongSheet
     * payload.
     */
    @GET("user-api/v1/user/favourite-playlist/list")
    Observable<ResponseBean<CollectionSongSheet>> likeSongSheetList(@Query("pageSize") String pageSize);


    /**
     * favouriteIds is one String, so deleting several entries means packing their ids into that
     * single value.
     */
    @FormUrlEncoded
    @POST("user-api/v1/user/favourite-playlist/delete")
    Observable<ResponseBean<String>> likeSongSheetDelete(@Field("favouriteIds") String favouriteIds);

    @FormUrlEncoded
    @POST("user-api/v1/user/favourite-catalogue/delete")
    Observable<ResponseBean<String>> likeAlbumDelete(@Field("favouriteIds") String favouriteIds);


    /**
     * Adding a playlist favourite sends its name, under playlistCname, along with its id. Adding
     * an album favourite sends only the catalogueId.
     */
    @FormUrlEncoded
    @POST("user-api/v1/user/favourite-playlist/add")
    Observable<ResponseBean<String>> likeSongSheetAdd(@Field("playlistId") String playlistId, @Field("playlistCname") String playlistCname);

    @FormUrlEncoded
    @POST("user-api/v1/user/favourite-catalogue/add")
    Observable<ResponseBean<String>> likeAlbumAdd(@Field("catalogueId") String catalogueId);

    /**
     * This check needs both catalogueId and workId, because a favourite work is keyed by the pair.
     */
    @GET("user-api/v1/user/favorite-work/check")
    Observable<ResponseBean<String>> likeWork(@Query("catalogueId") String catalogueId, @Query("workId") String workId);

    /**
     * Returns an FmLikeBean payload, while deleteLikeWork takes favouriteIds instead of the
     * catalogueId and workId pair.
     */
    @FormUrlEncoded
    @POST("user-api/v1/user/favorite-work/add")
    Observable<ResponseBean<FmLikeBean>> addLikeWork(@Field("catalogueId") String catalogueId, @Field("workId") String workId);

    @FormUrlEncoded
    @POST("user-api/v1/user/favorite-work/delete")
    Observable<ResponseBean<Object>> deleteLikeWork(@Field("favouriteIds") String favouriteIds);


    /**
     * The image key is requested per folder, image type and file name, and returns an ImageKey
     * payload.
     */
    @GET("user-api/v1/user/folder/gen-img-md5str")
    Observable<ResponseBean<ImageKey>> getImageKey(@Query("folderId") String folderId, @Query("imgType") String imgType, @Query("fileName") String fileName);

    @GET("open-api/v3/share/catalogue/callback-path")
    Observable<ResponseBean<String>> getShareUrl(@Query("apiKey") String apiKey, @Query("sign") String sign, @Query("snid") String snid, @Query("catalogueId") String catalogueId);

    @Multipart
    @POST("v2upload")
    Observable<Upload> upload(@Part MultipartBody.Part filePart, @Part("file_name") RequestBody fileName, @Part("md5str") RequestBody md5str, @Part("type") RequestBody type);


    /**
     * page and size are ints, converted to text. The leading slash resolves from the host root,
     * and the result is a SearchArtistBean with no envelope.
     */
    @GET("/api/v1/suggest")
    Observable<SearchArtistBean> searchArtist(@Query("q") String name, @Query("page") int page, @Query("size") int size, @Query("type") String from, @Query("platform") String platform);

    /**
     * searchWork, searchCatalogue and SearchArtist call the same path with the same five keys.
     * They differ only in the element type the response is decoded into, so the method the caller
     * picks sets the decoding, while the type value the caller sends is what the server receives.
     */
    @GET("app-recommend-api/client/search/getSearchResult")
    Observable<NewResponse<Page<SearchWork>>> searchWork(@Query("name") String name, @Query("platform") String platform, @Query("type") String from, @Query("page") String page, @Query("pageSize") String pageSize);

    @GET("app-recommend-api/client/search/getSearchResult")
    Observable<NewResponse<Page<SearchCatalogue>>> searchCatalogue(@Query("name") String name, @Query("platform") String platform, @Query("type") String from, @Query("page") String page, @Query("pageSize") String pageSize);


    @GET("app-recommend-api/client/search/getSearchResult")
    Observable<NewResponse<Page<SearchArtist>>> SearchArtist(@Query("name") String name, @Query("platform") String platform, @Query("type") String from, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Returns a list of SearchNum for the given name and type through the NewResponse envelope.
     */
    @GET("app-recommend-api/client/search/getSearchNumber")
    Observable<NewResponse<List<SearchNum>>> getSearchNumber(@Query("name") String name, @Query("type") String type);

    /**
     * This path has no leading slash, while searchArtist and searchAlbum have one, so it resolves
     * under the base URL's path instead of the host root.
     */
    @GET("api/v1/work")
    Observable<SearchWorks> searchWorks(@Query("q") String name, @Query("page") String page);

    @GET("app-common-api/artist/toplist")
    Observable<NewResponse<List<ArtistBean>>> getArtist(@Query("propertyType") String propertyType, @Query("audioType") String audioType);

    @GET("/api/v1/query")
    Observable<SearchAlbumBean> searchAlbum(@Query("q") String name, @Query("page") int page, @Query("size") int size, @Query("platform") String platform);

    /**
     * The brand id goes out under the plain key id. findByArtist, in contrast, uses personId for
     * its id.
     */
    @GET("app-common-api/catalogue/findByCatlabel")
    Observable<NewResponse<NewPage<NewAlbum>>> findByBrand(@Query("audioType") String audioType, @Query("page") String page, @Query("id") String brandId, @Query("pageSize") String pageSize);

    /*获取分类标签专辑列表*/
    @GET("app-common-api/catalogue/findByCategory")
    Observable<NewResponse<NewPage<NewAlbum>>> findByCategory(@Query("audioType") String audioType, @Query("id") String id, @Query("page") String page, @Query("propertyType") String propertyType, @Query("pageSize") String pageSize);

    @GET("app-common-api/catalogue/findByInstrument")
    Observable<NewResponse<NewPage<NewAlbum>>> findByInstrument(@Query("audioType") String audioType, @Query("id") String id, @Query("page") String page, @Query("pageSize") String pageSize);

    @GET("app-common-api/catalogue/findByPeriod")
    Observable<NewResponse<NewPage<NewAlbum>>> findByPeriod(@Query("audioType") String audioType, @Query("id") String id, @Query("page") String page, @Query("pageSize") String pageSize);

    @GET("app-common-api/catalogue/findByArtist")
    Observable<NewResponse<NewPage<NewAlbum>>> findByArtist(@Query("audioType") String audioType, @Query("page") String page, @Query("personId") String id, @Query("pageSize") String pageSize);

    /**
     * The id fills a URL-encoded path segment, and a null id makes Retrofit throw. getCultureInfo
     * and the artist lookup work the same way.
     */
    @GET("app-common-api/country/{id}")
    Observable<NewResponse<CountryInfo>> getCountryInfo(@Path("id") String id);

    @GET("app-common-api/culture/{id}")
    Observable<NewResponse<CultureInfo>> getCultureInfo(@Path("id") String id);

    /**
     * getArtistInfo and getBrandInfo use leading-slash paths, so they resolve from the host root
     * rather than under the base URL's path.
     */
    @GET("/app-common-api/artist/{id}")
    Observable<NewResponse<ArtistInfo>> getArtistInfo(@Path("id") String id, @Query("audioType") String audioType);

    @GET("/app-common-api/catlabel/detail")
    Observable<NewResponse<BrandInfo>> getBrandInfo(@Query("id") String id, @Query("audioType") String audioType);

    /**
     * Country and culture lists both decode into ArtistBean, the same element type that getArtist
     * and getCatlabel use.
     */
    @GET("app-common-api/countries")
    Observable<NewResponse<List<ArtistBean>>> getCountryList();

    @GET("app-common-api/culture")
    Observable<NewResponse<List<ArtistBean>>> getCultureList();

    @GET("app-common-api/catlabel")
    Observable<NewResponse<List<ArtistBean>>> getCatlabel(@Query("keyword") String keyword, @Query("audioType") String audioType);

    /**
     * The penetrate and structType values are passed through unchanged, and the same two keys
     * recur on the other recommend routes.
     */
    @GET("app-recommend-api/recommend/artist")
    Observable<NewResponse<List<RecommendArtist>>> getRecommendArtist(@Query("penetrate") String penetrate, @Query("structType") String structType, @Query("propertyType") String propertyType);

    @GET("app-recommend-api/recommend/catalogueCategory")
    Observable<NewResponse<List<LabelBean>>> getCatalogueCategory(@Query("penetrate") String penetrate, @Query("structType") String structType);

    @GET("app-recommend-api/recommend/catlabel")
    Observable<NewResponse<List<RecommendArtist>>> getRecommendBrand(@Query("penetrate") String penetrate, @Query("structType") String structType);

    @GET("app-recommend-api/recommend/instrument")
    Observable<NewResponse<List<LabelBean>>> getRecommendInstrument(@Query("penetrate") String penetrate, @Query("structType") String structType);

    /**
     * Returns every instrument class in one list, with no paging.
     */
    @GET("app-recommend-api/instrument/class")
    Observable<NewResponse<List<InstrumentClass>>> getInstrumentClass();

    /*通过乐器分类id获取乐器聚合*/
    @GET("app-recommend-api/instrument/findByClassId")
    Observable<NewResponse<NewPage<LabelBean>>> findByClassId(@Query("classId") String classId, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * getCategoryKml filters by audioType, whereas getCategoryCulture filters by propertyType.
     * Both page with page and pageSize.
     */
    @GET("app-common-api/category/kml")
    Observable<NewResponse<NewPage<LabelBean>>> getCategoryKml(@Query("audioType") String audioType, @Query("page") String page, @Query("pageSize") String pageSize);

    @GET("app-common-api/category/culture")
    Observable<NewResponse<NewPage<LabelBean>>> getCategoryCulture(@Query("propertyType") String propertyType, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Takes no arguments and returns a list of Suggest entries.
     */
    @GET("app-recommend-api/search/suggest")
    Observable<NewResponse<List<Suggest>>> recommendSearch();


    /**
     * Returns a Call rather than an Observable, so the caller must execute or enqueue it. A Call
     * can run only once; retrying needs clone. Retrofit rejects a map containing a null key or
     * value when it builds the form body.
     */
    @FormUrlEncoded
    @POST("v1/log/eventTrace")
    Call<Object> eventTrace(@FieldMap Map<String, String> eventTracking);


}
