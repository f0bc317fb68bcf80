/*
 * Lays out home page items in repeating blocks of twelve, drawn as three alternating row layouts
 * that take five, five and two items. The rows are built by getCount, init, info and the
 * infoTypeA/B/C methods. computeRows turns the list size into a row count, and positionInList
 * turns a row position back into the list index where that row starts. Each filler loads covers or
 * names through setCover and binds click handlers through setItemClickListener. A click reaches
 * addListener, which opens a screen chosen by the item's type code; FM items first fetch their
 * details asynchronously in getFMDetails.
 */
package com.valbetia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetia.AsyncImageLoader;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.URLConstant;
import com.valbetia.business.KukeLoaderManager;
import com.valbetia.business.KukeManager;
import com.valbetia.data.FMDetailsInfo;
import com.valbetia.data.FMRecommendInfo;
import com.valbetia.data.HomePageItem;
import com.valbetia.data.InstrumentsInfo;
import com.valbetia.data.LabelInfo;
import com.valbetia.data.MusicianInfo;
import com.valbetia.data.ResultInfo;
import com.valbetia.data.SpokenWordInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.ui.activity.AlbumInfoActivity;
import com.valbetia.ui.activity.FMContentActivity;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.utils.DialogUtils;
import com.kuke.util.Log;

import java.util.List;

public class HomePageContentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the items shared by every method here; it is null until the two-argument constructor
	 * or setData supplies it, and getCount returns 0 while it is null.
	 */
	List<HomePageItem> list;

	/**
	 * With this constructor the adapter shows no rows until setData is called.
	 */
	public HomePageContentAdapter(Context context) {
		this.context = context;
	}

	public HomePageContentAdapter(Context context, List<HomePageItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Counts rows, not items: for example, 17 items give 3 from the first block plus 1 for a
		// remainder of 5, so 4 rows.
		return (list == null || list.size() == 0) ? 0 : computeRows(list);
	}

	@Override
	public Object getItem(int position) {
		// Returns the row position itself rather than a HomePageItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row and a recycled view of another
		// layout is never reused.
		return init(position);
	}

	/**
	 * switch the ui model
	 * 
	 * @param position
	 * @return
	 */
	private View init(int position) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;
		// The row type cycles 0, 1, 2, so rows 0, 3, 6… use layout 1, rows 1, 4, 7… use layout 2
		// and rows 2, 5, 8… use layout 3.
		int type = position % 3;
		switch (type) {
		case 0:
			view = inflater.inflate(R.layout.homepage_content_1, null);
			break;
		case 1:
			view = inflater.inflate(R.layout.homepage_content_2, null);
			break;
		case 2:
			view = inflater.inflate(R.layout.homepage_content_3, null);
			break;

		default:
			break;
		}
		// The same type value picks the matching filler, so each filler only looks up ids that
		// exist in the layout inflated for that type.
		info(view, type, position);

		return view;
	}

	/**
	 * set image/text/listener from the ui model
	 * 
	 * @param view
	 * @param type
	 * @param position
	 */
	private void info(View view, int type, int position) {
		switch (type) {
		case 0:
			infoTypeA(view, position);
			break;
		case 1:
			infoTypeB(view, position);
			break;
		case 2:
			infoTypeC(view, position);
			break;
		default:
			break;
		}
	}

	/**
	 * set element for typeA
	 * 
	 * @param view
	 * @param position
	 */
	private void infoTypeA(View view, int position) {

		ImageView homepage_content_1_img_left = (ImageView) view
				.findViewById(R.id.homepage_content_1_img_left);
		ImageView homepage_content_1_img_center = (ImageView) view
				.findViewById(R.id.homepage_content_1_img_center);
		ImageView homepage_content_1_img_right = (ImageView) view
				.findViewById(R.id.homepage_content_1_img_right);
		TextView homepage_content_1_text_center = (TextView) view
				.findViewById(R.id.homepage_content_1_text_center);
		TextView homepage_content_1_text_right = (TextView) view
				.findViewById(R.id.homepage_content_1_text_right);

		// The first row of a block uses five consecutive items: for row 3, listPosition is 12, the
		// three images take items 12–14 and the two texts take 15 and 16.
		int listPosition = positionInList(position);

		setCover(homepage_content_1_img_left, listPosition);
		setCover(homepage_content_1_img_center, listPosition + 1);
		setCover(homepage_content_1_img_right, listPosition + 2);

		// These two slots show only the item's name, with no cover.
		homepage_content_1_text_center.setText(list.get(listPosition + 3)
				.getName());
		homepage_content_1_text_right.setText(list.get(listPosition + 4)
				.getName());

		// Each widget is bound to the same list index it displays, so a click opens exactly what
		// was shown.
		setItemClickListener(homepage_content_1_img_left, listPosition);
		setItemClickListener(homepage_content_1_img_center, listPosition + 1);
		setItemClickListener(homepage_content_1_img_right, listPosition + 2);
		setItemClickListener(homepage_content_1_text_center, listPosition + 3);
		setItemClickListener(homepage_content_1_text_right, listPosition + 4);
	}

	/**
	 * set element for typeB
	 * 
	 * @param view
	 * @param position
	 */
	private void infoTypeB(View view, int position) {

		TextView homepage_content_2_text_top = (TextView) view
				.findViewById(R.id.homepage_content_2_text_top);
		TextView homepage_content_2_text_bottom = (TextView) view
				.findViewById(R.id.homepage_content_2_text_bottom);
		ImageView homepage_content_2_img_center = (ImageView) view
				.findViewById(R.id.homepage_content_2_img_center);
		ImageView homepage_content_2_img_top = (ImageView) view
				.findViewById(R.id.homepage_content_2_img_top);
		ImageView homepage_content_2_img_bottom = (ImageView) view
				.findViewById(R.id.homepage_content_2_img_bottom);

		// The middle row of a block starts five items in: for row 4 it starts at 17, the two texts
		// take items 17 and 18 and the three images take 19–21.
		int listPosition = positionInList(position);

		homepage_content_2_text_top.setText(list.get(listPosition).getName());
		homepage_content_2_text_bottom.setText(list.get(listPosition + 1)
				.getName());

		setCover(homepage_content_2_img_center, listPosition + 2);
		setCover(homepage_content_2_img_top, listPosition + 3);
		setCover(homepage_content_2_img_bottom, listPosition + 4);

		setItemClickListener(homepage_content_2_text_top, listPosition);
		setItemClickListener(homepage_content_2_text_bottom, listPosition + 1);
		setItemClickListener(homepage_content_2_img_center, listPosition + 2);
		setItemClickListener(homepage_content_2_img_top, listPosition + 3);
		setItemClickListener(homepage_content_2_img_bottom, listPosition + 4);
	}

	/**
	 * set element for typeC
	 * 
	 * @param view
	 * @param position
	 */
	private void infoTypeC(View view, int position) {
		ImageView homepage_content_3_img_left = (ImageView) view
				.findViewById(R.id.homepage_content_3_img_left);
		ImageView homepage_content_3_img_right = (ImageView) view
				.findViewById(R.id.homepage_content_3_img_right);

		// The last row of a block starts ten items in and uses two items: for row 5 it starts at
		// 22 and uses items 22 and 23, which completes the block of 12.
		int listPosition = positionInList(position);

		setCover(homepage_content_3_img_left, listPosition);
		setCover(homepage_content_3_img_right, listPosition + 1);

		setItemClickListener(homepage_content_3_img_left, listPosition);
		setItemClickListener(homepage_content_3_img_right, listPosition + 1);
	}

	/**
	 * set data for the adapter
	 * 
	 * @param list
	 */
	public void setData(List<HomePageItem> list) {
		this.list = list;
		// Notifying makes the list view call getCount again, so the row count is recomputed from
		// the new list.
		notifyDataSetChanged();
	}

	public void setCover(final ImageView imageView, final int position) {

		// position here is a list index produced by positionInList plus an offset, not a row
		// position.
		final HomePageItem item = list.get(position);
		AsyncImageLoader imageloader = ValbeTiaApplication.getInstance().imageLoader;
		// Album items (type 61) request a 100×100 image, while every other item with an image URL
		// requests 200×200.
		if (item.getType() == 61) {
			list.get(position).getImgUrl();
			// The full URL is the base image URL, then "/images", then the item's stored path.
			String smallUrl = URLConstant.IMAGEURL + "/images"
					+ list.get(position).getImgUrl();
			Bitmap bitmap = imageloader.loadDrawable(smallUrl,
					imageView, 100, 100, new AsyncImageLoader.ImageCallback() {

						// The callback body is empty, so this adapter does nothing when a load
						// completes later; only the bitmap returned right away is set.
						@Override
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {
						}
					});
			imageView.setImageBitmap(bitmap);
		} else if (list.get(position).getImgUrl() != null) {
			String url = URLConstant.IMAGEURL + "/images"
					+ list.get(position).getImgUrl();
			Bitmap bitmap = imageloader.loadDrawable(url,
					imageView, 200, 200, new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {
						}
					});
			imageView.setImageBitmap(bitmap);
			// For non-album items, a null result from the loader is replaced by the default
			// drawable.
			if (bitmap == null) {
				imageView.setImageResource(R.drawable.test_dufault);
			}
		} else {
			// Items without an image URL always show the default drawable.
			imageView.setImageResource(R.drawable.test_dufault);
		}
	}

	/**
	 * compute the row on the ui model base on the list
	 * 
	 * @param list
	 * @return
	 */
	private int computeRows(List<HomePageItem> list) {
		// Each full block of 12 items gives 3 rows. The remainder adds only rows it can fill
		// completely: 1 row for 5 to 9 items and 2 rows for 10 or 11. Example: 29 items give
		// 2 * 3 = 6 rows, and the remainder of 5 adds 1, for 7 rows.
		int rows = list.size() / 12 * 3;
		int surplus = list.size() % 12;
		if (surplus >= 5) {
			if (surplus >= 10) {
				rows = rows + 2;
			} else {
				rows = rows + 1;
			}
		}
		return rows;
	}

	/**
	 * get the position in the list from the ui model position
	 * 
	 * @param pagePosition
	 * @return
	 */
	private int positionInList(int pagePosition) {
		int position;
		// Reverses computeRows' layout: each group of 3 rows starts at a multiple of 12, and the
		// row type adds 0, 5 or 10. For example, row 7 gives 7 / 3 × 12 = 24 plus 5 for type 1, so
		// index 29.
		int index = pagePosition % 3;
		position = pagePosition / 3 * 12;
		if (index != 0) {
			if (index == 1) {
				position = position + 5;
			} else {
				position = position + 10;
			}
		}
		return position;

	}

	/**
	 * add listener for every item
	 * 
	 * @param position
	 */
	private void addListener(int position) {
		// Chooses the destination from the item's type code; a type that matches no case does
		// nothing on click.
		int type = list.get(position).getType();
		// These are created for every click, but the FM and album branches never put anything in
		// the bundle.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		switch (type) {
		case 1:// fm
			// Nothing opens at once here; the destination is decided after the FM details load.
			getFMDetails(list.get(position).getSourceId());
			break;
		case 5:// spoken word
			SpokenWordInfo spokenWordInfo = new SpokenWordInfo();
			spokenWordInfo.setCategoryId(list.get(position).getSourceId());
			spokenWordInfo.setImagePath(list.get(position).getImgUrl());
			spokenWordInfo.setCtitle(list.get(position).getName());

			// Each MusicLibraryActivity branch sends fragmentType 1, a type string and one
			// Serializable info object under a key specific to that branch.
			bundle.putInt("fragmentType", 1);
			bundle.putString("type", "spokenWord");
			bundle.putSerializable("spokenwordInfo", spokenWordInfo);
			intent.setClass(context, MusicLibraryActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		case 61:// album
			// Albums pass only the source id, under "itemCode", with no bundle.
			intent.putExtra("itemCode", list.get(position).getSourceId());
			intent.setClass(context, AlbumInfoActivity.class);
			context.startActivity(intent);
			break;
		case 6:// third category
		// Types 6 and 62 share the third-category branch.
		case 62:
			ThirdCategoryInfo thirdCategoryInfo = new ThirdCategoryInfo();
			thirdCategoryInfo.setId(list.get(position).getSourceId());
			thirdCategoryInfo.setImgPath(list.get(position).getImgUrl());
			Log.e("HomePageContentAdapter,sourceId:", thirdCategoryInfo.getId());
			thirdCategoryInfo.setClassName(list.get(position).getName());
			// For this one source id, the "world" extra goes directly on the intent; the later
			// putExtras call adds the bundle's entries beside it instead of replacing it.
			if (thirdCategoryInfo.getId().equals(
					"8568C140759711DEB59685D4156CD694")) {
				intent.putExtra("world", 1);
			}
			bundle.putInt("fragmentType", 1);
			bundle.putString("type", "music_class");
			bundle.putSerializable("classifyInfo", thirdCategoryInfo);
			intent.setClass(context, MusicLibraryActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		case 9:// musician
		case 71: // composer
		case 81:
		case 82:
		// These five type codes share one branch: only 71 and 72 set a musician type string, while
		// 9, 81 and 82 leave it unset.
		case 72: // artist
			MusicianInfo musicianInfo = new MusicianInfo();
			musicianInfo.setId(list.get(position).getSourceId());
			musicianInfo.setImage(list.get(position).getImgUrl());
			musicianInfo.setFullName(list.get(position).getName());
			if (type == 71) {
				musicianInfo.setType("composer");
			}
			if (type == 72) {
				musicianInfo.setType("artist");
			}
			bundle.putInt("fragmentType", 1);
			bundle.putString("type", "musician");
			bundle.putSerializable("musicianInfo", musicianInfo);
			intent.setClass(context, MusicLibraryActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		case 10:// instruments
			InstrumentsInfo instrumentsInfo = new InstrumentsInfo();
			instrumentsInfo.setId(list.get(position).getSourceId());
			instrumentsInfo.setInstrumentImage(list.get(position).getImgUrl());
			instrumentsInfo.setCtitle(list.get(position).getName());

			bundle.putInt("fragmentType", 1);
			bundle.putString("type", "instruments");
			bundle.putSerializable("instrumentInfo", instrumentsInfo);
			intent.setClass(context, MusicLibraryActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		case 11:// label
			LabelInfo labelInfo = new LabelInfo();
			labelInfo.setLabelId(list.get(position).getSourceId());
			labelInfo.setImage(list.get(position).getImgUrl());
			labelInfo.setLabelDesc(list.get(position).getName());

			bundle.putInt("fragmentType", 1);
			bundle.putString("type", "label");
			bundle.putSerializable("labelInfo", labelInfo);
			intent.setClass(context, MusicLibraryActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		}

	}

	private void setItemClickListener(View view, final int position) {
		// The index is captured when the row is built, but the list is read only at click time, so
		// after setData the index refers to the new list.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("HomePageContentAdapter:", "clicked");
				addListener(position);
			}
		});
	}

	public void getFMDetails(final String id) {
		// The FM id and the current user id are sent along with two fixed values.
		String[] params = { id, "1000", "1", ValbeTiaApplication.getUserID() };
		KukeManager.getFMDetails(context, params,
				new KukeLoaderManager.MyAsyncLoaderCallBack() {
					@Override
					public void refereshView(ResultInfo object) {
						// A null result or one that is not successful shows the internet_error
						// dialog instead of opening a screen.
						if (object != null && object.isSuccess()) {
							FMDetailsInfo fmDelailsInfo = (FMDetailsInfo) object
									.getObject();
							// An FM type of "0" opens FMContentActivity with only the id; any
							// other type opens MusicLibraryActivity with an FMRecommendInfo built
							// from the id and the fetched name and cover.
							if (fmDelailsInfo.getFmType().equals("0")) {
								Intent intent = new Intent();
								intent.setClass(context, FMContentActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("id", id);
								intent.putExtras(bundle);
								context.startActivity(intent);
							} else {
								FMRecommendInfo fmRecommendInfo = new FMRecommendInfo();
								fmRecommendInfo.setId(id);
								fmRecommendInfo.setName(fmDelailsInfo
										.getFmName());
								fmRecommendInfo.setImagePath(fmDelailsInfo
										.getCoverImage());

								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putInt("fragmentType", 1);
								bundle.putSerializable("fmRecommendInfo",
										fmRecommendInfo);
								bundle.putString("type", "fm");
								intent.putExtras(bundle);
								intent.setClass(context,
										MusicLibraryActivity.class);
								context.startActivity(intent);
							}
						} else {
							DialogUtils.info(
									context,
									context.getResources().getString(
											R.string.internet_error), false);
						}
					}
				});
	}

}
