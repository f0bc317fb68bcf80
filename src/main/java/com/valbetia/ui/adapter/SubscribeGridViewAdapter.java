/*
 * Backs a grid of subscribed items, each shown with a picture, a name, an info button and an
 * unsubscribe button. Nothing appears until setData is called: before that, data is null and
 * getCount reports zero. getView binds a cell through a tagged ViewHolder, and info fills the
 * picture and text. addListener routes the info button by item type to a detail loader on the
 * hosting activity, and the unsubscribe button to its dialog. The context is cast to BaseActivity
 * for image loading and to SubscribeActivity for clicks, so it must work as both.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.data.GridItem;
import com.valbetia.ui.activity.SubscribeActivity;
import com.valbetia.utils.CommonUtils;

import java.util.List;

public class SubscribeGridViewAdapter extends BaseAdapter
{

    private Context mContext;
    private List<GridItem> data;
    private ViewHolder holder;

    public SubscribeGridViewAdapter(Context context)
    {
        this.mContext = context;
    }

    @Override
    public int getCount()
    {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Always null. Lookups inside this class go straight to data by position instead.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.subscribe_gridview_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.subscribe_item_picture);
            holder.albumAmount = (TextView) convertView.findViewById(R.id.subscribe_number_of_albume);
            holder.unsubscribeBtn = (Button) convertView.findViewById(R.id.subscribe_unsubscribe_btn);
            holder.itemDetail = (TextView) convertView.findViewById(R.id.subscribe_album_describe);
            holder.info = (ImageView) convertView.findViewById(R.id.subscribe_item_infobutton);

            holder.gridview_LinearLayout = (LinearLayout) convertView.findViewById(R.id.subscribe_gridview_layout);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled cell already carries its holder in its tag. init below reads that same
            // tag again.
            holder = (ViewHolder) convertView.getTag();
        }
        init(convertView);
        info(position);
        addListener(position);
        return convertView;
    }

    private void init(View view)
    {
        holder = (ViewHolder) view.getTag();
    }

    private void info(int position)
    {
        GridItem item = data.get(position);

        // A null entry is drawn as a blank placeholder with the default picture, empty texts and
        // no info button. The method then returns before the name is set.
        if (item != null)
        {
            // The picture URL is built by CommonUtils.getPicSrc from the item's type, source id
            // and image path, and loaded at 200 by 200. The returned bitmap is set right away,
            // because the callback is empty.
            Bitmap bitmap = ((BaseActivity)mContext).imageLoader.loadDrawable(CommonUtils.getPicSrc(item.getType(), item.getSourceId(), item.getImgPath()),
                    holder.image,
                    200,
                    200,
                    new AsyncImageLoader.ImageCallback()
                    {
                        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl)
                        {
                        }
                    });

            holder.image.setImageBitmap(bitmap);
        }
        else
        {
            holder.image.setImageResource(R.drawable.test_dufault);
            holder.itemDetail.setText("");
            holder.albumAmount.setText("");
            holder.info.setVisibility(View.GONE);
            return;
        }
        // 内容描述
        holder.itemDetail.setText(item.getName());
        // The album count text is cleared for every bound item.
        holder.albumAmount.setText("");

        // Type 1 items get no info button, so the type switch in addListener can only be reached
        // for other types.
        if (item.getType() == 1)
        {
            holder.info.setVisibility(View.GONE);
        }
        else
        {
            holder.info.setVisibility(View.VISIBLE);
        }
    }

    private void addListener(final int position)
    {
        // The item is read once at bind time and captured by the info listener, so a click acts on
        // whatever the cell showed when it was last bound.
        final GridItem item = data.get(position);
        holder.info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 按类型打开详情
                switch (item.getType())
                {
                    // Each case calls its own loader with the source id and the same getPicSrc URL
                    // used for the picture. For example, type 71 reaches loadArtistDetails, which
                    // also receives the type, since 9, 71 and 72 share that one path. Types
                    // without a case do nothing on click.
                    case 5:
                        ((SubscribeActivity) mContext).loadSopkenWordDetail(item.getSourceId(), CommonUtils.getPicSrc(item.getType(), item.getSourceId(), item.getImgPath()));
                        break;
                    case 6:
                        ((SubscribeActivity) mContext).loadCategoryDetails(item.getSourceId(), CommonUtils.getPicSrc(item.getType(), item.getSourceId(), item.getImgPath()));
                        break;
                    //音乐人
                    case 9:
                    case 71:
                    case 72:
                        ((SubscribeActivity) mContext).loadArtistDetails(item.getSourceId(), item.getType(), CommonUtils.getPicSrc(item.getType(), item.getSourceId(), item.getImgPath()));
                        break;
                    //乐器
                    case 10:
                        ((SubscribeActivity) mContext).loadInstrumentDetail(item.getSourceId(), CommonUtils.getPicSrc(item.getType(), item.getSourceId(), item.getImgPath()));
                        break;
                    case 11:
                        ((SubscribeActivity) mContext).loadLabelDetails(item.getSourceId(), CommonUtils.getPicSrc(item.getType(), item.getSourceId(), item.getImgPath()));
                        break;
                    default:
                        break;
                }

            }
        });
        // Passes the row position rather than the item, so the activity gets an index into the
        // list last given to setData.
        holder.unsubscribeBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                ((SubscribeActivity) mContext).showUnsubscribeDialog(position);
            }
        });

    }

    /**
     * Replaces the list, which may be null and then shows an empty grid, and redraws.
     */
    public void setData(List<GridItem> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Child views of one grid cell, stored in that cell's tag.
     */
    private class ViewHolder
    {
        private ImageView image;
        private TextView itemDetail;
        private Button unsubscribeBtn;
        private TextView albumAmount;
        private ImageView info;
        private LinearLayout gridview_LinearLayout;

    }

}
