/*
 * Runs the category home screen, which shows a three-column grid of nine top-level categories.
 * Tapping a category slides that grid up by its own height and then either fills a second-level
 * grid (types 273, 275, 276 and 279) or loads a list filtered by the first letter (types 274, 277
 * and 278). Types 280 and 281 open another screen instead. Every load goes through RetrofitClient,
 * and each reply is turned into ClassifyNormalBean or ClassifyContentBean items for the adapters.
 * The shared field currentType decides which request a letter on the side index sends, where a
 * content tap goes and what onResume refreshes. The back button and the title bring the
 * first-level grid back.
 */
package com.valbetia.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetia.R;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.Utils.UMUtils;
import com.valbetia.adapter.ClassifyContentAdapter;
import com.valbetia.adapter.ClassifyNormalAdapter;
import com.valbetia.adapter.FirstClassifyAdapter;
import com.valbetia.base.BaseActivity;
import com.valbetia.base.ResponseBean;
import com.valbetia.bean.Artist;
import com.valbetia.bean.AudioBooks;
import com.valbetia.bean.ClassicalMusic;
import com.valbetia.bean.ClassifyCatlabel;
import com.valbetia.bean.ClassifyContentBean;
import com.valbetia.bean.ClassifyNormalBean;
import com.valbetia.bean.Composer;
import com.valbetia.bean.FirstClassifyBean;
import com.valbetia.bean.MusicPeriod;
import com.valbetia.bean.MusicalInstruments;
import com.valbetia.bean.Page;
import com.valbetia.bean.WorldCountry;
import com.valbetia.bean.WorldCultural;
import com.valbetia.databinding.ActivityClassifyHomeBinding;
import com.valbetia.widget.PageLayout;
import com.valbetia.widget.SlidBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.LoadingObserver;
import network.ObservableSchedulers;
import network.RetrofitClient;

public class ClassifyHomeActivity extends BaseActivity<ActivityClassifyHomeBinding> {

    /**
     * Adapter for the fixed first-level grid; initData fills it once.
     */
    private FirstClassifyAdapter firstClassifyAdapter;
    /**
     * Holds the second-level items for the grid-based types, and is rebuilt by each of their
     * loaders.
     */
    private ClassifyNormalAdapter classifyNormalAdapter;
    /**
     * Shared by the letter-indexed types; its data is the brand, country, cultural, composer or
     * artist list, whichever was set last.
     */
    private ClassifyContentAdapter contentAdapter;
    /**
     * True while the first-level grid is in place, false after hideFirstClassify has moved it off;
     * it decides whether back or a title tap restores the grid or, for back, finishes.
     */
    private boolean isShowFirstClassify = true;
    /**
     * The type code of the last first-level entry tapped, 0 before any tap; it is one of the codes
     * set in initData.
     */
    private int currentType = 0;
    /**
     * Replaced only when a brand request returns a non-empty list.
     */
    private List<ClassifyContentBean> brandData;
    /**
     * The country and cultural lists are both kept so that switchWorldDate can swap between them
     * without a new request; an empty reply leaves the previous list in place.
     */
    private List<ClassifyContentBean> countryData;
    private List<ClassifyContentBean> culturalData;
    /**
     * Kept together with artistData for switchArtistDate, on the same terms as the country and
     * cultural lists.
     */
    private List<ClassifyContentBean> composerData;
    private List<ClassifyContentBean> artistData;
    /**
     * Which world tab is selected. Only switchWorldDate changes it, so the choice carries over
     * when type 274 is picked again, and it is also sent to ClassifyArtistActivity.
     */
    private boolean isCountry = true;
    /**
     * Which artist tab is selected, kept and sent in the same way as isCountry.
     */
    private boolean isComposer = true;
    /**
     * Wraps contentRv so the letter-list loaders can show the empty page and hand it to
     * LoadingObserver.
     */
    private PageLayout pageLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The nine first-level entries in three columns make three rows.
        mBinding.firstClassifyRv.setLayoutManager(new GridLayoutManager(this,3));
        firstClassifyAdapter = new FirstClassifyAdapter();
        mBinding.firstClassifyRv.setAdapter(firstClassifyAdapter);
        mBinding.normalRv.setLayoutManager(new GridLayoutManager(this, 3));
        classifyNormalAdapter = new ClassifyNormalAdapter();
        mBinding.normalRv.setAdapter(classifyNormalAdapter);

        mBinding.contentRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        contentAdapter = new ClassifyContentAdapter();
        mBinding.contentRv.setAdapter(contentAdapter);
        // Neither second-level area shows until a category is chosen; showView later turns on one
        // of them.
        mBinding.normalRv.setVisibility(View.GONE);
        mBinding.indicatorLl.setVisibility(View.GONE);
        // The side index shows the letter being touched in showIndexTv.
        mBinding.slidBar.setShowTextDialog(mBinding.showIndexTv);
        mBinding.titleTv.setText(R.string.classify);
        // Built after contentRv has its adapter, so the page layout wraps the list that is already
        // set up.
        pageLayout = new PageLayout.Builder(this).initPage(mBinding.contentRv).create();
        //  初始没有一级分类
        mBinding.downIv.setVisibility(View.GONE);
    }

    /**
     * Picks one of the two second-level areas: true shows the grid and hides the letter-index row,
     * false does the reverse. It does not change contentRv itself.
     */
    private void showView(boolean show){
        mBinding.normalRv.setVisibility(show ? View.VISIBLE : View.GONE);
        mBinding.indicatorLl.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setListener() {
        //一级分类
        firstClassifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item carries a string resource id, which is used both for the title and, via
                // getString, for the analytics label.
                FirstClassifyBean firstClassifyBean = (FirstClassifyBean) adapter.getItem(position);
                mBinding.titleTv.setText(firstClassifyBean.textResources);
                // Cleared on every first-level tap; a second-level tap sets it to the tapped
                // position instead.
                GlobalConstant.indicatorPosition = -1;
                UMUtils.classify_item(ClassifyHomeActivity.this,getString(firstClassifyBean.textResources));
                // Stored before the switch so that the slider, content taps and onResume all
                // follow the newly chosen category.
                currentType = firstClassifyBean.type;
                // The codes match the entries built in initData, for example 273 for
                // R.string.classical_music and 278 for R.string.brand_name.
                switch (firstClassifyBean.type){
                    case 273:
                        showView(true);
                        classicalMusic();
                        break;
                    case 276:
                        showView(true);
                        getMusicPeriod();
                        break;
                    case 275:
                        showView(true);
                        getAudioBooks();
                        break;
                    case 278:
                        // The letter types reset the side index and always load "A" first,
                        // whichever letter was chosen before.
                        mBinding.slidBar.reset();
                        showView(false);
                        // Brands have no tab row, so both tab groups are hidden and only the
                        // letter index is left.
                        mBinding.worldIndicatorLl.setVisibility(View.GONE);
                        mBinding.artistIndicatorLl.setVisibility(View.GONE);
                        getBrandList("A");
                        break;
                    case 277:
                        mBinding.slidBar.reset();
                        showView(false);
                        mBinding.worldIndicatorLl.setVisibility(View.GONE);
                        // Shows the composer/artist tabs; requestArtist loads both lists at once
                        // so the tabs can switch without waiting.
                        mBinding.artistIndicatorLl.setVisibility(View.VISIBLE);
                        requestArtist("A");
                        break;
                    case 279:
                        showView(true);
                        getMusicalInstruments();
                        break;
                    case 274:
                        mBinding.slidBar.reset();
                        showView(false);
                        mBinding.worldIndicatorLl.setVisibility(View.VISIBLE);
                        mBinding.artistIndicatorLl.setVisibility(View.GONE);
                        requestWorld("A");
                        break;
                    // Opens the next screen with only the type code; return skips
                    // hideFirstClassify, so the first-level grid stays in place behind it.
                    case 280:
                        Bundle bundle = new Bundle();
                        bundle.putInt("currentType",currentType);
                        ActivityUtils.startActivity(bundle, ClassifyArtistActivity.class);
                        return;
                    // Also returns early, leaving the first-level grid shown.
                    case 281:
                        ActivityUtils.startActivity(HiresLabelActivity.class);
                        return;
                    // An unknown code loads nothing but still falls through to hideFirstClassify.
                    default:
                        break;
                }
                hideFirstClassify();
            }
        });
        //右侧索引
        mBinding.slidBar.setOnTouchingLetterChangedListener(new SlidBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

            }

            // Requests start only when the finger lifts, not while a letter is being dragged over,
            // so each gesture sends one request.
            @Override
            public void onTouchFinish(String s) {
                // An empty letter is ignored, and only the three letter-indexed types react; for
                // the grid types a touch does nothing.
                if (!TextUtils.isEmpty(s)){
                    if (currentType == 274){
                        requestWorld(s);
                    }else if (currentType == 277){
                        requestArtist(s);
                    }else if (currentType == 278){
                        getBrandList(s);
                    }
                }
            }
        });
        //二级分类
        classifyNormalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole list is passed on, together with the tapped position, so
                // MusicPeriodActivity can show its siblings as well.
                List<ClassifyNormalBean> data = adapter.getData();
                GlobalConstant.indicatorPosition = position;
                Bundle bundle = new Bundle();
                // The adapter's list is cast to Serializable for the Bundle, which needs the list
                // type it holds to be serializable.
                bundle.putSerializable("beanList", (Serializable) data);
                bundle.putInt("position", position);
                bundle.putInt("currentType",currentType);
                ClassifyNormalBean item = (ClassifyNormalBean) adapter.getItem(position);
                ActivityUtils.startActivity(bundle, MusicPeriodActivity.class);
                UMUtils.classify_second_item(ClassifyHomeActivity.this,item.name);
            }
        });
        //内容
        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyContentBean contentBean = (ClassifyContentBean) adapter.getItem(position);
                // Brands open their own screen with just the bean. Every other content type opens
                // ClassifyArtistActivity with both tab flags and the type code, so that screen can
                // tell which list the bean came from.
                if (currentType == 278){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",contentBean);
                    ActivityUtils.startActivity(bundle, ClassifyBrandActivity.class);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",contentBean);
                    bundle.putBoolean("isCountry",isCountry);
                    bundle.putBoolean("isComposer",isComposer);
                    bundle.putInt("currentType",currentType);
                    ActivityUtils.startActivity(bundle, ClassifyArtistActivity.class);
                }
            }
        });
        mBinding.backIv.setOnClickListener(view -> onBackPressed());
        // A title tap does nothing while the first-level grid is showing and only brings it back
        // after it has been hidden.
        mBinding.titleTv.setOnClickListener(v -> {
            if (!isShowFirstClassify){
                showFirstClassify();
            }
        });
        // Each tab pair uses one method with a flag, so both tabs of a pair are always recoloured
        // together.
        mBinding.countryTv.setOnClickListener(v-> switchWorldDate(true));
        mBinding.culturalTv.setOnClickListener(v-> switchWorldDate(false));
        mBinding.composerTv.setOnClickListener(v-> switchArtistDate(true));
        mBinding.artistTv.setOnClickListener(v-> switchArtistDate(false));
    }

    @Override
    protected void initData() {
        // Nine fixed entries, each with an icon, a label and the type code the click switch
        // checks.
        List<FirstClassifyBean> list = new ArrayList<>();
        list.add(new FirstClassifyBean(R.mipmap.classical_music_icon, R.string.classical_music, 273));
        list.add(new FirstClassifyBean(R.mipmap.world_nationalities_icon, R.string.world_nationalities,274));
        list.add(new FirstClassifyBean(R.mipmap.audio_books_icon, R.string.audio_books,275));
        list.add(new FirstClassifyBean(R.mipmap.music_period_icon, R.string.music_period,276));
        list.add(new FirstClassifyBean(R.mipmap.artist_icon, R.string.artist,277));
        list.add(new FirstClassifyBean(R.mipmap.brand_name_icon, R.string.brand_name,278));
        list.add(new FirstClassifyBean(R.mipmap.music_instrument_icon, R.string.music_instrument,279));
        list.add(new FirstClassifyBean(R.mipmap.china_music_icon, R.string.china_music,280));
        list.add(new FirstClassifyBean(R.mipmap.classify_hr_icon, R.string.hires_music, 281));
        firstClassifyAdapter.setNewData(list);
    }

    /**
     * Sets the flag and title first, then slides the grid back down; the second-level areas are
     * hidden only when the animation ends, so they stay visible under the grid while it moves.
     */
    private void showFirstClassify(){
        isShowFirstClassify = true;
        mBinding.titleTv.setText(R.string.classify);
        // The grid's height is read now. For a height of 600 the grid moves from -600 to 0 in 300
        // ms; a height of 0 gives no visible movement.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBinding.firstClassifyRv,"translationY",-mBinding.firstClassifyRv.getHeight(),0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
        // The listener is added after start(); the end callback still fires, because the 300 ms
        // run has not finished yet.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                mBinding.normalRv.setVisibility(View.GONE);
                mBinding.indicatorLl.setVisibility(View.GONE);
            }
        });
        mBinding.downIv.setVisibility(View.GONE);
    }

    /**
     * The grid is only moved up, never set to GONE, so it keeps its height for showFirstClassify
     * to reuse; downIv signals that it can be brought back.
     */
    private void hideFirstClassify(){
        isShowFirstClassify = false;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBinding.firstClassifyRv,"translationY",0,-mBinding.firstClassifyRv.getHeight());
        objectAnimator.setDuration(300);
        objectAnimator.start();
        mBinding.downIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (!isShowFirstClassify){
            showFirstClassify();
        }else {
            finish();
        }
    }

    /**
     * Fills the second-level grid with music periods. On success the grid is shown even when the
     * list is empty, in which case the previous items stay; on failure only the server message is
     * shown as a toast.
     */
    private void getMusicPeriod() {
        RetrofitClient.getInstance().getApiService().getMusicPeriod()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<MusicPeriod>>>() {

                    @Override
                    public void onNext(ResponseBean<List<MusicPeriod>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()){
                            if (!CollectionUtils.isEmpty(responseBean.data)){
                                List<ClassifyNormalBean> list = new ArrayList<>();
                                for (MusicPeriod musicPeriod : responseBean.data) {
                                    // Cuts the name at the first full-width bracket, so "X（Y）"
                                    // becomes "X"; a name without that bracket is kept whole, and
                                    // one that starts with it becomes empty.
                                    String name = musicPeriod.periodCName.contains("（") ? musicPeriod.periodCName.substring(0,musicPeriod.periodCName.indexOf("（")) : musicPeriod.periodCName;
                                    list.add(new ClassifyNormalBean(musicPeriod.periodId,name));
                                }
                                classifyNormalAdapter.setNewData(list);
                            }
                            mBinding.normalRv.setVisibility(View.VISIBLE);
                        }else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
    }


    /**
     * Fills the second-level grid with audiobook categories, with the same success and failure
     * handling as getMusicPeriod.
     */
    private void getAudioBooks() {
        RetrofitClient.getInstance().getApiService().getAudioBooks()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<AudioBooks>>>() {
                    @Override
                    public void onNext(ResponseBean<List<AudioBooks>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()){
                            if (!CollectionUtils.isEmpty(responseBean.data)){
                                List<ClassifyNormalBean> list = new ArrayList<>();
                                for (AudioBooks audioBooks : responseBean.data) {
                                    // Entries whose parentId is the string "0" are left out, so
                                    // only entries with another parentId reach the grid.
                                    if ("0".equals(audioBooks.parentId)){
                                        continue;
                                    }
                                    list.add(new ClassifyNormalBean(audioBooks.spokenCategoryId,audioBooks.spokenCategoryName));
                                }
                                classifyNormalAdapter.setNewData(list);
                            }
                            mBinding.normalRv.setVisibility(View.VISIBLE);
                        }else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
    }

    /**
     * Loads the brand list for one letter into contentRv. The side index is disabled until a reply
     * or an error arrives, so a second letter cannot start a new request while this one is
     * running.
     */
    private void getBrandList(String letter){
        mBinding.slidBar.setEnabled(false);
        RetrofitClient.getInstance().getApiService().getCatlabelList(letter)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<List<ClassifyCatlabel>>>(pageLayout) {
                    @Override
                    public void onNext(ResponseBean<List<ClassifyCatlabel>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()){
                            if (!CollectionUtils.isEmpty(responseBean.data)){
                                brandData = new ArrayList<>();
                                for (ClassifyCatlabel classifyCatlabel : responseBean.data) {
                                    // Each label is mapped to a content bean with its id, display
                                    // name, blurb and image, which is what ClassifyBrandActivity
                                    // receives on a tap.
                                    brandData.add(new ClassifyContentBean(classifyCatlabel.catlabelId,classifyCatlabel.displayName,classifyCatlabel.blurb,classifyCatlabel.naxosLabelImg));
                                }
                                contentAdapter.setNewData(brandData);
                            }else {
                                // An empty list shows the empty page and leaves brandData
                                // unchanged.
                                pageLayout.showEmpty();
                            }
                        }else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                        // Runs after both success and failure, so the index is re-enabled either
                        // way; onError below covers a failed request.
                        mBinding.slidBar.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBinding.slidBar.setEnabled(true);
                    }
                });
    }

    /**
     * Recolours the two world tabs and swaps the list. The swap happens only once both lists have
     * been loaded at least once; until then, just the colours and isCountry change.
     */
    private void switchWorldDate(boolean isCountry) {
        this.isCountry = isCountry;
        mBinding.countryTv.setTextColor(isCountry? ColorUtils.getColor(R.color.find_indicator_current) : ColorUtils.getColor(R.color.home_text_color));
        mBinding.culturalTv.setTextColor(!isCountry ? ColorUtils.getColor(R.color.find_indicator_current) : ColorUtils.getColor(R.color.home_text_color));
        mBinding.countryTv.setBackgroundResource(isCountry ? R.drawable.red_border_20 : R.drawable.gray_border_20);
        mBinding.culturalTv.setBackgroundResource(isCountry ? R.drawable.gray_border_20 : R.drawable.red_border_20);
        if (countryData != null && culturalData != null){
            contentAdapter.setNewData(isCountry ? countryData : culturalData);
        }
    }

    /**
     * Works like switchWorldDate, but for the composer/artist tabs and their two cached lists.
     */
    private void switchArtistDate(boolean isComposer) {
        this.isComposer = isComposer;
        mBinding.composerTv.setTextColor(isComposer ? ColorUtils.getColor(R.color.find_indicator_current) : ColorUtils.getColor(R.color.home_text_color));
        mBinding.artistTv.setTextColor(!isComposer ? ColorUtils.getColor(R.color.find_indicator_current) : ColorUtils.getColor(R.color.home_text_color));
        mBinding.composerTv.setBackgroundResource(isComposer ? R.drawable.red_border_20 : R.drawable.gray_border_20);
        mBinding.artistTv.setBackgroundResource(isComposer ? R.drawable.gray_border_20 : R.drawable.red_border_20);
        if (composerData != null && artistData != null){
            contentAdapter.setNewData(isComposer ? composerData : artistData);
        }
    }

    /**
     * Sends the composer and artist requests for the same letter at once. Each reply updates its
     * own cache and reaches the adapter only if its tab is selected; the side index is disabled at
     * the start and re-enabled by whichever reply or error comes back first.
     */
    public void requestArtist(String letter){
        mBinding.slidBar.setEnabled(false);
        RetrofitClient.getInstance().getApiService().getComposerList(letter)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<List<Composer>>>(pageLayout) {

                    @Override
                    public void onNext(ResponseBean<List<Composer>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()){
                            if (!CollectionUtils.isEmpty(responseBean.data)){
                                composerData = new ArrayList<>();
                                for (Composer composer : responseBean.data) {
                                    composerData.add(new ClassifyContentBean(composer.personId,composer.fullName,composer.fullCName));
                                }
                                // The list is cached even when the artist tab is selected, so
                                // switchArtistDate can show it later.
                                if (isComposer){
                                    contentAdapter.setNewData(composerData);
                                }
                            }else if (isComposer){
                                pageLayout.showEmpty();
                            }
                        }else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                        mBinding.slidBar.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBinding.slidBar.setEnabled(true);
                    }
                });

        RetrofitClient.getInstance().getApiService().getArtistList(letter)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new LoadingObserver<ResponseBean<List<Artist>>>(pageLayout) {

                    @Override
                    public void onNext(ResponseBean<List<Artist>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()){
                            if (!CollectionUtils.isEmpty(responseBean.data)){
                                artistData = new ArrayList<>();
                                for (Artist artist : responseBean.data) {
                                    artistData.add(new ClassifyContentBean(artist.personId,artist.fullName,artist.fullCName));
                                }
                                // The artist list reaches the adapter only while the artist tab is
                                // selected.
                                if (!isComposer){
                                    contentAdapter.setNewData(artistData);
                                }
                            }else {
                                // This branch shows the empty page whether or not the artist tab
                                // is selected.
                                pageLayout.showEmpty();
                            }
                        }else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                        mBinding.slidBar.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBinding.slidBar.setEnabled(true);
                    }
                });
    }

    /**
     * Loads the country and cultural lists for one letter in parallel, each into its own cache,
     * and shows whichever matches isCountry. It does not disable the side index, and an empty
     * reply changes neither the cache nor the page.
     */
    public void requestWorld(String letter){
        // The third argument is a comma-separated string naming the same three WorldCountry fields
        // that the loop below reads.
        RetrofitClient.getInstance().getApiService().getCountryList(letter, "country,countryId,displayCName")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<WorldCountry>>>() {
                    @Override
                    public void onNext(ResponseBean<List<WorldCountry>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()){
                            if (!CollectionUtils.isEmpty(responseBean.data)){
                                countryData = new ArrayList<>();
                                for (WorldCountry country : responseBean.data) {
                                    countryData.add(new ClassifyContentBean(country.countryId,country.country,country.displayCName));
                                }
                                // The list is cached either way, so switching to the country tab
                                // later shows it without a new request.
                                if (isCountry){
                                    contentAdapter.setNewData(countryData);
                                }
                            }
                        }else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
        RetrofitClient.getInstance().getApiService().getCulturalList(letter)
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<WorldCultural>>>() {
                    @Override
                    public void onNext(ResponseBean<List<WorldCultural>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()){
                            if (!CollectionUtils.isEmpty(responseBean.data)){
                                culturalData = new ArrayList<>();
                                for (WorldCultural worldCultural : responseBean.data) {
                                    culturalData.add(new ClassifyContentBean(worldCultural.workSubCatCode,worldCultural.workSubCatDesc,worldCultural.workSubCatCName));
                                }
                                // The cultural list reaches the adapter only while the cultural
                                // tab is selected.
                                if (!isCountry){
                                    contentAdapter.setNewData(culturalData);
                                }
                            }
                        }else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
    }

    /**
     * Fills the second-level grid with classical music categories, using the name from
     * getCategoryCName, with the same success and failure handling as getMusicPeriod.
     */
    private void classicalMusic() {
        RetrofitClient.getInstance().getApiService().getClassicalMusicList()
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<List<ClassicalMusic>>>() {

                    @Override
                    public void onNext(ResponseBean<List<ClassicalMusic>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()){
                            if (!CollectionUtils.isEmpty(responseBean.data)){
                                List<ClassifyNormalBean> list = new ArrayList<>();
                                for (ClassicalMusic classicalMusic : responseBean.data) {
                                    list.add(new ClassifyNormalBean(classicalMusic.workCatId,classicalMusic.getCategoryCName()));
                                }
                                classifyNormalAdapter.setNewData(list);
                            }
                            mBinding.normalRv.setVisibility(View.VISIBLE);
                        }else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
    }

    /**
     * Fills the second-level grid with instruments from a paged reply; the items sit in
     * data.getData(), not directly in data.
     */
    private void getMusicalInstruments() {
        RetrofitClient.getInstance().getApiService().getMusicalInstruments("instrumentCName","5000","DESC")
                .compose(new ObservableSchedulers<>())
                .as(bindLifecycle())
                .subscribe(new BaseObserver<ResponseBean<Page<MusicalInstruments>>>() {
                    @Override
                    public void onNext(ResponseBean<Page<MusicalInstruments>> responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.isSuccess()){
                            if (!CollectionUtils.isEmpty(responseBean.data.getData())){
                                List<ClassifyNormalBean> list = new ArrayList<>();
                                for (MusicalInstruments instruments : responseBean.data.getData()) {
                                    // The loop stops at the first entry with an empty name, so
                                    // that entry and every one after it are left out of the grid.
                                    if (TextUtils.isEmpty(instruments.getInstrumentCName())){
                                        break;
                                    }
                                    list.add(new ClassifyNormalBean(instruments.getInstrumentId(),instruments.getInstrumentCName()));
                                }
                                classifyNormalAdapter.setNewData(list);
                            }
                            mBinding.normalRv.setVisibility(View.VISIBLE);
                        }else {
                            ToastUtils.showShort(responseBean.msg);
                        }
                    }
                });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Only the four grid-based types refresh the second-level grid on return; the
        // letter-indexed types do not use it.
        if (currentType == 275 || currentType == 276 || currentType == 273 || currentType == 279){
            classifyNormalAdapter.notifyDataSetChanged();
        }
    }
}
