/*
 * Shows, in an activity laid out as a dialog, the name, description and image of one category
 * item. The item and its kind come from the intent extras "classifyDetailInfo" and "type".
 * setupViews matches the type against five constants, and each kind reads different getters of the
 * item. Images go through the inherited imageLoader at 200 by 200, and a default bitmap is used
 * when the image path is empty. The close button finishes the activity.
 */
package com.valbetia.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetia.AsyncImageLoader;
import com.valbetia.BaseActivity;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.data.ClassifyDetailInfo;

/**
 * 分类介绍的dialog
 */
public class ClassifyIntroductionDialog extends BaseActivity{
	
	private ImageView classify_introduction_dialog_close,//关闭按钮
								classify_introduction_dialog_classifyimg;//分类的图片
	
	private TextView classify_introduction_dialog_name,//分类名字
									classify_introduction_dialog_introduction;//分类介绍
	
	/**
	 * The empty instance is replaced in info by the deserialized extra. If that extra is absent,
	 * the field becomes null.
	 */
	private ClassifyDetailInfo classifyDetailInfo = new ClassifyDetailInfo();
	
	/**
	 * Compared against the "type" extra in setupViews. A value matching none of the five constants
	 * leaves the views as the layout defines them.
	 */
	public static String MUSIC_CLASS = "music_class";//音乐分类
	public static String SPOKENWORD = "spokenWord";//有声读物
	public static String MUSICIAN = "musician";//音乐家
	public static String LABEL = "label";//标签
	public static String INSTRUMENTS = "instruments";//乐器信息
	
	private String type;//分类的类型
	

	/**
	 * onLeft and onRight are required by BaseActivity and do nothing here.
	 */
	@Override
	public void onLeft() {
		
	}

	@Override
	public void onRight() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.classify_introduction_dialog);
		init();
		info();
		addListener();
	}

	private void init(){
		classify_introduction_dialog_close = (ImageView)findViewById(R.id.classify_introduction_dialog_close);
		classify_introduction_dialog_classifyimg = (ImageView)findViewById(R.id.classify_introduction_dialog_classifyimg);
		classify_introduction_dialog_name = (TextView)findViewById(R.id.classify_introduction_dialog_name);
		classify_introduction_dialog_introduction = (TextView)findViewById(R.id.classify_introduction_dialog_introduction);
		
		// Raises the close button above its siblings in the z-order, so an overlapping image
		// cannot cover it.
		classify_introduction_dialog_close.bringToFront();
		
	}
	
	private void info(){
		type = getIntent().getStringExtra("type");
		// Must come before setupViews, which reads this object for every kind.
		classifyDetailInfo = (ClassifyDetailInfo)getIntent().getSerializableExtra("classifyDetailInfo");
		setupViews();
	}
	
	private void setupViews(){
		
		//设置classifyDetailInfo的对应的内容
		if(LABEL.equals(getIntent().getExtras().getString("type"))){
			classify_introduction_dialog_name.setText(classifyDetailInfo.getLabelDesc());
			classify_introduction_dialog_introduction.setText(classifyDetailInfo.getContent());
			if (!"".equals(classifyDetailInfo.getImagePath())){
				// The label kind passes a default label URL. The callback body is empty, so only
				// the returned bitmap and the loader's own use of the passed ImageView affect the
				// image.
				Bitmap bitmap = imageLoader.loadDrawable(classifyDetailInfo.getImagePath(), URLConstant.DEFAULTLABELURL, classify_introduction_dialog_classifyimg, 200,200, new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					}
				});
				classify_introduction_dialog_classifyimg.setImageBitmap(bitmap);
			}else
				classify_introduction_dialog_classifyimg.setImageBitmap(defaultBitmap);
		}else if(MUSICIAN.equals(getIntent().getExtras().getString("type"))){
			// The musician kind alone checks the path for null as well as empty. It falls back to
			// defaultMusicianBitmap instead of defaultBitmap.
			if (classifyDetailInfo.getImagePath() != null && !"".equals(classifyDetailInfo.getImagePath())){
				Bitmap bitmap = imageLoader.loadDrawable(classifyDetailInfo.getImagePath(),URLConstant.DEFAULTMUSICIANURL, classify_introduction_dialog_classifyimg, 200,200,new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
						}
				});
				classify_introduction_dialog_classifyimg.setImageBitmap(bitmap);
			}else
				classify_introduction_dialog_classifyimg.setImageBitmap(defaultMusicianBitmap);
			
			// An empty full name only shows a toast. The name is still written to both the name
			// view and the description view.
			if(classifyDetailInfo.getFullName().length()<=0){
				Toast.makeText(this, "没有音乐家详情数据!", Toast.LENGTH_SHORT).show();
			}
			classify_introduction_dialog_name.setText(classifyDetailInfo.getFullName());
			classify_introduction_dialog_introduction.setText(classifyDetailInfo.getFullName());
	}else if(INSTRUMENTS.equals(getIntent().getExtras().getString("type"))){
		classify_introduction_dialog_name.setText(classifyDetailInfo.getCtitle());
	    classify_introduction_dialog_introduction.setText(classifyDetailInfo.getSummarize());
	    if (!"".equals(classifyDetailInfo.getImagePath())){
	    	// The instrument and spoken-word kinds use the loader call without a default URL.
	    	Bitmap bitmap = imageLoader.loadDrawable(classifyDetailInfo.getImagePath(),classify_introduction_dialog_classifyimg, 200,200 , new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					}
	    	});
	    	classify_introduction_dialog_classifyimg.setImageBitmap(bitmap);
	    }else{
	    	classify_introduction_dialog_classifyimg.setImageBitmap(defaultBitmap);
	    } 
	}else if(SPOKENWORD.equals(getIntent().getExtras().getString("type"))){
		classify_introduction_dialog_name.setText(classifyDetailInfo.getCtitle());
	    classify_introduction_dialog_introduction.setText(classifyDetailInfo.getIntroduce());
	    if (!"".equals(classifyDetailInfo.getImagePath())){
	    	Bitmap bitmap = imageLoader.loadDrawable(classifyDetailInfo.getImagePath(),classify_introduction_dialog_classifyimg, 200,200 , new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					}
	    	});
	    	classify_introduction_dialog_classifyimg.setImageBitmap(bitmap);
	    }else{
	    	classify_introduction_dialog_classifyimg.setImageBitmap(defaultBitmap);
	    }
		
	}else if(MUSIC_CLASS.equals(getIntent().getExtras().getString("type"))){
		classify_introduction_dialog_name.setText(classifyDetailInfo.getClassName());
		// For a music class, an empty comment shows a toast and leaves the description view
		// unchanged. Otherwise the comment is written into it.
		if(classifyDetailInfo.getComment().length()<=0){
			Toast.makeText(this, "描述没有数据!", Toast.LENGTH_SHORT).show();
		}else
	        classify_introduction_dialog_introduction.setText(classifyDetailInfo.getComment());
		if (!"".equals(classifyDetailInfo.getImagePath())){
			Bitmap bitmap = imageLoader.loadDrawable(classifyDetailInfo.getImagePath(),classify_introduction_dialog_classifyimg, 200,200 , new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					}
			});
			classify_introduction_dialog_classifyimg.setImageBitmap(bitmap);
		}else{
			classify_introduction_dialog_classifyimg.setImageBitmap(defaultBitmap);
		}
   
	}
	}
	
	private void addListener(){
		
		classify_introduction_dialog_close.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Closing only finishes this activity, so the screen that started it shows again.
				ClassifyIntroductionDialog.this.finish();
				
			}});
	}
	
}
