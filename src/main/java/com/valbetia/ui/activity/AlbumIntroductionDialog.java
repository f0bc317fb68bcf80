/*
 * Shows an album's code, name, introduction, label, category, cover and label image on a
 * dialog-styled screen, with a link to the full album screen. onCreate renders an AlbumInfo passed
 * in the "albumInfo" extra at once through info(); without it, a work id from the "id" extra goes
 * to getCateWorkDetails, whose callback builds an AlbumInfo from the returned CateDetailInfo and
 * then calls info(). If neither extra is present the views stay as laid out. The close icon
 * finishes the screen, and the link passes albumInfo on before finishing.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.CateDetailInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.utils.DialogUtils;
import com.valbetia.utils.StringUtil;

import java.util.Map;

/**
 * 类描述：专辑介绍
 */
public class AlbumIntroductionDialog extends BaseActivity {
	/* 关闭 */
	private ImageView album_introduction_dialog_close;
	/* 专辑编号,名称，综合介绍 */
	private TextView album_introduction_dialog_id, album_introduction_dialog_name, album_introduction_dialog_introduction;
	/* 专辑标签,专辑分类 */
	private TextView album_introduction_dialog_label, album_introduction_dialog_classify;
	/* 专辑标签图片 */
	private ImageView album_introduction_dialog_labelimg;
	/*专辑图片*/
	private ImageView album_introduction_dialog_albumimg;
	/*专辑信息*/
	private AlbumInfo albumInfo;
	/*"进入专辑"*/
	private TextView gotoAlbumTextView;
	/*作品id*/
	private String id;
	/*加载管理类*/
	private KukeLoaderManager getCateWorkDetails;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_introduction_dialog);
		// The "albumInfo" extra takes priority over "id"; the id is fetched remotely only when no
		// AlbumInfo was passed.
		albumInfo = (AlbumInfo) this.getIntent().getSerializableExtra("albumInfo");
		id = this.getIntent().getStringExtra("id");//作品id
		// init must come before info(), which writes into the views it binds.
		init();
		if(albumInfo!=null){
			info();
		}else if(id!=null){
			getCateWorkDetails();
		}
		addListener();
	}
	
	/**
	 * 初始化界面
	 */
	private void init() {
		album_introduction_dialog_close = (ImageView) findViewById(R.id.album_introduction_dialog_close);//"关闭"按钮
		
		album_introduction_dialog_albumimg = (ImageView) findViewById(R.id.album_introduction_dialog_albumimg);//专辑图片
		album_introduction_dialog_id = (TextView) findViewById(R.id.album_introduction_dialog_id);//编号 
		album_introduction_dialog_name = (TextView) findViewById(R.id.album_introduction_dialog_name);//名称
		album_introduction_dialog_introduction = (TextView) findViewById(R.id.album_introduction_dialog_introduction);//介绍
		album_introduction_dialog_labelimg=(ImageView)findViewById(R.id.album_introduction_dialog_labelimg);//标签图片
		album_introduction_dialog_label = (TextView) findViewById(R.id.album_introduction_dialog_label);//标签
		album_introduction_dialog_classify = (TextView) findViewById(R.id.album_introduction_dialog_classify);//分类
		// bringToFront keeps the close icon drawn above sibling views that overlap it in the
		// layout.
		album_introduction_dialog_close.bringToFront();//提到最前端
		
		gotoAlbumTextView=(TextView)findViewById(R.id.goto_album_activity_textview);//"进入专辑"
		gotoAlbumTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线

	}
	
	/**
	 * 显示详情
	 */
	private void info() {
		album_introduction_dialog_id.setText(StringUtil.toFormart_introduction(this,getResources().getString(R.string.album_albumid),albumInfo.getItemCode()));
		// The name line joins description and name with a slash, e.g. description "Symphonies" and
		// name "No. 5" give "Symphonies/No. 5".
		album_introduction_dialog_name.setText(StringUtil.toFormart_introduction(this,getResources().getString(R.string.album_name),albumInfo.getDescription()+"/"+albumInfo.getName()));
		album_introduction_dialog_introduction.setText(StringUtil.toFormart_introduction(this,getResources().getString(R.string.album_intro),albumInfo.getDescription()));
		// Only an empty, non-null description is replaced by the error_data text.
		if(albumInfo.getDescription()!=null&&albumInfo.getDescription().equals("")){
			album_introduction_dialog_introduction.setText(StringUtil.toFormart_introduction(this,getResources().getString(R.string.album_intro),getResources().getString(R.string.error_data)));
			
		}
		
		album_introduction_dialog_label.setText(StringUtil.toFormart_introduction(this,getResources().getString(R.string.album_label),albumInfo.getLabelDesc()));
		// A null or empty label description is shown as error_data instead.
		if(albumInfo.getLabelDesc()==null||albumInfo.getLabelDesc().equals("")){
			album_introduction_dialog_label.setText(StringUtil.toFormart_introduction(this,getResources().getString(R.string.album_label),getResources().getString(R.string.error_data)));
		}
			
		// The category line is filled from the same label description and falls back to error_data
		// in the same way.
		album_introduction_dialog_classify.setText(StringUtil.toFormart_introduction(this,getResources().getString(R.string.album_classify),albumInfo.getLabelDesc()));
		if(albumInfo.getLabelDesc()==null||albumInfo.getLabelDesc().equals("")){
			album_introduction_dialog_classify.setText(StringUtil.toFormart_introduction(this,getResources().getString(R.string.album_classify),getResources().getString(R.string.error_data)));
		}
		// Any image path other than the empty string, null included, goes to the loader at 100 by
		// 100; the returned bitmap is set straight away and the callback adds no work.
		if(!"".equals(albumInfo.getImagePath())){
			Bitmap bitmap = imageLoader.loadDrawable(albumInfo.getImagePath(),
					album_introduction_dialog_albumimg, 100, 100,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {
						}

					});
			album_introduction_dialog_albumimg.setImageBitmap(bitmap);
		}else{
			// imageLoader and defaultBitmap are inherited, not declared here.
			album_introduction_dialog_albumimg.setImageBitmap(defaultBitmap);
		}
		String url=null;
		String labelid=albumInfo.getLabelid();
		// A label image URL is built only from a non-empty label id, e.g. id "12" gives
		// MUSICLIBRARYLABELIMAGEPATH plus "12.jpg"; otherwise the default bitmap is shown.
		if(labelid!=null&&!labelid.equals("")){
			 url= URLConstant.MUSICLIBRARYLABELIMAGEPATH+labelid+".jpg";
		}
		
		if(url!=null){
			// This call also passes DEFAULTLABELURL as a second address ahead of the view.
			Bitmap bitmap = imageLoader.loadDrawable(url,
					URLConstant.DEFAULTLABELURL, 
					album_introduction_dialog_labelimg, 100, 100,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {
						}

					});
			album_introduction_dialog_labelimg.setImageBitmap(bitmap);
		}else{
			album_introduction_dialog_labelimg.setImageBitmap(defaultBitmap);
		}
	}

	/**
	 * 添加事件
	 */
	private void addListener() {
		album_introduction_dialog_close
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlbumIntroductionDialog.this.finish();
			}
		});
		gotoAlbumTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            	// The current albumInfo goes to AlbumInfoActivity and this screen finishes, so
            	// Back from the album does not return here.
            	Intent intent = new Intent(AlbumIntroductionDialog.this,AlbumInfoActivity.class);
            	intent.putExtra("albumInfo",albumInfo);
            	AlbumIntroductionDialog.this.startActivity(intent);
            	AlbumIntroductionDialog.this.finish();
            }
        });
	}

	@Override
	public void onLeft() {
	}

	@Override
	public void onRight() {
	}
	
	
	/**
	 * 根据作品id获取专辑信息
	 */
	private void getCateWorkDetails(){
		// Only the first of three slots is set, to the work id; the other two stay null.
		String[] params = new String[3];
		params[0] = id;
		getCateWorkDetails = KukeManager.getCateWorkDetails(this, params, new KukeLoaderManager.MyAsyncLoaderCallBack(){
			@Override
			public void refereshView(ResultInfo object) {
				// Success with a payload is read as a map holding the CateDetailInfo under
				// "cateDetailInfo"; any other outcome shows the network error dialog.
				if(object.isSuccess()&&object.getObject()!=null){
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) object.getObject();
					CateDetailInfo cateDetailInfo = (CateDetailInfo) map.get("cateDetailInfo");
					// A new AlbumInfo replaces the field, so info() and the album link both see
					// the fetched values.
					AlbumIntroductionDialog.this.albumInfo = new AlbumInfo();
					albumInfo.setShowAuthority(cateDetailInfo.getShowAuthority());//显示权限
					albumInfo.setDownloadAuthority(cateDetailInfo.getDownloadAuthority());//下载权限
					albumInfo.setName(cateDetailInfo.getTitle());//作品名
					albumInfo.setLabelDesc(cateDetailInfo.getLabelDesc());//标签描述
					albumInfo.setLabelid(cateDetailInfo.getLabelid());//标签id
					// The description slot receives getCtitle(), which info() shows both before
					// the name and as the introduction.
					albumInfo.setDescription(cateDetailInfo.getCtitle()); // 专辑描述
					albumInfo.setItemCode(cateDetailInfo.getItemCode());// code
					// The cover is filed under the item code's first character: code "B0042" gives
					// MUSICLIBRARYALBUMIMAGEPATH plus "B/B0042.gif"; substring(0, 1) needs a code
					// of at least one character.
					albumInfo.setImagePath(URLConstant.MUSICLIBRARYALBUMIMAGEPATH+cateDetailInfo.getItemCode().substring(0, 1)+"/"+cateDetailInfo.getItemCode()+".gif"); //专辑图片
					albumInfo.setGttype(cateDetailInfo.getGttype());//图文音
					albumInfo.setReleaseDate(cateDetailInfo.getReleaseDate());//发行日期
					AlbumIntroductionDialog.this.info();
				}else{
					DialogUtils.info(AlbumIntroductionDialog.this, getResources().getString(R.string.internet_error), false);
				}
			}
			
		});
	} 
	
}
