package com.valbetia.net;

import com.valbetia.bean.ReturnAlbumDetail;
import com.valbetia.bean.ReturnAlbumFolderDetailInfo;
import com.valbetia.bean.ReturnAlbumInfo;
import com.valbetia.bean.ReturnBrandTypeWithAlbumList;
import com.valbetia.bean.ReturnBrandWithAlbumList;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnCreateOrderInfo;
import com.valbetia.bean.ReturnDownloadInfo;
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

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface KukeRetrofitService {
    /**
     * 获取APP更新信息
     *
     * @return
     */
    @GET("android/kukemusicupdate.xml")
    Call<String> checkAppUpdate();

    /**
     * 快客登录
     *
     * @param u
     * @param p
     * @param type
     * @param from_client
     * @param from
     * @return
     */
    @FormUrlEncoded
    @POST("kuke/ssouser/authuser")
    Call<ReturnUserInfo> kukeLogin(@Field("u") String u, @Field("p") String p, @Field("type") int type, @Field("from_client") String from_client, @Field("from") String from);

    /**
     * 根据md5用户登录(用户免登录的缓存，如果缓存内用户存在，则进行自动登录，如果不存在或者为空，则需要进入到登录页面去登录)
     *
     * @param uuid        长度为32不定，正确的uuid
     * @param ssoid       长度为32不定，本地缓存中保存的ssoid
     * @param md5Str      用户当前登录设备的手机串号+快客的key
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return
     */
    @GET("kuke/login/getUserOfMD5")
    Call<ReturnUserInfo> autoLogin(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("md5Str") String md5Str, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 检查手机号是否重复
     *
     * @param mobile      手机号
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return reCode, un_reg：未被注册；reg：已被注册
     */
    @GET("kuke/checkMobile")
    Call<ReturnCreateFolderInfo> checkPhone(@Query("mobile") String mobile, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 下发验证码
     *
     * @param mobile      需求发送验证码的手机号码
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return
     */
    @GET("kuke/issued")
    Call<ReturnCreateFolderInfo> sendPhoneMessage(@Query("mobile") String mobile, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 注册
     *
     * @param mobile      手机号
     * @param pwd         密码
     * @param code        验证码
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return
     */
    @FormUrlEncoded
    @POST("kuke/regist")
    Call<ReturnUserInfo> regist(@Field("mobile") String mobile, @Field("pwd") String pwd, @Field("code") String code, @Field("from_client") String from_client, @Field("from") String from);

    /**
     * 验证邮箱是否存在
     *
     * @param email       邮箱
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return retCode, 0000：未被注册；1001：已被注册
     */
    @GET("kuke/findPassword/sendFindEmail")
    Call<ReturnFindPwdForEmailInfo> getFindPwdForEmail(@Query("email") String email, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 验证手机和验证码是否一致
     *
     * @param mobile      手机号
     * @param pwd         修改密码的密码
     * @param code        验证码
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return retCode, 0000：验证通过，并更改密码成功；5009：验证失败，更改密码失败
     */
    @FormUrlEncoded
    @POST("kuke/findPassword/verifyPhoneNum")
    Call<ReturnCreateFolderInfo> getVerifyMsgForPhone(@Field("mobile") String mobile, @Field("pwd") String pwd, @Field("code") String code, @Field("from_client") String from_client, @Field("from") String from);

    /**
     * 第三方账号转绑
     *
     * @param uid         用户uuid
     * @param ssoid       用户ssoid
     * @param snsid       新的第三方账号授权id
     * @param accesstoken 新的第三方账号授权token
     * @param nickname    新的第三方账号用户昵称
     * @param endtime     新的第三方账号授权到期时间
     * @param snstype     新的第三方账号类型
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return retCode, 0：第三方绑定操作成功；caozuo.failure：第三方绑定操作失败
     */
    @GET("kuke/userCenter/clientForBound")
    Call<ReturnCreateFolderInfo> bindThird(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("snsid") String snsid, @Query("accesstoken") String accesstoken, @Query("nickname") String nickname, @Query("end_time") String endtime, @Query("snstype") String snstype, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 第三方账号登录
     *
     * @param snstype     标识第三方平台类型
     * @param snsid       标识第三方平台上存在的对应用户的openid、uuid
     * @param accesstoken 标识第三方对应用户的访问授权码token
     * @param nickname    第三方对应用户的昵称
     * @param end_time    授权过期时间
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return
     */
    @GET("kuke/sns/client")
    Call<ReturnThirdPartyInfo> loginThrid(@Query("snsid") String snsid, @Query("accesstoken") String accesstoken, @Query("nickname") String nickname, @Query("user_image") String user_image, @Query("end_time") String end_time, @Query("snstype") String snstype, @Query("unionid") String unionid, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户绑定第三方状态
     *
     * @param uid         用户uuid
     * @param ssoid       用户ssoid
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return reCode，得到一个map，里面的值有wechat、sina、qq，值都为1或0，都等于1表示已经绑定完成；都等于0表示没有绑定，可以进行绑定
     */
    @GET("kuke/userCenter/boundInit")
    Call<ReturnUserBindInfo> getAccountBindInfo(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户专辑文件夹列表
     *
     * @param uuid          用户uuid
     * @param ssoid         用户ssoid
     * @param type          收藏类型(1,喜马拉雅;2,快客)
     * @param currentPage   当前页
     * @param pageSize      每页显示条数
     * @param orderName     排序字段(addDate,创建时间;updateDate,修改时间)
     * @param orderType     正序(1)或反序(0)
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 专辑文件夹列表信息bean类
     */
    @GET("kuke/userCenter/getCatalFolder")
    Call<ReturnFolderListInfo> getAlbumFolderList(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("type") int type, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("orderName") String orderName, @Query("orderType") int orderType, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户专辑文件夹详情
     *
     * @param uuid           用户uuid
     * @param ssoid          用户ssoid
     * @param musicfolder_id 音乐文件夹id
     * @param currentPage    当前页
     * @param pageSize       每页显示条数
     * @param from_client    客户端渠道
     * @param from           客户端名称
     * @return 文件夹内专辑信息bean类
     */
    @GET("kuke/userCenter/getCatalsOfFolder")
    Call<ReturnAlbumFolderDetailInfo> getAlbumFolderDetail(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("musicfolder_id") int musicfolder_id, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户歌曲文件夹列表信息
     *
     * @param uuid          用户uuid
     * @param ssoid         用户ssoid
     * @param type          收藏类型(1,喜马拉雅;2,快客)
     * @param currentPage   当前页
     * @param pageSize      每页显示条数
     * @param orderName     排序字段(addDate,创建时间;updateDate,修改时间)
     * @param orderType     正序(1)或反序(0)
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 单曲文件夹列表信息bean类
     */
    @GET("kuke/userCenter/getTrackFolder")
    Call<ReturnFolderListInfo> getMusicFolderList(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("type") int type, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("orderName") String orderName, @Query("orderType") int orderType, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户单曲文件夹详情
     *
     * @param uuid           用户uuid
     * @param ssoid          用户ssoid
     * @param musicfolder_id 音乐文件夹id
     * @param currentPage    当前页
     * @param pageSize       每页显示条数
     * @param from_client    客户端渠道
     * @param from           客户端名称
     * @return 文件夹内单曲信息bean类
     */
    @GET("kuke/userCenter/getTracksOfFolder")
    Call<ReturnMusicFolderDetailInfo> getMusicFolderDetail(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("musicfolder_id") int musicfolder_id, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户视频列表
     *
     * @param uuid          用户uuid
     * @param ssoid         用户ssoid
     * @param currentPage   当前页
     * @param pageSize      每页显示条数
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 收藏的视频列表Bean类
     */
    @GET("kuke/userCenter/getFavoriteVedio")
    Call<ReturnUserVideoInfo> getFavoriteVideo(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户收藏的专辑列表
     *
     * @param uuid          用户uuid
     * @param ssoid         用户ssoid
     * @param currentPage   当前页
     * @param pageSize      每页显示条数
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 收藏的专辑列表Bean类
     */
    @GET("kuke/userCenter/getFavoriteCatal")
    Call<ReturnUserAlbumInfo> getFavoriteAlbum(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户收藏的单曲列表
     *
     * @param uuid          用户uuid
     * @param ssoid         用户ssoid
     * @param currentPage   当前页
     * @param pageSize      每页显示条数
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 收藏的单曲列表Bean类
     */
    @GET("kuke/userCenter/getFavoriteTrack")
    Call<ReturnUserSingleInfo> getFavoriteTrack(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取订阅的艺人列表
     *
     * @param uuid          用户uuid
     * @param ssoid         用户ssoid
     * @param currentPage   当前页
     * @param pageSize      每页显示条数
     * @param orderName     排序字段
     * @param orderType     排序类型
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 订阅的艺人列表Bean类
     */
    @GET("kuke/userCenter/getSubscribeArtist")
    Call<ReturnUserArtistInfo> getSubscribeArtist(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("orderName") String orderName, @Query("orderType") int orderType, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取订阅的厂牌列表
     *
     * @param uuid          用户uuid
     * @param ssoid         用户ssoid
     * @param currentPage   当前页
     * @param pageSize      每页显示条数
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 订阅的厂牌列表Bean类
     */
    @GET("kuke/userCenter/getSubscribeLabel")
    Call<ReturnUserBrandInfo> getSubscribeBrand(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取收藏的专题列表
     *
     * @param uuid          用户uuid
     * @param ssoid         用户ssoid
     * @param currentPage   当前页
     * @param pageSize      每页显示条数
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 收藏的专题列表Bean类
     */
    @GET("kuke/userCenter/getFavouriteTheme")
    Call<ReturnUserTopicInfo> getCollectTopicList(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 添加到自定义文件夹
     *
     * @param uuid           用户uuid
     * @param ssoid          用户ssoid
     * @param musicfolder_id 歌曲文件夹id
     * @param source_id      收藏类型id
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 返回reCode，0代表添加成功
     */
    @GET("kuke/userCenter/addSourceToFolder")
    Call<ReturnCreateFolderInfo> addToFolder(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("musicfolder_id") int musicfolder_id, @Query("source_id") String source_id, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 创建文件夹
     *
     * @param uuid          用户uuid
     * @param ssoid         用户ssoid
     * @param type          收藏类型(歌曲、专辑)
     * @param folder_name   文件夹名称
     * @param source_id     文件夹id
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 返回reCode，0代表创建成功
     */
    @GET("kuke/userCenter/createFavoritesFolder")
    Call<ReturnCreateFolderInfo> createFolder(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("type") int type, @Query("folder_name") String folder_name, @Query("source_id") String source_id, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 删除文件夹
     *
     * @param uuid           用户uuid
     * @param ssoid          用户ssoid
     * @param musicfolder_id 歌曲文件夹id
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 返回reCode，0代表添加成功
     */
    @GET("kuke/userCenter/delFavoritesFolder")
    Call<ReturnCreateFolderInfo> deleteFolder(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("musicfolder_id") String musicfolder_id, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 删除文件夹内资源
     *
     * @param uuid           用户uuid
     * @param ssoid          用户ssoid
     * @param musicfolder_id 歌曲文件夹id
     * @param source_id      资源id
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 返回reCode，0代表添加成功
     */
    @GET("kuke/userCenter/delFavoritesSourceOfFolder")
    Call<ReturnCreateFolderInfo> deleteFolderInfo(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("musicfolder_id") String musicfolder_id, @Query("source_id") String source_id, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取订单列表
     *
     * @param uuid          用户uuid
     * @param ssoid         用户ssoid
     * @param currentPage   当前页
     * @param pageSize      每页显示条数
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 订单列表Bean类
     */
    @GET("kuke/userCenter/userBill")
    Call<ReturnUserOrderInfo> getOrderList(@Query("uid") String uuid, @Query("ssoid") String ssoid, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 取消订单
     *
     * @param uid         用户uid
     * @param ssoid       用户ssoid
     * @param keyWord     订单keyword
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return
     */
    @GET("kuke/userCenter/cancleBill")
    Call<ReturnCreateFolderInfo> cancelOrder(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("keyWord") String keyWord, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 快客微信账号授权登录
     *
     * @param appid      开放平台创建的微信移动应用appid
     * @param secret     开放平台创建的微信移动应用secret
     * @param code       上步获取的验证凭证
     * @param grant_type 填写为authorization_code
     * @return WXInfo
     */
    @GET("sns/oauth2/access_token")
    Call<WXInfo> getWXInfo(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    /**
     * 快客微信账号授权登录
     *
     * @param access_token 上步获取的验证凭证
     * @param openid       上步获取的验证凭证
     * @return 微信的用户信息bean类
     */
    @GET("sns/userinfo")
    Call<WXUserInfo> getWXUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    /**
     * 微信第三方账号解绑
     *
     * @param uid         用户uuid
     * @param ssoid       用户ssoid
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return retCode, 0：第三方绑定操作成功；caozuo.failure：第三方绑定操作失败
     */
    @GET("kuke/userCenter/unBoundWeChat")
    Call<ReturnCreateFolderInfo> unbindWechat(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 新浪第三方账号解绑
     *
     * @param uid         用户uuid
     * @param ssoid       用户ssoid
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return retCode, 0：第三方绑定操作成功；caozuo.failure：第三方绑定操作失败
     */
    @GET("kuke/userCenter/unBoundSINA")
    Call<ReturnCreateFolderInfo> unbindSina(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * QQ第三方账号解绑
     *
     * @param uid         用户uuid
     * @param ssoid       用户ssoid
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return retCode, 0：第三方绑定操作成功；caozuo.failure：第三方绑定操作失败
     */
    @GET("kuke/userCenter/unBoundQQ")
    Call<ReturnCreateFolderInfo> unbindQQ(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户余额和账户等级信息
     *
     * @param uid         用户uuid
     * @param ssoid       用户ssoid
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 返回对应用户的账户及余额信息
     */
    @GET("kuke/userCenter/userInf")
    Call<ReturnUserAccountWithMoneyInfo> getUserInfo(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 检查订阅、收藏、点赞等的状态
     *
     * @param uid         用户uuid
     * @param ssoid       用户ssoid
     * @param source_id   收藏ID
     * @param type        收藏类型
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 要是code能正确返回，reCode为0，则表示服务器端已经收藏了，直接更改UI即可，若reCode为1041，则表示是未收藏状态。
     */
    @GET("kuke/userCenter/checkSubscribe")
    Call<ReturnCreateFolderInfo> checkSubscribe(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("source_id") String source_id, @Query("type") int type, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 专辑、艺人、点歌等的订阅，点赞等相关功能
     *
     * @param uid         用户uuid
     * @param ssoid       用户ssoid
     * @param source_id   收藏ID
     * @param type        收藏类型
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 要是code能正确返回
     */
    @GET("kuke/userCenter/addSubscribe")
    Call<ReturnCreateFolderInfo> getSubscribeAdd(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("source_id") String source_id, @Query("type") int type, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 专辑、艺人、点歌等的订阅，点赞等相关功能
     *
     * @param uid         用户uuid
     * @param ssoid       用户ssoid
     * @param source_id   收藏ID
     * @param type        收藏类型
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 要是code能正确返回
     */
    @GET("kuke/userCenter/cancleSubscribe")
    Call<ReturnCreateFolderInfo> getSubscribeCancel(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("source_id") String source_id, @Query("type") int type, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 其他收藏，喜欢文件夹等的相关功能
     *
     * @param uid         用户uuid
     * @param ids         收藏ID
     * @param ssoid       用户ssoid
     * @param type        收藏类型
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 要是code能正确返回
     */
    @GET("kuke/userCenter/addFavourite")
    Call<ReturnCreateFolderInfo> getAddFavourite(@Query("uid") String uid, @Query("ids") String ids, @Query("ssoid") String ssoid, @Query("type") int type, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 其他收藏，喜欢文件夹等的相关功能
     *
     * @param uid         用户uuid
     * @param ssoid       用户ssoid
     * @param source_id   收藏ID
     * @param type        收藏类型
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 要是code能正确返回
     */
    @GET("kuke/userCenter/cancleFavourite")
    Call<ReturnCreateFolderInfo> getFavouriteCancle(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("source_id") String source_id, @Query("type") int type, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取模块分类树及每个分类下的条目
     *
     * @param rootMdlId 根模块ID
     * @param itemCount 每个分类下获取的条目数
     * @return 分类及其专辑的bean数据封装类
     */
    @GET("kuke/dc/common/module/getMdlTreeAndItem")
    Call<ReturnRecordTypeWithAlbumInfo> getRecordTypeWithAlbums(@Query("rootMdlId") int rootMdlId, @Query("itemCount") int itemCount);

    /**
     * 动听首页点击某个分类，进入的悦听界面中的专辑分类列表，分类信息需要获取，点击分类的列表需要获取
     *
     * @param mdlId     模块ID
     * @param pageNo    请求第几页
     * @param pageSize  分页，每页显示数量
     * @return 悦听界面中的专辑分类列表
     */
    @GET("kuke/dc/common/module/getMdlAndItemByPage")
    Call<ReturnAlbumInfo> getNewsListenAlbum(@Query("mdlId") int mdlId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 艺人A-Z分类信息获取
     *
     * @param musicianType 艺人类型
     * @return 分类信息的list集合数据封装类
     */
    @GET("kuke/dc/common/music/getMusicianStt")
    Call<ReturnMusicanTypeAToZInfo> getMusicanAToZList(@Query("musicianType") int musicianType);

    /**
     * 获取剧的二级分类
     *
     * @param rootMdlId 根模块ID
     * @param depth     分类树深度
     * @return 剧页面分类信息的数据封装类
     */
    @GET("kuke/dc/common/module/getMdlTree")
    Call<ReturnMusicanSecondTypInfo> getMusicanSecondTypeList(@Query("rootMdlId") int rootMdlId, @Query("depth") int depth);

    /**
     * 剧的某一个分类下的专辑信息获取
     *
     * @param musicianType 界面分类id
     * @param ft           获取页面分类标识首字母，用逗号分隔
     * @param cataCount    获取页面上每个分类标识下的专辑条目数，默认4条
     * @param orderName    排序字段
     * @param orderType    正序(1)或反序(0)
     * @param pageNo       当前第几页
     * @param pageSize     每页显示多少条
     * @return 剧的专辑数据封装类
     */
    @GET("kuke/dc/common/music/getMusicianByft")
    Call<ReturnMusicanTypeWithAlbumList> getMusicanTypeWithAlbum(@Query("musicianType") int musicianType, @Query("ft") String ft, @Query("cataCount") int cataCount, @Query("orderName") String orderName, @Query("orderType") int orderType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 根据歌手id获取专辑
     *
     * @param musicianId   艺人id
     * @param musicianType 艺人类型
     * @param orderName    排序字段
     * @param orderType    正序(1)或反序(0)
     * @param pageNo       当前第几页
     * @param pageSize     每页显示多少条
     * @return 专辑数据封装类
     */
    @GET("kuke/dc/common/music/getCataByMusicianAndPage")
    Call<ReturnMusicianWithAlbumList> getAlbumsByMusician(@Query("musicianId") String musicianId, @Query("musicianType") int musicianType, @Query("orderName") String orderName, @Query("orderType") int orderType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取首个剧类型的专辑信息
     *
     * @param mdlId     模块ID
     * @param ft        获取动听界面点击的 页面分类标识首字母
     * @param orderName 排序字段
     * @param orderType 正序(1)或反序(0)
     * @param pageNo    当前页
     * @param pageSize  每页显示条数
     * @return 最新专辑页面信息的数据封装类
     */
    @GET("v1/dc/module/items/{mdlId}")
    Call<ReturnFinalMinZuTypeAlbumList> getMinZuAlbumsByType(@Path("mdlId") String mdlId, @Query("ft") String ft, @Query("orderName") String orderName, @Query("orderType") int orderType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 根据分类id获取专辑
     *
     * @param mdlId     模块code
     * @param orderName 排序字段
     * @param orderType 正序(1)或反序(0)
     * @param pageNo    当前页的页数
     * @param pageSize  当前页显示的条数
     * @return 专辑数据封装类
     */
    @GET("kuke/dc/common/module/getMdlAndItemByPage")
    Call<ReturnFinalTypeWithAlbumList> getAlbumsByType(@Query("mdlId") String mdlId, @Query("orderName") String orderName, @Query("orderType") int orderType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 悦听页面的A-Z分类列表获取
     *
     * @return A-Z分类的数据封装类
     */
    @GET("kuke/dc/common/music/getCatlabelStt")
    Call<ReturnMusicanTypeAToZInfo> getBrandAToZList();

    /**
     * 根据首字母查询悦听页面的分类下的专辑
     *
     * @param ft           获取页面分类标识首字母，用逗号分隔
     * @param cataCount    代表统计每个分类下面多少个专辑
     * @param orderName    排序字段
     * @param orderType    正序(1)或反序(0)
     * @param pageNo       当前页的页数
     * @param pageSize     当前页显示的条数
     * @return 专辑数据封装类
     */
    @GET("kuke/dc/common/music/getCatlabelByft")
    Call<ReturnBrandTypeWithAlbumList> getBrandTypeWithAlbum(@Query("ft") String ft, @Query("cataCount") int cataCount, @Query("orderName") String orderName, @Query("orderType") int orderType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 悦听页面某个A-Z分类的专辑列表获取
     *
     * @param labelid   分类id
     * @param orderName 排序字段
     * @param orderType 正序(1)或反序(0)
     * @param pageNo    当前页
     * @param pageSize  每页显示条数
     * @return 专辑数据封装类
     */
    @GET("kuke/dc/common/music/getCataByLabelidAndPage")
    Call<ReturnBrandWithAlbumList> getAlbumsByBrand(@Query("labelid") String labelid, @Query("orderName") String orderName, @Query("orderType") int orderType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 专辑详情页面的专辑详情部分的信息请求
     *
     * @param itemcode 专辑itemcode
     * @param uid      用户id
     * @param ssoid    用户唯一标识
     * @return 专辑详情的数据bean类
     */
    @GET("kuke/dc/common/music/getCataloguebio")
    Call<ReturnAlbumDetail> getAlbumDetail(@Query("itemcode") String itemcode, @Query("uid") String uid, @Query("ssoid") String ssoid);

    /**
     * 探测订单是否被完成
     *
     * @param uid         用户id
     * @param ssoid       用户唯一标识码
     * @param payType     支付方式--5：无卡支付
     * @param KeyWord     获取订单调起支付的时候返回的订单id
     * @param from_client 客户端当前版本
     * @param from        从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return 订单的成功与否
     */
    @GET("kuke/payment/getKeyWordStatus")
    Call<ReturnOrderStatus> checkOrderStatus(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("payType") String payType, @Query("KeyWord") String KeyWord, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 账户余额支付
     *
     * @param uid          绑定订单的id，这里去除标识，直接绑定dev_id
     * @param ssoid        用户全局唯一标识
     * @param item_name    商品名称
     * @param item_id      商品编号
     * @param pay_pro_price_id  折扣id
     * @param bill_type    支付方式--8：余额支付
     * @param pay_price    支付金额
     * @param KeyWord      购买keyword
     * @param from_client  客户端当前版本
     * @param from         从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return 快客支付成功与否，余额支付成功与否，微信支付成功与否
     */
    @GET("kuke/payment/clientRemainMoney")
    Call<ReturnCreateFolderInfo> payByUserMoney(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("item_name") String item_name, @Query("item_id") String item_id, @Query("pay_pro_price_id") String pay_pro_price_id, @Query("bill_type") String bill_type, @Query("pay_price") String pay_price, @Query("KeyWord") String KeyWord, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 快客无卡支付
     *
     * @param uid       绑定订单的id，这里去除标识，直接绑定dev_id
     * @param ssoid     用户全局唯一标识
     * @param item_name 商品名称
     * @param itemcode  商品code
     * @param lcode     商品lcode
     * @param pay_pro_price_id 折扣id
     * @param bill_type 支付方式--5：无卡支付--6,卡密支付
     * @param pay_price 支付金额
     * @param KeyWord   购买keyword
     * @param ip      用户访问手机的设备ip段
     * @param org_id  机构账户id
     * @param org_down_ip_id id
     * @param payType 支付方式--5：无卡支付--12，微信
     * @param product_id 产品id
     * @param from_client 客户端当前版本
     * @param from    从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return 快客支付成功与否，余额支付成功与否
     */
    @GET("kuke/payment/clientOrgMoney")
    Call<ReturnCreateFolderInfo> payByOrgMoney(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("item_name") String item_name, @Query("itemcode") String itemcode, @Query("lcode") String lcode, @Query("pay_pro_price_id") String pay_pro_price_id, @Query("bill_type") String bill_type, @Query("pay_price") String pay_price, @Query("KeyWord") String KeyWord, @Query("ip") String ip, @Query("org_id") String org_id, @Query("org_down_ip_id") String org_down_ip_id, @Query("payType") String payType, @Query("product_id") String product_id, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 支付宝支付订单生成获取
     *
     * @param uid          绑定订单的id，这里去除标识，直接绑定dev_id
     * @param bill_type    支付方式--5：无卡支付
     * @param KeyWord      购买keyword
     * @param item_name    商品名称
     * @param item_id      商品编号
     * @param pay_price    支付金额
     * @param ssoid        用户全局唯一标识
     * @param from_client  客户端当前版本
     * @param from         从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return 快客支付成功与否，余额支付成功与否，微信支付成功与否
     */
    @GET("kuke/payment/alipayClientPara")
    Call<ReturnCreateOrderInfo> createOrder(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("item_name") String item_name, @Query("item_id") String item_id, @Query("pay_pro_price_id") String pay_pro_price_id, @Query("bill_type") String bill_type, @Query("pay_price") String pay_price, @Query("KeyWord") String KeyWord, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获得用户账户余额
     *
     * @param uid          用户uid
     * @param ssoid        用户ssoid
     * @param from_client  客户端当前版本
     * @param from         从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return retCode，用户余额，reInfo,返回信息
     */
    @GET("kuke/payment/getUserMoney")
    Call<ReturnUserMoneyInfo> getUserMoney(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户分享的次数
     *
     * @param uid          用户uid
     * @param ssoid        用户ssoid
     * @param from_client  客户端当前版本
     * @param from         从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return shareTimes，用户的分享次数
     */
    @GET("kuke/share/getCurMonthShareTimes")
    Call<ReturnShareNumInfo> getUserShareNum(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("l_code") String l_code, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 扫描二维码，登录PC端
     *
     * @param uid         客户端第一次进入分配的uid
     * @param ssoid       用户登录凭据
     * @param from_client 客户端渠道
     * @param from        客户端名称
     * @return 要是code能正确返回
     */
    @GET("kuke/qrcode/phoneLogin")
    Call<ReturnPCLoginInfo> loginPC(@Query("uuid") String uid, @Query("ssoid") String ssoid, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 动听首页悦观界面的轮播图以及悦观视频信息请求
     *
     * @param mdlId  模块ID
     * @param pageNo 请求第几页
     * @param pageSize 每页显示多少条
     * @return 悦观界面的轮播图信息列表和视频列表信息
     */
    @GET("kuke/dc/common/module/getMdlAndItemByPage")
    Call<ReturnVideoInfo> getNewsLookVideo(@Query("mdlId") int mdlId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 动听首页悦读界面的轮播图以及悦读专题信息请求
     *
     * @param mdlId     模块ID
     * @param pageNo    请求第几页
     * @param pageSize  每页显示多少条
     * @param orderName 排序字段
     * @param orderType 正序(1)或反序(0)
     * @return 悦读界面的轮播图信息列表和专题列表信息
     */
    @GET("kuke/dc/common/module/getMdlAndItemByPage")
    Call<ReturnTopicInfo> getNewsReadTopic(@Query("mdlId") int mdlId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("orderName") String orderName, @Query("orderType") int orderType);

    /**
     * 获取首页的分类接口
     *
     * @param rootMdlId 根模块ID
     * @param depth     分类树深度
     * @return
     */
    @GET("kuke/dc/common/module/getMdlTree")
    Call<ReturnRecordTopTypeInfo> getRecordHomepageTypeList(@Query("rootMdlId") int rootMdlId, @Query("depth") int depth);

    /**
     * 获取VIP产品信息
     *
     * @param uid         用户uid
     * @param ssoid       用户ssoid
     * @param from_client 客户端当前版本
     * @param from        从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return 返回列表集合
     */
    @GET("kuke/userCenter/vipProInfo")
    Call<ReturnVipInfo> getVipList(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取退出登录信息
     *
     * @param uid         用户uid
     * @param ssoid       用户ssoid
     * @param from_client 客户端当前版本
     * @param from        从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return 返回用户注销的登录信息
     */
    @GET("kuke/ssouser/authoutClient")
    Call<ReturnUserLogoutInfo> kukeLogout(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取用户修改的昵称信息
     *
     * @param uid         用户uid
     * @param ssoid       用户ssoid
     * @param nickname 用户拟定的昵称
     * @param from_client 客户端当前版本
     * @param from        从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return
     */
    @GET("kuke/userCenter/updateNickName")
    Call<ReturnCreateFolderInfo> changeNickName(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("nickname") String nickname, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取要上传的图片uuid
     *
     * @param uuid 用户uid
     * @param ssoid 用户全局唯一标识
     * @param from_client 客户端当前版本
     * @param from 从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @param file
     * @return
     */
    @Multipart
    @POST("/kuke/userCenter/appHeadImageUpload")
    Call<ReturnUploadImage> upload(@Query("uuid") String uuid, @Query("ssoid") String ssoid, @Query("from_client") String from_client, @Query("from") String from, @Part MultipartBody.Part file);

    /**
     * 获取反馈问题的实体bean
     *
     * @param contact 联系方式
     * @param content 反馈问题内容
     * @param from_client 客户端当前版本
     * @param from 从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return
     */
    @POST("kuke/userCenter/feedback")
    Call<ReturnCreateFolderInfo> uploadFeedBack(@Query("contact") String contact, @Query("content") String content, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 检查下载权限
     *
     * @param uid         用户uid
     * @param ssoid       用户ssoid
     * @param itemcode    下载的音频的itemcode
     * @param lcode       下载的音频的lcode
     * @param labelid     下载的音频的labelid
     * @param type        下载的音频的type
     * @param pay_pro_price_id  资源折扣id
     * @param from_client 客户端当前版本
     * @param from        从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return
     */
    @GET("kuke/play/getAuthDownloadUrl")
    Call<ReturnDownloadInfo> checkDownloadPermission(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("lcode") String lcode, @Query("itemcode") String itemcode, @Query("labelid") String labelid, @Query("pay_pro_price_id") String pay_pro_price_id, @Query("type") String type, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 检查音频播放权限
     *
     * @param uid         用户uid
     * @param ssoid       用户ssoid
     * @param lcode       音频的lcode
     * @param code        音频的code
     * @param type        音频的type
     * @param from_client 客户端当前版本
     * @param from        从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return
     */
    @GET("kuke/play/getAuthPlayUrl")
    Call<ReturnMusicPlayInfo> checkMusicPlayPermission(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("lcode") String lcode, @Query("type") String type, @Query("code") String code, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 获取音频下载地址
     *
     * @param uid         用户uid
     * @param ssoid       用户ssoid
     * @param lcode       音频的lcode
     * @param type        音频的type
     * @param code        音频的code
     * @param from_client 客户端当前版本
     * @param from        从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return
     */
    @GET("kuke/play/getPlayUrl")
    Call<ReturnMusicPlayInfo> getMusicDownloadUrl(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("lcode") String lcode, @Query("type") String type, @Query("code") String code, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 检查视频播放权限
     *
     * @param uid         用户uid
     * @param ssoid       用户ssoid
     * @param partNo      文件码
     * @param type        音频的type
     * @param source_id   音频的sourceid
     * @param from_client 客户端当前版本
     * @param from        从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return
     */
    @GET("kuke/play/getAuthPlayUrl")
    Call<ReturnMusicPlayInfo> checkVideoPlayPermission(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("partNo") String partNo, @Query("source_id") String source_id, @Query("type") String type, @Query("from_client") String from_client, @Query("from") String from);

    /**
     * 检查是否收藏过
     *
     * @param uid         用户uid
     * @param ssoid       用户ssoid
     * @param source_id   收藏源id
     * @param from_client 客户端当前版本
     * @param from        从哪个客户端请求来的（pc—pc端，android—手机端，ios—手机端）
     * @return
     */
    @GET("kuke/userCenter/checkFavourite")
    Call<ReturnCreateFolderInfo> checkCollect(@Query("uid") String uid, @Query("ssoid") String ssoid, @Query("source_id") String source_id, @Query("from_client") String from_client, @Query("from") String from);

    //=============================================视频首页接口地址==============================================

    /**
     * 视频首页的分类列表
     *
     * @return
     */
    @GET("kuke/dc/common/video/getTblstyles")
    Call<ReturnVideoTypeTopInfo> getVideoType();

    /**
     * 视频播放界面的视频分类列表
     *
     * @param styleId 分类ID
     * @param orderName 排序类型
     * @param orderType 排序规则
     * @param pageNo 当前页
     * @param pageSize 每页多少条
     * @return
     */
    @GET("kuke/dc/common/video/getTblCataloguesByTblstyle")
    Call<ReturnTotalVideoInfo> getVideoList(@Query("styleId") String styleId, @Query("orderName") String orderName, @Query("orderType") int orderType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 根据视频列表的id，获取到视频播放的详情界面
     *
     * @param catalogueid 视频catalogueid
     * @return
     */
    @GET("kuke/dc/common/video/getTblCatalogueDetail")
    Call<ReturnVideoDetailInfo> getVideoDetail(@Query("catalogueid") String catalogueid);

    //=============================================快客接口地址==================================================

    /**
     * 搜索单曲
     *
     * @param q    搜索关键字
     * @param page 当前页
     * @param size 每页显示条数
     * @return
     */
    @GET("api/v1/track")
    Call<ReturnSearchMusicInfo> searchMusic(@Query("q") String q, @Query("page") int page, @Query("size") int size);

    @GET("api/v1/artist")
    Call<ReturnSearchArtistInfo> searchArtist(@Query("q") String q, @Query("page") int page, @Query("size") int size);

    @GET("api/v1/album")
    Call<ReturnSearchAlbumInfo> searchAlbum(@Query("q") String q, @Query("page") int page, @Query("size") int size);

    @GET("kuke/dc/common/music/getTrack")
    Call<ReturnMusicInfo> getMusicInfo(@Query("lcode") String lcode, @Query("from_client") String from_client, @Query("from") String from);
}
