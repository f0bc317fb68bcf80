/*
 * Holds typed references to the views of the fragment_square layout, so callers reach its text
 * views, lists, containers and the nested search header without looking them up again. The static
 * inflate methods build the view tree from the layout and hand its root to bind. bind finds every
 * required child by id, stops at the first one that is absent, and otherwise passes all of them to
 * the private constructor. The root must be a RelativeLayout, and the title child is wrapped in
 * its own IncludeSearchLayoutBinding. Every field is final and points into the tree returned by
 * getRoot.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valbetia.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * that keeps every field tied to views found in one tree.
 */
public final class FragmentSquareBinding implements ViewBinding {
    /**
     * The top of the tree; getRoot hands it back to whoever attaches the layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView albumMoreTv;

    @NonNull
    public final RecyclerView albumRv;

    @NonNull
    public final TextView appreciateMoreTv;

    @NonNull
    public final RecyclerView appreciateRv;

    @NonNull
    public final TextView changeTv;

    @NonNull
    public final TextView hiresMoreTv;

    @NonNull
    public final RelativeLayout hiresRl;

    @NonNull
    public final RecyclerView hiresRv;

    @NonNull
    public final RecyclerView hotRv;

    @NonNull
    public final ImageView kImageIv;

    @NonNull
    public final TextView kLocationTv;

    @NonNull
    public final TextView kMoreTv;

    @NonNull
    public final RelativeLayout kRl;

    @NonNull
    public final TextView kTimeTv;

    @NonNull
    public final TextView kTitleTv;

    @NonNull
    public final TextView kTv;

    @NonNull
    public final RecyclerView likeRv;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView otherAppreciateTv;

    @NonNull
    public final TextView otherRankingTv;

    @NonNull
    public final TextView otherVideoTv;

    @NonNull
    public final TextView rankingMoreTv;

    @NonNull
    public final RecyclerView rankingRv;

    @NonNull
    public final TextView songSheetMoreTv;

    @NonNull
    public final RecyclerView songSheetRv;

    @NonNull
    public final TextView songSheetTv;

    @NonNull
    public final TextView sortMoreTv;

    @NonNull
    public final RecyclerView sortRv;

    /**
     * Kept as a plain View because bind looks up status_bar without a narrower type, so only View
     * methods are available on it.
     */
    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView statusTv;

    /**
     * Not a raw view but the binding for the included search layout, built in bind from the view
     * with id title; reach its children through this object.
     */
    @NonNull
    public final IncludeSearchLayoutBinding title;

    @NonNull
    public final TextView videoMoreTv;

    @NonNull
    public final RelativeLayout videoRl;

    @NonNull
    public final RecyclerView videoRv;

    /**
     * Only stores what bind has already checked and does no lookups or null checks of its own. Any
     * new field must also be found and checked in bind and passed here in the same argument
     * position.
     */
    private FragmentSquareBinding(@NonNull RelativeLayout rootView, @NonNull TextView albumMoreTv,
            @NonNull RecyclerView albumRv, @NonNull TextView appreciateMoreTv,
            @NonNull RecyclerView appreciateRv, @NonNull TextView changeTv,
            @NonNull TextView hiresMoreTv, @NonNull RelativeLayout hiresRl,
            @NonNull RecyclerView hiresRv, @NonNull RecyclerView hotRv, @NonNull ImageView kImageIv,
            @NonNull TextView kLocationTv, @NonNull TextView kMoreTv, @NonNull RelativeLayout kRl,
            @NonNull TextView kTimeTv, @NonNull TextView kTitleTv, @NonNull TextView kTv,
            @NonNull RecyclerView likeRv, @NonNull NestedScrollView nestedScrollView,
            @NonNull TextView otherAppreciateTv, @NonNull TextView otherRankingTv,
            @NonNull TextView otherVideoTv, @NonNull TextView rankingMoreTv,
            @NonNull RecyclerView rankingRv, @NonNull TextView songSheetMoreTv,
            @NonNull RecyclerView songSheetRv, @NonNull TextView songSheetTv,
            @NonNull TextView sortMoreTv, @NonNull RecyclerView sortRv, @NonNull View statusBar,
            @NonNull TextView statusTv, @NonNull IncludeSearchLayoutBinding title,
            @NonNull TextView videoMoreTv, @NonNull RelativeLayout videoRl,
            @NonNull RecyclerView videoRv) {
        this.rootView = rootView;
        this.albumMoreTv = albumMoreTv;
        this.albumRv = albumRv;
        this.appreciateMoreTv = appreciateMoreTv;
        this.appreciateRv = appreciateRv;
        this.changeTv = changeTv;
        this.hiresMoreTv = hiresMoreTv;
        this.hiresRl = hiresRl;
        this.hiresRv = hiresRv;
        this.hotRv = hotRv;
        this.kImageIv = kImageIv;
        this.kLocationTv = kLocationTv;
        this.kMoreTv = kMoreTv;
        this.kRl = kRl;
        this.kTimeTv = kTimeTv;
        this.kTitleTv = kTitleTv;
        this.kTv = kTv;
        this.likeRv = likeRv;
        this.nestedScrollView = nestedScrollView;
        this.otherAppreciateTv = otherAppreciateTv;
        this.otherRankingTv = otherRankingTv;
        this.otherVideoTv = otherVideoTv;
        this.rankingMoreTv = rankingMoreTv;
        this.rankingRv = rankingRv;
        this.songSheetMoreTv = songSheetMoreTv;
        this.songSheetRv = songSheetRv;
        this.songSheetTv = songSheetTv;
        this.sortMoreTv = sortMoreTv;
        this.sortRv = sortRv;
        this.statusBar = statusBar;
        this.statusTv = statusTv;
        this.title = title;
        this.videoMoreTv = videoMoreTv;
        this.videoRl = videoRl;
        this.videoRv = videoRv;
    }

    /**
     * Returns the same RelativeLayout that bind received, with its narrower type, so callers need
     * no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach; the root is left detached and the
     * caller adds getRoot to a container itself.
     */
    @NonNull
    public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_square, optionally attaches the result to parent, then binds it. When
     * attachToParent is true, parent must be non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here while still giving parent lets the inflater use parent to build the
        // root's layout parameters without attaching it, so the attach below happens only on
        // request and only once.
        View root = inflater.inflate(R.layout.fragment_square, parent, false);
        // Attaching by hand keeps root as the returned view; with attachToRoot true the inflater
        // would return parent instead, and bind would then cast the wrong view.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so a missing child still throws even though the
        // view may already sit in parent.
        return bind(root);
    }

    /**
     * Lookups run in the fixed order written, and id always holds the one being checked. For
     * example, if album_rv is absent, album_more_tv passes, id becomes R.id.album_rv, the lookup
     * returns null, and the method throws with that id's resource name. A root that is not a
     * RelativeLayout passes the lookups but fails the cast with ClassCastException.
     */
    @NonNull
    public static FragmentSquareBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The only other exit from this block is the return, so reaching the code after it always
        // means a lookup failed.
        missingId: {
            // findViewById searches rootView and its descendants, so a child is found wherever it
            // sits in the tree; if two views share an id, the first one found is used.
            id = R.id.album_more_tv;
            TextView albumMoreTv = rootView.findViewById(id);
            if (albumMoreTv == null) {
                break missingId;
            }

            id = R.id.album_rv;
            RecyclerView albumRv = rootView.findViewById(id);
            if (albumRv == null) {
                break missingId;
            }

            id = R.id.appreciate_more_tv;
            TextView appreciateMoreTv = rootView.findViewById(id);
            if (appreciateMoreTv == null) {
                break missingId;
            }

            id = R.id.appreciate_rv;
            RecyclerView appreciateRv = rootView.findViewById(id);
            if (appreciateRv == null) {
                break missingId;
            }

            id = R.id.change_tv;
            TextView changeTv = rootView.findViewById(id);
            if (changeTv == null) {
                break missingId;
            }

            id = R.id.hires_more_tv;
            TextView hiresMoreTv = rootView.findViewById(id);
            if (hiresMoreTv == null) {
                break missingId;
            }

            id = R.id.hires_rl;
            // The declared type of each local sets the cast applied to the found view, so a view
            // of a different class under this id throws ClassCastException instead of breaking
            // out.
            RelativeLayout hiresRl = rootView.findViewById(id);
            if (hiresRl == null) {
                break missingId;
            }

            id = R.id.hires_rv;
            RecyclerView hiresRv = rootView.findViewById(id);
            if (hiresRv == null) {
                break missingId;
            }

            id = R.id.hot_rv;
            RecyclerView hotRv = rootView.findViewById(id);
            if (hotRv == null) {
                break missingId;
            }

            id = R.id.k_image_iv;
            ImageView kImageIv = rootView.findViewById(id);
            if (kImageIv == null) {
                break missingId;
            }

            id = R.id.k_location_tv;
            TextView kLocationTv = rootView.findViewById(id);
            if (kLocationTv == null) {
                break missingId;
            }

            id = R.id.k_more_tv;
            TextView kMoreTv = rootView.findViewById(id);
            if (kMoreTv == null) {
                break missingId;
            }

            id = R.id.k_rl;
            RelativeLayout kRl = rootView.findViewById(id);
            if (kRl == null) {
                break missingId;
            }

            id = R.id.k_time_tv;
            TextView kTimeTv = rootView.findViewById(id);
            if (kTimeTv == null) {
                break missingId;
            }

            id = R.id.k_title_tv;
            TextView kTitleTv = rootView.findViewById(id);
            if (kTitleTv == null) {
                break missingId;
            }

            id = R.id.k_tv;
            TextView kTv = rootView.findViewById(id);
            if (kTv == null) {
                break missingId;
            }

            id = R.id.like_rv;
            RecyclerView likeRv = rootView.findViewById(id);
            if (likeRv == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = rootView.findViewById(id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.other_appreciate_tv;
            TextView otherAppreciateTv = rootView.findViewById(id);
            if (otherAppreciateTv == null) {
                break missingId;
            }

            id = R.id.other_ranking_tv;
            TextView otherRankingTv = rootView.findViewById(id);
            if (otherRankingTv == null) {
                break missingId;
            }

            id = R.id.other_video_tv;
            TextView otherVideoTv = rootView.findViewById(id);
            if (otherVideoTv == null) {
                break missingId;
            }

            id = R.id.ranking_more_tv;
            TextView rankingMoreTv = rootView.findViewById(id);
            if (rankingMoreTv == null) {
                break missingId;
            }

            id = R.id.ranking_rv;
            RecyclerView rankingRv = rootView.findViewById(id);
            if (rankingRv == null) {
                break missingId;
            }

            id = R.id.song_sheet_more_tv;
            TextView songSheetMoreTv = rootView.findViewById(id);
            if (songSheetMoreTv == null) {
                break missingId;
            }

            id = R.id.song_sheet_rv;
            RecyclerView songSheetRv = rootView.findViewById(id);
            if (songSheetRv == null) {
                break missingId;
            }

            id = R.id.song_sheet_tv;
            TextView songSheetTv = rootView.findViewById(id);
            if (songSheetTv == null) {
                break missingId;
            }

            id = R.id.sort_more_tv;
            TextView sortMoreTv = rootView.findViewById(id);
            if (sortMoreTv == null) {
                break missingId;
            }

            id = R.id.sort_rv;
            RecyclerView sortRv = rootView.findViewById(id);
            if (sortRv == null) {
                break missingId;
            }

            id = R.id.status_bar;
            // status_bar is accepted as any View, so this lookup fails only when the id is absent,
            // never because of its type.
            View statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.status_tv;
            TextView statusTv = rootView.findViewById(id);
            if (statusTv == null) {
                break missingId;
            }

            id = R.id.title;
            // Fetched as a plain View because it is only used to build the nested binding on the
            // next step.
            View title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so any failure it raises for its
            // own children surfaces ahead of a missing video_more_tv, video_rl or video_rv.
            IncludeSearchLayoutBinding binding_title = IncludeSearchLayoutBinding.bind(title);

            id = R.id.video_more_tv;
            TextView videoMoreTv = rootView.findViewById(id);
            if (videoMoreTv == null) {
                break missingId;
            }

            id = R.id.video_rl;
            RelativeLayout videoRl = rootView.findViewById(id);
            if (videoRl == null) {
                break missingId;
            }

            id = R.id.video_rv;
            RecyclerView videoRv = rootView.findViewById(id);
            if (videoRv == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Many share the type
            // TextView or RecyclerView, so a swap here would still compile but bind the wrong
            // view.
            return new FragmentSquareBinding((RelativeLayout) rootView, albumMoreTv, albumRv,
                    appreciateMoreTv, appreciateRv, changeTv, hiresMoreTv, hiresRl, hiresRv, hotRv,
                    kImageIv, kLocationTv, kMoreTv, kRl, kTimeTv, kTitleTv, kTv, likeRv,
                    nestedScrollView, otherAppreciateTv, otherRankingTv, otherVideoTv,
                    rankingMoreTv, rankingRv, songSheetMoreTv, songSheetRv, songSheetTv, sortMoreTv,
                    sortRv, statusBar, statusTv, binding_title, videoMoreTv, videoRl, videoRv);
        }
        // Turns the numeric id into its full resource name in package:type/entry form, so the
        // message names an id such as one ending in id/album_rv instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a partly filled binding; the
        // message is the fixed prefix followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
