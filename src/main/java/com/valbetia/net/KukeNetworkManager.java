/*
 * Wraps the app's HTTP endpoints as static methods that each start one asynchronous request and
 * hand its outcome to the caller's Retrofit Callback. Every method follows the same path: build a
 * Retrofit for one URLConstant base URL with a Gson or plain-text converter, create a
 * KukeRetrofitService proxy, pass the caller's arguments plus any fixed values, and enqueue. The
 * shared state is the main-thread executor that every builder uses to deliver callbacks, plus, for
 * AUTHBASEURL requests, the OkHttpClient read from ValbeTiaApplication.clients. The requests are
 * independent of one another, so a caller that needs one result before the next request must start
 * the second from the first one's callback.
 */
package com.valbetia.net;

import com.valbetia.ValbeTiaApplication;
import com.valbetia.bean.ReturnAlbumDetail;
import com.valbetia.bean.ReturnAlbumFolderDetailInfo;
import com.valbetia.bean.ReturnAlbumInfo;
import com.valbetia.bean.ReturnBrandTypeWithAlbumList;
import com.valbetia.bean.ReturnBrandWithAlbumList;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnCreateOrderInfo;
import com.valbetia.bean.ReturnDownloadInfo;
import com.valbetia.bean.ReturnDownloadPermissionInfo;
import com.valbetia.bean.ReturnFinalMinZuTypeAlbumList;
import com.valbetia.bean.ReturnFinalTypeWithAlbumList;
import com.valbetia.bean.ReturnFindPwdForEmailInfo;
import com.valbetia.bean.ReturnFolderListInfo;
import com.valbetia.bean.ReturnMusicFolderDetailInfo;
import com.valbetia.bean.ReturnMusicInfo;
import com.valbetia.bean.ReturnMusicPlayInfo;
import com.valbetia.bean.ReturnMusicanSecondTypInfo;
import com.valbetia.bean.ReturnMusicanTypeAToZInfo;
import com.valbetia.bean.ReturnMusicanTypeWithAlbumList;
import com.valbetia.bean.ReturnMusicianWithAlbumList;
import com.valbetia.bean.ReturnOrderStatus;
import com.valbetia.bean.ReturnPCLoginInfo;
import com.valbetia.bean.ReturnRecordTopTypeInfo;
import com.valbetia.bean.ReturnRecordTypeWithAlbumInfo;
import com.valbetia.bean.ReturnSearchAlbumInfo;
import com.valbetia.bean.ReturnSearchArtistInfo;
import com.valbetia.bean.ReturnSearchMusicInfo;
import com.valbetia.bean.ReturnShareNumInfo;
import com.valbetia.bean.ReturnThirdPartyInfo;
import com.valbetia.bean.ReturnTopicInfo;
import com.valbetia.bean.ReturnTotalVideoInfo;
import com.valbetia.bean.ReturnUploadImage;
import com.valbetia.bean.ReturnUserAccountWithMoneyInfo;
import com.valbetia.bean.ReturnUserAlbumInfo;
import com.valbetia.bean.ReturnUserArtistInfo;
import com.valbetia.bean.ReturnUserBindInfo;
import com.valbetia.bean.ReturnUserBrandInfo;
import com.valbetia.bean.ReturnUserInfo;
import com.valbetia.bean.ReturnUserLogoutInfo;
import com.valbetia.bean.ReturnUserMoneyInfo;
import com.valbetia.bean.ReturnUserOrderInfo;
import com.valbetia.bean.ReturnUserSingleInfo;
import com.valbetia.bean.ReturnUserTopicInfo;
import com.valbetia.bean.ReturnUserVideoInfo;
import com.valbetia.bean.ReturnVideoDetailInfo;
import com.valbetia.bean.ReturnVideoInfo;
import com.valbetia.bean.ReturnVideoTypeTopInfo;
import com.valbetia.bean.ReturnVipInfo;
import com.valbetia.bean.WXInfo;
import com.valbetia.bean.WXUserInfo;
import com.valbetia.constant.URLConstant;
import com.valbetia.utils.StringUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Stateless holder of static helpers. Every method returns void, so the only way to see a result
 * is through the Callback's onResponse or onFailure. MAIN_THREAD adapts Handler.post to Executor,
 * so deliveries queue on the main looper in arrival order, and slow work inside a callback holds
 * up the UI thread and every later delivery.
 */
public class KukeNetworkManager {

    // Callbacks run on the main thread, as Retrofit does by default on Android's own runtime.
    private static final java.util.concurrent.Executor MAIN_THREAD =
            new android.os.Handler(android.os.Looper.getMainLooper())::post;

    // 获取更新信息
    public static void checkAppUpdate(Callback callback) {
        // Retrofit checks the base URL here. A malformed value, or one whose path does not end in
        // '/', makes baseUrl throw IllegalArgumentException on the caller's thread before anything
        // is enqueued. The same applies to every builder below.
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.APPUPDATEURL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        // A new Retrofit and proxy are built on every call and nothing is cached. URLConstant
        // values and ValbeTiaApplication.clients are therefore read afresh each time.
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // The Scalars converter turns the body into a plain String, so this caller's Callback
        // should be typed for String and must parse the update payload itself. Callback is taken
        // raw throughout this class, so a callback declared for the wrong body type still compiles
        // and fails only when it casts the body.
        Call<String> call = service.checkAppUpdate();
        // enqueue returns at once and runs the request on OkHttp's dispatcher threads. onResponse
        // fires for any HTTP reply, including error status codes with a null body, while onFailure
        // covers I/O and conversion errors. The Call is not handed back, so the caller has no
        // handle to cancel it.
        call.enqueue(callback);
    }

    // 上传头像
    public static void uploadUserImage(String uid, String ssoid, File file, Callback callback) {
        // Calls against AUTHBASEURL go through the shared client ValbeTiaApplication.clients.
        // Calls to BASEURL, SEARCHBASEURL, WXBASEURL and the update URL use Retrofit's default
        // client, so anything configured on that shared client does not apply to them.
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        // Creating the proxy only reads KukeRetrofitService's annotations. No connection is opened
        // until enqueue, and a bad annotation on a service method surfaces as an exception when
        // that method is invoked, not here.
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part，partName 为 headImg
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("headImg", file.getName(), requestFile);

        // The file is read only when OkHttp writes the body on its dispatcher thread, so the File
        // must still exist and be readable after this method returns. The part is named headImg
        // and carries file.getName() as its filename, and "android" and "m" go beside uid and
        // ssoid as in the other account requests.
        Call<ReturnUploadImage> call = service.upload(uid, ssoid, "android", "m",  body);
        call.enqueue(callback);
    }

    /**************************************注册登录部分开始********************************************/

    /**
     * 微信获取token
     * @param code
     * @param callback
     */
    public static void getWXToken(String code, Callback callback) {

        // WeChat requests use WXBASEURL with Retrofit's default client and Gson, so the JSON reply
        // is mapped straight into WXInfo and none of the settings on ValbeTiaApplication.clients
        // apply to it.
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.WXBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // This is an OAuth authorization-code exchange: the one-time code goes out with the fixed
        // app id, app secret and the grant type authorization_code. Under OAuth an authorization
        // code is meant to be redeemed once, so reusing the same code in a second call should not
        // be expected to yield another token.
        Call<WXInfo> call = service.getWXInfo("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code");
        call.enqueue(callback);
    }

    /**
     * 微信获取用户信息
     * @param token
     * @param snsid
     * @param callback
     */
    public static void getWXInfo(String token, String snsid, Callback callback) {

        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.WXBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // token and snsid are forwarded unchanged. Nothing here checks them for null or empty, so
        // any validation must happen in the caller before this request is started.
        Call<WXUserInfo> call = service.getWXUserInfo(token, snsid);
        call.enqueue(callback);
    }


    /**
     * 库课登录
     * @param username
     * @param pwd
     */
    public static void kukeLogin(String username, String pwd, int snsType, Callback callback) {
        // Retrofit's client() rejects null, so ValbeTiaApplication.clients must already be
        // assigned when any AUTHBASEURL method runs. Otherwise this builder throws
        // NullPointerException on the caller's thread and nothing is sent.
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // snsType is an int here, while getLoginThird and bindThird take it as a String; each is
        // forwarded as received. The reply type ReturnUserInfo is shared with autoLogin and
        // regist, so one callback implementation can handle all three.
        Call<ReturnUserInfo> call = service.kukeLogin(username, pwd, snsType, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 第三方登录
     * @param snsId
     * @param accession
     * @param nickName
     * @param img
     * @param endTime
     * @param snsType
     * @param unionId
     * @param callback
     */
    public static void getLoginThird(String snsId, String accession, String nickName, String img,
                                     String endTime, String snsType, String unionId, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);

        // All nine values travel as Strings exactly as supplied, ending with the fixed client
        // tags. bindThird sends the same snsId, accession, nickName, endTime and snsType set for
        // an existing user but has no img or unionId.
        Call<ReturnThirdPartyInfo> call = service.loginThrid(snsId, accession, nickName, img, endTime, snsType, unionId, "android", "m");
        call.enqueue(callback);
    }

    /**
     * Android自动登录
     * @param uid
     * @param ssoid
     * @param md5
     * @param callback
     */
    public static void autoLogin(String uid, String ssoid, String md5, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // md5 is passed through as given. This method computes no digest, so the caller must
        // supply whatever value belongs with this uid and ssoid.
        Call<ReturnUserInfo> call = service.autoLogin(uid, ssoid, md5, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 扫描二维码登录
     * @param uuid
     * @param sso_id
     * @param callback
     */
    public static void loginPC(String uuid, String sso_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Only the scanned uuid and the session id sso_id are sent, with no user id, unlike most
        // of the account requests in this class.
        Call<ReturnPCLoginInfo> call = service.loginPC(uuid, sso_id, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 设备退出
     * @param uid
     * @param ssoid
     * @param callback
     */
    public static void kukeLogout(String uid, String ssoid, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Only the request is sent. Nothing stored on the device is cleared here, so any local uid
        // or ssoid has to be discarded by the caller, typically from the callback.
        Call<ReturnUserLogoutInfo> call = service.kukeLogout(uid, ssoid, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 重置密码
     * @param email
     * @param callback
     */
    public static void getFindPwdForEmail(String email, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Takes no uid or ssoid, so it needs no stored session. The reply is decoded into its own
        // ReturnFindPwdForEmailInfo type rather than the shared status type.
        Call<ReturnFindPwdForEmailInfo> call = service.getFindPwdForEmail(email, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 手机设置重置密码
     * @param phoneNum
     * @param newPwd
     * @param verify_code
     * @param callback
     */
    public static void resetPwd(String phoneNum, String newPwd, String verify_code, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Despite the service method's name getVerifyMsgForPhone, this one request carries the
        // phone number, the new password and the verification code together, so the code must
        // already be known when it is called. The reply is decoded as the shared
        // ReturnCreateFolderInfo status type.
        Call<ReturnCreateFolderInfo> call = service.getVerifyMsgForPhone(phoneNum, newPwd, verify_code, "android", "m");
        call.enqueue(callback);
    }

    /**************************************注册登录部分结束********************************************/


    public static void getNewsListenAlbum(int mdlId, int pageNo, int pageSize, String orderName, int orderType, Callback callback) {
        // This catalogue request carries no uid, ssoid or client tags. The page values go out
        // exactly as given, with no bounds check.
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);

        Call<ReturnAlbumInfo> call = service.getNewsListenAlbum(mdlId, pageNo, pageSize);
        call.enqueue(callback);
    }

    /**
     * Unlike the neighbouring getNews methods, this one forwards all five values, ordering
     * included, to the service.
     */
    public static void getNewsReadTopic(int mdlId, int pageNo, int pageSize, String orderName, int orderType, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);

        // pageNo, pageSize, orderName and orderType are not checked here, so a zero or negative
        // page or a null orderName reaches the service as passed.
        Call<ReturnTopicInfo> call = service.getNewsReadTopic(mdlId, pageNo, pageSize, orderName, orderType);
        call.enqueue(callback);
    }

    /**
     * Sends the same mdlId, pageNo and pageSize as getNewsListenAlbum but decodes the reply into
     * ReturnVideoInfo.
     */
    public static void getNewsLookVideo(int mdlId, int pageNo, int pageSize, String orderName, int orderType, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnVideoInfo> call = service.getNewsLookVideo(mdlId, pageNo, pageSize);
        call.enqueue(callback);
    }

    /**
     * No arguments are sent, so every call issues an identical request and fetches a fresh copy;
     * no earlier result is reused.
     */
    public static void getVideoType(Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnVideoTypeTopInfo> call = service.getVideoType();
        call.enqueue(callback);
    }

    /**
     * mdlId is a String here, while the getNews methods take an int. Ordering comes before paging
     * in both this signature and the service call, which is the reverse of the getNews methods, so
     * call sites must follow this order.
     */
    public static void getVideoList(String mdlId, String orderName, int orderType, int pageNo, int pageSize, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnTotalVideoInfo> call = service.getVideoList(mdlId, orderName, orderType, pageNo, pageSize);
        call.enqueue(callback);
    }

    /**
     * catalogueid is forwarded unchanged; a null or empty id is not rejected before the request is
     * sent.
     */
    public static void getVideoDetail(String catalogueid, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnVideoDetailInfo> call = service.getVideoDetail(catalogueid);
        call.enqueue(callback);
    }


    /**
     *   收藏
     */

    public static void getAddFavourite(String uid, String ids, String ssoid, int type, Callback callback) {
        // The wrapper's order is uid, ids, ssoid, while getFavouriteCancle and the subscribe
        // methods use uid, ssoid, id. All three are Strings, so a swapped argument compiles
        // without warning and only the server reply reveals it.
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnCreateFolderInfo> call = service.getAddFavourite(uid, ids, ssoid, type, "android", "m");
        call.enqueue(callback);
    }

    /**
     * Counterpart of getAddFavourite. Both decode into ReturnCreateFolderInfo, so one callback
     * type can handle adding and cancelling a favourite.
     */
    public static void getFavouriteCancle(String uid, String ssoid, String source_id, int type, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnCreateFolderInfo> call = service.getFavouriteCancle(uid, ssoid, source_id, type, "android", "m");
        call.enqueue(callback);

    }

    /**
     * The page size is fixed at 20, as in the other favourite, subscription, folder and order
     * lists. currentPage is forwarded as given, so whether paging starts at 0 or 1 is left to the
     * server.
     */
    public static void getFavoriteVideo(String uid, String ssoid, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnUserVideoInfo> call = service.getFavoriteVideo(uid, ssoid, currentPage, 20, "android", "m");
        call.enqueue(callback);
    }


    /**
     * Same shape as getFavoriteVideo (uid, ssoid, currentPage, 20 and the client tags), decoded
     * into ReturnUserAlbumInfo.
     */
    public static void getFavoriteAlbum(String uid, String ssoid, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnUserAlbumInfo> call = service.getFavoriteAlbum(uid, ssoid, currentPage, 20, "android", "m");
        call.enqueue(callback);
    }

    /**
     * Same shape again, decoded into ReturnUserSingleInfo.
     */
    public static void getFavoriteTrack(String uid, String ssoid, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnUserSingleInfo> call = service.getFavoriteTrack(uid, ssoid, currentPage, 20, "android", "m");
        call.enqueue(callback);
    }


    /**
     * Checks a single source_id. Unlike checkSubscribe, no type is sent, so this request cannot
     * distinguish kinds of item.
     */
    public static void checkCollect(String uid, String ssoid, String source_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnCreateFolderInfo> call = service.checkCollect(uid, ssoid, source_id, "android", "m");
        call.enqueue(callback);
    }

    /**
     *  订阅
     */

    public static void getSubscribeAdd(String uid, String ssoid, String source_id, int type, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // source_id and type follow uid and ssoid in the same order as in getSubscribeCancel and
        // checkSubscribe, which decode into the same status type.
        Call<ReturnCreateFolderInfo> call = service.getSubscribeAdd(uid, ssoid, source_id, type, "android", "m");
        call.enqueue(callback);
    }

    /**
     * Mirror of getSubscribeAdd with identical arguments; only the service method differs.
     */
    public static void getSubscribeCancel(String uid, String ssoid, String source_id, int type, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnCreateFolderInfo> call = service.getSubscribeCancel(uid, ssoid, source_id, type, "android", "m");
        call.enqueue(callback);
    }


    /**
     * Sorting is fixed here: orderName "createTime" with orderType 0, after the page size of 20.
     * Callers have no parameter to change the order of subscribed artists.
     */
    public static void getSubscribeArtist(String uid, String ssoid, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnUserArtistInfo> call = service.getSubscribeArtist(uid, ssoid, currentPage, 20, "createTime", 0,  "android", "m");
        call.enqueue(callback);
    }


    /**
     * Collected topics use the same paging pair, currentPage and a fixed 20, as the other user
     * lists, decoded into ReturnUserTopicInfo.
     */
    public static void getCollectTopicList(String uid, String ssoid, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnUserTopicInfo> call = service.getCollectTopicList(uid, ssoid, currentPage, 20,  "android", "m");
        call.enqueue(callback);
    }

    /**
     * Subscribed brands page the same way, 20 per page, decoded into ReturnUserBrandInfo.
     */
    public static void getSubscribeBrand(String uid, String ssoid, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnUserBrandInfo> call = service.getSubscribeBrand(uid, ssoid, currentPage, 20, "android", "m");
        call.enqueue(callback);
    }


    /**
     * Unlike checkCollect, this check includes type as well as source_id.
     */
    public static void checkSubscribe(String uid, String ssoid, String source_id, int type, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnCreateFolderInfo> call = service.checkSubscribe(uid, ssoid, source_id, type, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 以下为主题播客
     */
    public static void getRecordHomepageTypeList(Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Both integers are fixed and the method takes no parameters, so every call requests
        // exactly the same list.
        Call<ReturnRecordTopTypeInfo> call = service.getRecordHomepageTypeList(368, 2);

        call.enqueue(callback);
    }

    /**
     * mdl_id comes from the caller, while the second argument is fixed at 2, the same value
     * getRecordHomepageTypeList sends in that position.
     */
    public static void getMusicanSecondTypeList(int mdl_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnMusicanSecondTypInfo> call = service.getMusicanSecondTypeList(mdl_id, 2);
        call.enqueue(callback);
    }

    /**
     * Decodes into ReturnMusicanTypeAToZInfo, the same type getBrandAToZList uses, so both A–Z
     * replies share one shape.
     */
    public static void getMusicanAToZList(int musicianType, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl( URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnMusicanTypeAToZInfo> call = service.getMusicanAToZList(musicianType);
        call.enqueue(callback);
    }

    public static void getMusicanTypeWithAlbum(int mdl_id, String pv_type, int pageNo, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Besides mdl_id, pv_type and pageNo, the call sends the fixed 9, "pv_" and 0 and a page
        // size of 20. getBrandTypeWithAlbum sends the same fixed trio, so changing it in one place
        // and not the other makes the two screens request differently.
        Call<ReturnMusicanTypeWithAlbumList> call = service.getMusicanTypeWithAlbum(mdl_id, pv_type, 9, "pv_", 0, pageNo, 20);
        call.enqueue(callback);
    }


    /**
     * 音乐人分类
     * @param musician_type
     * @param musicianId
     * @param orderName
     * @param orderType
     * @param currentPage
     * @param callback
     */
    public static void getAlbumsByMusician(String musicianId, int musician_type, String orderName, int orderType, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Album grids ask for 18 items per page (here and in getAlbumsByBrand, getAlbumsByType and
        // getMinZuAlbums), while user lists ask for 20. A caller computing whether more pages
        // exist must use 18 for these.
        Call<ReturnMusicianWithAlbumList> call = service.getAlbumsByMusician(musicianId, musician_type, orderName, orderType, currentPage, 18);
        call.enqueue(callback);
    }


    /**
     * 获取厂牌A-Z列表
     * @param callback
     */
    public static void getBrandAToZList(Callback callback) {
        // Takes no parameters, so every call requests the same brand A–Z list.
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnMusicanTypeAToZInfo> call = service.getBrandAToZList();
        call.enqueue(callback);
    }

    /**
     * 获取厂牌主页信息
     * @param pv_type
     * @param currentPage
     * @param callback
     */
    public static void getBrandTypeWithAlbum(String pv_type, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Mirrors getMusicanTypeWithAlbum without mdl_id: pv_type, the fixed 9, "pv_" and 0, then
        // currentPage and 20 per page.
        Call<ReturnBrandTypeWithAlbumList> call = service.getBrandTypeWithAlbum(pv_type, 9, "pv_", 0, currentPage, 20);
        call.enqueue(callback);
    }

    /**
     * 获取厂牌分类专辑
     * @param labelid
     * @param pv_type
     * @param order_by
     * @param currentPage
     * @param callback
     */
    public static void getAlbumsByBrand(String labelid, String pv_type, int order_by, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // order_by is a single int here, whereas getMinZuAlbums sorts by orderName plus orderType.
        // Both request 18 albums per page.
        Call<ReturnBrandWithAlbumList> call = service.getAlbumsByBrand(labelid, pv_type, order_by, currentPage, 18);
        call.enqueue(callback);
    }


    public static void getRecordTypeWithAlbums(int mdl_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Sends mdl_id and a fixed 9, the same constant that getMusicanTypeWithAlbum and
        // getBrandTypeWithAlbum send.
        Call<ReturnRecordTypeWithAlbumInfo> call = service.getRecordTypeWithAlbums(mdl_id, 9);
        call.enqueue(callback);
    }

    /**
     *
     * @param mdl_id
     * @param pvtype
     * @param order_by
     * @param currentPage
     * @param callback
     */
    public static void getAlbumsByType(String mdl_id, String pvtype, int order_by, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // mdl_id is a String here but an int in getRecordTypeWithAlbums, so callers moving between
        // the two must convert.
        Call<ReturnFinalTypeWithAlbumList> call = service.getAlbumsByType(mdl_id, pvtype, order_by, currentPage, 18);
        call.enqueue(callback);
    }


    /**
     *
     * @param mdl_id
     * @param pv_type
     * @param orderName
     * @param orderType
     * @param currentPage
     * @param callback
     */
    public static void getMinZuAlbums(String mdl_id, String pv_type, String orderName, int orderType, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // The service method is getMinZuAlbumsByType. orderName and orderType are both forwarded
        // before the page number and the fixed 18.
        Call<ReturnFinalMinZuTypeAlbumList> call = service.getMinZuAlbumsByType(mdl_id, pv_type, orderName, orderType, currentPage, 18);
        call.enqueue(callback);
    }


    //专辑详情
    public static void getAlbumDetail(String itemcode, String uid, String sso_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // One of the few BASEURL requests that carries uid and sso_id, yet it still uses
        // Retrofit's default client. Neither id is checked here, so a request without a signed-in
        // user goes out with whatever values the caller passes.
        Call<ReturnAlbumDetail> call = service.getAlbumDetail(itemcode, uid, sso_id);
        call.enqueue(callback);
    }

    /**************************************听单部分开始********************************************/

    /**
     * 专辑夹列表
     * @param user_id
     * @param sso_id
     * @param type
     * @param currentPage
     * @param orderName
     * @param orderType
     * @param callback
     */
    public static void getAlbumFolderList(String user_id, String sso_id, int type, int currentPage,
                                          String orderName, int orderType, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // type, currentPage, orderName and orderType come from the caller, with the page size of
        // 20 placed between currentPage and orderName in the service call.
        Call<ReturnFolderListInfo> call = service.getAlbumFolderList(user_id, sso_id, type, currentPage, 20  , orderName, orderType, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 听单列表
     * @param user_id
     * @param sso_id
     * @param currentPage
     * @param orderName
     * @param orderType
     * @param callback
     */
    public static void getMusicFolderList(String user_id, String sso_id, int currentPage,
                                          String orderName, int orderType, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Same argument shape as getAlbumFolderList, but the type slot is fixed at 1 instead of
        // coming from the caller.
        Call<ReturnFolderListInfo> call = service.getMusicFolderList(user_id, sso_id, 1, currentPage, 20  , orderName, orderType, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 创建听单
     * @param user_id
     * @param sso_id
     * @param name
     * @param type
     * @param lcode
     * @param callback
     */
    public static void createFolder(String user_id, String sso_id, String name, int type,
                                    String lcode, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // The service receives type before name, the reverse of this method's parameter order.
        // Because one is an int and the other a String, a wrong reorder does not compile, but keep
        // this mapping when either signature changes.
        Call<ReturnCreateFolderInfo> call = service.createFolder(user_id, sso_id, type, name, lcode, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 添加lcode到听单
     * @param user_id
     * @param sso_id
     * @param folder_id
     * @param lcode
     * @param callback
     */
    public static void addToFolder(String user_id, String sso_id, int folder_id, String lcode, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // folder_id is an int here and in the two detail methods but a String in deleteFolder and
        // deleteFolderInfo, so callers holding one form must convert before calling the others.
        Call<ReturnCreateFolderInfo> call = service.addToFolder(user_id, sso_id, folder_id, lcode, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 专辑夹详情
     * @param user_id
     * @param sso_id
     * @param folder_id
     * @param currentPage
     * @param callback
     */
    public static void getAlbumFolderDetail(String user_id, String sso_id, int folder_id, int currentPage,  Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Album folder contents page 20 at a time, decoded into ReturnAlbumFolderDetailInfo.
        Call<ReturnAlbumFolderDetailInfo> call = service.getAlbumFolderDetail(user_id, sso_id, folder_id, currentPage, 20, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 听单详情
     * @param user_id
     * @param sso_id
     * @param folder_id
     * @param currentPage
     * @param callback
     */
    public static void getMusicFolderDetail(String user_id, String sso_id, int folder_id,  int currentPage,  Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Same paging as getAlbumFolderDetail, decoded into ReturnMusicFolderDetailInfo instead.
        Call<ReturnMusicFolderDetailInfo> call = service.getMusicFolderDetail(user_id, sso_id, folder_id, currentPage, 20, "android", "m");
        call.enqueue(callback);
    }



    /**
     * 删除听单
     * @param user_id
     * @param sso_id
     * @param folder_id
     * @param callback
     */
    public static void deleteFolder(String user_id, String sso_id, String folder_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Deletes the whole folder by its String id; the reply is only the shared status type.
        Call<ReturnCreateFolderInfo> call = service.deleteFolder(user_id, sso_id, folder_id, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 听单内容删除
     * @param user_id
     * @param sso_id
     * @param folder_id
     * @param lcode
     * @param callback
     */
    public static void deleteFolderInfo(String user_id, String sso_id, String folder_id, String lcode, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Removes one lcode from the folder rather than the folder itself; the arguments match
        // addToFolder apart from folder_id's type.
        Call<ReturnCreateFolderInfo> call = service.deleteFolderInfo(user_id, sso_id, folder_id, lcode, "android", "m");
        call.enqueue(callback);
    }
    /**************************************听单部分结束********************************************/


    /**
     * 获取用户分享数
     * @param user_id
     * @param sso_id
     * @param lcode
     * @param callback
     */
    public static void getUserShareNum(String user_id, String sso_id, String lcode, Callback callback) {

        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // The share count for lcode is fetched for this user and session and decoded into
        // ReturnShareNumInfo.
        Call<ReturnShareNumInfo> call = service.getUserShareNum(user_id, sso_id, lcode, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 检查手机号码是否已注册
     * @param phone
     * @param callback
     */
    public static void checkPhone(String phone, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // checkPhone, sendPhoneMessage and regist do not call one another. Any order, such as
        // checking the number, sending the code and then registering, is left to the caller's
        // callbacks.
        Call<ReturnCreateFolderInfo> call = service.checkPhone(phone, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 获取注册手机验证码
     * @param phone
     * @param callback
     */
    public static void sendPhoneMessage(String phone, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Sends only the phone number and client tags. Nothing here limits how often it is called,
        // so repeated taps send repeated requests.
        Call<ReturnCreateFolderInfo> call = service.sendPhoneMessage(phone, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 手机注册
     * @param phone
     * @param pwd
     * @param verify_code
     * @param callback
     */
    public static void regist(String phone, String pwd, String verify_code, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Decodes into ReturnUserInfo like kukeLogin and autoLogin. pwd and verify_code go out as
        // given, with no local length or format check.
        Call<ReturnUserInfo> call = service.regist(phone, pwd, verify_code, "android", "m");
        call.enqueue(callback);
    }


    //获取用户余额信息
    public static void getUserMoney(String user_id, String sso_id, Callback callback) {

        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Balance only; getUserInfo returns the account together with the balance in
        // ReturnUserAccountWithMoneyInfo.
        Call<ReturnUserMoneyInfo> call = service.getUserMoney(user_id, sso_id, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 获取用户信息
     * @param uid
     * @param ssoid
     * @param callback
     */
    public static void getUserInfo(String uid, String ssoid, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Same uid, ssoid and client-tag shape as getUserMoney, decoded into the richer
        // ReturnUserAccountWithMoneyInfo.
        Call<ReturnUserAccountWithMoneyInfo> call = service.getUserInfo(uid, ssoid, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 修改nickname
     * @param uid
     * @param ssoid
     * @param newNickName
     * @param callback
     */
    public static void changeNickname(String uid, String ssoid, String newNickName, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // newNickName is forwarded unchanged; empty or very long names are not filtered here.
        Call<ReturnCreateFolderInfo> call = service.changeNickName(uid, ssoid, newNickName, "android", "m");
        call.enqueue(callback);
    }







    /**************************************支付部分开始********************************************/
    /**
     * 创建订单
     * @param user_id
     * @param sso_id
     * @param product_name
     * @param itemId
     * @param priceId
     * @param billType
     * @param price
     * @param keyword
     * @param callback
     */
    public static void createOrder(String user_id, String sso_id, String product_name, String itemId,
                                   String priceId, String billType, String price,
                                   String keyword, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // The price and billing fields travel as Strings exactly as supplied and are never parsed
        // or rounded, so a price of "9.90" reaches the server as those four characters.
        Call<ReturnCreateOrderInfo> call = service.createOrder(user_id, sso_id, String.format(product_name, "utf-8"), itemId,
                priceId, billType, price, keyword, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 检查订单状态
     * @param user_id
     * @param sso_id
     * @param payType
     * @param keyword
     * @param callback
     */
    public static void checkOrderStatus(String user_id, String sso_id, String payType, String keyword, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Sends a single status request per invocation with no polling or retry. Any loop that
        // waits for payment must be driven from the caller's callback.
        Call<ReturnOrderStatus> call = service.checkOrderStatus(user_id, sso_id, payType, keyword, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 获取订单列表
     * @param user_id
     * @param sso_id
     * @param currentPage
     * @param callback
     */
    public static void getOrderList(String user_id, String sso_id, int currentPage,  Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // The order history pages 20 at a time from currentPage, like the other user lists.
        Call<ReturnUserOrderInfo> call = service.getOrderList(user_id, sso_id, currentPage, 20, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 取消订单
     * @param user_id
     * @param sso_id
     * @param order_id
     * @param callback
     */
    public static void cancelOrder(String user_id, String sso_id, String order_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // order_id is forwarded as given; the reply is the shared status type, so success must be
        // read from its fields.
        Call<ReturnCreateFolderInfo> call = service.cancelOrder(user_id, sso_id, order_id, "android", "m");
        call.enqueue(callback);
    }



    /**************************************支付部分结束********************************************/



    /**
     * 下载代付
     * @param user_id
     * @param sso_id
     * @param lcode
     * @param itemcode
     * @param callback
     */
    public static void payByOrgMoney(String user_id, String sso_id, String product_name,
                                     String itemcode, String lcode, String pay_source_id,
                                     String actual_payment,  ReturnDownloadPermissionInfo info, String order_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // info's five getters are called while the arguments are built, so a null info throws
        // NullPointerException on the caller's thread and nothing is sent. The fixed "1" sits
        // between pay_source_id and actual_payment, in the same position as in payByUserMoney.
        Call<ReturnCreateFolderInfo> call = service.payByOrgMoney(user_id, sso_id, String.format(product_name, "utf-8"),
                itemcode, lcode, pay_source_id, "1", actual_payment, order_id,
                info.getIp(), info.getOrgid(), info.getOrg_down_ip_id(), info.getPayType(), info.getProduct_id(),
                "android", "m");
        call.enqueue(callback);
    }

    //余额支付
    public static void payByUserMoney(String user_id, String sso_id, String product_name,
                                      String itemcode, String pay_source_id,
                                      String actual_payment, String order_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Carries the same payment fields as payByOrgMoney, without lcode and without the five
        // values taken from ReturnDownloadPermissionInfo.
        Call<ReturnCreateFolderInfo> call = service.payByUserMoney(user_id, sso_id, String.format(product_name, "utf-8"),
                itemcode, pay_source_id, "1", actual_payment, order_id,
                "android", "m");
        call.enqueue(callback);
    }





    /********************************************VIP************************************************/
    public static void getVipList(String user_id, String sso_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Only the user and session ids are sent; the VIP options come back in ReturnVipInfo.
        Call<ReturnVipInfo> call = service.getVipList(user_id, sso_id, "android", "m");
        call.enqueue(callback);
    }




    /****************************************绑定第三方账号********************************************/

    /**
     * 获取第三方绑定列表
     * @param user_id
     * @param sso_id
     * @param callback
     */
    public static void getAccountBindInfo(String user_id, String sso_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // The binding list is decoded into ReturnUserBindInfo, which is separate from the status
        // type that the unbind and bind calls return.
        Call<ReturnUserBindInfo> call = service.getAccountBindInfo(user_id, sso_id, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 解绑QQ
     * @param user_id
     * @param sso_id
     * @param callback
     */
    public static void unbindQQ(String user_id, String sso_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // unbindQQ, unbindWechat and unbindSina differ only in the service method they call. Each
        // sends just the ids and client tags.
        Call<ReturnCreateFolderInfo> call = service.unbindQQ(user_id, sso_id, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 解绑wechat
     * @param user_id
     * @param sso_id
     * @param callback
     */
    public static void unbindWechat(String user_id, String sso_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnCreateFolderInfo> call = service.unbindWechat(user_id, sso_id, "android", "m");
        call.enqueue(callback);
    }

    /**
     * 解绑sina
     * @param user_id
     * @param sso_id
     * @param callback
     */
    public static void unbindSina(String user_id, String sso_id, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        Call<ReturnCreateFolderInfo> call = service.unbindSina(user_id, sso_id, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 绑定第三方账号
     * @param user_id
     * @param sso_id
     * @param snsId
     * @param accession
     * @param nickName
     * @param endTime
     * @param snsType
     * @param callback
     */
    public static void bindThird(String user_id, String sso_id, String snsId, String accession, String nickName,
                                 String endTime, String snsType, Callback callback) {

        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Binds to the signed-in user_id and sso_id. Like getLoginThird, all sns fields are
        // Strings forwarded unchanged.
        Call<ReturnCreateFolderInfo> call = service.bindThird(user_id, sso_id, snsId, accession, nickName, endTime, snsType, "android", "m");
        call.enqueue(callback);
    }



    /****************************************检查播放下载权限********************************************/
    //检查音频播放权限
    public static void checkMusicPlayPermission(String user_id, String sso_id, String lcode, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // The fixed "1" and "192" follow lcode. getMusicDownloadUrl sends the same shape with
        // "320" in place of "192", and both decode into ReturnMusicPlayInfo.
        Call<ReturnMusicPlayInfo> call = service.checkMusicPlayPermission(user_id, sso_id, lcode, "1", "192", "android", "m");
        call.enqueue(callback);
    }

    //下载音频权限
    public static void getMusicDownloadUrl(String user_id, String sso_id, String lcode, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Identical to checkMusicPlayPermission apart from the service method and the "320" value.
        Call<ReturnMusicPlayInfo> call = service.getMusicDownloadUrl(user_id, sso_id, lcode, "1", "320", "android", "m");
        call.enqueue(callback);
    }

    //视频播放权限
    public static void checkVideoPlayPermission(String user_id, String sso_id, String partNo, String itemcode, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // Sends partNo and itemcode followed by a fixed "2" where the audio checks send "1". The
        // reply shares ReturnMusicPlayInfo with the audio requests.
        Call<ReturnMusicPlayInfo> call = service.checkVideoPlayPermission(user_id, sso_id, partNo, itemcode, "2", "android", "m");
        call.enqueue(callback);
    }

    /**
     * 专辑下载权限
     * @param user_id
     * @param sso_id
     * @param lcode
     * @param itemcode
     * @param labelid
     * @param callback
     */
    public static void checkDownloadPermission(String user_id, String sso_id, String lcode, String itemcode, String labelid, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // payPrice starts as "511" and changes only in the branch below. For example, with lcode
        // "A1" the request carries "511".
        String payPrice = "511";
        if(StringUtil.isEmpty(lcode)) {
            // Taken when StringUtil.isEmpty reports lcode as empty, so the request then carries
            // "510".
            payPrice = "510";
        }
        // lcode is forwarded even in the "510" case, together with itemcode, labelid, payPrice and
        // a fixed "1".
        Call<ReturnDownloadInfo> call = service.checkDownloadPermission(user_id, sso_id, lcode, itemcode, labelid, payPrice,  "1", "android", "m");
        call.enqueue(callback);
    }


    public static void getMusicInfo(String lcode, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // This BASEURL request, unlike its catalogue neighbours, adds the "android" and "m" tags
        // after lcode; it still uses the default client.
        Call<ReturnMusicInfo> call = service.getMusicInfo(lcode, "android", "m");
        call.enqueue(callback);
    }


    /**
     * 搜索音频
     * @param keyword
     * @param currentPage
     * @param callback
     */
    public static void searchMusic(String keyword, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.SEARCHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);

        // Search uses SEARCHBASEURL with the default client, sends no user identity and fixes the
        // page size at 20. keyword is passed as given, so an empty keyword is not filtered out
        // here.
        Call<ReturnSearchMusicInfo> call = service.searchMusic(keyword, currentPage, 20);
        call.enqueue(callback);
    }

    /**
     * 搜索歌手
     * @param keyword
     * @param currentPage
     * @param callback
     */
    public static void searchArtist(String keyword, int currentPage, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.SEARCHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);

        // Same keyword, page and 20-per-page shape as searchMusic, decoded into
        // ReturnSearchArtistInfo.
        Call<ReturnSearchArtistInfo> call = service.searchArtist(keyword, currentPage, 20);
        call.enqueue(callback);
    }

    /**
     * 搜索专辑
     * @param keyword
     * @param currentPage
     * @param callback
     */
    public static void searchAlbum(String keyword, int currentPage,Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.SEARCHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);

        // Same shape again, decoded into ReturnSearchAlbumInfo.
        Call<ReturnSearchAlbumInfo> call = service.searchAlbum(keyword, currentPage, 20);
        call.enqueue(callback);
    }


    /**
     * 意见反馈
     * @param contect
     * @param phoneNum
     * @param callback
     */
    public static void uploadFeedback(String contect, String phoneNum, Callback callback) {
        Retrofit retrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(URLConstant.AUTHBASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(ValbeTiaApplication.clients)
                .build();
        KukeRetrofitService service = retrofit.create(KukeRetrofitService.class);
        // No uid or ssoid is sent, only the text, the phone number and the client tags, so this
        // request does not tie the feedback to a signed-in account.
        Call<ReturnCreateFolderInfo> call = service.uploadFeedBack(contect, phoneNum, "android", "m");
        call.enqueue(callback);
    }
}
