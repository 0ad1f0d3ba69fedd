/*
 * Shows a list of essay items in a RecyclerView as one of three row kinds (text tip, content or
 * image), chosen from each bean's type string. Each row's EditText writes its full text into the
 * "essay" table as the user types, keyed by the row's position, and each row's delete button
 * removes both the table row and the list entry at that position. Image rows also show a stored
 * image through the shared image loader and send a broadcast carrying their position when tapped.
 * A drag reloads the list from the database, swaps two entries and asks DbManager to reorder the
 * stored rows. Text watchers are kept in a view tag so that a recycled EditText carries only the
 * watcher from its latest binding.
 */
package com.seltenor.sdny.doctor.adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.EssayItemBean;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.essay.ItemTouchHelperViewHolder;
import com.seltenor.sdny.doctor.essay.MyEducationEssayActivity;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.util.Collections;
import java.util.List;

public class MyRecyclerViewAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		ItemTouchHelperAdapter {

	protected final Integer CODE_CAMERA = 11;
	protected final Integer CODE_GALLERY = 12;
	protected final String IMAGE_TYPE = "image/*";
	protected Dialog mCameraOption;
	protected String mImageFileName;

	/**
	 * Backing list for the rows; onItemMove replaces it with a fresh database query, so after the
	 * first drag the adapter no longer uses the list passed to the constructor.
	 */
	private List<EssayItemBean> mTitles;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Helper for "essay.db3" at version 1; every database call below asks it for a writable
	 * database.
	 */
	private MDatebaseHelper mdbHelper;
	private MyEducationEssayActivity mParentActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	/**
	 * Ordinals 0, 1 and 2 serve as the view-type ints, so getItemViewType and onCreateViewHolder
	 * depend on this declaration order.
	 */
	public enum TYPE {
		TYPE_ONE, TYPE_TWO, TYPE_THREE
	}

	/**
	 * The list must be non-null here, because the logging loop iterates it, even though
	 * getItemCount allows null.
	 */
	public MyRecyclerViewAdapter(Context mContext, List<EssayItemBean> mTitles) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
		this.mTitles = mTitles;
		for (EssayItemBean bean : this.mTitles) {
			LogPrintUtils.printSystem("bean.getType:" + bean.getType()
					+ "bean.getPosition()" + bean.getPosition());
		}
		mdbHelper = new MDatebaseHelper(mContext, "essay.db3", null, 1);
		// Loader and display options are the shared instances held by BaseApplication, read once
		// at construction.
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE.TYPE_ONE.ordinal()) {
			View itemView = mInflater.inflate(R.layout.item_main, parent, false);
			holder = new TipViewHolder(itemView);
		} else if (viewType == TYPE.TYPE_TWO.ordinal()) {
			View itemView = mInflater.inflate(
					R.layout.item_my_essay_content, parent, false);
			holder = new ContentViewHolder(itemView);
		} else {
			View itemView = mInflater.inflate(
					R.layout.item_my_essay_image, parent, false);
			holder = new ImageViewHolder(itemView);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
		if (h instanceof TipViewHolder) {
			final TipViewHolder holder = (TipViewHolder) h;
			// 监听输入文字的内容
			replaceWatcher(holder.etTip, new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int removeCount, int addCount) {
					// On each keystroke, sets the content column to the whole current text on the
					// essay row whose position column equals this binding's position.
					ContentValues values = new ContentValues();
					values.put("content", s.toString());
					DbManager.getDbManager().updateAnyById(
							mdbHelper.getWritableDatabase(), "essay",
							"position", new String[] { position + "" }, values);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			holder.ivDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 删除
					DbManager.getDbManager().delEssayDataByPosition(
							mdbHelper.getWritableDatabase(), position + "");
					// The database row goes first, then the list entry. notifyItemRemoved animates
					// the removal, and the range change rebinds every later row so its listeners
					// capture new positions. Example: with 5 rows, deleting position 1 leaves 4,
					// so the range starts at 1 with count 3 and rebinds positions 1 to 3.
					mTitles.remove(position);
					notifyItemRemoved(position);
					notifyItemRangeChanged(position, mTitles.size() - position);

				}
			});
			// Stored text is looked up by position string and set only when non-empty.
			String content = DbManager.getDbManager()
					.searchEssayByPosition(mdbHelper.getWritableDatabase(),
							position + "").getContent();
			if (!TextUtils.isEmpty(content)) {
				holder.etTip.setText(content);
			}

		} else if (h instanceof ContentViewHolder) {
			final ContentViewHolder holder = (ContentViewHolder) h;
			replaceWatcher(holder.etTip, new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int removeCount, int addCount) {
					ContentValues values = new ContentValues();
					values.put("content", s.toString());
					DbManager.getDbManager().updateAnyById(
							mdbHelper.getWritableDatabase(), "essay",
							"position", new String[] { position + "" }, values);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			// 删除
			holder.ivDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DbManager.getDbManager().delEssayDataByPosition(
							mdbHelper.getWritableDatabase(), position + "");
					mTitles.remove(position);
					notifyItemRemoved(position);
					notifyItemRangeChanged(position, mTitles.size() - position);
				}
			});
			String content = DbManager.getDbManager()
					.searchEssayByPosition(mdbHelper.getWritableDatabase(),
							position + "").getContent();
			if (!TextUtils.isEmpty(content)) {
				holder.etTip.setText(content);
			}
		} else if (h instanceof ImageViewHolder) {
			final ImageViewHolder holder = (ImageViewHolder) h;
			// 点击选择图片
			holder.rl1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Example: a tap on position 3 sends action "doctor.activitycommand" with
					// command "recycleviewimg#3".
					Intent i = new Intent("doctor.activitycommand");
					i.putExtra("command", "recycleviewimg#" + position);
					mContext.sendBroadcast(i);
				}
			});

			// 删除
			holder.ivDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DbManager.getDbManager().delEssayDataByPosition(
							mdbHelper.getWritableDatabase(), position + "");
					mTitles.remove(position);
					notifyItemRemoved(position);
					notifyItemRangeChanged(position, mTitles.size() - position);
				}
			});
			// The previous binding's watcher must not write this row's text under its old position.
			holder.etTip.removeTextChangedListener((TextWatcher) holder.etTip.getTag(R.id.etTip));
			String content = DbManager.getDbManager()
					.searchEssayByPosition(mdbHelper.getWritableDatabase(),
							position + "").getContent();
			if (!TextUtils.isEmpty(content)) {
				holder.etTip.setText(content);
			}
			// The same record is queried a second time for its image path, and the image is loaded
			// only when that path is non-empty.
			String img = DbManager.getDbManager()
					.searchEssayByPosition(mdbHelper.getWritableDatabase(),
							position + "").getImg();
			if (!TextUtils.isEmpty(img)) {
				mImageLoader.displayImage(img, holder.ivImg, mOptions);
			}
			// 内容
			replaceWatcher(holder.etTip, new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int removeCount, int addCount) {
					ContentValues values = new ContentValues();
					values.put("content", s.toString());
					DbManager.getDbManager().updateAnyById(
							mdbHelper.getWritableDatabase(), "essay",
							"position", new String[] { position + "" }, values);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Types are compared as strings, so any value other than "1" or "2", including null, maps
		// to TYPE_THREE.
		if ("1".equals(mTitles.get(position).getType())) {
			return TYPE.TYPE_ONE.ordinal();
		} else if ("2".equals(mTitles.get(position).getType())) {
			return TYPE.TYPE_TWO.ordinal();
		} else {
			return TYPE.TYPE_THREE.ordinal();
		}

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mTitles != null ? mTitles.size() : 0;
	}

	/**
	 * The tag under R.id.etTip holds the watcher currently attached. Removing it before adding the
	 * new one keeps a single watcher per EditText across recycling. On first bind the tag is null,
	 * the instanceof test fails and the method only adds.
	 */
	private void replaceWatcher(EditText et, TextWatcher watcher) {
		Object old = et.getTag(R.id.etTip);
		if (old instanceof TextWatcher) {
			et.removeTextChangedListener((TextWatcher) old);
		}
		et.addTextChangedListener(watcher);
		et.setTag(R.id.etTip, watcher);
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		LogPrintUtils.printSystem("from:" + fromPosition + "to:" + toPosition);
		// The list is reloaded from the database before the swap, so the swap applies to the
		// stored order and not to the previous in-memory list. Example: from 2 to 3 swaps entries
		// 2 and 3, notifies the move, then passes "2" and "3" to reOrderEssayData. The method
		// returns true in every case.
		mTitles = DbManager.getDbManager().searchEssayData(
				mdbHelper.getWritableDatabase());
		LogPrintUtils.printSystem("mTitles.size:" + mTitles.size());
		Collections.swap(mTitles, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		DbManager.getDbManager().reOrderEssayData(
				mdbHelper.getWritableDatabase(), fromPosition + "",
				toPosition + "");
		return true;
	}

	/**
	 * A swipe dismissal leaves the data and the list unchanged.
	 */
	@Override
	public void onItemDismiss(int position) {
	}

	/**
	 * Caches the row's text field, drag handle and delete icon. Both selection callbacks set the
	 * background colour to 0 (transparent), so a drag gives no visual highlight.
	 */
	public static class TipViewHolder extends RecyclerView.ViewHolder implements
			ItemTouchHelperViewHolder {

		public final EditText etTip;
		public final ImageView ivDrag;
		public final ImageView ivDel;

		public TipViewHolder(View itemView) {
			super(itemView);
			etTip = (EditText) itemView.findViewById(R.id.etTip);
			ivDrag = (ImageView) itemView.findViewById(R.id.ivDrag);
			ivDel = (ImageView) itemView.findViewById(R.id.ivDel);
		}

		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(0);
		}

		@Override
		public void onItemClear() {
			itemView.setBackgroundColor(0);
		}
	}

	public static class ContentViewHolder extends RecyclerView.ViewHolder
			implements ItemTouchHelperViewHolder {

		public final EditText etTip;
		public final ImageView ivDrag;
		public final ImageView ivDel;

		public ContentViewHolder(View itemView) {
			super(itemView);
			etTip = (EditText) itemView.findViewById(R.id.etTip);
			ivDrag = (ImageView) itemView.findViewById(R.id.ivDrag);
			ivDel = (ImageView) itemView.findViewById(R.id.ivDel);
		}

		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(0);
		}

		@Override
		public void onItemClear() {
			itemView.setBackgroundColor(0);
		}
	}

	/**
	 * Adds the image view and rl1, the area whose tap sends the image-pick broadcast.
	 */
	public static class ImageViewHolder extends RecyclerView.ViewHolder
			implements ItemTouchHelperViewHolder {

		public final EditText etTip;
		public final ImageView ivDrag;
		public final ImageView ivDel;
		public final ImageView ivImg;
		public final RelativeLayout rl1;

		public ImageViewHolder(View itemView) {
			super(itemView);
			etTip = (EditText) itemView.findViewById(R.id.etTip);
			ivDrag = (ImageView) itemView.findViewById(R.id.ivDrag);
			ivDel = (ImageView) itemView.findViewById(R.id.ivDel);
			ivImg = (ImageView) itemView.findViewById(R.id.ivImg);
			rl1 = (RelativeLayout) itemView.findViewById(R.id.rl1);
		}

		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(0);
		}

		@Override
		public void onItemClear() {
			itemView.setBackgroundColor(0);
		}
	}

}
