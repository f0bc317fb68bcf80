/*
 * Lists the user's local tracks with an album cover, a track name and a download-state button. For
 * each row, getView compares the track's lcode with the lcode the application reports as
 * downloading, and checks the track's length. The result is one of three states: a downloading
 * icon, a wait icon whose tap calls the application's downloadMusic, or no icon. setMusicList
 * refills the held list in place and redraws.
 */
package com.valbetia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.bean.MusicInfo;
import com.valbetia.fragment.UserLocalMusicFragment;
import com.valbetia.utils.CommonUtil;
import com.valbetia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserLocalMusicAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty. A non-null constructor list is kept by reference, so setMusicList later clears
     * and refills that same list object.
     */
    private List<MusicInfo> list = new ArrayList<>();
    private UserLocalMusicFragment fragment;
    public UserLocalMusicAdapter(Context context,UserLocalMusicFragment fragment,List<MusicInfo> list) {
        this.context = context;
        this.fragment = fragment;
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_userlocalmusiclv, null);
            viewHolder.mCover = (SimpleDraweeView) convertView.findViewById(R.id.item_localmusiccover);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.item_localmusicalbumname);
            viewHolder.downloadBtn = (ImageView)convertView.findViewById(R.id.item_downloadbtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MusicInfo info = list.get(position);
        String downloadingLcode = ValbeTiaApplication.getApplication().getDownloadingMusicLcode();
        // The button is reset first because a recycled row may still carry the click listener of a
        // track that was waiting for download.
        viewHolder.downloadBtn.setOnClickListener(null);
        viewHolder.downloadBtn.setClickable(false);
        // A track gets the downloading icon only when its lcode matches a non-empty downloading
        // lcode and its length is 0. For example, with downloading lcode "A", a track with lcode
        // "A" and length 0 shows this icon and gets no listener.
        if (!StringUtil.isEmpty(downloadingLcode) && downloadingLcode.equals(info.getLcode()) && info.getLength() == 0){
            viewHolder.downloadBtn.setBackground(context.getResources().getDrawable(R.mipmap.downloading));
        }else{
            // A length of 0 that is not the current download shows the wait icon. Setting the
            // listener also makes the button clickable again, so a tap starts downloadMusic for
            // this track.
            if (info.getLength() == 0){
                viewHolder.downloadBtn.setBackground(context.getResources().getDrawable(R.mipmap.wait_for_download));
                viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ValbeTiaApplication.getApplication().downloadMusic(info);
                    }
                });
            }else{
                // Any non-zero length clears the icon and leaves the button without a listener.
                viewHolder.downloadBtn.setBackground(null);
            }
        }
        viewHolder.mName.setText(CommonUtil.getMusicName(info.getTrackDesc(),info.getTitle(),info.getCtitle()));
        String uri = CommonUtil.getAlbumImgPath(info.getItemcode());
        if (!StringUtil.isEmpty(uri)) {
            viewHolder.mCover.setImageURI(Uri.parse(uri));
        }else{
            Uri binaryuri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.cover_default))
                    .build();
            viewHolder.mCover.setImageURI(binaryuri);
        }
        return convertView;
    }

    /**
     * Clears and then refills the held list instead of replacing it, so a list given to the
     * constructor changes too. A null argument throws from addAll after the list has already been
     * cleared.
     */
    public void setMusicList(List<MusicInfo> list){
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }
    public class ViewHolder {
        SimpleDraweeView mCover;
        TextView mName;
        ImageView downloadBtn;
    }
}
