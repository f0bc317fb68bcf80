/*
 * Shows an alphabetical list of entries with sticky section headers and a letter side bar for
 * jumping, above a swipeable carousel of recommendations with a dot indicator. request reads the
 * type bean, structType and target from the arguments, starts getLetterData and fetches the
 * recommendations. getLetterData first reads a cached list on a background thread through
 * SharedUtils and shows it, then always calls getLetterRemote. getLetterRemote saves the server
 * list to the cache and shows it only if the cache gave nothing. artistList is shared by the
 * adapter, the header decoration and getPositionForSection. A type id of "3" switches every call
 * to its alternative API methods.
 */
package com.valbetia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.valbetia.R;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.SingleScrollingActivity;
import com.valbetia.adapter.LetterAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.base.NewResponse;
import com.valbetia.bean.ArtistBean;
import com.valbetia.bean.HiresType;
import com.valbetia.bean.RecommendArtist;
import com.valbetia.databinding.FragmentLetterBinding;
import com.valbetia.widget.HoverItemDecoration;
import com.valbetia.widget.ScaleCircleNavigator;
import com.valbetia.widget.SlidBar;
import com.valbetia.widget.state.StateView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import io.reactivex.Observable;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import network.BaseObserver;
import network.LoadingStateObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class LetterFragment extends BaseFragment<FragmentLetterBinding> {

    public static final String TAG = LetterFragment.class.getSimpleName();

    private StateView stateView;
    /**
     * Null until the cached or the remote list arrives; the header decoration indexes into it by
     * adapter position.
     */
    private List<ArtistBean> artistList;
    /**
     * Kept so the side bar can scroll the list to a section.
     */
    private LinearLayoutManager layoutManager;
    private LetterAdapter letterAdapter;
    private HiresType currentTypeBean;
    /**
     * The type bean's id; "3" switches both API calls and the value 290 or 291 passed to the
     * adapter.
     */
    private String targetStr;
    private int structType;
    private int target;

    public static LetterFragment newInstance(int target, HiresType typeBean, int structType) {
        LetterFragment fragment = new LetterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeBean", typeBean);
        bundle.putInt("target", target);
        bundle.putInt("structType", structType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle bundle) {
        mBinding.contentRv.setLayoutManager(layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        letterAdapter = new LetterAdapter();
        mBinding.contentRv.setAdapter(letterAdapter);

        // Retry reruns the whole request, including a new letter-list load.
        stateView = StateView.inject(mBinding.root).setRetryListener(this::request);
    }

    @Override
    protected void loadData() {
        request();
    }

    @Override
    protected void initListener() {
        letterAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArtistBean artistBean = (ArtistBean) adapter.getItem(position);
            // Passes target, the entry's title and id, and structType on to
            // SingleScrollingActivity.
            SingleScrollingActivity.startActivity(target, artistBean.getTitle(), artistBean.getId(), structType);
        });

        // Called with an item position to get its section letter, which is also passed to
        // slidBar.refresh as the list scrolls.
        mBinding.contentRv.addItemDecoration(new HoverItemDecoration(mContext, position -> {
            String section = artistList.get(position).getNameAlpha();
            mBinding.slidBar.refresh(section);
            return section;
        }));

        mBinding.slidBar.setOnTouchingLetterChangedListener(new SlidBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no entry has that letter or the list has not loaded yet,
                // and the list does not move.
                int position = getPositionForSection(s);
                if (position != -1) {
                    // Offset 0 puts the section's first entry at the top of the list.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    layoutManager.setStackFromEnd(false);
                }
            }

            @Override
            public void onTouchFinish(String s) {

            }
        });
    }

    private void request() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentTypeBean = (HiresType) bundle.getSerializable("typeBean");
            structType = bundle.getInt("structType");
            target = bundle.getInt("target");
            targetStr = currentTypeBean.getId();

            // The letter list loads on its own, separately from the recommendation call below, and
            // arrives through getLetterData's callbacks.
            getLetterData(targetStr);
            // The divider is shown only for type "3".
            mBinding.divisionLine.setVisibility(TextUtils.equals(targetStr, "3") ? View.VISIBLE : View.GONE);
            Observable<NewResponse<List<RecommendArtist>>> observable = TextUtils.equals(targetStr, "3") ?
                    RetrofitClient.getInstance().getApiService().getRecommendBrand("1", String.valueOf(structType)) :
                    RetrofitClient.getInstance().getApiService().getRecommendArtist("1", String.valueOf(structType), currentTypeBean.getId());
            observable.compose(new ObservableSchedulers<>())
                    .as(bindLifecycle())
                    .subscribe(new LoadingStateObserver<NewResponse<List<RecommendArtist>>>(stateView) {

                        @Override
                        public void onNext(NewResponse<List<RecommendArtist>> response) {
                            super.onNext(response);
                            // A failed or empty reply leaves the carousel and indicator unset, and
                            // no message is shown here.
                            if (response.isSuccess() && !CollectionUtils.isEmpty(response.data)) {
                                initBottomIndicator(response.data.size());
                                initViewPager(response.data);
                            }
                        }
                    });
        }
    }

    private void initViewPager(List<RecommendArtist> data) {
        mBinding.viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page is a new LetterRecommendFragment built from that item, target and
                // structType.
                return LetterRecommendFragment.newInstance(data.get(position), target, structType);
            }

            @Override
            public int getCount() {
                return data.size();
            }
        });
        // The limit equals the item count, so every page stays in the offscreen range and none is
        // destroyed while swiping.
        mBinding.viewPager.setOffscreenPageLimit(data.size());
    }

    private void initBottomIndicator(int count) {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(mContext);
        // One dot per recommendation.
        scaleCircleNavigator.setCircleCount(count);
        scaleCircleNavigator.setNormalCircleColor(ColorUtils.getColor(R.color.c_EEEEEE));
        scaleCircleNavigator.setSelectedCircleColor(ColorUtils.getColor(R.color.color_red));
        scaleCircleNavigator.setCircleSpacing(Utils.getDimensionPixelSize(R.dimen.dp4));
        mBinding.bottomIndicator.setNavigator(scaleCircleNavigator);
        // Binding keeps the selected dot in step with the pager's current page.
        ViewPagerHelper.bind(mBinding.bottomIndicator, mBinding.viewPager);
    }

    private void getLetterData(String type) {
        // executeBySingle runs doInBackground on a single background thread and delivers onSuccess
        // or onFail to the main thread, where the views are updated.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<List<ArtistBean>>() {

            @Override
            public List<ArtistBean> doInBackground() throws Throwable {
                return SharedUtils.getLetter(type, structType);
            }

            @Override
            public void onSuccess(List<ArtistBean> result) {
                artistList = result;
                letterAdapter.setNewData(artistList, TextUtils.equals(targetStr, "3") ? 290 : 291);
                mBinding.slidBar.setExistData(artistList);

                // The server is asked even after a cache hit, so the cache is refreshed for the
                // next load.
                getLetterRemote(type);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);

                // A failed cache read still falls through to the server fetch.
                getLetterRemote(type);
            }
        });
    }

    private void getLetterRemote(String type) {
        // Type "3" calls getCatlabel with an empty first argument; any other type is passed to
        // getArtist.
        Observable<NewResponse<List<ArtistBean>>> observable = TextUtils.equals(type, "3") ?
                RetrofitClient.getInstance().getApiService().getCatlabel("", String.valueOf(structType)) :
                RetrofitClient.getInstance().getApiService().getArtist(type, String.valueOf(structType));
        observable.compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<NewResponse<List<ArtistBean>>>() {
                    @Override
                    public void onNext(NewResponse<List<ArtistBean>> response) {
                        super.onNext(response);
                        if (response.isSuccess() && response.data != null) {
                            List<ArtistBean> data = response.data;
                            // The cache is overwritten by every successful reply, even an empty
                            // list.
                            SharedUtils.saveLetter(type, structType, data);
                            // The screen takes the server list only when the cache gave null or an
                            // empty list; otherwise the newer data shows up from the cache on a
                            // later load.
                            if (CollectionUtils.isEmpty(artistList)) {
                                artistList = data;
                                letterAdapter.setNewData(artistList, TextUtils.equals(targetStr, "3") ? 290 : 291);
                                mBinding.slidBar.setExistData(artistList);
                            }
                        }
                    }
                });
    }

    /**
     * Linear scan that returns the first index whose nameAlpha equals the letter exactly; for
     * letters A, A, B, asking for "B" gives 2.
     */
    public int getPositionForSection(String sectionName) {
        if (artistList == null) {
            return -1;
        }
        for (int index = 0; index < artistList.size(); index++) {
            if (artistList.get(index).getNameAlpha().equals(sectionName)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
