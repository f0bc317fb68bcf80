/*
 * Shows the albums for one music library entry, which can be a category, label, musician,
 * spoken-word category, instrument or FM list, and lets the user subscribe to or unsubscribe from
 * that entry. onStart reads the entry kind and its info object from the fragment arguments.
 * setupView then sets the title, cover image and list adapter, and on the first start it calls the
 * matching load method. Every load callback writes the shared paging fields, rssExist,
 * classifyDetailInfo and albumList, and then refreshes the adapter through updateView. The
 * waterfall widget calls loading() to request the next page, and on a failed request rollBackPage
 * undoes that page step.
 */
package com.valbetia.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.business.MusicLibraryRequest;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.ClassifyDetailInfo;
import com.valbetia.data.FMDetailsInfo;
import com.valbetia.data.FMRecommendInfo;
import com.valbetia.data.InstrumentsInfo;
import com.valbetia.data.LabelInfo;
import com.valbetia.data.MusicianInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.SpokenWordInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.ui.activity.AlbumInfoActivity;
import com.valbetia.ui.activity.ClassifyIntroductionDialog;
import com.valbetia.ui.activity.LoginActivity;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.adapter.MusicLibraryClassifyDetailListViewAdapter;
import com.valbetia.ui.adapter.MusicLibrary_Fragment_AlbumList_Adapter;
import com.valbetia.ui.widget.PLA_AdapterView;
import com.valbetia.ui.widget.WaterFallWidget;
import com.valbetia.utils.CommonUtils;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicLibraryAlbumListFragment extends Fragment implements
		WaterFallWidget.DataLoading {

	/**
	 * Kind keys expected under "type" in the arguments. The subscription requests also send the
	 * same literal strings, except for musicians, which send the musician's own type.
	 */
	public static String MUSIC_CLASS = "music_class";
	public static String SPOKENWORD = "spokenWord";
	public static String MUSICIAN = "musician";
	public static String LABEL = "label";
	public static String INSTRUMENTS = "instruments";
	public static String FM = "fm";

	/**
	 * Static, so every instance of this fragment shares one value, and the most recent onStart
	 * sets it. The click listeners read it when they run, not when they are created.
	 */
	public static String type;
	private ThirdCategoryInfo categoryInfo;
	private LabelInfo labelInfo;
	private MusicianInfo musicianInfo;
	private SpokenWordInfo spokenWordInfo;
	private InstrumentsInfo instrumentInfo;
	private FMRecommendInfo fmRecommendInfo;
	private String titleName;

	private Button musiclibrary_fragment_albumlist_subscription;
	private ImageView musiclibrary_fragment_albumlist_img;
	private TextView musiclibrary_fragment_albumlist_title;
	private WaterFallWidget musiclibrary_fragment_albumlist_list;
	private LinearLayout musiclibrary_fragment_albumlist_netfail,
			musiclibrary_fragment_albumlist_datafail;
	private MusicLibraryActivity activity;
	private MusicLibraryRequest agent;
	
	/**
	 * Starts as an empty object so the introduction dialog has something to send before any
	 * response arrives. Each successful page response replaces it.
	 */
	private ClassifyDetailInfo classifyDetailInfo = new ClassifyDetailInfo();
	/**
	 * The adapter receives this list in onCreate, but the load callbacks may later point the field
	 * at the server's own list and pass that list to the adapter with setData.
	 */
	private List<AlbumInfo> albumList;
	private MusicLibraryClassifyDetailListViewAdapter detailListAdapter;
	/**
	 * Holds the text "true" or "false" rather than a boolean. changeRSSButton and the subscribe
	 * click handler compare it as text.
	 */
	private String rssExist = "false";
	
	/**
	 * Set to -1 in onCreate and raised by one in each onStart, so it is 0 only during the first
	 * start. setCoverImage calls the initial load only when it is below 1.
	 */
	private int isFirstLoad;
	/**
	 * Paging state is kept as decimal strings because it is sent as request parameters and read
	 * back from the response map. It is parsed with Integer.valueOf wherever arithmetic is needed.
	 */
	private String currentPage = "1";
	private String pageCount = "1";
	private String pageSize = "20";
	private boolean hasFooterView;
	
	private FMDetailsInfo fmDetailsInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fragment-level flags set here outlast any view that onCreateView recreates.
		isFirstLoad = -1;
		hasFooterView = true;
		// The cast requires the host activity to be a MusicLibraryActivity, or it throws
		// ClassCastException.
		activity=(MusicLibraryActivity) getActivity();
		agent=new MusicLibraryRequest(getActivity());
		
		albumList = new ArrayList<AlbumInfo>();
		// The adapter is built once per fragment instance, so any albums already loaded stay in it
		// when the view is rebuilt.
		detailListAdapter = new MusicLibraryClassifyDetailListViewAdapter(activity, albumList);
		albumList.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout gets no parent layout params. The fragment
		// manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.musiclibrary_fragment_albumlist,
				null);
		init(view);
		info();
		addListener();
		return view;
	}
	
	private void init(View view){
		musiclibrary_fragment_albumlist_subscription = (Button) view
				.findViewById(R.id.musiclibrary_fragment_albumlist_subscription);
		musiclibrary_fragment_albumlist_img = (ImageView) view
				.findViewById(R.id.musiclibrary_fragment_albumlist_img);
		musiclibrary_fragment_albumlist_title = (TextView) view
				.findViewById(R.id.musiclibrary_fragment_albumlist_title);
		musiclibrary_fragment_albumlist_list = (WaterFallWidget) view
				.findViewById(R.id.musiclibrary_fragment_albumlist_list);
		musiclibrary_fragment_albumlist_netfail = (LinearLayout) view
				.findViewById(R.id.musiclibrary_fragment_albumlist_netfail);
		musiclibrary_fragment_albumlist_datafail = (LinearLayout) view
				.findViewById(R.id.musiclibrary_fragment_albumlist_datafail);
		
		// Tapping the cover image opens the introduction screen for the current entry (see
		// listent).
		musiclibrary_fragment_albumlist_img.setOnClickListener(listent);
		
	}
	
	private void info(){
		
	}

	
	private void addListener(){
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, including returns from AlbumInfoActivity or LoginActivity, and that
		// is why later starts skip the initial load.
		isFirstLoad++;
		// The arguments are parsed again on every start. Each branch dereferences its info object,
		// so that object must be present for the chosen kind.
		Bundle bundle = getArguments();
		if (bundle != null) {
			type = (String) bundle.get("type");
			if (MUSIC_CLASS.equals(type)) {
				categoryInfo = (ThirdCategoryInfo) bundle.get("classifyInfo");
				titleName = categoryInfo.getClassName();
			} else if (LABEL.equals(type)) {
				labelInfo = (LabelInfo) bundle.get("labelInfo");
				// Logs the label text before using it as the title.
				com.kuke.util.Log.e("AlbumFragment: ", ((LabelInfo) bundle.get("labelInfo")).getLabelDesc());
				titleName = labelInfo.getLabelDesc();
			} else if (MUSICIAN.equals(type)) {
				musicianInfo = (MusicianInfo) bundle.get("musicianInfo");
				com.kuke.util.Log.e("AlbumFragment: ", ((MusicianInfo) bundle
						.get("musicianInfo")).getFullName());
				titleName = musicianInfo.getFullName();
			} else if (SPOKENWORD.equals(type)) {
				spokenWordInfo = (SpokenWordInfo) bundle.get("spokenwordInfo");
				titleName = spokenWordInfo.getCtitle();
			} else if (INSTRUMENTS.equals(type)) {
				instrumentInfo = (InstrumentsInfo) bundle.get("instrumentInfo");
				// Falls back to the English-title getter when the Chinese-title getter returns
				// null or empty text.
				if (instrumentInfo.getCtitle() == null
						|| "".equals(instrumentInfo.getCtitle())) {
					titleName = instrumentInfo.getEtitle();
				} else {
					titleName = instrumentInfo.getCtitle();
				}
			} else if (FM.equals(type)) {
				fmRecommendInfo = (FMRecommendInfo) bundle.get("fmRecommendInfo");
				titleName = fmRecommendInfo.getName();
			}
		}
		// Runs even when there are no arguments. In that case type, titleName and the info objects
		// keep whatever values they had before.
		setupView();
	}
	
	private void setupView() {
		// The count argument is empty, so the title becomes the name followed by one space.
		musiclibrary_fragment_albumlist_title.setText(toFormart(
				titleName, ""));
		// This adapter is replaced further down by detailListAdapter, and the list keeps the
		// adapter that is set last.
		musiclibrary_fragment_albumlist_list.setAdapter(new MusicLibrary_Fragment_AlbumList_Adapter(
				getActivity()));
		// If an earlier response already reached the last page, hasFooterView is false and the
		// footer on a rebuilt view is hidden again.
		if(!hasFooterView){
			musiclibrary_fragment_albumlist_list.dismissFooterView();
		}
		musiclibrary_fragment_albumlist_subscription
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// A user who is not logged in only sees the login prompt, and no
						// subscription request is sent.
						if (!AuthTools.checkLogin()) {
							showLoginDialog();
						} else {
							// rssExist is "false" when the entry is not subscribed, so a click
							// subscribes straight away. When it is subscribed, the user must
							// confirm in a dialog before unsubscribing.
							if (rssExist.equals("false")) {
								// 未订阅
								setMusicLibraryRSS();
							} else {
								// 已订阅
								showUnsubscribeDialog(1);
							}
						}
					}
				});
		
		// Registers this fragment as the widget's DataLoading callback, so scrolling to the end
		// triggers loading().
		musiclibrary_fragment_albumlist_list.setAdapter(detailListAdapter);
		musiclibrary_fragment_albumlist_list.setOnItemClickListener(onItemClickListener);
		musiclibrary_fragment_albumlist_list.setDataLoading(this);
		setCoverImage();
	}

	/**
	 * Builds the Intent for ClassifyIntroductionDialog from the shared type and the most recent
	 * classifyDetailInfo. Before the first response, that is the empty object created at field
	 * initialisation.
	 */
	private View.OnClickListener listent = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(
					(MusicLibraryActivity) getActivity(),
					ClassifyIntroductionDialog.class);
			if (MUSIC_CLASS.equals(type)) {
				intent.putExtra("type", MUSIC_CLASS);
				intent.putExtra("classifyDetailInfo", classifyDetailInfo);

			} else if (LABEL.equals(type)) {
				intent.putExtra("type", LABEL);
				intent.putExtra("classifyDetailInfo", classifyDetailInfo);
			} else if (MUSICIAN.equals(type)) {
				intent.putExtra("type", MUSICIAN);
				intent.putExtra("classifyDetailInfo", classifyDetailInfo);
			} else if (SPOKENWORD.equals(type)) {
				intent.putExtra("type", SPOKENWORD);
				// Spoken-word responses do not fill the image path here, so it is copied from the
				// spoken-word info before the object is sent.
				classifyDetailInfo.setImagePath(spokenWordInfo.getImagePath());
				intent.putExtra("classifyDetailInfo", classifyDetailInfo);
			} else if (INSTRUMENTS.equals(type)) {
				intent.putExtra("type", INSTRUMENTS);
				intent.putExtra("classifyDetailInfo", classifyDetailInfo);
			} else if (FM.endsWith(type)) {
				// The FM check is "fm".endsWith(type), and it returns without opening anything. If
				// no branch matches, the Intent starts with no extras.
				return;
			}
			startActivity(intent);
		}
	};
	
	/**
	 * Opens AlbumInfoActivity for the tapped album.
	 */
	private PLA_AdapterView.OnItemClickListener onItemClickListener = new PLA_AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(PLA_AdapterView<?> parent, View view,
				int position, long id) {
			// Taps at positions equal to or greater than albumList.size() do nothing, so
			// albumList.get in launchActivity stays within the list.
			if(position<albumList.size())
			launchActivity(AlbumInfoActivity.class, position);
		}

	};
	
	/**
	 * 打开新的activity
	 * 
	 * @param c
	 *            需要打开的activity类
	 */
	private void launchActivity(Class c, int position) {
		// Sends the selected AlbumInfo as "albumInfo", and sends "isSpokenWord" as true only for
		// the spoken-word kind.
		Intent intent = new Intent(getActivity(), c);
		intent.putExtra("albumInfo", albumList.get(position));
		if(SPOKENWORD.equals(type)){
			intent.putExtra("isSpokenWord", true);
		}else{
			intent.putExtra("isSpokenWord", false);
		}

			startActivity(intent);
	}
	
	
	/**
	 * 设置背景图片
	 */
	private void setCoverImage() {
		// Each branch picks the image source for its kind and sets whatever Bitmap loadDrawable
		// returns at once, because every ImageCallback is empty. It then runs the initial load on
		// the first start only.
		if (MUSIC_CLASS.equals(type)) {
			String imagePath = categoryInfo.getImgPath();
			// Only paths starting with "http" are fetched, at a size of 200x200.
			if (!"".equals(imagePath) && imagePath.startsWith("http")) {
				Bitmap bitmap = MusicLibraryActivity.imageLoader.loadDrawable(
						categoryInfo.getImgPath(),
						musiclibrary_fragment_albumlist_img, 200, 200,
						new AsyncImageLoader.ImageCallback() {
							

							public void imageLoaded(Drawable imageDrawable,
									ImageView imageView, String imageUrl) {
							}
						});
				musiclibrary_fragment_albumlist_img.setImageBitmap(bitmap);
			} else if(!imagePath.isEmpty() && imagePath.equals("newAlbumPath")){
				musiclibrary_fragment_albumlist_img.setBackgroundResource(R.drawable.new_album_img);
				
			} else {
				musiclibrary_fragment_albumlist_img
						.setImageBitmap(MusicLibraryActivity.defaultBitmap);
			}
			
			if(isFirstLoad < 1){
				loadCategoryDetails();
			}
		} else if (LABEL.equals(type)) {
			Log.i("MusicLibraryAlbumListFragment", "currentImg="+labelInfo.getImage());
			// Label and musician loads also pass a default URL constant from URLConstant to the
			// loader.
			if (!"".equals(labelInfo.getImage())) {
				
				Bitmap bitmap = MusicLibraryActivity.imageLoader.loadDrawable(
						labelInfo.getImage(),URLConstant.DEFAULTLABELURL,
						musiclibrary_fragment_albumlist_img, 200, 200,
						new AsyncImageLoader.ImageCallback() {

							public void imageLoaded(Drawable imageDrawable,
									ImageView imageView, String imageUrl) {
							}
						});
				musiclibrary_fragment_albumlist_img.setImageBitmap(bitmap);
			} else {
				musiclibrary_fragment_albumlist_img
						.setImageBitmap(MusicLibraryActivity.defaultBitmap);
			}
			
			if(isFirstLoad < 1){
				loadLabelDetails();
			}
		} else if (MUSICIAN.equals(type)) {
			// With an empty musician image, the musician-specific default bitmap is used, not the
			// generic one.
			if (!"".equals(musicianInfo.getImage())) {
				
				Bitmap bitmap = MusicLibraryActivity.imageLoader.loadDrawable(
						musicianInfo.getImage(),URLConstant.DEFAULTMUSICIANURL,
						musiclibrary_fragment_albumlist_img, 200, 200,
						new AsyncImageLoader.ImageCallback() {

							public void imageLoaded(Drawable imageDrawable,
									ImageView imageView, String imageUrl) {
							}
						});
				musiclibrary_fragment_albumlist_img.setImageBitmap(bitmap);
			} else {
				musiclibrary_fragment_albumlist_img
						.setImageBitmap(MusicLibraryActivity.defaultMusicianBitmap);
			}
			
			if(isFirstLoad < 1)
				loadArtistDetails();
			
		} else if (SPOKENWORD.equals(type)) {
			if (!"".equals(spokenWordInfo.getImagePath())) {
				
				Bitmap bitmap = MusicLibraryActivity.imageLoader.loadDrawable(
						spokenWordInfo.getImagePath(),
						musiclibrary_fragment_albumlist_img, 200, 200,
						new AsyncImageLoader.ImageCallback() {

							public void imageLoaded(Drawable imageDrawable,
									ImageView imageView, String imageUrl) {
							}
						});
				musiclibrary_fragment_albumlist_img.setImageBitmap(bitmap);
			} else {
				musiclibrary_fragment_albumlist_img
						.setImageBitmap(MusicLibraryActivity.defaultBitmap);
			}
			
			if(isFirstLoad < 1)
				loadSopkenWordDetail();
			
		} else if (INSTRUMENTS.equals(type)) {
			// Instrument and FM covers use the application's loader at 46x46 instead of the
			// activity's static loader at 200x200.
			if (!"".equals(instrumentInfo.getInstrumentImage())) {

				Bitmap bitmap = ValbeTiaApplication.getInstance().imageLoader.loadDrawable(
						instrumentInfo.getInstrumentImage(),
						musiclibrary_fragment_albumlist_img, 46, 46,
						new AsyncImageLoader.ImageCallback() {

							public void imageLoaded(Drawable imageDrawable,
									ImageView imageView, String imageUrl) {
							}
						});
				musiclibrary_fragment_albumlist_img.setImageBitmap(bitmap);
			
			} else {
				musiclibrary_fragment_albumlist_img
						.setImageBitmap(MusicLibraryActivity.defaultBitmap);
			}
			
			if(isFirstLoad < 1)
				loadInstrumentDetail();
		}
		else if(FM.endsWith(type)){
			// For FM, only a null image path gets the default bitmap, while an empty path is still
			// passed to the loader.
			if(fmRecommendInfo.getImagePath() != null){

				Bitmap bitmap = ValbeTiaApplication.getInstance().imageLoader.loadDrawable(
						fmRecommendInfo.getImagePath(),
						musiclibrary_fragment_albumlist_img, 46, 46,
						new AsyncImageLoader.ImageCallback() {

							public void imageLoaded(Drawable imageDrawable,
									ImageView imageView, String imageUrl) {
							}
						});
				musiclibrary_fragment_albumlist_img.setImageBitmap(bitmap);
			} else{

				musiclibrary_fragment_albumlist_img
						.setImageBitmap(MusicLibraryActivity.defaultBitmap);
			}
			
			if(isFirstLoad < 1)
				loadFMData();
		}
	}
	
	/**
	 * 设置专辑的格式转换
	 */
	private SpannableString toFormart(String albumName, String totalCount) {
		// Builds "name count" and sizes it in density-independent pixels: the first character at
		// 25dp and the other name characters at 14dp. For example, "Jazz" with an empty count
		// gives "Jazz ", with "J" at 25dp, "azz" at 14dp, and the space at the view's own size.
		if (albumName==null){
			albumName="";
		}
		int cnLength = albumName.length();
		// With an empty name the text is a single space, so the 25dp span still has one character
		// to cover.
		SpannableString sp = new SpannableString(albumName + " " + totalCount);
		sp.setSpan(new AbsoluteSizeSpan(25, true), 0, 1,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// an empty name leaves no characters after the first one
		if (cnLength > 1) {
			sp.setSpan(new AbsoluteSizeSpan(14, true), 1, cnLength,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return sp;
	}

	
	private void loadCategoryDetails(){
		
		// The request uses the category id, the user id, the page to fetch and the page size of
		// 20.
		String[] params = {categoryInfo.getId(), ValbeTiaApplication.getUserID(), currentPage, pageSize};
		KukeManager.getCategoryDetails(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// A null result or a failure both go to the else branch, which rolls back the page
				// step and shows the network error.
				if(object != null && object.isSuccess()){

					Map<String, Object> result = (Map<String, Object>)object.getObject();
					// close() is called on every successful response before the payload is
					// checked.
					musiclibrary_fragment_albumlist_list.close();
					if(result != null){
						// The server's paging values overwrite the local ones. loading() raises
						// the page before the request, and checkPaging compares these two values.
						currentPage = (String)result.get("currentPage");
						pageCount = (String)result.get("pageCount");
						rssExist = (String)result.get("rssexist");
						classifyDetailInfo = (ClassifyDetailInfo)result.get("classifyDetailInfo");
						changeRSSButton();
						// The album list is merged the same way for a non-empty page and an empty
						// page. Appending an empty page changes nothing, and replacing an empty
						// albumList with an empty page also leaves it empty.
						if (classifyDetailInfo != null
								&& classifyDetailInfo.getAlbumList() != null
								&& classifyDetailInfo.getAlbumList().size() != 0) {
							// A later page adds its items to the list already held. The first page
							// replaces albumList with the server's own list object.
							if(albumList.size() != 0){
								for (int i = 0; i < classifyDetailInfo.getAlbumList().size(); i++) {
									albumList.add(classifyDetailInfo.getAlbumList().get(i));
								}
							}else{
								albumList = classifyDetailInfo.getAlbumList();
							}
							updateView();
						}else if (classifyDetailInfo != null
								&& classifyDetailInfo.getAlbumList() != null
								&& classifyDetailInfo.getAlbumList().size() == 0) {
							if(albumList.size() != 0){
								for (int i = 0; i < classifyDetailInfo.getAlbumList().size(); i++) {
									albumList.add(classifyDetailInfo.getAlbumList().get(i));
								}
							}else{
								albumList = classifyDetailInfo.getAlbumList();
							}
							updateView();
						} 
					}else{
						// A successful response with a null map keeps the current list and page
						// and only reports the error.
						DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
					}
					// Runs whenever the request succeeds, even if the map was null. New-album
					// state is saved only if an update was fetched, a new album exists, and the
					// user has not clicked it yet.
					if(categoryInfo.getImgPath().equals("newAlbumPath")){
						boolean getAlbumUpdateFlag = CommonUtils.checkGetNewAlbumInfo(getActivity());
						boolean hasNewAlbum = CommonUtils.checkHasNewAlbum(getActivity());
						boolean userClickNewAlbum = CommonUtils.checkUserClickAlbum(getActivity());
						if(getAlbumUpdateFlag && hasNewAlbum && !userClickNewAlbum){
							CommonUtils.saveNewAlbum(getActivity(), getAlbumUpdateFlag, hasNewAlbum, null, true);
						}
					}
				}else{
					// Undoing the page step means the next loading() asks for the same page again.
					rollBackPage();
					// The full-screen network-failure panel appears only when nothing has loaded
					// yet, and hiding the footer stops further page requests from it.
					if(albumList == null || albumList.size() == 0){
						musiclibrary_fragment_albumlist_netfail.setVisibility(View.VISIBLE);
						musiclibrary_fragment_albumlist_netfail.bringToFront();
						musiclibrary_fragment_albumlist_list.dismissFooterView();
					}
					DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}
	
	private void loadLabelDetails(){
		
		// Same flow as loadCategoryDetails, keyed by the label id. There is no new-album step.
		String[] params = {labelInfo.getLabelId(), ValbeTiaApplication.getUserID(), currentPage, pageSize};
		KukeManager.getLabelDetails(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if(object != null && object.isSuccess()){

					Map<String, Object> result = (Map<String, Object>)object.getObject();
					musiclibrary_fragment_albumlist_list.close();
					if(result != null){
						currentPage = (String)result.get("currentPage");
						pageCount = (String)result.get("pageCount");
						classifyDetailInfo = (ClassifyDetailInfo)result.get("classifyDetailInfo");
						rssExist = (String)result.get("rssexist");
						changeRSSButton();
						if (classifyDetailInfo != null
								&& classifyDetailInfo.getAlbumList() != null
								&& classifyDetailInfo.getAlbumList().size() != 0) {
							if(albumList.size() != 0){
								for (int i = 0; i < classifyDetailInfo.getAlbumList().size(); i++) {
									albumList.add(classifyDetailInfo.getAlbumList().get(i));
								}
							}else{
								albumList = classifyDetailInfo.getAlbumList();
							}
							// Copies the label image into the detail object so the introduction
							// screen launched by listent can show it.
							classifyDetailInfo.setImagePath(labelInfo.getImage());
							updateView();

						}else if (classifyDetailInfo != null
								&& classifyDetailInfo.getAlbumList() != null
								&& classifyDetailInfo.getAlbumList().size() == 0) {
							if(albumList.size() != 0){
								for (int i = 0; i < classifyDetailInfo.getAlbumList().size(); i++) {
									albumList.add(classifyDetailInfo.getAlbumList().get(i));
								}
							}else{
								albumList = classifyDetailInfo.getAlbumList();
							}
							classifyDetailInfo.setImagePath(labelInfo.getImage());
							updateView();
						} 
					}else{
						// This is the only error dialog that passes true as the last argument.
						DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), true);
					}
				}else{
					rollBackPage();
					DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
					if(albumList == null || albumList.size() == 0){
						musiclibrary_fragment_albumlist_netfail.setVisibility(View.VISIBLE);
						musiclibrary_fragment_albumlist_netfail.bringToFront();
						musiclibrary_fragment_albumlist_list.dismissFooterView();
					}
				}
			}
		});
	}
	
	private void loadArtistDetails(){
		
		// For musicians, the user id comes first and the musician's own type is sent with its id.
		String[] params = {ValbeTiaApplication.getUserID(), musicianInfo.getId(), musicianInfo.getType(), currentPage, pageSize};
		KukeManager.getArtistDetails(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if(object != null && object.isSuccess()){

					Map<String, Object> result = (Map<String, Object>)object.getObject();
					musiclibrary_fragment_albumlist_list.close();
					if(result != null){
						currentPage = (String)result.get("currentPage");
						pageCount = (String)result.get("pageCount");
						// The detail object is read from the "musicianInfo" key, while the
						// category and label loads use "classifyDetailInfo".
						classifyDetailInfo = (ClassifyDetailInfo)result.get("musicianInfo");
						rssExist = (String)result.get("rssexist");
						changeRSSButton();
						if (classifyDetailInfo != null
								&& classifyDetailInfo.getAlbumList() != null
								&& classifyDetailInfo.getAlbumList().size() != 0) {
							if(albumList.size() != 0){
								for (int i = 0; i < classifyDetailInfo.getAlbumList().size(); i++) {
									albumList.add(classifyDetailInfo.getAlbumList().get(i));
								}
							}else{
								albumList = classifyDetailInfo.getAlbumList();
							}
							updateView();
						}else if (classifyDetailInfo != null
								&& classifyDetailInfo.getAlbumList() != null
								&& classifyDetailInfo.getAlbumList().size() == 0) {
							if(albumList.size() != 0){
								for (int i = 0; i < classifyDetailInfo.getAlbumList().size(); i++) {
									albumList.add(classifyDetailInfo.getAlbumList().get(i));
								}
							}else{
								albumList = classifyDetailInfo.getAlbumList();
							}
							updateView();
						} 
					}else{
						DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
					}
				}else{
					DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
					if(albumList == null || albumList.size() == 0){
						musiclibrary_fragment_albumlist_netfail.setVisibility(View.VISIBLE);
						musiclibrary_fragment_albumlist_netfail.bringToFront();
						musiclibrary_fragment_albumlist_list.dismissFooterView();
					}
					rollBackPage();
				}
			}
		});
	}	
	
	/**
	 * Spoken-word version of the page load, keyed by category id. Its detail object is read from
	 * the "spokenwordInfo" key.
	 */
	private void loadSopkenWordDetail() {
		String[] params = {ValbeTiaApplication.getUserID(), spokenWordInfo.getCategoryId(), currentPage, pageSize};
		// Calls toString() on the user id to build the log message.
		Log.i("MusicLibraryAlbumListFragment", "current userid:"+ValbeTiaApplication.getUserID().toString());
		
		KukeManager.getSpokenWordDetail(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if(object != null && object.isSuccess()){

					Map<String, Object> result = (Map<String, Object>)object.getObject();
					musiclibrary_fragment_albumlist_list.close();
					if(result != null){
						currentPage = (String)result.get("currentPage");
						pageCount = (String)result.get("pageCount");
						classifyDetailInfo = (ClassifyDetailInfo)result.get("spokenwordInfo");
						rssExist = (String)result.get("rssexist");
						changeRSSButton();
						if (classifyDetailInfo != null
								&& classifyDetailInfo.getAlbumList() != null
								&& classifyDetailInfo.getAlbumList().size() != 0) {
							if(albumList.size() != 0){
								for (int i = 0; i < classifyDetailInfo.getAlbumList().size(); i++) {
									albumList.add(classifyDetailInfo.getAlbumList().get(i));
								}
							}else{
								albumList = classifyDetailInfo.getAlbumList();
							}
							updateView();
						}else if (classifyDetailInfo != null
								&& classifyDetailInfo.getAlbumList() != null
								&& classifyDetailInfo.getAlbumList().size() == 0) {
							if(albumList.size() != 0){
								for (int i = 0; i < classifyDetailInfo.getAlbumList().size(); i++) {
									albumList.add(classifyDetailInfo.getAlbumList().get(i));
								}
							}else{
								albumList = classifyDetailInfo.getAlbumList();
							}
							updateView();
						} 
					}else{
						DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
					}
				}else{
					DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
					if(albumList == null || albumList.size() == 0){
						musiclibrary_fragment_albumlist_netfail.setVisibility(View.VISIBLE);
						musiclibrary_fragment_albumlist_netfail.bringToFront();
						musiclibrary_fragment_albumlist_list.dismissFooterView();
					}
					rollBackPage();
				}
			}
		});
	}
	
	/**
	 * Instrument version of the page load. Its detail object is read from "instrumentInfo".
	 */
	private void loadInstrumentDetail(){
		
		String[] params = {ValbeTiaApplication.getUserID(), instrumentInfo.getId(), currentPage, pageSize};
		KukeManager.getInstrumentDetail(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if(object != null && object.isSuccess()){

					Map<String, Object> result = (Map<String, Object>)object.getObject();
					musiclibrary_fragment_albumlist_list.close();
					if(result != null){
						currentPage = (String)result.get("currentPage");
						pageCount = (String)result.get("pageCount");
						classifyDetailInfo = (ClassifyDetailInfo)result.get("instrumentInfo");
						rssExist = (String)result.get("rssexist");
						changeRSSButton();
						if (classifyDetailInfo != null
								&& classifyDetailInfo.getAlbumList() != null
								&& classifyDetailInfo.getAlbumList().size() != 0) {
							if(albumList.size() != 0){
								for (int i = 0; i < classifyDetailInfo.getAlbumList().size(); i++) {
									albumList.add(classifyDetailInfo.getAlbumList().get(i));
								}
							}else{
								albumList = classifyDetailInfo.getAlbumList();
							}
							updateView();
						}else if (classifyDetailInfo != null
								&& classifyDetailInfo.getAlbumList() != null
								&& classifyDetailInfo.getAlbumList().size() == 0) {
							// An empty page replaces albumList only while nothing is held yet.
							if(albumList.size() == 0){
								albumList = classifyDetailInfo.getAlbumList();
							}
							updateView();
						} 
					}else{
						DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
					}
				}else{
					DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
					if(albumList == null || albumList.size() == 0){
						musiclibrary_fragment_albumlist_netfail.setVisibility(View.VISIBLE);
						musiclibrary_fragment_albumlist_netfail.bringToFront();
						musiclibrary_fragment_albumlist_list.dismissFooterView();
					}
					rollBackPage();
				}
			}
		});
	}
	
	private void loadFMData(){
		
		// FM sends fixed literals instead of currentPage and pageSize, and loading() has no FM
		// branch, so an FM list is fetched once per fragment instance.
		String[] params = {fmRecommendInfo.getId(), "1000", "1", ValbeTiaApplication.getUserID()};
		KukeManager.getFMDetails(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if(object != null && object.isSuccess()){
					// The FM response replaces albumList entirely rather than adding to it.
					fmDetailsInfo = (FMDetailsInfo) object.getObject();
					albumList = fmDetailsInfo.getAlbumInfos();
					rssExist = fmDetailsInfo.isRssExist() ? "true" : "false";
					changeRSSButton();
					// Hides the footer and records hasFooterView as false, so setupView hides it
					// again on a later start.
					musiclibrary_fragment_albumlist_list.dismissFooterView();
					hasFooterView = false;
					detailListAdapter.setData(albumList);
					detailListAdapter.notifyDataSetChanged();
				}else{
					DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
				}
			}
		});
	}
	
	/**
	 * Sends the user id, the entry id and the kind string. Only a "state" of "ok" marks the entry
	 * as subscribed and updates the button, while "fail" shows the subscription-failure message
	 * and anything else shows the network error.
	 */
	private void setMusicLibraryRSS(){
		
		// If type matches no kind, the last two slots stay null.
		String[] params = new String[3];
		params[0] = ValbeTiaApplication.getUserID();
		if (MUSIC_CLASS.equals(type)) {
			params[1] = categoryInfo.getId();
			params[2] = "music_class";
		} else if (LABEL.equals(type)) {
			params[1] = labelInfo.getLabelId();
			params[2] = "label";
		} else if (MUSICIAN.equals(type)) {
			params[1] = musicianInfo.getId();
			// Musicians send their own type instead of a fixed kind string.
			params[2] = musicianInfo.getType();
		} else if (SPOKENWORD.equals(type)) {
			params[1] = spokenWordInfo.getCategoryId();
			params[2] = "spokenWord";
		} else if (INSTRUMENTS.equals(type)) {
			params[1] = instrumentInfo.getId();
			params[2] = "instruments";
		} else if (FM.equals(type)) {
			params[1] = fmRecommendInfo.getId();
			params[2] = "fm";
		}
		
		KukeManager.setMusicLibraryRSS(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				// Any failure leaves rssExist unchanged, so the button keeps its previous state.
				if(!object.isSuccess()){
					DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
				}else{
					Map<String, Object> temp = (Map<String, Object>)object.getObject();
					if(temp != null && temp.containsKey("state") && temp.get("state").equals("ok")){
						rssExist = "true";
						changeRSSButton();
					}else if(temp != null && temp.containsKey("state") && temp.get("state").equals("fail")){
						DialogUtils.info(getActivity(), getResources().getString(R.string.rss_fail), false);
					}else{
						DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
					}
					
				}
			}
		});
		
	}
	
	/**
	 * Mirrors setMusicLibraryRSS with the cancel request. A "state" of "ok" sets rssExist back to
	 * "false" so the next click subscribes again.
	 */
	private void setMusicLibraryCancelRSS(){
		
		String[] params = new String[3];
		params[0] = ValbeTiaApplication.getUserID();
		if (MUSIC_CLASS.equals(type)) {
			params[1] = categoryInfo.getId();
			params[2] = "music_class";
		} else if (LABEL.equals(type)) {
			params[1] = labelInfo.getLabelId();
			params[2] = "label";
		} else if (MUSICIAN.equals(type)) {
			params[1] = musicianInfo.getId();
			params[2] = musicianInfo.getType();
		} else if (SPOKENWORD.equals(type)) {
			params[1] = spokenWordInfo.getCategoryId();
			params[2] = "spokenWord";
		} else if (INSTRUMENTS.equals(type)) {
			params[1] = instrumentInfo.getId();
			params[2] = "instruments";
		} else if (FM.equals(type)) {
			params[1] = fmRecommendInfo.getId();
			params[2] = "fm";
		}
		
		KukeManager.setMusicLibraryCancelRSS(getActivity(), params, new KukeLoaderManager.MyAsyncLoaderCallBack() {
			
			@Override
			public void refereshView(ResultInfo object) {
				if(!object.isSuccess()){
					DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
				}else{
					Map<String, Object> temp = (Map<String, Object>)object.getObject();
					if(temp != null && temp.containsKey("state") && temp.get("state").equals("ok")){
						rssExist = "false";
						changeRSSButton();
					}else if(temp != null && temp.containsKey("state") && temp.get("state").equals("fail")){
						DialogUtils.info(getActivity(), getResources().getString(R.string.cancel_rss_fail), false);
					}else{
						DialogUtils.info(getActivity(), getResources().getString(R.string.internet_error), false);
					}
					
				}
			}
		});
		
	}

	/**
	 * Paging is checked before the adapter receives the list, using the currentPage and pageCount
	 * values the callback just stored.
	 */
	private void updateView(){
		checkPaging();
		detailListAdapter.setData(albumList);
		detailListAdapter.notifyDataSetChanged();
	}
	
	private void rollBackPage(){
		// For example, loading() raises the page from "2" to "3", the request fails, and the page
		// returns to "2". A page of "1" is never lowered.
		int page = Integer.valueOf(currentPage).intValue();
		if(page > 1){
			currentPage = String.valueOf(page - 1);
		}
	}
	
	/**
	 * When the current page has reached or passed the page count, the footer is hidden for good.
	 * For example, currentPage "2" with pageCount "2" hides it, while "1" with "3" keeps it.
	 */
	private void checkPaging(){
		if(Integer.valueOf(currentPage) >= Integer.valueOf(pageCount)){
			// A page count of 0 means the entry has no albums, so the no-data panel is shown on
			// top of the list.
			if(Integer.valueOf(pageCount) == 0){
				musiclibrary_fragment_albumlist_datafail.setVisibility(View.VISIBLE);
				musiclibrary_fragment_albumlist_datafail.bringToFront();
			}
			musiclibrary_fragment_albumlist_list.dismissFooterView();
			hasFooterView = false;
		}
	}
	
	/**
	 * Button text follows rssExist: the unsubscribe label for "true", and the subscribe label for
	 * anything else.
	 */
	private void changeRSSButton(){
		if(rssExist.equals("true")){
			musiclibrary_fragment_albumlist_subscription.setText(getResources().getString(R.string.subscribe_unsubscribe));
		}else{
			musiclibrary_fragment_albumlist_subscription.setText(getResources().getString(R.string.subscribe));
		}
	}

	/**
	 * The waterfall widget calls this to get the next page. The page is raised first, and the
	 * chosen load method sends the new value.
	 */
	@Override
	public void loading() {
		currentPage = String.valueOf(Integer.valueOf(currentPage).intValue() + 1);
		// FM has no branch here, so for FM only the page counter moves.
		if(MUSIC_CLASS.equals(type)){
			loadCategoryDetails();
		}else if(LABEL.equals(type)){
			loadLabelDetails();
		}else if(SPOKENWORD.equals(type)){
			loadSopkenWordDetail();
		}else if(INSTRUMENTS.equals(type)){
			loadInstrumentDetail();
		}else if(MUSICIAN.equals(type)){
			loadArtistDetails();
		}
		
	}
	
	/**
	 * 取消订阅的提示框
	 */
	public void showUnsubscribeDialog(int position) {
		// The left button sends the cancel request. The right button only closes the dialog.
		DialogUtils.showDialog(getActivity(), getResources().getString(R.string.subscribe_unsubscribe_dialog),DialogUtils.COMMON_TYPE_WITH_TWO_BTN,false, new DialogUtils.DialogOnClickListener(){

			@Override
			public void OnDialogLeftButtonClick(View v) {
				setMusicLibraryCancelRSS();
			}

			@Override
			public void OnDialogRightButtonClick(View v) {
				
			}
		});
	}
	
	/**
	 * 提示登录
	 */
	public void showLoginDialog() {
		// The left button opens LoginActivity. On return, onStart runs again but does not reload,
		// because isFirstLoad is now past 0.
		DialogUtils.showDialog(getActivity(), getResources().getString(R.string.login_toast),DialogUtils.COMMON_TYPE_WITH_TWO_BTN,false, new DialogUtils.DialogOnClickListener(){

			@Override
			public void OnDialogLeftButtonClick(View v) {
				
				Intent intent = new Intent();
		        intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}

			@Override
			public void OnDialogRightButtonClick(View v) {
				
			}
		});
	}
	
}
