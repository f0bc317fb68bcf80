/*
 * Shows one recommended artist or brand as a card: newInstance packs the bean, target and struct
 * type into the arguments, and initView reads them back to set the icon, the title and at most
 * three catalogues in a vertical list. initView also copies target, struct type, id and title into
 * fields, and the "more" click passes those fields to SingleScrollingActivity, so that handler
 * sees real values only once initView has run with arguments present.
 */
package com.valbetia.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.valbetia.R;
import com.valbetia.Utils.CommonItemDecoration;
import com.valbetia.Utils.Utils;
import com.valbetia.activity.SingleScrollingActivity;
import com.valbetia.adapter.NewAlbumAdapter;
import com.valbetia.base.BaseFragment;
import com.valbetia.bean.NewAlbum;
import com.valbetia.bean.RecommendArtist;
import com.valbetia.databinding.ItemLetterLayoutBinding;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LetterRecommendFragment extends BaseFragment<ItemLetterLayoutBinding> {

    public static final String TAG = LetterRecommendFragment.class.getSimpleName();

    private NewAlbumAdapter<NewAlbum> adapter;

    /**
     * The keys "bean", "target" and "structType" must match the ones read back in initView, or the
     * card shows defaults.
     */
    public static LetterRecommendFragment newInstance(RecommendArtist recommendArtist, int target, int structType) {
        LetterRecommendFragment fragment = new LetterRecommendFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", recommendArtist);
        bundle.putInt("target", target);
        bundle.putInt("structType", structType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter is handed this fragment as well as the item layout.
        adapter = new NewAlbumAdapter<>(R.layout.item_album_layout, this);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mBinding.recyclerView.addItemDecoration(
                new CommonItemDecoration.Builder().setVerticalSpace(R.dimen.dp8)
                        .setLeftMargin(R.dimen.dp16).setTopMargin(R.dimen.dp8).setRightMargin(R.dimen.dp16).setBottomMargin(R.dimen.dp16).builder());
        mBinding.recyclerView.setAdapter(adapter);

        // Without arguments nothing below runs: the list stays empty and the fields keep target 0,
        // structType 0 and a null id and title for the "more" click.
        Bundle bundle = getArguments();
        if (bundle != null) {
            RecommendArtist bean = (RecommendArtist) bundle.getSerializable("bean");
            target = bundle.getInt("target");
            structType = bundle.getInt("structType");
            adapter.setStructType(structType);
            // target 16 is a brand, everything else an artist
            boolean isBrand = target == 16;
            mBinding.iconIv.setImageResource(isBrand ? R.mipmap.brand_small : R.mipmap.artist_small);
            if (bean != null) {

                artistId = bean.getId();
                // Brands take their title from the display names and artists from the full names,
                // in both languages.
                String title = isBrand ? bean.displayName : bean.fullName;
                String titleCN = isBrand ? bean.displayCName : bean.fullCname;

                // The combined title is kept in the field, not just shown, because the "more"
                // click passes it on.
                this.title = Utils.englishFirst(title, titleCN);

                mBinding.titleTv.setText(this.title);
                List<NewAlbum> catalogues = bean.getCatalogues();
                // Only the first three catalogues are shown; for example, five catalogues become
                // items 0 to 2, as a subList view of the bean's own list.
                if (catalogues.size() > 3) {
                    catalogues = catalogues.subList(0, 3);
                }
                adapter.setNewData(catalogues);
            }
        }
    }

    /**
     * Set only in initView and read by the "more" click handler.
     */
    private int target;
    private int structType;
    private String artistId;
    private String title;

    @Override
    protected void initListener() {
        mBinding.moreTv.setOnClickListener(v -> {

            // Logs the target before it is handed to the next screen.
            LogUtils.d("传递的：" + target);

            SingleScrollingActivity.startActivity(target, title, artistId, structType);
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page span that onResume started under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page span that onPause ends, so each visible period is timed once.
        MobclickAgent.onPageStart(TAG);
    }
}
