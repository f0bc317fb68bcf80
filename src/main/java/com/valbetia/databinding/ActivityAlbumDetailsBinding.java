/*
 * Gives typed access to every required view of the album details layout. inflate builds the tree
 * from R.layout.activity_album_details and always hands it to bind. bind finds each required view
 * by id in a fixed order and wraps the included title bar in IncludeTitlebarWithBackBinding. It
 * then passes all results to the private constructor, which stores them in final public fields. A
 * missing view stops bind with a NullPointerException naming that view's resource, so a binding is
 * either complete or not created at all.
 */
package com.valbetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.valbetia.R;
import com.valbetia.widget.MyNestedScrollView;
import com.valbetia.widget.PlayLayout;

/**
 * Every field is final and assigned once in the private constructor, so a binding never changes
 * which views it refers to.
 */
public final class ActivityAlbumDetailsBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; bind casts the view it receives to
     * CoordinatorLayout to fill it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView addListIv;

    @NonNull
    public final TextView albumCnameTv;

    @NonNull
    public final ImageView albumIv;

    @NonNull
    public final TextView albumListTv;

    @NonNull
    public final TextView albumNameTv;

    @NonNull
    public final TextView albumNumBottomTv;

    @NonNull
    public final TextView albumNumTv;

    /**
     * The binding only holds this RecyclerView and sets no adapter or layout manager on it; the
     * same holds for recommendRv.
     */
    @NonNull
    public final RecyclerView albumRv;

    @NonNull
    public final ImageView bgIv;

    @NonNull
    public final TextView bitTv;

    @NonNull
    public final LinearLayout bottomControlLl;

    @NonNull
    public final LinearLayout bottomSheetLl;

    @NonNull
    public final ImageView brandIv;

    @NonNull
    public final TextView brandNameTv;

    @NonNull
    public final TextView classifyTv;

    @NonNull
    public final ImageView clipIv;

    @NonNull
    public final ImageView collectIv;

    @NonNull
    public final TextView composerTv;

    @NonNull
    public final ImageView controlAddListIv;

    @NonNull
    public final ImageView controlClipIv;

    @NonNull
    public final ImageView controlCollectIv;

    @NonNull
    public final ImageView controlPlayAllIv;

    @NonNull
    public final ImageView controlShareIv;

    @NonNull
    public final TextView correct;

    @NonNull
    public final ImageView downIv;

    @NonNull
    public final LinearLayout functionLl;

    @NonNull
    public final ImageView hifiLogoIv;

    /**
     * A FlexboxLayout from the Google flexbox library, required by bind like every other view
     * here.
     */
    @NonNull
    public final FlexboxLayout labelFbl;

    /**
     * Typed as this app's MyNestedScrollView, so the view found under nested_scroll_view must be
     * that class or a subclass.
     */
    @NonNull
    public final MyNestedScrollView nestedScrollView;

    @NonNull
    public final TextView otherBrandNameTv;

    @NonNull
    public final TextView playAllTv;

    @NonNull
    public final PlayLayout playLayout;

    @NonNull
    public final RecyclerView recommendRv;

    @NonNull
    public final ImageView shareIv;

    /**
     * Held as a plain View, so callers that need more than View methods must cast; statusBarOther
     * is held the same way.
     */
    @NonNull
    public final View statusBar;

    @NonNull
    public final View statusBarOther;

    @NonNull
    public final TextView synopsisTv;

    @NonNull
    public final TextView synopsisTvOther;

    /**
     * A nested binding, not a view: its root is the view found under R.id.title, and its own
     * fields reach the title bar's children.
     */
    @NonNull
    public final IncludeTitlebarWithBackBinding title;

    @NonNull
    public final LinearLayout titleLl;

    @NonNull
    public final TextView tvRecommend;

    /**
     * Private, so instances come only from bind. The arguments in bind's return must follow this
     * parameter order exactly. Many parameters share a type, so a swapped pair would still compile
     * but would store views in the wrong fields.
     */
    private ActivityAlbumDetailsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView addListIv, @NonNull TextView albumCnameTv, @NonNull ImageView albumIv,
            @NonNull TextView albumListTv, @NonNull TextView albumNameTv,
            @NonNull TextView albumNumBottomTv, @NonNull TextView albumNumTv,
            @NonNull RecyclerView albumRv, @NonNull ImageView bgIv, @NonNull TextView bitTv,
            @NonNull LinearLayout bottomControlLl, @NonNull LinearLayout bottomSheetLl,
            @NonNull ImageView brandIv, @NonNull TextView brandNameTv,
            @NonNull TextView classifyTv, @NonNull ImageView clipIv, @NonNull ImageView collectIv,
            @NonNull TextView composerTv, @NonNull ImageView controlAddListIv,
            @NonNull ImageView controlClipIv, @NonNull ImageView controlCollectIv,
            @NonNull ImageView controlPlayAllIv, @NonNull ImageView controlShareIv,
            @NonNull TextView correct, @NonNull ImageView downIv,
            @NonNull LinearLayout functionLl, @NonNull ImageView hifiLogoIv,
            @NonNull FlexboxLayout labelFbl, @NonNull MyNestedScrollView nestedScrollView,
            @NonNull TextView otherBrandNameTv, @NonNull TextView playAllTv,
            @NonNull PlayLayout playLayout, @NonNull RecyclerView recommendRv,
            @NonNull ImageView shareIv, @NonNull View statusBar, @NonNull View statusBarOther,
            @NonNull TextView synopsisTv, @NonNull TextView synopsisTvOther,
            @NonNull IncludeTitlebarWithBackBinding title, @NonNull LinearLayout titleLl,
            @NonNull TextView tvRecommend) {
        this.rootView = rootView;
        this.addListIv = addListIv;
        this.albumCnameTv = albumCnameTv;
        this.albumIv = albumIv;
        this.albumListTv = albumListTv;
        this.albumNameTv = albumNameTv;
        this.albumNumBottomTv = albumNumBottomTv;
        this.albumNumTv = albumNumTv;
        this.albumRv = albumRv;
        this.bgIv = bgIv;
        this.bitTv = bitTv;
        this.bottomControlLl = bottomControlLl;
        this.bottomSheetLl = bottomSheetLl;
        this.brandIv = brandIv;
        this.brandNameTv = brandNameTv;
        this.classifyTv = classifyTv;
        this.clipIv = clipIv;
        this.collectIv = collectIv;
        this.composerTv = composerTv;
        this.controlAddListIv = controlAddListIv;
        this.controlClipIv = controlClipIv;
        this.controlCollectIv = controlCollectIv;
        this.controlPlayAllIv = controlPlayAllIv;
        this.controlShareIv = controlShareIv;
        this.correct = correct;
        this.downIv = downIv;
        this.functionLl = functionLl;
        this.hifiLogoIv = hifiLogoIv;
        this.labelFbl = labelFbl;
        this.nestedScrollView = nestedScrollView;
        this.otherBrandNameTv = otherBrandNameTv;
        this.playAllTv = playAllTv;
        this.playLayout = playLayout;
        this.recommendRv = recommendRv;
        this.shareIv = shareIv;
        this.statusBar = statusBar;
        this.statusBarOther = statusBarOther;
        this.synopsisTv = synopsisTv;
        this.synopsisTvOther = synopsisTvOther;
        this.title = title;
        this.titleLl = titleLl;
        this.tvRecommend = tvRecommend;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout that bind received, the view an activity or parent
        // displays for this binding.
        return rootView;
    }

    @NonNull
    public static ActivityAlbumDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not turned into layout params, so a
        // caller that needs them should use the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlbumDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards; passing parent still lets the
        // inflater build layout params for the root.
        View root = inflater.inflate(R.layout.activity_album_details, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws NullPointerException.
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing view throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityAlbumDetailsBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the lookup in progress, so when one fails the code
        // after the labelled block knows which view was missing.
        int id;
        // Lookups run in alphabetical order of id name, and the first missing view ends the block
        // through break. Later views are not searched, so with both bg_iv and share_iv absent the
        // exception names bg_iv.
        missingId: {
            id = R.id.add_list_iv;
            // findViewById searches rootView and its descendants. Assigning the result to a typed
            // local means a view of an unrelated class under this id throws ClassCastException
            // instead of reaching the missing-view report.
            ImageView addListIv = rootView.findViewById(id);
            if (addListIv == null) {
                break missingId;
            }

            id = R.id.album_cname_tv;
            TextView albumCnameTv = rootView.findViewById(id);
            if (albumCnameTv == null) {
                break missingId;
            }

            id = R.id.album_iv;
            ImageView albumIv = rootView.findViewById(id);
            if (albumIv == null) {
                break missingId;
            }

            id = R.id.album_list_tv;
            TextView albumListTv = rootView.findViewById(id);
            if (albumListTv == null) {
                break missingId;
            }

            id = R.id.album_name_tv;
            TextView albumNameTv = rootView.findViewById(id);
            if (albumNameTv == null) {
                break missingId;
            }

            id = R.id.album_num_bottom_tv;
            TextView albumNumBottomTv = rootView.findViewById(id);
            if (albumNumBottomTv == null) {
                break missingId;
            }

            id = R.id.album_num_tv;
            TextView albumNumTv = rootView.findViewById(id);
            if (albumNumTv == null) {
                break missingId;
            }

            id = R.id.album_rv;
            RecyclerView albumRv = rootView.findViewById(id);
            if (albumRv == null) {
                break missingId;
            }

            id = R.id.bg_iv;
            ImageView bgIv = rootView.findViewById(id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.bit_tv;
            TextView bitTv = rootView.findViewById(id);
            if (bitTv == null) {
                break missingId;
            }

            id = R.id.bottom_control_ll;
            LinearLayout bottomControlLl = rootView.findViewById(id);
            if (bottomControlLl == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_ll;
            LinearLayout bottomSheetLl = rootView.findViewById(id);
            if (bottomSheetLl == null) {
                break missingId;
            }

            id = R.id.brand_iv;
            ImageView brandIv = rootView.findViewById(id);
            if (brandIv == null) {
                break missingId;
            }

            id = R.id.brand_name_tv;
            TextView brandNameTv = rootView.findViewById(id);
            if (brandNameTv == null) {
                break missingId;
            }

            id = R.id.classify_tv;
            TextView classifyTv = rootView.findViewById(id);
            if (classifyTv == null) {
                break missingId;
            }

            id = R.id.clip_iv;
            ImageView clipIv = rootView.findViewById(id);
            if (clipIv == null) {
                break missingId;
            }

            id = R.id.collect_iv;
            ImageView collectIv = rootView.findViewById(id);
            if (collectIv == null) {
                break missingId;
            }

            id = R.id.composer_tv;
            TextView composerTv = rootView.findViewById(id);
            if (composerTv == null) {
                break missingId;
            }

            id = R.id.control_add_list_iv;
            ImageView controlAddListIv = rootView.findViewById(id);
            if (controlAddListIv == null) {
                break missingId;
            }

            id = R.id.control_clip_iv;
            ImageView controlClipIv = rootView.findViewById(id);
            if (controlClipIv == null) {
                break missingId;
            }

            id = R.id.control_collect_iv;
            ImageView controlCollectIv = rootView.findViewById(id);
            if (controlCollectIv == null) {
                break missingId;
            }

            id = R.id.control_play_all_iv;
            ImageView controlPlayAllIv = rootView.findViewById(id);
            if (controlPlayAllIv == null) {
                break missingId;
            }

            id = R.id.control_share_iv;
            ImageView controlShareIv = rootView.findViewById(id);
            if (controlShareIv == null) {
                break missingId;
            }

            id = R.id.correct;
            TextView correct = rootView.findViewById(id);
            if (correct == null) {
                break missingId;
            }

            id = R.id.down_iv;
            ImageView downIv = rootView.findViewById(id);
            if (downIv == null) {
                break missingId;
            }

            id = R.id.function_ll;
            LinearLayout functionLl = rootView.findViewById(id);
            if (functionLl == null) {
                break missingId;
            }

            id = R.id.hifi_logo_iv;
            ImageView hifiLogoIv = rootView.findViewById(id);
            if (hifiLogoIv == null) {
                break missingId;
            }

            id = R.id.label_fbl;
            FlexboxLayout labelFbl = rootView.findViewById(id);
            if (labelFbl == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            // As with every typed lookup here, a view under nested_scroll_view that is not a
            // MyNestedScrollView fails with ClassCastException, not the missing-view message.
            MyNestedScrollView nestedScrollView = rootView.findViewById(id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.other_brand_name_tv;
            TextView otherBrandNameTv = rootView.findViewById(id);
            if (otherBrandNameTv == null) {
                break missingId;
            }

            id = R.id.play_all_tv;
            TextView playAllTv = rootView.findViewById(id);
            if (playAllTv == null) {
                break missingId;
            }

            id = R.id.play_layout;
            // The custom PlayLayout is found like any other view, and a null result leads to the
            // missing-view report for play_layout.
            PlayLayout playLayout = rootView.findViewById(id);
            if (playLayout == null) {
                break missingId;
            }

            id = R.id.recommend_rv;
            RecyclerView recommendRv = rootView.findViewById(id);
            if (recommendRv == null) {
                break missingId;
            }

            id = R.id.share_iv;
            ImageView shareIv = rootView.findViewById(id);
            if (shareIv == null) {
                break missingId;
            }

            id = R.id.status_bar;
            // Stored as a plain View, so any view class is accepted under status_bar and
            // status_bar_other.
            View statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.status_bar_other;
            View statusBarOther = rootView.findViewById(id);
            if (statusBarOther == null) {
                break missingId;
            }

            id = R.id.synopsis_tv;
            TextView synopsisTv = rootView.findViewById(id);
            if (synopsisTv == null) {
                break missingId;
            }

            id = R.id.synopsis_tv_other;
            TextView synopsisTvOther = rootView.findViewById(id);
            if (synopsisTvOther == null) {
                break missingId;
            }

            id = R.id.title;
            // Looked up as a plain View because it is handed to
            // IncludeTitlebarWithBackBinding.bind to build the nested binding, rather than stored
            // directly.
            View title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The title bar binding is built before title_ll and tv_recommend are checked. If one
            // of those is missing, this nested binding is discarded when the exception is thrown.
            IncludeTitlebarWithBackBinding binding_title = IncludeTitlebarWithBackBinding.bind(title);

            id = R.id.title_ll;
            LinearLayout titleLl = rootView.findViewById(id);
            if (titleLl == null) {
                break missingId;
            }

            id = R.id.tv_recommend;
            TextView tvRecommend = rootView.findViewById(id);
            if (tvRecommend == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout, and the arguments follow the constructor's
            // order, with binding_title in place of the raw title view.
            return new ActivityAlbumDetailsBinding((CoordinatorLayout) rootView, addListIv,
                albumCnameTv, albumIv, albumListTv, albumNameTv, albumNumBottomTv, albumNumTv,
                albumRv, bgIv, bitTv, bottomControlLl, bottomSheetLl, brandIv, brandNameTv,
                classifyTv, clipIv, collectIv, composerTv, controlAddListIv, controlClipIv,
                controlCollectIv, controlPlayAllIv, controlShareIv, correct, downIv, functionLl,
                hifiLogoIv, labelFbl, nestedScrollView, otherBrandNameTv, playAllTv, playLayout,
                recommendRv, shareIv, statusBar, statusBarOther, synopsisTv, synopsisTvOther,
                binding_title, titleLl, tvRecommend);
        }
        // Reached only through a break. getResourceName turns the failing id into a name such as
        // package:id/album_rv, which the exception message then carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
