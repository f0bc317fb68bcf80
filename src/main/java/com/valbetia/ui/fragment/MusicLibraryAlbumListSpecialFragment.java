/*
 * Shows the albums of one third-level category in a waterfall list, filtered by a letter picked
 * from a side letter list and loaded twenty at a time. onCreateView reads the category from the
 * arguments, binds the views, wires the listeners and sends the first loadData. Later pages are
 * asked for by the WaterFallWidget through loading(), and a click on a new letter resets to page 1
 * and reloads. The response callback shares state with the rest: data collects albums, currentPage
 * and pageCount drive paging, lastLetterPosition decides when to clear data and swap adapters, and
 * rssExist and classifyDetailInfo feed the subscribe button and the cover dialog.
 */
package com.valbetia.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.ClassifyDetailInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.ui.activity.ClassifyIntroductionDialog;
import com.valbetia.ui.activity.LoginActivity;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.adapter.MusicLibrary_Fragment_AlbumList_Adapter;
import com.valbetia.ui.widget.SelectLetterListView;
import com.valbetia.ui.widget.WaterFallWidget;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 专辑列表碎片
 */
public class MusicLibraryAlbumListSpecialFragment extends Fragment implements
        WaterFallWidget.DataLoading {
    private SelectLetterListView musiclibrary_fragment_albumlist_special_letterlist;
    private TextView musiclibrary_fragment_albumlist_special_lettertitle;
    /**
     * Album list; it calls loading() when more is wanted, and its footer is dismissed once the
     * last page is reached or a first request fails.
     */
    private WaterFallWidget musiclibrary_fragment_albumlist_special_contentlist;
    private ImageView musiclibrary_fragment_albumlist_special_img;
    private Button musiclibrary_fragment_albumlist_special_subscription;
    private TextView musiclibrary_fragment_albumlist_special_title;
    /**
     * Failure panel, made visible only when a list request fails while no albums are held.
     */
    private LinearLayout musiclibrary_fragment_albumlist_special_netfail;
    // 列表
    private List<AlbumInfo> data = new ArrayList<AlbumInfo>();
    // 当前页数
    private int currentPage = 1;
    // 总页数
    private int pageCount;
    // 适配器
    private MusicLibrary_Fragment_AlbumList_Adapter adapter;
    // 三级分类
    private ThirdCategoryInfo categoryInfo;
    // 枚举字符
    private String[] letters;
    // 上一个字母的位置
    private int lastLetterPosition = 0;
    // 当前字母位置
    private int currentLetterPosition = 0;
    /** 订阅是否存在，true为存在 */
    private String rssExist;
    /** 返回三级分类详情信息实体 */
    private ClassifyDetailInfo classifyDetailInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because info() reads letters[0] and loadData() sends
        // letters[currentLetterPosition], which both start at index 0.
        letters = getResources().getStringArray(R.array.letters);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params that a container would supply are not
        // applied to the root view.
        View view = inflater.inflate(
                R.layout.musiclibrary_fragment_albumlist_special, null);
        // Order matters: init binds the views that info() fills, info() sets categoryInfo, and
        // loadData() reads categoryInfo.getId() for its first parameter.
        init(view);
        info();
        addListener();
        loadData();
        return view;
    }

    /***
     * 控件初始化
     * @方法名称 init
     * @返回类型 void
     */
    private void init(View view) {
        musiclibrary_fragment_albumlist_special_letterlist = (SelectLetterListView) view
                .findViewById(R.id.musiclibrary_fragment_albumlist_special_letterlist);
        musiclibrary_fragment_albumlist_special_lettertitle = (TextView) view
                .findViewById(R.id.musiclibrary_fragment_albumlist_special_lettertitle);
        musiclibrary_fragment_albumlist_special_contentlist = (WaterFallWidget) view
                .findViewById(R.id.musiclibrary_fragment_albumlist_special_contentlist);
        musiclibrary_fragment_albumlist_special_img = (ImageView) view
                .findViewById(R.id.musiclibrary_fragment_albumlist_special_img);
        musiclibrary_fragment_albumlist_special_subscription = (Button) view
                .findViewById(R.id.musiclibrary_fragment_albumlist_special_subscription);
        musiclibrary_fragment_albumlist_special_title = (TextView) view
                .findViewById(R.id.musiclibrary_fragment_albumlist_special_title);
        musiclibrary_fragment_albumlist_special_netfail = (LinearLayout) view
                .findViewById(R.id.musiclibrary_fragment_albumlist_special_netfail);

    }

    /***
     * 数据初始化
     * @方法名称 info
     * @返回类型 void
     */
    private void info() {
        // An adapter is bound at once, so the list has one before any data arrives; the response
        // callback replaces it whenever the letter changes.
        adapter = new MusicLibrary_Fragment_AlbumList_Adapter(getActivity());
        musiclibrary_fragment_albumlist_special_contentlist
                .setAdapter(adapter);
        // The caller must put a ThirdCategoryInfo under "classifyInfo"; without it the
        // getImgPath() call below fails with a NullPointerException.
        categoryInfo = (ThirdCategoryInfo) getArguments().get("classifyInfo");
        if (categoryInfo.getImgPath() != null) {
            // The bitmap returned by loadDrawable is set on the cover straight away, at the 50 by
            // 50 size passed in; the callback adds no work of its own when loading finishes.
            Bitmap bitmap = ValbeTiaApplication
                    .getInstance()
                    .imageLoader
                    .loadDrawable(
                            categoryInfo.getImgPath(),
                            musiclibrary_fragment_albumlist_special_img,
                            50,
                            50,
                            new AsyncImageLoader.ImageCallback() {

                                @Override
                                public void imageLoaded(Drawable imageDrawable,
                                                        ImageView imageView, String imageUrl) {

                                }
                            });
            musiclibrary_fragment_albumlist_special_img
                    .setImageBitmap(bitmap);

        } else {
            // No image path means the cover shows the bundled placeholder drawable.
            musiclibrary_fragment_albumlist_special_img
                    .setImageResource(R.drawable.test_dufault);
        }
        // The title is the class name formatted by StringUtil, with an empty second argument.
        musiclibrary_fragment_albumlist_special_title.setText(StringUtil
                .toFormart_classify(categoryInfo.getClassName(), ""));

        // The letter heading starts at the first letter, which matches currentLetterPosition's
        // starting value of 0.
        musiclibrary_fragment_albumlist_special_lettertitle
                .setText(letters[0]);
    }

    /***
     * 添加监听
     * @方法名称 addListener
     * @返回类型 void
     */
    private void addListener() {
        // 注册加载更多监听
        musiclibrary_fragment_albumlist_special_contentlist
                .setDataLoading(this);
        // 点击封面
        musiclibrary_fragment_albumlist_special_img
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the introduction screen with classifyDetailInfo, which stays null
                        // until a successful list response has set it.
                        Intent intent = new Intent(
                                (MusicLibraryActivity) getActivity(),
                                ClassifyIntroductionDialog.class);
                        intent.putExtra("type",
                                MusicLibraryAlbumListFragment.MUSIC_CLASS);
                        intent.putExtra("classifyDetailInfo",
                                classifyDetailInfo);
                        startActivity(intent);
                    }
                });
        // 点击字母排序
        musiclibrary_fragment_albumlist_special_letterlist
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        // arg2 is the clicked index in the letter list, used both for the heading
                        // text and as the letter that loadData sends.
                        musiclibrary_fragment_albumlist_special_lettertitle
                                .setText(letters[arg2]);
                        currentLetterPosition = arg2;
                        // Clicking the letter already loaded does nothing. Otherwise paging
                        // restarts at 1, and data is cleared only when the response comes in.
                        // Example: letter 0 with page 3 loaded, the user taps index 2, so
                        // currentLetterPosition is 2, currentPage is 1 and a request goes out; the
                        // success callback clears data and sets lastLetterPosition to 2.
                        if (lastLetterPosition != currentLetterPosition) {
                            currentPage = 1;
                            loadData();
                        }
                    }
                });
        // 订阅
        musiclibrary_fragment_albumlist_special_subscription
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Anyone not logged in gets the login prompt rather than a subscription
                        // request.
                        if (!AuthTools.checkLogin()) {
                            showLoginDialog();
                        } else {
                            // "false", or no state yet (nothing loaded), leads to subscribing; any
                            // other value opens the unsubscribe confirmation.
                            if (rssExist == null || rssExist.equals("false")) {
                                setMusicLibraryRSS();
                            } else {
                                showUnsubscribeDialog(1);
                            }
                        }
                    }
                });
    }

    /***
     * 加载数据
     * @方法名称 loadData
     * @返回类型 void
     */
    private void loadData() {
        // Parameters go in this order: category id, user id, page number, page size "20" and the
        // letter string.
        String[] params = new String[5];
        params[0] = categoryInfo.getId();
        params[1] = ValbeTiaApplication.getUserID();
        params[2] = new StringBuilder(String.valueOf(currentPage))
                .toString();
        params[3] = "20";
        params[4] = letters[currentLetterPosition];
        // Keeps the letter this request was sent for, so the callback can tell whether it is still
        // the one on screen.
        final int requestLetterPosition = currentLetterPosition;
        KukeManager.getCategoryDetails_world(getActivity(), params,
                new KukeLoaderManager.MyAsyncLoaderCallBack() {

                    @Override
                    public void refereshView(ResultInfo object) {
                        // Drops responses for a letter that is no longer selected. Example: page 2
                        // of letter 0 is pending when the user taps letter 3; the late reply has
                        // requestLetterPosition 0, not 3, and is ignored, so old albums are not
                        // mixed into the new list.
                        if (requestLetterPosition != currentLetterPosition) {
                            return;
                        }
                        if (object != null && object.isSuccess()) {
                            musiclibrary_fragment_albumlist_special_netfail
                                    .setVisibility(View.GONE);
                            // flag marks the first successful response after a letter change: data
                            // is emptied and a fresh adapter is bound further down.
                            boolean flag = false;
                            if (currentLetterPosition != lastLetterPosition) {
                                data.clear();
                                lastLetterPosition = currentLetterPosition;
                                flag = true;
                            }
                            // 获取返回的MAP
                            @SuppressWarnings("unchecked")
                            Map<String, Object> result = (Map<String, Object>) object
                                    .getObject();
                            // close() is called on the list for every successful response, whether
                            // or not the result map below is present.
                            musiclibrary_fragment_albumlist_special_contentlist
                                    .close();
                            // currentPage and pageCount must come back as numeric strings, because
                            // Integer.parseInt throws NumberFormatException on anything else and a
                            // missing key yields null.
                            if (result != null) {
                                // 获取当前页的位置
                                currentPage = Integer.parseInt((String) result
                                        .get("currentPage"));
                                // 获取总页数
                                pageCount = Integer.parseInt((String) result
                                        .get("pageCount"));
                                // 获取是否存在订阅
                                rssExist = (String) result.get("rssexist");
                                // 获取三级分类详情实体
                                classifyDetailInfo = (ClassifyDetailInfo) result
                                        .get("classifyDetailInfo");
                                // 判断是否加载完
                                checkPaging();
                                // 改变订阅按钮的文字
                                changeRSSButton();
                                // Albums are only appended when the page carries a non-empty album
                                // list. A new letter also gets a new adapter so the list starts
                                // again from that letter's albums.
                                if (classifyDetailInfo != null
                                        && classifyDetailInfo.getAlbumList() != null
                                        && classifyDetailInfo.getAlbumList()
                                        .size() != 0) {
                                    // 将专辑数据加入到集合
                                    data.addAll(classifyDetailInfo
                                            .getAlbumList());
                                    if (flag == true) {
                                        adapter = new MusicLibrary_Fragment_AlbumList_Adapter(
                                                getActivity());
                                        musiclibrary_fragment_albumlist_special_contentlist
                                                .setAdapter(adapter);
                                    }
                                    adapter.setData(data);
                                } else if (flag == true) {
                                    adapter.setData(data);
                                }
                            } else {
                                // 当返回MAP解析失败时发出提示
                                DialogUtils
                                        .info(getActivity(),
                                                getResources()
                                                        .getString(
                                                                R.string.internet_error),
                                                false);
                            }
                        } else {
                            // On failure the panel covers the list only when no albums are held;
                            // albums already shown stay visible, and the error dialog appears
                            // either way.
                            if (data == null || data.size() == 0) {
                                musiclibrary_fragment_albumlist_special_netfail
                                        .setVisibility(View.VISIBLE);
                                musiclibrary_fragment_albumlist_special_netfail
                                        .bringToFront();
                                musiclibrary_fragment_albumlist_special_contentlist
                                        .dismissFooterView();
                            }
                            // 请求失败时发出提示
                            DialogUtils
                                    .info(getActivity(),
                                            getResources()
                                                    .getString(
                                                            R.string.internet_error),
                                            false);
                        }
                    }
                });
    }

    /***
     * 改变订阅按钮
     * @方法名称 changeRSSButton
     * @返回类型 void
     */
    private void changeRSSButton() {
        // Only the exact string "true" shows the unsubscribe label; every other value shows the
        // subscribe label.
        if (rssExist.equals("true")) {
            musiclibrary_fragment_albumlist_special_subscription
                    .setText(getResources().getString(
                            R.string.subscribe_unsubscribe));
        } else {
            musiclibrary_fragment_albumlist_special_subscription
                    .setText(getResources().getString(
                            R.string.subscribe));
        }
    }

    /***
     * 判断是否为最后一页
     * @方法名称 checkPaging
     * @返回类型 void
     */
    private void checkPaging() {
        // Moves currentPage forward to the next page to ask for. Example: the server reports page
        // 2 of 5, so currentPage becomes 3 and the next loading() asks for page 3. At page 5 of 5
        // it stays at 5 and the footer is dismissed; a pageCount of 0 also dismisses it.
        if (currentPage < pageCount) {
            currentPage++;
        } else {
            musiclibrary_fragment_albumlist_special_contentlist
                    .dismissFooterView();
        }
    }

    /***
     * 加载更多事件
     * @方法名称 loading
     * @返回类型 void
     */
    @Override
    public void loading() {
        // Called by the list for the next page and uses currentPage as checkPaging already
        // advanced it, so no page number is worked out here.
        loadData();
    }

    /***
     * 设置订阅
     * @方法名称 setMusicLibraryRSS
     * @返回类型 void
     */
    private void setMusicLibraryRSS() {
        // Parameters are user id, category id and the type "music_class", the same type string
        // that callers put in the bundle.
        String[] params = new String[3];
        params[0] = ValbeTiaApplication.getUserID();
        params[1] = categoryInfo.getId();
        params[2] = "music_class";
        KukeManager.setMusicLibraryRSS(getActivity(), params,
                new KukeLoaderManager.MyAsyncLoaderCallBack() {

                    @Override
                    public void refereshView(ResultInfo object) {
                        if (!object.isSuccess()) {
                            // 请求失败时发出提示
                            DialogUtils
                                    .info(getActivity(),
                                            getResources()
                                                    .getString(
                                                            R.string.internet_error),
                                            false);
                        } else {
                            @SuppressWarnings("unchecked")
                            Map<String, String> result = (Map<String, String>) object
                                    .getObject();
                            // A "state" of "ok" marks the class as subscribed and flips the button
                            // to its unsubscribe label; "fail" shows the subscription-failed
                            // message; anything else, including a null map, shows the network
                            // error.
                            if (result != null
                                    && result.containsKey("state")
                                    && result.get("state").equals("ok")) {
                                rssExist = "true";
                                changeRSSButton();
                            } else if (result != null
                                    && result.containsKey("state")
                                    && result.get("state").equals("fail")) {
                                DialogUtils
                                        .info(getActivity(),
                                                getResources()
                                                        .getString(
                                                                R.string.rss_fail),
                                                false);
                            } else {
                                // 当返回MAP解析失败时发出提示
                                DialogUtils
                                        .info(getActivity(),
                                                getResources()
                                                        .getString(
                                                                R.string.internet_error),
                                                false);
                            }
                        }
                    }
                });
    }

    /***
     * 取消订阅
     * @方法名称 setMusicLibraryCancelRSS
     * @返回类型 void
     */
    private void setMusicLibraryCancelRSS() {
        // Uses the same parameters as setMusicLibraryRSS: user id, category id and "music_class".
        String[] params = new String[3];
        params[0] = ValbeTiaApplication.getUserID();
        params[1] = categoryInfo.getId();
        params[2] = "music_class";
        KukeManager.setMusicLibraryCancelRSS(getActivity(), params,
                new KukeLoaderManager.MyAsyncLoaderCallBack() {

                    @Override
                    public void refereshView(ResultInfo object) {
                        if (!object.isSuccess()) {
                            // 请求失败时发出提示
                            DialogUtils
                                    .info(getActivity(),
                                            getResources()
                                                    .getString(
                                                            R.string.internet_error),
                                            false);
                        } else {
                            @SuppressWarnings("unchecked")
                            Map<String, String> result = (Map<String, String>) object
                                    .getObject();
                            // "ok" sets rssExist to "false", so the button shows subscribe again
                            // and the next click subscribes; "fail" shows the cancel-failed
                            // message.
                            if (result != null
                                    && result.containsKey("state")
                                    && result.get("state").equals("ok")) {
                                rssExist = "false";
                                changeRSSButton();
                            } else if (result != null
                                    && result.containsKey("state")
                                    && result.get("state").equals("fail")) {
                                DialogUtils
                                        .info(getActivity(),
                                                getResources()
                                                        .getString(
                                                                R.string.cancel_rss_fail),
                                                false);
                            } else {
                                // 当返回MAP解析失败时发出提示
                                DialogUtils
                                        .info(getActivity(),
                                                getResources()
                                                        .getString(
                                                                R.string.internet_error),
                                                false);
                            }
                        }
                    }
                });
    }
    /***
     * @方法名称 showUnsubscribeDialog
     * @描述 弹出取消订阅框
     * @参数 @param position
     * @返回值 void
    */
    public void showUnsubscribeDialog(int position) {
        // Confirming with the left button sends the unsubscribe request; the right button has no
        // action of its own.
        DialogUtils.showDialog(getActivity(),
                getResources().getString(R.string.subscribe_unsubscribe_dialog),
                DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false,
                new DialogUtils.DialogOnClickListener() {
                    @Override
                    public void OnDialogLeftButtonClick(View v) {
                        setMusicLibraryCancelRSS();
                    }

                    @Override
                    public void OnDialogRightButtonClick(View v) {
                    }
                });
    }
    /***
     * @方法名称 showLoginDialog
     * @描述 弹出登陆框
     * @返回值 void
    */
    public void showLoginDialog() {
        // The left button opens LoginActivity. After logging in, the user must press subscribe
        // again, since nothing here retries the request.
        DialogUtils.showDialog(getActivity(), getResources()
                        .getString(R.string.login_toast),
                DialogUtils.COMMON_TYPE_WITH_TWO_BTN, false,
                new DialogUtils.DialogOnClickListener() {
                    @Override
                    public void OnDialogLeftButtonClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void OnDialogRightButtonClick(View v) {

                    }
                });
    }
}
