/*
 * Displays a grid of labels in two groups, "my" and "other", each placed after its own header, and
 * maps adapter positions onto the two lists by subtracting the header counts. When showOther is
 * false, only the first header and the my items are shown. Tapping a cell moves its LabelBean from
 * one list to the other and notifies the RecyclerView; when the target cell is on screen, a bitmap
 * copy of the tapped cell slides there. Edit mode is entered from the header button or a long
 * press; it shows remove icons, and an ItemTouchHelper drag reorders the my list through
 * onItemMove.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valbetia.R;
import com.valbetia.bean.LabelBean;
import com.valbetia.widget.helper.interfaces.IOnDragVHListener;
import com.valbetia.widget.helper.interfaces.IOnItemMoveListener;

import java.util.List;

public class ClassifyLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IOnItemMoveListener {
    /**
     * 我的频道 Header
     */
    public final static int TYPE_MY_CHANNEL_HEADER = 0;
    /**
     * 我的频道 Item
     */
    public final static int TYPE_MY = 1;
    /**
     * 其他频道 Header
     */
    public final static int TYPE_OTHER_CHANNEL_HEADER = 2;
    /**
     * 其他频道 item
     */
    public final static int TYPE_OTHER = 3;
    /**
     * 我的频道 Header个数
     */
    private static final int COUNT_PRE_MY_HEADER = 1;
    /**
     * 其他频道 Item 之前的 Header 个数
     */
    private static final int COUNT_PRE_OTHER_HEADER = 2;
    /**
     * item动画执行的时间
     */
    private static final long ANIM_TIME = 360L;
    /**
     * 按下后开始拖拽的最低时间
     */
    private static final long SPACE_TIME = 100L;
    /**
     * 用于Item 延迟操作的 Handler
     */
    private Handler delayHandler = new Handler();
    /**
     * 点击Item 的时间
     */
    private long startTime;
    private LayoutInflater mInflater;
    /**
     * Shown at positions 1..size, just after the first header; it is mutated in place by moves and
     * drags and returned by getmMyChannelItems.
     */
    private List<LabelBean> mMyChannelItems;
    /**
     * Shown from position myItems.size() + 2 onward, so any index into it depends on the current
     * size of the my list.
     */
    private List<LabelBean> mOtherChannelItems;
    /**
     * Called without a null check when a my cell is tapped outside the edit-and-remove case, so it
     * must be set before such a tap.
     */
    private OnMyChannelItemClickListener mChannelItemClickListener;
    /**
     * startDrag is called on it from a long press, or from a finger move held longer than
     * SPACE_TIME in edit mode.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * 是否处于编辑模式
     */
    private boolean isEditMode;
    /**
     * Controls whether the header's title and edit button are visible, and whether remove icons
     * ever appear.
     */
    private boolean showEdit;
    /**
     * Passed to LabelBean.getTitle when each cell is bound.
     */
    private int target;
    private String title;
    /**
     * Shown in the header outside edit mode and restored when edit mode ends.
     */
    private String subTitle;
    // 显示其它标签
    private boolean SHOW_OTHER;
    /**
     * The my cell whose id equals this value gets the red border and red text.
     */
    private String labelId; //标签Id
    /**
     * Both lists are kept by reference, so the caller sees every move and reorder made here.
     */
    public ClassifyLabelAdapter(Context context, ItemTouchHelper helper, List<LabelBean> myChannelItems, List<LabelBean> otherChannelItems,
                                boolean showEdit, int target, String title, String subTitle, boolean showOther, String labelId) {
        mInflater = LayoutInflater.from(context);
        this.mItemTouchHelper = helper;
        this.mMyChannelItems = myChannelItems;
        this.mOtherChannelItems = otherChannelItems;
        this.showEdit = showEdit;
        this.target = target;
        this.title = title;
        this.subTitle = subTitle;
        SHOW_OTHER = showOther;
        this.labelId = labelId;
    }

    public List<LabelBean> getmMyChannelItems() {
        return mMyChannelItems;
    }

    public List<LabelBean> getmOtherChannelItems() {
        return mOtherChannelItems;
    }


    /**
     * Example with 3 my items and showOther true: position 0 is the my header, 1–3 are my items, 4
     * is the other header and 5 onward are other items; with showOther false, every position after
     * 0 is a my item.
     */
    @Override
    public int getItemViewType(int position) {
        if(SHOW_OTHER) {
            if (position == 0)
                return TYPE_MY_CHANNEL_HEADER;
            if (position == mMyChannelItems.size() + COUNT_PRE_MY_HEADER)
                return TYPE_OTHER_CHANNEL_HEADER;
            if (0 < position && position < mMyChannelItems.size() + COUNT_PRE_MY_HEADER)
                return TYPE_MY;
            return TYPE_OTHER;
        } else {
            if(position == 0) {
                return TYPE_MY_CHANNEL_HEADER;
            }
            return TYPE_MY;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 my items and 5 other items give 3 + 5 + 2 = 10 positions.
        if(SHOW_OTHER) {
            return mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_OTHER_HEADER;
        } else {
            return mMyChannelItems.size() + COUNT_PRE_MY_HEADER;
        }

    }

    /**
     * Listeners are attached once per holder and read getAdapterPosition at event time, so they
     * follow the holder after items move.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MY:
                View myItem = mInflater.inflate(R.layout.item_channel_my, parent, false);
                final MyViewHolder myViewHolder = new MyViewHolder(myItem);
                // 点击删除图标，移至其他分类
                myViewHolder.imgEdit.setOnClickListener(v -> {
                    int position = myViewHolder.getAdapterPosition();
                    RecyclerView recyclerView = (RecyclerView) parent;
                    // Position size + 2 is the current first other cell, used as the default end
                    // point of the slide.
                    View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
                    final View viewClick = recyclerView.getLayoutManager().findViewByPosition(position);
                    // findViewByPosition returns null for a position that is not laid out, and
                    // indexOfChild(null) is -1, so the animation runs only when the target cell is
                    // attached.
                    if (recyclerView.indexOfChild(viewByPosition) >= 0) {
                        // 目标位置可见
                        int mEndX;
                        int mEndY;

                        int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                        // Example: 9 my items with span 4 leave 8 after removal, 8 % 4 == 0, so
                        // the end point comes from the view at position size + 1 (the other header
                        // when showOther is true) instead of the first other cell.
                        if ((mMyChannelItems.size() - 1) % spanCount == 0) {//在新起一行的第一个
                            View lastViewInMy = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_MY_HEADER);
                            mEndX = lastViewInMy.getLeft();
                            mEndY = lastViewInMy.getTop();
                        } else {//非第一个
                            mEndX = viewByPosition.getLeft();
                            mEndY = viewByPosition.getTop();
                        }
                        // End coordinates are read before the data change, and the slide starts
                        // from the cell's pre-move position.
                        moveMyToOther(myViewHolder);
                        startAnimation(recyclerView, viewClick, mEndX, mEndY);
                    } else {
                        // With the target off screen, the item is moved without a slide.
                        moveMyToOther(myViewHolder);
                    }
                });
                myViewHolder.textView.setOnClickListener(v -> {
                    // In edit mode, an enabled item with the other section shown is removed
                    // exactly as by the remove icon; in every other case the click goes to the
                    // listener.
                    final int position = myViewHolder.getAdapterPosition();
                    LabelBean myItem2 = mMyChannelItems.get(myViewHolder.getAdapterPosition() - COUNT_PRE_MY_HEADER);
                    boolean enable = myItem2.isEnable();
                    if (isEditMode && enable && SHOW_OTHER) {
                        RecyclerView recyclerView = (RecyclerView) parent;
                        View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size()
                                + COUNT_PRE_OTHER_HEADER);
                        final View viewClick = recyclerView.getLayoutManager().findViewByPosition(position);
                        if (recyclerView.indexOfChild(viewByPosition) >= 0) {
                            // 目标位置可见
                            int mEndX;
                            int mEndY;

                            int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                            if ((mMyChannelItems.size() - 1) % spanCount == 0) {//在新起一行的第一个
                                View lastViewInMy = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_MY_HEADER);
                                mEndX = lastViewInMy.getLeft();
                                mEndY = lastViewInMy.getTop();
                            } else {//非第一个
                                mEndX = viewByPosition.getLeft();
                                mEndY = viewByPosition.getTop();
                            }
                            moveMyToOther(myViewHolder);
                            startAnimation(recyclerView, viewClick, mEndX, mEndY);
                        } else {
                            moveMyToOther(myViewHolder);
                        }
                    } else {
                        // The listener gets the index into the my list, not the adapter position.
                        mChannelItemClickListener.onItemClick(v, position - COUNT_PRE_MY_HEADER);
                    }
                });
                // 长按Item，进入编辑模式
                myViewHolder.textView.setOnLongClickListener(v -> {
                    // Disabled items consume the long press without entering edit mode or starting
                    // a drag.
                    LabelBean myItem1 = mMyChannelItems.get(myViewHolder.getAdapterPosition() - COUNT_PRE_MY_HEADER);
                    boolean enable = myItem1.isEnable();
                    if (!enable) return true;
                    if (!isEditMode) {
                        RecyclerView recyclerView = (RecyclerView) parent;
                        startEditMode(recyclerView);
                        if (showEdit) {
                            // The header text is changed here only when position 0 is the first
                            // attached child; otherwise the header picks up the mode text when it
                            // is next bound.
                            View child = recyclerView.getChildAt(0);
                            View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(0);
                            if (child == viewByPosition) {
                                TextView edit_tv = child.findViewById(R.id.edit_tv);
                                edit_tv.setText(R.string.complete);
                            }
                        }

                    }
                    // A drag starts on every long press of an enabled item, whether or not edit
                    // mode was already on.
                    mItemTouchHelper.startDrag(myViewHolder);
                    return true;
                });
                // 编辑模式下按住一段时间后移动，开始拖拽
                myViewHolder.textView.setOnTouchListener((v, event) -> {
                    // enable is read on every touch event, even outside edit mode.
                    LabelBean myItem3 = mMyChannelItems.get(myViewHolder.getAdapterPosition() - COUNT_PRE_MY_HEADER);
                    boolean enable = myItem3.isEnable();
                    if (isEditMode) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // The down time is reset to 0 on up or cancel, so a drag needs a
                                // move more than SPACE_TIME (100 ms) after the press.
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                startTime = 0;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // 如果手指移动了，进行拖拽排序
                                long currentTime = System.currentTimeMillis();
                                if ((currentTime - startTime) > SPACE_TIME && enable) {
                                    mItemTouchHelper.startDrag(myViewHolder);
                                }
                                break;
                        }
                    }
                    // Returning false leaves the event to the click and long-click listeners.
                    return false;
                });
                return myViewHolder;
            case TYPE_OTHER:
                View otherItem = mInflater.inflate(R.layout.item_channel_other, parent, false);
                final OtherViewHolder otherViewHolder = new OtherViewHolder(otherItem);
                otherViewHolder.textView.setOnClickListener(v -> {
                    // 点击 单击添加
                    if (mMyChannelItems.size() >= 15) {
                        ToastUtils.showShort("常用分类不允许超过15个");
                        return;
                    }
                    RecyclerView recyclerView = (RecyclerView) parent;
                    // 获取 ItemView 添加至列表末尾的 动画
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int position = otherViewHolder.getAdapterPosition();
                    View clickChild = layoutManager.findViewByPosition(position);
                    // Position size - 1 + 1 is the last my cell; the slide runs only when it is
                    // attached.
                    View viewByPosition = layoutManager.findViewByPosition(mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);

                    if (recyclerView.indexOfChild(viewByPosition) >= 0) {
                        // 判断需要执行动画，保证最后一个是可见的
                        // 结束位置坐标为 最后一个已在MyChannel里的Item
                        int mEndX;
                        int mEndY = viewByPosition.getTop();
                        // 移至末尾的下一位置
                        int endPos = mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER + 1;
                        //获取跨度数
                        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                        int endPosTemp = endPos - 1;
                        // temp is size % spanCount. Example: 8 my items with span 4 give 0, so the
                        // added item starts a new row and the end point is the top-left of the
                        // view at endPos; otherwise it is just right of the last my cell, on the
                        // same row.
                        int temp = (endPosTemp) % spanCount;
                        View nextView;
                        if (temp == 0) {//在新起一行的第一个
                            //获取下一个View的位置
                            nextView = layoutManager.findViewByPosition(endPos);
                            mEndX = nextView.getLeft();
                            mEndY = nextView.getTop();
                        } else {//非第一个
                            //获取该View的隔壁View
                            mEndX = viewByPosition.getLeft() + viewByPosition.getWidth();

                            int lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                            // 移动最后，且已经没有间白位了
                            if (lastVisibleItemPosition == getItemCount() - 1) {
                                int itemCount = getItemCount();
                                // This counts the other items left after the tap. Example: 5 other
                                // items give (size + 5 + 2) - 1 - size - 2 = 4, which with span 4
                                // gives rest 0.
                                int otherItemCount = itemCount - 1 - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER; // 还剩多少个Item
                                int rest = otherItemCount % spanCount;
                                if (rest == 0) {// 另一列的第一个
                                    int firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                                    if (firstVisibleItemPosition == 0) {
                                        int firstCompletelyVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                                        if (firstCompletelyVisibleItemPosition != 0) {
                                            // 第一个是可见的
                                            View firstView = recyclerView.getChildAt(0);
                                            // offset is how far the first child is scrolled above
                                            // the padding top; it is added to the end Y only when
                                            // position 0 is visible but not fully visible.
                                            int offset = -firstView.getTop() - recyclerView.getPaddingTop();
                                            mEndY += offset;
                                        }
                                    } else {
                                        // currentView并不可见
                                        mEndY += viewByPosition.getHeight();
                                    }
                                }
                            } else {
                                System.out.println("current--No");
                            }
                        }
                        // Example: 6 my items with span 4 put other items from position 8; a tap
                        // on the last visible cell at 10 gives (10 - 6 - 2) % 4 = 2, so with temp
                        // != 0 the move notification is delayed.
                        if (position == (((GridLayoutManager) layoutManager).findLastVisibleItemPosition())
                                && ((position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanCount) != 0
                                && temp != 0) {
                            // 移动到最后，且不是最后一组
                            moveOtherToMyWithDelay(otherViewHolder);

                        } else {
                            // 无延迟的移动
                            moveOtherToMy(otherViewHolder);
                        }
                        // The lists are already updated at this point, but the slide uses the
                        // coordinates measured before the change.
                        startAnimation(recyclerView, clickChild, mEndX, mEndY);
                    } else {
                        moveOtherToMy(otherViewHolder);
                    }
                });
                return otherViewHolder;
            case TYPE_MY_CHANNEL_HEADER:
                View myChannelHeader = mInflater.inflate(R.layout.item_channel_my_header, parent, false);
                final MyChannelHeaderViewHolder headerViewHolder = new MyChannelHeaderViewHolder(myChannelHeader);
                // When showEdit is false, the title and edit button are hidden and only the
                // subtitle row remains.
                headerViewHolder.titleTv.setVisibility(showEdit ? View.VISIBLE : View.GONE);
                headerViewHolder.editTv.setVisibility(showEdit ? View.VISIBLE : View.GONE);
                // The edit button toggles the mode and swaps its own text and the subtitle to
                // match.
                headerViewHolder.editTv.setOnClickListener(v -> {
                    // 点击编辑按钮
                    if (!isEditMode) {
                        // 进入编辑模式
                        startEditMode((RecyclerView) parent);
                        headerViewHolder.editTv.setText(R.string.complete);
                        headerViewHolder.subTitleTv.setText("拖动可以排序");
                    } else {
                        // 完成编辑模式
                        cancelEditMode((RecyclerView) parent);
                        headerViewHolder.editTv.setText(R.string.edit);
                        headerViewHolder.subTitleTv.setText(subTitle);
                    }
                });
                return headerViewHolder;
            case TYPE_OTHER_CHANNEL_HEADER:
                View otherChanelHeader = mInflater.inflate(R.layout.item_channel_other_header, parent, false);
                // The other header needs no binding, so a plain anonymous holder is used.
                return new RecyclerView.ViewHolder(otherChanelHeader) {
                };
            default:
                break;
        }
        // Unreached for the four types that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassifyLabelAdapter.MyViewHolder) {
            // The index comes from getAdapterPosition minus the one header, not from the position
            // parameter.
            LabelBean myItem = mMyChannelItems.get(holder.getAdapterPosition() - COUNT_PRE_MY_HEADER);
            // The enabled flag is stored as a tag on the item view and on the icon; startEditMode
            // reads the icon's tag to decide which icons to show.
            holder.itemView.setTag(myItem.isEnable());
            ((MyViewHolder) holder).textView.setText(myItem.getTitle(target));
            ((MyViewHolder) holder).textView.setTextColor(ColorUtils.getColor(myItem.isEnable() ? R.color.c_696E6F : R.color.c_AAAAAA));
            ((MyViewHolder) holder).textView.setBackgroundResource(myItem.isEnable() ? R.drawable.gray_border_4 : R.drawable.disable_draw_border_4);
            ((MyViewHolder) holder).imgEdit.setTag(myItem.isEnable());
            // INVISIBLE rather than GONE keeps the icon's space, so cells do not change size when
            // the mode toggles.
            if (isEditMode && myItem.isEnable() && showEdit) {
                ((MyViewHolder) holder).imgEdit.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).imgEdit.setVisibility(View.INVISIBLE);
            }
            // This runs after the enabled styling, so the selected label's red border and color
            // override it.
            if (TextUtils.equals(labelId, myItem.getId())) {
                ((MyViewHolder) holder).textView.setBackgroundResource(R.drawable.red_border_4);
                ((MyViewHolder) holder).textView.setTextColor(ColorUtils.getColor(R.color.color_red));
            }
        } else if (holder instanceof ClassifyLabelAdapter.OtherViewHolder) {
            ((OtherViewHolder) holder).textView.setText(mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER).getTitle(target));
        } else if (holder instanceof ClassifyLabelAdapter.MyChannelHeaderViewHolder) {
            ((MyChannelHeaderViewHolder) holder).titleTv.setText(title);
            // The header is rebound from isEditMode, so its texts match the mode after any
            // refresh.
            if (isEditMode) {
                ((MyChannelHeaderViewHolder) holder).editTv.setText(R.string.complete);
                ((MyChannelHeaderViewHolder) holder).subTitleTv.setText("拖动可以排序");
            } else {
                ((MyChannelHeaderViewHolder) holder).editTv.setText(R.string.edit);
                ((MyChannelHeaderViewHolder) holder).subTitleTv.setText(subTitle);
            }
        }
    }

    /**
     * The real cell is hidden while a bitmap copy, added to the RecyclerView's parent, is moved by
     * the difference between the cell's left and top in the RecyclerView and the given end point;
     * when the animation ends, the copy is removed and the cell is shown again.
     */
    private void startAnimation(RecyclerView recyclerView, final View currentView, float endX, float endY) {
        final ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
        final ImageView mirrorView = addMirrorView(viewGroup, recyclerView, currentView);
        float currentX = currentView.getLeft();
        float currentY = currentView.getTop();
        Animation animator = getTranslateAnimator(endX - currentX, endY - currentY);
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animator);
        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewGroup.removeView(mirrorView);
                if (currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * With the other section shown, the item goes to the head of the other list; without it, the
     * item is simply removed from the grid.
     */
    private void moveMyToOther(MyViewHolder myViewHolder) {
        int position = myViewHolder.getAdapterPosition();
        // 位置超出我的频道范围时不处理
        if (position - COUNT_PRE_MY_HEADER > mMyChannelItems.size() - 1) {
            return;
        }
        LabelBean removeChannel = mMyChannelItems.get(position - COUNT_PRE_MY_HEADER);
        mMyChannelItems.remove(position - COUNT_PRE_MY_HEADER);
        if(SHOW_OTHER) {
            mOtherChannelItems.add(0, removeChannel);
            // The target is size after removal + 2, where the first other item now sits. Example:
            // 4 my items, tap at 2: size becomes 3 and the item moves to 5, right after the header
            // at 4.
            notifyItemMoved(position, mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * 移动（其他频道 -> 我的频道）
     */
    private void moveOtherToMy(OtherViewHolder otherViewHolder) {
        // By now the item has already been appended to the my list, so size - 1 + 1 is its new
        // position as the last my cell.
        int position = processItemRemoveAdd(otherViewHolder);
        if (position == -1) return;
        int targetPos = mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER;
        notifyItemMoved(position, targetPos);
    }

    /**
     * The lists change at once, but notifyItemMoved is posted on delayHandler after ANIM_TIME, the
     * length of the slide; the target position is read from the list size when the post runs.
     */
    private void moveOtherToMyWithDelay(OtherViewHolder otherViewHolder) {
        // 处理移除与增加
        int position = processItemRemoveAdd(otherViewHolder);
        if (position == -1) return;

        // 整理移动
        final int finalPosition = position;
        delayHandler.postDelayed(() -> {
            int targetPos = mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER;
            notifyItemMoved(finalPosition, targetPos);
        }, ANIM_TIME);
    }

    // 处理移除与增加
    private int processItemRemoveAdd(OtherViewHolder otherViewHolder) {
        int position = otherViewHolder.getAdapterPosition();
        int startPos = position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
        if (startPos > mOtherChannelItems.size() - 1) {
            return -1;
        }
        LabelBean removeChannel = mOtherChannelItems.get(startPos);
        mOtherChannelItems.remove(startPos);
        mMyChannelItems.add(removeChannel);
        return position;
    }

    /**
     * Captures the cell's drawing cache as a bitmap and adds it to the parent as an ImageView with
     * the bitmap's size. Its top margin is the cell's screen Y minus the RecyclerView's screen Y,
     * and its left margin is the cell's raw screen X.
     */
    private ImageView addMirrorView(ViewGroup parent, RecyclerView recyclerView, View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(recyclerView.getContext());
        // The bitmap is created while the drawing cache is still enabled, before the cache is
        // turned off on the next lines.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] loc = new int[2];
        recyclerView.getLocationOnScreen(loc);
        int bitmapTop = locations[1] - loc[1];
        int left = locations[0];
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(),
                bitmap.getHeight());
        layoutParams.setMargins(left, bitmapTop, 0, 0);
        parent.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    /**
     * Adapter positions become my-list indices by subtracting the one header. Example: a move from
     * 3 to 1 takes index 2 out and inserts it at index 0.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        LabelBean channel = mMyChannelItems.get(fromPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.remove(fromPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.add(toPosition - COUNT_PRE_MY_HEADER, channel);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Only attached children are updated here; other cells pick up the mode in onBindViewHolder.
     * Rows without img_edit return null and are skipped, and only icons whose Boolean tag is true
     * are shown.
     */
    private void startEditMode(RecyclerView parentView) {
        isEditMode = true;
        int visibleChildCount = parentView.getChildCount();
        for (int i = 0; i < visibleChildCount; i++) {
            View view = parentView.getChildAt(i);
            ImageView iconView = view.findViewById(R.id.img_edit);
            if (iconView != null && showEdit && iconView.getTag() != null && (Boolean) iconView.getTag()) {
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every attached icon is hidden, whatever its enabled tag.
     */
    private void cancelEditMode(RecyclerView parentView) {
        isEditMode = false;
        int visibleChildCount = parentView.getChildCount();
        for (int i = 0; i < visibleChildCount; i++) {
            View view = parentView.getChildAt(i);
            ImageView iconView = view.findViewById(R.id.img_edit);
            if (iconView != null) {
                iconView.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * The animation runs from no offset to the given absolute deltas over ANIM_TIME, and fillAfter
     * keeps the copy at its end point until it is removed.
     */
    private TranslateAnimation getTranslateAnimator(float targetX, float targetY) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.ABSOLUTE, targetX, Animation.RELATIVE_TO_SELF, 0F, Animation.ABSOLUTE, targetY);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener onMyChannelItemClickListener) {
        mChannelItemClickListener = onMyChannelItemClickListener;
    }

    /**
     * The position is an index into the my list.
     */
    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * The drag callbacks swap the text background while the cell is being dragged.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder implements IOnDragVHListener {
        private TextView textView;
        private ImageView imgEdit;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
            imgEdit = itemView.findViewById(R.id.img_edit);
        }

        @Override
        public void onItemSelected() {
            textView.setBackgroundResource(R.drawable.draw_border_4);
        }

        @Override
        public void onItemFinish() {
            // This always resets to gray_border_4, whatever the cell's enabled or selected styling
            // was.
            textView.setBackgroundResource(R.drawable.gray_border_4);
        }
    }

    static class OtherViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public OtherViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }

    static class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shown only for position 0; editTv and titleTv are hidden when showEdit is false.
         */
        private TextView editTv, titleTv, subTitleTv;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            editTv = itemView.findViewById(R.id.edit_tv);
            titleTv = itemView.findViewById(R.id.title_tv);
            subTitleTv = itemView.findViewById(R.id.sub_title_tv);
        }
    }

}
