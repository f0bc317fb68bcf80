/*
 * Feeds a banner with one text line per Suggest, showing its name. onCreateHolder inflates the
 * title banner layout, and TopLineHolder caches its text view so that onBindView only has to set
 * the text.
 */
package com.valbetia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetia.R;
import com.valbetia.bean.Suggest;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class TopLineAdapter extends BannerAdapter<Suggest, TopLineAdapter.TopLineHolder> {

    public TopLineAdapter(List<Suggest> mDatas) {
        super(mDatas);
    }

    @Override
    public TopLineHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TopLineHolder(BannerUtils.getView(parent, R.layout.item_title_banner_layout));
    }

    @Override
    public void onBindView(TopLineHolder holder, Suggest data, int position, int size) {
        holder.titleTv.setText(data.getName());
    }

    /**
     * Looks up title_tv once when the holder is created. The layout must contain that id, or
     * titleTv is null and binding fails.
     */
    static class TopLineHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;

        public TopLineHolder(@NonNull View view) {
            super(view);
            titleTv = view.findViewById(R.id.title_tv);
        }
    }
}
