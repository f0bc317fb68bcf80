/*
 * Binds the music hall feed, turning each MusicalHall row into one of several section layouts
 * chosen by its type: category and album strips, a short vertical list, an advert banner or an
 * album gallery banner. convert first gathers every module's content into a map keyed by its
 * recommend type value, then parses the entry each section needs into the matching bean list and
 * hands it to a nested adapter or banner. The "more" controls, nested lists and banner taps all
 * lead out to activities: WorldMoreActivity for section listings, and parserLink for banner links.
 * The LifecycleOwner is only stored so it can be passed to the nested album and world adapters.
 */
package com.valbetia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.valbetia.R;
import com.valbetia.Utils.CommonItemDecoration;
import com.valbetia.Utils.TraceEnum;
import com.valbetia.Utils.TraceUtil;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.activity.WebViewActivity;
import com.valbetia.activity.WorldMoreActivity;
import com.valbetia.bean.AdvBanner;
import com.valbetia.bean.AlbumBanner;
import com.valbetia.bean.CatalogueType;
import com.valbetia.bean.MusicalHall;
import com.valbetia.bean.NewAlbum;
import com.valbetia.bean.WorldContent;
import com.valbetia.widget.RoundedCornersWithBorder;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts with no data (super(null)); rows arrive through the base adapter's data setters, and each
 * row's getType() picks its view type.
 */
public class MusicHallAdapter extends BaseQuickAdapter<MusicalHall, BaseViewHolder> {

    /**
     * Not used by this class itself; it is forwarded to NewAlbumAdapter and WorldIndexAdapter so
     * they can observe player status.
     */
    private LifecycleOwner owner;

    public MusicHallAdapter(LifecycleOwner owner) {
        super(null);
        this.owner = owner;

        // The view type is the item's own getType() value, which convert reads back through
        // helper.getItemViewType() to pick a branch.
        setMultiTypeDelegate(new MultiTypeDelegate<MusicalHall>() {
            @Override
            protected int getItemType(MusicalHall musicalHall) {
                return musicalHall.getType();
            }
        });

        // Types 1, 3 and 4 share one layout and differ only in how convert fills it. Because
        // RecyclerView pools holders per view type, a type 4 holder is never rebound as type 1
        // even though the layout file is the same.
        getMultiTypeDelegate().registerItemType(1, R.layout.item_classical_music_layout)
                .registerItemType(4, R.layout.item_classical_music_layout)
                .registerItemType(3, R.layout.item_classical_music_layout)
                .registerItemType(2, R.layout.item_world_nation_layout)
                .registerItemType(7, R.layout.item_album_banner_layout)
                .registerItemType(6, R.layout.small_banner_layout);

        // Only more_tv and more_iv are registered as clickable children in convert, for types 1 to
        // 4, so only those two ids reach this switch. Both open the section's full listing with
        // its struct type and title and log a trace event.
        setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.more_tv:
                case R.id.more_iv:
                    MusicalHall music = getItem(position);
                    if (music != null) {
                        WorldMoreActivity.startActivity(music.structType.structType, music.getTitle());
                        TraceUtil.eventTrace(TraceEnum.点击模块更多, music.getTitle(), "");
                    }
                    break;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicalHall item) {
        String title = item.getTitle();
        // Flattens the modules into a typeVal to JSON text map; if two modules share a typeVal,
        // the later one wins. Each section below parses its entry again into the bean type it
        // needs.
        Map<Integer, String> map = new HashMap<>();
        List<MusicalHall.ModuleContent> modules = item.getModuleContent();
        for (MusicalHall.ModuleContent module : modules) {
            map.put(module.recommendType.typeVal, module.getContent().toJSONString());
        }
        int structType;
        // Set only in the 1/3/4 branch. Type 4 gets a horizontal strip of at most 8 categories and
        // a plain horizontal album list instead of the paged two-row grid.
        boolean isType4 = false;
        switch (helper.getItemViewType()) {
            case 1:
            case 3:
            case 4:
                helper.setText(R.id.title_tv, title)
                        .addOnClickListener(R.id.more_tv)
                        .addOnClickListener(R.id.more_iv);

                structType = helper.getItemViewType();
                isType4 = structType == 4;
                // Key 13 holds the category entries for types 1, 3 and 4.
                if (map.containsKey(13)) {
                    List<CatalogueType> catalogueTypes = JSONArray.parseArray(map.get(13), CatalogueType.class);
                    RecyclerView contentRv = helper.getView(R.id.top_rv);
                    // A holder is rebound many times while scrolling, and each bind adds one
                    // decoration. Removing the earlier one first keeps the count at one, so
                    // spacing does not grow on every rebind.
                    if (contentRv.getItemDecorationCount() > 0) {
                        contentRv.removeItemDecorationAt(0);
                    }

                    // Type 3 uses item_knight_type and type 1 uses item_catalogue_type; for type 4
                    // this adapter is swapped for an item_catalogue_audio one just below.
                    CatalogueTypeAdapter catalogueTypeAdapter = new CatalogueTypeAdapter(helper.getItemViewType() == 3 ? R.layout.item_knight_type : R.layout.item_catalogue_type);
                    if (isType4) {
                        // Caps the list at 8 through a subList view; for example, 12 categories
                        // show the first 8. A null list or one of 8 or fewer passes through
                        // unchanged.
                        if (!CollectionUtils.isEmpty(catalogueTypes) && catalogueTypes.size() > 8) {
                            catalogueTypes = catalogueTypes.subList(0, 8);
                        }
                        catalogueTypeAdapter = new CatalogueTypeAdapter(R.layout.item_catalogue_audio);
                        contentRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        contentRv.addItemDecoration(new CommonItemDecoration.Builder()
                                .setLeftAndRightMargin(R.dimen.dp13)
                                .builder());

                        // Sets a 12dp-resource top margin for type 4 only. The holder keeps this
                        // margin, and since holders are pooled by view type it stays with type 4
                        // rows.
                        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) contentRv.getLayoutParams();
                        mParams.topMargin = Utils.getDimensionPixelSize(R.dimen.dp12);
                        contentRv.setLayoutParams(mParams);
                    } else {
                        contentRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        contentRv.addItemDecoration(new CommonItemDecoration.Builder()
                                .setLeftAndRightMargin(R.dimen.dp16)
                                .setHorizontalSpace(R.dimen.dp8)
                                .builder());
                    }
                    contentRv.setAdapter(catalogueTypeAdapter);
                    catalogueTypeAdapter.setNewData(catalogueTypes);
                    // A category tap opens the section listing filtered by that category id, using
                    // the row's struct type and title captured in this bind.
                    catalogueTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                        CatalogueType type = (CatalogueType) adapter.getItem(position);
                        WorldMoreActivity.startActivity(item.structType.structType, title, type.getId());
                    });
                }

                // Key 10 holds the albums for the lower list of types 1, 3 and 4.
                if (map.containsKey(10)) {
                    List<NewAlbum> albumList = JSONArray.parseArray(map.get(10), NewAlbum.class);
                    RecyclerView contentRv = helper.getView(R.id.content_rv);
                    if (contentRv.getItemDecorationCount() > 0) {
                        contentRv.removeItemDecorationAt(0);
                    }
                    // Layout choice: type 3 uses item_kinght_layout, type 1 uses
                    // item_classical_layout, and type 4 uses item_world_album_layout (set just
                    // below). NewAlbumAdapter.convert chooses its text binding from this layout
                    // id.
                    NewAlbumAdapter<NewAlbum> albumAdapter = new NewAlbumAdapter<>(helper.getItemViewType() == 3 ? R.layout.item_kinght_layout : R.layout.item_classical_layout, owner);
                    if (isType4) {
                        albumAdapter = new NewAlbumAdapter<>(R.layout.item_world_album_layout, owner);
                        contentRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        contentRv.addItemDecoration(new CommonItemDecoration.Builder()
                                .setLeftAndRightMargin(R.dimen.dp16)
                                .setHorizontalSpace(R.dimen.dp8)
                                .builder());
                        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) contentRv.getLayoutParams();
                        mParams.topMargin = Utils.getDimensionPixelSize(R.dimen.dp12);
                        contentRv.setLayoutParams(mParams);
                    } else {
                        // Types 1 and 3 lay albums out two rows high, scrolling sideways, with a
                        // pager snap so a fling settles on a page.
                        contentRv.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false));
                        contentRv.addItemDecoration(new CommonItemDecoration.Builder()
                                .setLeftAndRightMargin(R.dimen.dp43)
                                .setVerticalSpace(R.dimen.dp8)
                                .builder());
                        // SnapHelper.attachToRecyclerView throws if the view already has a fling
                        // listener, and the helper from an earlier bind leaves one behind.
                        // Clearing it lets the fresh helper attach on a rebind.
                        contentRv.setOnFlingListener(null);
                        PagerSnapHelper snapHelper = new PagerSnapHelper();
                        snapHelper.attachToRecyclerView(contentRv);
                    }
                    // Passes the view type (1, 3 or 4) on; NewAlbumAdapter hands it to
                    // KKApplication.playAlbum when its play icon starts a new album.
                    albumAdapter.setStructType(helper.getItemViewType());
                    contentRv.setAdapter(albumAdapter);
                    albumAdapter.setNewData(albumList);
                }
                break;

            // Shows up to three WorldContent entries from key 13 in a vertical list; if parsing
            // returns null, the list setup is skipped.
            case 2:
                helper.setText(R.id.title_tv, title)
                        .addOnClickListener(R.id.more_tv)
                        .addOnClickListener(R.id.more_iv);
                if (map.containsKey(13)) {
                    List<WorldContent> content = JSONArray.parseArray(map.get(13), WorldContent.class);
                    if (content != null) {
                        if (content.size() > 3) {
                            content = content.subList(0, 3);
                        }
                        RecyclerView contentRv = helper.getView(R.id.content_rv);
                        contentRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                        // The row's struct type and the owner go to WorldIndexAdapter.
                        WorldIndexAdapter worldIndexAdapter = new WorldIndexAdapter(item.structType.structType, owner);
                        contentRv.setAdapter(worldIndexAdapter);
                        worldIndexAdapter.setNewData(content);
                        // The same remove-then-add as above keeps a single spacing decoration.
                        if (contentRv.getItemDecorationCount() > 0) {
                            contentRv.removeItemDecorationAt(0);
                        }
                        contentRv.addItemDecoration(new CommonItemDecoration.Builder()
                                .setVerticalSpace(R.dimen.dp16)
                                .builder());
                    }

                }
                break;

            // Advert banner built from the key 1 list; each page image is loaded with Glide, and a
            // tap goes through parserLink.
            case 6:
                List<AdvBanner> banners = JSONArray.parseArray(map.get(1), AdvBanner.class); // 广告图
                Banner banner = helper.getView(R.id.banner);
                ViewPager2 vp = banner.getViewPager2();
                if (vp.getItemDecorationCount() > 0) {
                    vp.removeItemDecoration(vp.getItemDecorationAt(0));
                }
                banner.setIndicator(new CircleIndicator(mContext));
                // The true passed with the adapter asks the banner to loop endlessly.
                banner.setAdapter(new BannerImageAdapter<AdvBanner>(banners) {
                    @Override
                    public void onBindView(BannerImageHolder holder, AdvBanner data, int position, int size) {
                        Glide.with(holder.itemView)
                                .load(data.getHeadImgUrl())
                                .into(holder.imageView);
                    }
                }, true).setOnBannerListener(new OnBannerListener<AdvBanner>() {
                    @Override
                    public void OnBannerClick(AdvBanner data, int position) {
                        parserLink(data.link);
                    }
                });
                break;
            // Album gallery built from the key 1 list parsed as AlbumBanner, with side pages
            // peeking in and a separate indicator view from the layout.
            case 7: // 专辑轮播图
                // setBannerGalleryEffect takes dp values, so the pixel sizes read from resources
                // are converted back with px2dp. The same value is used for the left and right
                // peek, then the page gap and a 0.9 scale for side pages.
                int px69 = SizeUtils.px2dp(Utils.getDimensionPixelSize(R.dimen.dp69));
                int px16 = SizeUtils.px2dp(Utils.getDimensionPixelSize(R.dimen.dp16));
                List<AlbumBanner> data = JSONArray.parseArray(map.get(1), AlbumBanner.class);
                Banner headerBanner = helper.getView(R.id.banner);
                Indicator indicator = helper.getView(R.id.indicator);
                // false keeps the indicator where the layout puts it instead of adding it into the
                // banner.
                headerBanner.setIndicator(indicator, false);
                headerBanner.setBannerGalleryEffect(px69, px69, px16, 0.9f);
                // Each image gets this inner padding over the banner_bg background, so the
                // background shows as a frame around the centre-cropped, rounded and bordered
                // picture.
                int padding = Utils.getDimensionPixelSize(R.dimen.dp8);
                headerBanner.setAdapter(new BannerImageAdapter<AlbumBanner>(data) {
                    @Override
                    public void onBindView(BannerImageHolder holder, AlbumBanner data, int position, int size) {
                        holder.imageView.setPadding(padding, padding, padding, padding);
                        holder.imageView.setBackgroundResource(R.mipmap.banner_bg);
                        Glide.with(holder.itemView)
                                .load(data.getHeadImgUrl())
                                .transform(new CenterCrop(), new RoundedCornersWithBorder(Utils.getDimensionPixelSize(R.dimen.dp8), Utils.getDimensionPixelSize(R.dimen.dp1), ColorUtils.getColor(R.color.line_color)))
                                .into(holder.imageView);
                    }
                }).setOnBannerListener((data1, position) -> parserLink(((AlbumBanner) data1).getLink()));
                // convert runs again whenever this holder is rebound. The tag on R.id.banner marks
                // that the attach listener was already added, so one more is not stacked on each
                // bind.
                if (headerBanner.getTag(R.id.banner) == null) {
                    headerBanner.setTag(R.id.banner, Boolean.TRUE);
                    headerBanner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // When the banner comes back onto the window, it is told to show the
                            // page it is already on, which re-applies that position.
                            headerBanner.setCurrentItem(headerBanner.getCurrentItem());
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                }
                break;
        }
    }

    /**
     * Routes a banner link: any text containing "http" opens in WebViewActivity, and anything else
     * is passed unchanged to AlbumDetailsActivity. A null or empty link does nothing and logs no
     * trace.
     */
    private void parserLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            if (link.contains("http")) {
                WebViewActivity.startActivity(link);
            } else {
                AlbumDetailsActivity.startActivity(link);
            }
            TraceUtil.eventTrace(TraceEnum.点击轮播图);
        }
    }
}
