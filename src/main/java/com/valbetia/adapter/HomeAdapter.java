/*
 * Binds the sections of a home screen list, where each HomeData item carries an integer type and
 * an untyped data payload. The constructor maps types 1 to 8 to their own layouts through a
 * multi-type delegate. convert switches on the holder's view type, casts data to that section's
 * bean list and fills the layout. Most sections show only the first element of their list, the
 * recommend section shows up to three, and the hires section needs at least three. Genre tags are
 * built as chips by getTextView and added to flexbox rows, which are cleared first because holders
 * are recycled.
 */
package com.valbetia.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.android.flexbox.FlexboxLayout;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.Utils.GlideUtils;
import com.valbetia.Utils.Utils;
import com.valbetia.bean.Appreciate;
import com.valbetia.bean.HiresHomeType;
import com.valbetia.bean.HomeData;
import com.valbetia.bean.KBean;
import com.valbetia.bean.SimpleAlbum;
import com.valbetia.bean.SongSheet;
import com.valbetia.widget.RoundedCornersTransform;
import com.valbetia.widget.RoundedCornersWithBorder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import network.RetrofitClient;

public class HomeAdapter extends BaseQuickAdapter<HomeData, BaseViewHolder> {

    public HomeAdapter() {
        // Passes no initial list; the data arrives later through the base adapter's data setters.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<HomeData>() {
            @Override
            protected int getItemType(HomeData homeData) {
                // The view type is the item's own type field, so items must carry one of the
                // values registered below.
                return homeData.type;
            }
        });

        // Each number is tied to one layout here, and convert switches on these same numbers.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.fragment_popular)
                .registerItemType(2, R.layout.fragment_song_sheet)
                .registerItemType(3, R.layout.fragment_recommend)
                .registerItemType(4, R.layout.fragment_member)
                .registerItemType(5, R.layout.fragment_appreciate)
                .registerItemType(6, R.layout.fragment_radio)
                .registerItemType(7, R.layout.fragment_hires)
                .registerItemType(8, R.layout.fragment_k);

    }

    /**
     * Builds one genre tag chip with orange text on a pink bordered background, 15pt tall with 5pt
     * side padding. Sizes go through AdaptScreenUtils.pt2Px so they follow the screen adaptation.
     */
    private TextView getTextView(String text) {
        TextView textView = new TextView(mContext);
        textView.setBackground(mContext.getResources().getDrawable(R.drawable.pink_border_3));
        textView.setText(text);
        textView.setPadding(AdaptScreenUtils.pt2Px(5), 0, AdaptScreenUtils.pt2Px(5), 0);
        textView.setTextSize(10);
        textView.setHeight(AdaptScreenUtils.pt2Px(15));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ColorUtils.getColor(R.color.text_orange));

        // The params are created as FlexboxLayout.LayoutParams, which is what makes the cast on
        // the next line valid.
        ViewGroup.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        FlexboxLayout.LayoutParams layoutParams1 = (FlexboxLayout.LayoutParams) layoutParams;
        // The 5pt right margin spaces consecutive chips in a row.
        layoutParams1.setMargins(0, 0, AdaptScreenUtils.pt2Px(5), 0);
        // A flex shrink of 0 keeps each chip at its text width instead of being squeezed when the
        // row runs out of space.
        layoutParams1.setFlexShrink(0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData homeData) {
        // The holder's view type equals HomeData.type, so each case casts homeData.data to the
        // list type for that section. A payload of another type throws ClassCastException once its
        // elements are read.
        switch (helper.getItemViewType()) {
            case 1: {

                // Only the first album is shown; an empty or null list leaves the layout as it
                // was.
                List<SimpleAlbum> list = (List<SimpleAlbum>) homeData.data;
                if (!CollectionUtils.isEmpty(list)) {
                    SimpleAlbum album = list.get(0);
                    if (album != null) {
                        ImageView coverImage = helper.getView(R.id.cover_image);
                        // Loads the large cover by catalogue id, center-cropped and then rounded
                        // with an 8pt radius and a 1pt border in the line color.
                        GlideUtils.loadBigCustom(mContext, album.getCatalogueId(), coverImage
                                , new RequestOptions()
                                        .placeholder(R.mipmap.default_big)
                                        .error(R.mipmap.default_big)
                                        .transform(new CenterCrop()
                                                , new RoundedCornersWithBorder(AdaptScreenUtils.pt2Px(8),
                                                        AdaptScreenUtils.pt2Px(1), ColorUtils.getColor(R.color.line_color))));
                        // The title comes from Utils.getTitle over the name and its C variant.
                        // setGone shows the hifi logo when getHifi is non-zero and hides it when
                        // it is 0.
                        helper.setText(R.id.album_name, Utils.getTitle(album.getCatalogueName(), album.getCatalogueCname()))
                                .setGone(R.id.hifi_logo_iv, album.getHifi() == 0 ? false : true);

                        FlexboxLayout flexboxLayout = helper.getView(R.id.label_fbl);
                        // Cleared on every bind because a recycled holder still holds the previous
                        // album's chips.
                        flexboxLayout.removeAllViews();
                        if (!CollectionUtils.isEmpty(album.getGenres())) {
                            int size = album.getGenres().size();
                            List<String> temList;
                            // At most 8 genres become chips; subList is a view of the album's
                            // list, not a copy.
                            if (size > 8) {
                                temList = album.getGenres().subList(0, 8);
                            } else {
                                temList = album.getGenres();
                            }

                            for (String gener : temList) {
                                // Genres that are blank after trimming are skipped, so there can
                                // be fewer chips than list entries.
                                if (!TextUtils.isEmpty(gener.trim())) {
                                    flexboxLayout.addView(getTextView(gener));
                                }
                            }
                        }

                    }
                }

            }
            break;
            case 2: {
                // As in section 1, only the first song sheet is bound, and only when it is
                // non-null.
                List<SongSheet> songSheets = (List<SongSheet>) homeData.data;
                if (!CollectionUtils.isEmpty(songSheets)) {
                    SongSheet songSheet = songSheets.get(0);
                    if (songSheet != null) {

                        // Uses the application instance instead of mContext and loads the image
                        // URL built from playlistId, with the same crop, radius and border as the
                        // album cover.
                        Glide.with(KKApplication.getInstance())
                                .load(Utils.getPlayListUrl(songSheet.playlistId))
                                .placeholder(R.mipmap.default_big)
                                .error(R.mipmap.default_big)
                                .transform(new CenterCrop()
                                        , new RoundedCornersWithBorder(AdaptScreenUtils.pt2Px(8),
                                                AdaptScreenUtils.pt2Px(1), ColorUtils.getColor(R.color.line_color)))
                                .transition(GlideUtils.transitionOptions)
                                .into((ImageView) helper.getView(R.id.song_sheet_iv));
                        // getTotalTiming holds seconds as a string. It is parsed, multiplied by
                        // 1000 to get milliseconds, and divided into whole minutes, so "5430"
                        // gives 5,430,000 ms and "90分钟" with the remainder dropped. A non-numeric
                        // value makes parseLong throw.
                        helper.setText(R.id.song_sheet_name, Utils.getTitle(songSheet.getTitle(), songSheet.getCTitle()))
                                .setText(R.id.number_tv, songSheet.getTrackCount() + "作品")
                                .setText(R.id.total_time_tv, ConvertUtils.millis2TimeSpan(Long.parseLong(songSheet.getTotalTiming()) * 1000
                                        , 60 * 1000) + "分钟");

                    }
                }
            }
            break;
            case 3: {

                // Click listeners for the three cards are registered before the data check, so
                // they are set even when the list is empty.
                helper.addOnClickListener(R.id.constraint_layout1)
                        .addOnClickListener(R.id.constraint_layout2)
                        .addOnClickListener(R.id.constraint_layout3);

                List<SimpleAlbum> recommendList = (List<SimpleAlbum>) homeData.data;

                if (!CollectionUtils.isEmpty(recommendList)) {

                    // One options object is shared by all three cards: a fixed 106pt square size,
                    // center crop, 8pt rounded corners and a 1pt border.
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.default_middle)
                            .error(R.mipmap.default_middle)
                            .override(AdaptScreenUtils.pt2Px(106), AdaptScreenUtils.pt2Px(106)).transform(new CenterCrop()
                                    , new RoundedCornersWithBorder(AdaptScreenUtils.pt2Px(8),
                                            AdaptScreenUtils.pt2Px(1), ColorUtils.getColor(R.color.line_color)));

                    // Card slots follow list indexes 0, 1 and 2. A null entry or a shorter list
                    // leaves that slot's views holding whatever they showed before.
                    if (recommendList.get(0) != null) {
                        GlideUtils.loadCustom(mContext, recommendList.get(0).getCatalogueId(), (ImageView) helper.getView(R.id.image_view1)
                                , requestOptions);
                        // Unlike section 1, the name and C name go to separate title and subtitle
                        // views.
                        helper.setGone(R.id.hifi_logo_iv1, recommendList.get(0).getHifi() == 0 ? false : true)
                                .setText(R.id.title_tv1, recommendList.get(0).getCatalogueName())
                                .setText(R.id.sub_title_tv1, recommendList.get(0).getCatalogueCname());

                        FlexboxLayout flexboxLayout1 = helper.getView(R.id.label_fbl1);
                        flexboxLayout1.removeAllViews();

                        List<String> genres = recommendList.get(0).getGenres();
                        List<String> gens;
                        // Each card shows at most 2 genre chips, and only empty strings are
                        // skipped here.
                        if (genres.size() > 2) {
                            gens = genres.subList(0, 2);
                        } else {
                            gens = genres;
                        }

                        for (String gen : gens) {
                            if (!TextUtils.isEmpty(gen)) {
                                flexboxLayout1.addView(getTextView(gen));
                            }
                        }


                    }
                    // The second card is bound only when the list has at least two entries, so
                    // get(1) stays in range.
                    if (recommendList.size() >= 2) {
                        if (recommendList.get(1) != null) {
                            GlideUtils.loadCustom(mContext, recommendList.get(1).getCatalogueId(), (ImageView) helper.getView(R.id.image_view2), requestOptions);
                            helper.setGone(R.id.hifi_logo_iv2, recommendList.get(1).getHifi() == 0 ? false : true)
                                    .setText(R.id.title_tv2, recommendList.get(1).getCatalogueName())
                                    .setText(R.id.sub_title_tv2, recommendList.get(1).getCatalogueCname());

                            FlexboxLayout flexboxLayout2 = helper.getView(R.id.label_fbl2);
                            flexboxLayout2.removeAllViews();
                            List<String> genre = recommendList.get(1).getGenres();
                            List<String> gres;
                            if (genre.size() > 2) {
                                gres = genre.subList(0, 2);
                            } else {
                                gres = genre;
                            }

                            for (String gr : gres) {
                                if (!TextUtils.isEmpty(gr)) {
                                    flexboxLayout2.addView(getTextView(gr));
                                }
                            }
                        }
                    }
                    // The third card likewise needs at least three entries.
                    if (recommendList.size() >= 3) {
                        if (recommendList.get(2) != null) {

                            GlideUtils.loadCustom(mContext, recommendList.get(2).getCatalogueId(), (ImageView) helper.getView(R.id.image_view3), requestOptions);
                            helper.setGone(R.id.hifi_logo_iv3, recommendList.get(2).getHifi() == 0 ? false : true)
                                    .setText(R.id.title_tv3, recommendList.get(2).getCatalogueName())
                                    .setText(R.id.sub_title_tv3, recommendList.get(2).getCatalogueCname());

                            FlexboxLayout flexboxLayout3 = helper.getView(R.id.label_fbl3);
                            flexboxLayout3.removeAllViews();
                            List<String> gns = recommendList.get(2).getGenres();
                            List<String> geners;
                            if (gns.size() > 2) {
                                geners = gns.subList(0, 2);
                            } else {
                                geners = gns;
                            }

                            for (String gener : geners) {
                                if (!TextUtils.isEmpty(gener)) {
                                    flexboxLayout3.addView(getTextView(gener));
                                }
                            }
                        }
                    }

                }
            }
            break;
            case 5: {

                List<Appreciate> appreciateList = (List<Appreciate>) homeData.data;
                if (!CollectionUtils.isEmpty(appreciateList)) {
                    // get(0) is used without a null check, so the first entry must be non-null.
                    Appreciate appreciate = appreciateList.get(0);
                    // createdTime is read as epoch milliseconds and shown in the yyyy.MM.dd
                    // pattern.
                    helper.setText(R.id.title_tv, appreciate.getTitle())
                            .setText(R.id.blurb_tv, appreciate.getSummary())
                            .setText(R.id.author_name_tv, appreciate.getAuthor())
                            .setText(R.id.edit_time_tv, TimeUtils.millis2String(appreciate.getCreatedTime(), "yyyy.MM.dd"));

                    Glide.with(mContext)
                            .load(appreciate.getFrontCover())
                            .placeholder(R.mipmap.default_middle)
                            .error(R.mipmap.default_middle)
                            .transition(GlideUtils.transitionOptions)
                            .into((ImageView) helper.getView(R.id.cover_image));

                }

            }
            break;
            case 6: {

                // This section ignores homeData.data and plays the bundled fm drawable as an
                // animated GIF, decoded in ARGB_8888 for full color with alpha.
                Glide.with(mContext)
                        .asGif()
                        .load(R.drawable.fm)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .into((ImageView) helper.getView(R.id.cover_image));

            }
            break;
            case 7: {

                List<HiresHomeType> hiresHomeTypeList = (List<HiresHomeType>) homeData.data;
                // The options are built before the size check. Each icon is drawn at 88pt square
                // and center-cropped, and RoundedCornersTransform then gets four radius values:
                // 200pt, 8pt, 8pt and 200pt.
                RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.default_middle)
                        .error(R.mipmap.default_middle)
                        .override(AdaptScreenUtils.pt2Px(88), AdaptScreenUtils.pt2Px(88))
                        .transform(new CenterCrop()
                                , new RoundedCornersTransform(AdaptScreenUtils.pt2Px(200)
                                , AdaptScreenUtils.pt2Px(8), AdaptScreenUtils.pt2Px(8)
                                , AdaptScreenUtils.pt2Px(200)));

                // Exactly the first three categories are read, so the section binds only when
                // there are at least three. Extra entries are ignored, and a shorter list leaves
                // texts, images and listeners unset on this bind.
                if (!CollectionUtils.isEmpty(hiresHomeTypeList) && hiresHomeTypeList.size() >= 3) {



                    // The labels use each category's getNameCn; the three rows and the more link
                    // get child click listeners.
                    helper.setText(R.id.hires_one_tv, hiresHomeTypeList.get(0).getNameCn())
                            .setText(R.id.hires_two_tv, hiresHomeTypeList.get(1).getNameCn())
                            .setText(R.id.hires_three_tv, hiresHomeTypeList.get(2).getNameCn())
                            .addOnClickListener(R.id.hires_one_rl)
                            .addOnClickListener(R.id.hires_two_rl)
                            .addOnClickListener(R.id.hires_three_rl)
                    .addOnClickListener(R.id.hires_more_tv);

                    // Each image URL is the hires base URL followed by the category's imgUrl,
                    // passed through ServerRedirect.rewrite before loading.
                    Glide.with(mContext).load(network.ServerRedirect.rewrite(RetrofitClient.HIRESIMAGEBASEURL+hiresHomeTypeList.get(0).getImgUrl()))
                            .apply(requestOptions).into((ImageView) helper.getView(R.id.hires_one_iv));

                    Glide.with(mContext).load(network.ServerRedirect.rewrite(RetrofitClient.HIRESIMAGEBASEURL+hiresHomeTypeList.get(1).getImgUrl()))
                            .apply(requestOptions).into((ImageView) helper.getView(R.id.hires_two_iv));

                    Glide.with(mContext).load(network.ServerRedirect.rewrite(RetrofitClient.HIRESIMAGEBASEURL+hiresHomeTypeList.get(2).getImgUrl()))
                            .apply(requestOptions).into((ImageView) helper.getView(R.id.hires_three_iv));

                }

            }
            break;
            case 8: {
                // This section reads the global KKApplication.kBean, not homeData.data, so it
                // shows whatever that field holds at bind time. When it is null, nothing is bound.
                KBean kBean = KKApplication.kBean;
                if (kBean != null) {
                    // The poster is center-cropped and rounded with an 8pt radius and a 0 margin,
                    // with no placeholder or error image.
                    Glide.with(mContext)
                            .load(kBean.getPosterImage())
                            .transform(new CenterCrop()
                                    , new RoundedCornersTransformation(AdaptScreenUtils.pt2Px(8), 0))
                            .into((ImageView) helper.getView(R.id.cover_image));
                    int liveStatus = kBean.getLiveStatus();
                    helper.setText(R.id.title_tv, kBean.getZhName())
                            .setText(R.id.blurb_tv, kBean.getSummary())
                            .setText(R.id.time_tv, "时间：" + kBean.getStartPlayTime())
                            .setText(R.id.location_tv, "地点：" + kBean.getPlayPlace())
                            .addOnClickListener(R.id.more_tv);
                    // The status view is styled by Utils.setLiveStatus from the raw liveStatus
                    // value.
                    Utils.setLiveStatus(liveStatus, (TextView) helper.getView(R.id.status_tv));
                }
            }
            break;
        }
    }
}
