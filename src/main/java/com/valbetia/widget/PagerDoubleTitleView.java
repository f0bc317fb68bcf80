/*
 * Displays a title and a sub title in one pager tab, inflated from a layout into this frame. The
 * pager indicator drives it through onSelected and onDeselected, which recolor both texts together
 * with the selected or normal color. Those colors should therefore be set before the tab is shown;
 * until then they are 0, which Android treats as fully transparent. Scroll progress callbacks
 * change nothing, and the content bounds follow only the view's horizontal position.
 */
package com.valbetia.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbetia.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * Pager title view showing a title and a sub title.
 **/
public class PagerDoubleTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    private TextView titleView, subTitleView;
    private View rootView;

    public PagerDoubleTitleView(Context context) {
        super(context, null);
        init(context);
    }

    /**
     * Applies one typeface to both lines; it relies on init having found the two text views in the
     * constructor.
     */
    public void setTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
        subTitleView.setTypeface(typeface);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setSubText(String text) {
        subTitleView.setText(text);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated layout to this view, so rootView is this
        // frame and the two text views found below are its descendants.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_double_title_layout, this);
        titleView = rootView.findViewById(R.id.title_tv);
        subTitleView = rootView.findViewById(R.id.sub_title_tv);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setTextColor(mSelectedColor);
        subTitleView.setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setTextColor(mNormalColor);
        subTitleView.setTextColor(mNormalColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    /**
     * Left and right are this view's edges in its parent, so the whole tab width, padding
     * included, counts as content.
     */
    @Override
    public int getContentLeft() {
        return getLeft();
    }

    @Override
    public int getContentRight() {
        return getRight();
    }

    /**
     * Vertical bounds are fixed at 0; only the horizontal ones follow the view's layout.
     */
    @Override
    public int getContentTop() {
        return 0;
    }

    @Override
    public int getContentBottom() {
        return 0;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
