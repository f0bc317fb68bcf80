// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.abs): IPagerNavigator.
// What a MagicIndicator shows: it is told when it is attached or detached and receives the
// pager's scroll, selection and scroll-state events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** Rebuilds the navigator after its data changed. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
