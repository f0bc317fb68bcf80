/*
 * Shows the third level of the music library, either a paged list of music-class subcategories or
 * a grid of spoken-word items, chosen by the "classType" argument. onCreate reads the arguments
 * and keeps the SecondCategoryInfo or TopCategoryInfo they carry. onCreateView binds the adapter
 * for the chosen mode, and onStart sends the first request, but only on the first start. The
 * list's loading() moves currentPage on and repeats the request, and the callbacks merge each page
 * into infoList or spokenWordList. One item-click listener serves both the grid and the list, so a
 * tap in either mode opens MusicLibraryAlbumListFragment with the tapped item.
 */
package com.valbetia.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valbetia.R;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.business.MusicLibraryRequest;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.SecondCategoryInfo;
import com.valbetia.data.SpokenWordInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.data.TopCategoryInfo;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.adapter.MusicLibrarySpokenWordAdapter;
import com.valbetia.ui.adapter.MusicLibrary_Fragment_Third_Adapter;
import com.valbetia.ui.widget.PullToRefreshListView;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MusicLibraryLastFragment.java
 * @Description: 音乐库共同的第三级页面，包括音乐分类和有声读物，根据Bundle里面的参数进行判断
 * 
 */
public class MusicLibraryLastFragment extends Fragment implements PullToRefreshListView.DataLoading {
    private MusicLibraryActivity activity;
    private MusicLibrary_Fragment_Third_Adapter infoAdapter;
    private MusicLibrarySpokenWordAdapter spokenWordAdapter;
    /**
     * Pull list bound to the music-class adapter and registered as the DataLoading source. Its
     * close() is also called from the spoken-word callback.
     */
    private PullToRefreshListView musiclibrary_fragment_third_list;
    private GridView musiclibrary_fragment_common_second_gridview;
    private MusicLibraryRequest agent; // 音乐库信息请求类
    private List<ThirdCategoryInfo> infoList; // 第三级分类信息的List
    private List<SpokenWordInfo> spokenWordList;// 有声读物信息List
    private final String MUSIC_CLASS = "music_class";
    private final String SPOKENWORD = "spokenWord";

    private String currentPage = "1"; // 当前页面
    private String pageCount; // 页面总数
    private String pageSize = "20"; // 每页大小
    /**
     * Only one of these two is set, depending on the mode read from the arguments.
     */
    private SecondCategoryInfo secondCategoryInfo; // 音乐分类二级页面传过来的bundle
    private TopCategoryInfo topCategoryInfo; // 第一页面点击有声读物传过来的bundle
    private Bundle bundle;
    private String type;
    /**
     * Counts onStart calls. It is -1 after onCreate and 0 after the first start, so only that
     * first start sends a request.
     */
    private int isFirstLoad;
    /**
     * Cleared once a music-class page comes back short. From then on, every later onStart hides
     * the footer again.
     */
    private boolean hasFooterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstLoad = -1;
        hasFooterView = true;
        spokenWordList = new ArrayList<SpokenWordInfo>();
        infoList = new ArrayList<ThirdCategoryInfo>();
        // Arguments are required: a fragment created without them throws NullPointerException
        // here, before any view exists.
        bundle = getArguments();
        type = (String) bundle.get("classType");
        // Only reads the category object out of the arguments; no network request is sent here.
        loadData(type, bundle);
        if (MUSIC_CLASS.equals(type)) {
            infoList.clear();

        } else {
            spokenWordList.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.musiclibrary_fragment_common_second, null);
        init(view);
        info();
        addListener();
        return view;
    }

    /**
     * @Method: init
     * @Description: 初始化方法
     * @param: view
     */
    private void init(View view) {
        activity = (MusicLibraryActivity) getActivity();
        musiclibrary_fragment_third_list = (PullToRefreshListView) view
                .findViewById(R.id.musiclibrary_fragment_common_second);
        musiclibrary_fragment_third_list.setDataLoading(this);
        musiclibrary_fragment_common_second_gridview = (GridView) view
                .findViewById(R.id.musiclibrary_fragment_common_second_gridview);
        agent = new MusicLibraryRequest(getActivity());
    }

    /**
     * @Method: loadData
     * @Description: 加载数据
     * @param: type
     * @param: bundle
     */
    private void loadData(String type, Bundle bundle) {
        // Any type other than MUSIC_CLASS, null included, is treated as spoken word and expects
        // "topCategoryInfo" in the arguments.
        if (MUSIC_CLASS.equals(type)) {
            secondCategoryInfo = (SecondCategoryInfo) bundle
                    .get("secondCategoryInfo");
        } else {
            topCategoryInfo = (TopCategoryInfo) bundle.get("topCategoryInfo");

        }
    }

    /**
     * @Method: info
     * @Description: 填充信息
     */
    private void info() {
        // Only the adapter for the current mode is created and the other stays null, so each
        // callback in loadLastFragmentData touches only its own mode's adapter.
        if (MUSIC_CLASS.equals(type)) {
            infoAdapter = new MusicLibrary_Fragment_Third_Adapter(
                    getActivity(), infoList);
            musiclibrary_fragment_third_list.setAdapter(infoAdapter);
        } else {
            spokenWordAdapter = new MusicLibrarySpokenWordAdapter(
                    getActivity(), spokenWordList);
            musiclibrary_fragment_common_second_gridview
                    .setAdapter(spokenWordAdapter);
        }

    }

    /**
     * @Method: addListener
     * @Description: 为第三级页面添加监听器 1、音乐分类：点击进入专辑列表 2、有声读物：点击进入专辑列表
     */
    private void addListener() {
        musiclibrary_fragment_common_second_gridview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (MUSIC_CLASS.equals(type)) {
                            // The pull list's footer row, just past the last item, opens nothing.
                            if (position >= infoList.size()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("type", MUSIC_CLASS);
                            bundle.putSerializable("classifyInfo",
                                    infoList.get(position));
                            ((MusicLibraryActivity) getActivity())
                                    .intoAnotherFragment(
                                            new MusicLibraryAlbumListFragment(),
                                            bundle);
                        } else {
                            // In spoken-word mode, a tap at position spokenWordList.size(), one
                            // past the last item, opens nothing.
                            if (spokenWordList.size() != position) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", SPOKENWORD);
                                bundle.putSerializable("spokenwordInfo",
                                        (Serializable) spokenWordList.get(position));
                                ((MusicLibraryActivity) getActivity())
                                        .intoAnotherFragment(
                                                new MusicLibraryAlbumListFragment(),
                                                bundle);
                            }

                        }

                    }

                });
        // Reuses the grid's listener so that taps in the list and in the grid are dispatched the
        // same way. It must run after the grid's listener is set, or null would be copied.
        musiclibrary_fragment_third_list.setOnItemClickListener(
                musiclibrary_fragment_common_second_gridview.getOnItemClickListener());

    }

    /**
     * Arguments are reread on every start. The page is reset to "1" and the request runs only on
     * the first start, so later pages keep counting from the items already held.
     */
    @Override
    public void onStart() {
        super.onStart();
        isFirstLoad += 1;
        Log.e("isFirstLoad: ", isFirstLoad + "");
        bundle = getArguments();
        type = (String) bundle.get("classType");
        if (isFirstLoad < 1) {
            currentPage = "1";
            loadLastFragmentData();
        }
        // After a short page has been seen, the footer is hidden again on every start, including
        // starts that send no request.
        if (!hasFooterView) {
            musiclibrary_fragment_third_list.dismissFooterView();
        }

    }

    /**
     * @Method: loadLastFragmentData
     * @Description: 加载最后一级Fragment
     * @return: void
     */
    private void loadLastFragmentData() {
        if (MUSIC_CLASS.equals(type)) {
            // Sent as category id, page and size, for example {id, "2", "20"}. secondCategoryInfo
            // must have been read from the arguments in onCreate.
            String[] paramsArray1 = new String[]{
                    secondCategoryInfo.getId(), currentPage, pageSize};

            KukeLoaderManager.MyAsyncLoaderCallBack callBack = new KukeLoaderManager.MyAsyncLoaderCallBack() {

                @Override
                public void refereshView(ResultInfo object) {
                    if (!object.isSuccess()) {
                        // The page that failed is asked for again on the next scroll or tap.
                        if (!"1".equals(currentPage)) {
                            // For example, a failed page 3 sets currentPage back to "2", so the
                            // next loading() asks for "3" again. Page 1 is never lowered.
                            currentPage = String.valueOf(Integer.valueOf(currentPage) - 1);
                        }
                        musiclibrary_fragment_third_list.close();
                        DialogUtils.info(getActivity(),getResources()
                                                        .getString(R.string.internet_error),
                                                true);
                        }
                        else{
                        List<ThirdCategoryInfo> result = (List<ThirdCategoryInfo>) object
                                .getObject();
                        // 20 matches pageSize. Fewer than 20 items means no further page: the
                        // footer is hidden and that is remembered. A full page of 20 adds the footer.
                        // Keep this literal in step with pageSize.
                        if (result == null || result.size() < 20) {
                            musiclibrary_fragment_third_list.dismissFooterView();
                            hasFooterView = false;
                        } else {
                            // A full page adds the footer again, so the list can load one more
                            // page even if the server has none left.
                            musiclibrary_fragment_third_list.addFooterViewLayout();
                        }
                        musiclibrary_fragment_third_list.close();
                        // A later page comes after the items already shown.
                        if (result != null && !"1".equals(currentPage)) {
                            // For example, 20 held items plus a page of 7 give a 27-item list with
                            // the old items first. On page 1 the response stands alone, so a fresh
                            // load does not repeat items.
                            result.addAll(0, infoList);
                        }
                        if (result != null && result.size() != 0) {
                            // Each music-class response, with the earlier pages before it, replaces
                            // infoList. The click listener reads the field, so it always indexes
                            // the list that is shown.
                            infoList = result;
                            infoAdapter.setData(infoList);
                            infoAdapter.notifyDataSetChanged();
                        } else if (result != null && result.size() == 0) {
                            // Reached only when the response and the items already held are both
                            // empty, so the list is shown empty.
                            infoList = result;
                            infoAdapter.setData(infoList);
                            infoAdapter.notifyDataSetChanged();
                        } else {
                            // A null list in a successful result shows the network error after the
                            // footer has already been hidden, and infoList is left unchanged.
                            DialogUtils.info(getActivity(),
                                    getResources().getString(
                                            R.string.internet_error), true);
                        }
                    }
                }
            };
            KukeManager.getCategoryList(getActivity(), paramsArray1, callBack);

        } else {
            // Spoken-word mode sends a fixed first parameter and a page size of "1000" instead of
            // pageSize, and this callback never adds or hides the footer.
            String[] paramsArray = new String[]{"418",
                    currentPage, "1000"};
            KukeLoaderManager.MyAsyncLoaderCallBack callBack = new KukeLoaderManager.MyAsyncLoaderCallBack() {

                @Override
                public void refereshView(ResultInfo object) {
                    if (!object.isSuccess()) {
                        DialogUtils.info(getActivity(),getResources()
                                                        .getString(R.string.internet_error),
                                                true);
                        }
                        else{

                        Map<String, Object> spokenwordMap = (Map<String, Object>) object
                                .getObject();
                        if (spokenwordMap != null) {
                            // The server's page number becomes the base that the next loading()
                            // adds one to, and pageCount is stored alongside it.
                            currentPage = (String) spokenwordMap
                                    .get("currentPage");
                            pageCount = (String) spokenwordMap.get("pageCount");
                            List<SpokenWordInfo> newSpokenWordList = (List<SpokenWordInfo>) spokenwordMap
                                    .get("spokenwordList");
                            if (newSpokenWordList != null
                                    && newSpokenWordList.size() != 0) {
                                musiclibrary_fragment_third_list.close();
                                // An empty held list is replaced by the response list itself. A
                                // non-empty one has the new items appended, so pages build up in
                                // the order they arrive.
                                if (spokenWordList != null
                                        && spokenWordList.size() != 0) {
                                    for (int i = 0; i < newSpokenWordList.size(); i++) {
                                        spokenWordList.add(newSpokenWordList
                                                .get(i));
                                    }
                                } else {
                                    spokenWordList = newSpokenWordList;
                                }
                                spokenWordAdapter.setData(spokenWordList);
                                spokenWordAdapter.notifyDataSetChanged();
                            } else if (newSpokenWordList != null
                                    && newSpokenWordList.size() == 0) {
                                // An empty page leaves the items already held on screen and only
                                // closes the list.
                                musiclibrary_fragment_third_list.close();

                                spokenWordAdapter.setData(spokenWordList);
                                spokenWordAdapter.notifyDataSetChanged();

                            }

                        } else {
                            DialogUtils.info(getActivity(),
                                    getResources().getString(
                                            R.string.internet_error), true);
                        }
                    }

                }
            };
            KukeManager.getSpokenWord(getActivity(), paramsArray, callBack);
        }
    }

    @Override
    public void loading() {
        // Used in both modes; type decides which request loadLastFragmentData sends for the new
        // page number.
        currentPage = String.valueOf(Integer.valueOf(currentPage) + 1);
        loadLastFragmentData();
    }
}
