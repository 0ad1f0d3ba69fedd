/*
 * Lists baby photo and video posts. Each row shows a thumbnail, the text and a friendly creation
 * time; a tap opens babyVidieoPlayActivity with the post's fields, and a long press offers
 * deletion. Photo posts show the first of their semicolon-separated images from the server. Video
 * posts use a cached thumbnail file, or one made in the background from a local copy or the remote
 * video and saved to the cache. Delete requests go through DeleteBabyViewByIdEngine, whose replies
 * come back to onRetContent; a successful reply removes the matching post and refreshes the list.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.baby.babyVidieoPlayActivity;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.FindBabyViewsBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DeleteBabyViewByIdEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.utils.PictureUtil;

import java.util.LinkedList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class BabyVideoListAdapter extends BaseBaseAdapter implements RetContentListener {

	public static final int PAGE_SIZE = 10;
	private List<FindBabyViewsBean> mfindBabyView;
	private Context context;
	private DeleteBabyViewByIdEngine mDeleteBabyViewByIdEngine;
	private int mPositon;
	/**
	 * Holds the post objects rather than positions, so the right row is still removed after
	 * earlier deletions have shifted the indexes.
	 */
	private final LinkedList<FindBabyViewsBean> mPendingDeletes = new LinkedList<FindBabyViewsBean>();
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public BabyVideoListAdapter(Context context, List<FindBabyViewsBean> mfindBabyView) {
		this.mfindBabyView = mfindBabyView;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		this.context = context;
		mDeleteBabyViewByIdEngine = new DeleteBabyViewByIdEngine();
		// The adapter registers itself for the engine's replies, which arrive in onRetContent.
		mDeleteBabyViewByIdEngine.setRetContentListener(this);
	}

	@Override
	public int getCount() {
		return mfindBabyView.size();
	}

	@Override
	public Object getItem(int position) {
		return mfindBabyView.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final FindBabyViewsBean mFindBabyViewsBean = mfindBabyView.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_video, parent, false);
			holder = new ViewHolder();
			holder.ivBabyImage = (ImageView) convertView.findViewById(R.id.ivBabyImage);
			holder.ivlog = (ImageView) convertView.findViewById(R.id.ivlog);
			holder.ivbg = (ImageView) convertView.findViewById(R.id.ivbg);
			holder.tvIsVideo = (ImageView) convertView.findViewById(R.id.tvIsVideo);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.Play = (TextView) convertView.findViewById(R.id.Play);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			holder.llall = (RelativeLayout) convertView.findViewById(R.id.llall);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Records which post this recycled view now shows; the background thumbnail task checks it
		// before drawing.
		holder.bean = mFindBabyViewsBean;
		// Views are recycled, so the video marker is hidden first and shown again only for video
		// posts.
		holder.tvIsVideo.setVisibility(View.GONE);
		// The first three rows use a different background from the rest.
		if (position < 3) {
			holder.ivbg.setBackgroundResource(R.drawable.babyvideo_bg);
		} else {
			holder.ivbg.setBackgroundResource(R.drawable.babyvideo_bg_old);
		}
		// ".jp" matches both ".jpg" and ".jpeg". For "a.jpg;b.jpg" only a.jpg is shown as the row
		// image.
		if (mFindBabyViewsBean.getMedia().contains(".jp")) {
			String[] Media = mFindBabyViewsBean.getMedia().split(";");
			mImageLoader.displayImage(AppParamater.connetsUpPhoto + Media[0], holder.ivBabyImage, mOptions);
			holder.ivlog.setBackgroundResource(R.drawable.baby_video_photo_log);
			holder.Play.setText("打开");
		} else if (mFindBabyViewsBean.getMedia().contains("mp4") || mFindBabyViewsBean.getMedia().contains("3gp")) {
			holder.ivlog.setBackgroundResource(R.drawable.baby_video_log);
			holder.tvIsVideo.setVisibility(View.VISIBLE);
			diplayThumBnail(mFindBabyViewsBean, holder, mFindBabyViewsBean.getMedia());
			holder.Play.setText("播放");
		}
		holder.tvContent.setText(mFindBabyViewsBean.getContent());
		// The 'T' between date and time is replaced by a space before formatting. When there is no
		// 'T', the time text is cleared.
		if (mFindBabyViewsBean.getCreationTime().contains("T")) {
			holder.tvTime.setText(DateUtils.friendly_time(mFindBabyViewsBean.getCreationTime().split("T")[0] + " " + mFindBabyViewsBean.getCreationTime().split("T")[1]));
		} else {
			holder.tvTime.setText("");
		}
		holder.llall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent iplay = new Intent(context, babyVidieoPlayActivity.class);
				iplay.putExtra("creationTime", mFindBabyViewsBean.getCreationTime());
				iplay.putExtra("media", mFindBabyViewsBean.getMedia());
				iplay.putExtra("content", mFindBabyViewsBean.getContent());
				iplay.putExtra("milk", mFindBabyViewsBean.getMilk());
				iplay.putExtra("weight", mFindBabyViewsBean.getWeight());
				context.startActivity(iplay);
			}
		});

		holder.llall.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// The post id is passed to the dialog as content and comes back to positive as
				// content[0].
				String[] content = { mFindBabyViewsBean.getId() };
				showdelete(1, context, position, content);
				return true;
			}
		});

		return convertView;
	}

	private void diplayThumBnail(FindBabyViewsBean mFindBabyViewsBean, ViewHolder holder, String media) {

		// A media path without '/' gets no thumbnail here.
		if (media.contains("/")) {
			String[] medi = media.split("/");
			// For "v/clip.mp4" this gives "clip.mp4", and dropping its last four characters gives
			// the cache file "clip.jpeg" in VIDEO_THUMBNAIL_PATH; this assumes a four-character
			// extension such as ".mp4" or ".3gp".
			String lastmedia = medi[medi.length - 1];
			if (lastmedia.contains("mp4") || lastmedia.contains("3gp")) {

				// Use a cached thumbnail if present, otherwise generate one from the local or remote video
				if (ClientUtils.fileIsExists(ConstantValue.VIDEO_THUMBNAIL_PATH + lastmedia.substring(0, lastmedia.length() - 4) + ".jpeg")) {
					mImageLoader.displayImage("file://" + ConstantValue.VIDEO_THUMBNAIL_PATH + lastmedia.substring(0, lastmedia.length() - 4) + ".jpeg", holder.ivBabyImage, mOptions);
				} else {
					// A copy of the video under the thumbnail directory, found by file name, is
					// used first; otherwise the server URL is built from the whole media string.
					String LoacalPath = ConstantValue.VIDEO_THUMBNAIL_PATH + medi[medi.length - 1];
					String Url;
					if (ClientUtils.fileIsExists(LoacalPath)) {
						Url = LoacalPath;
						asynToImage(mFindBabyViewsBean, holder, Url, lastmedia);
					} else {
						Url = AppParamater.connetsUpPhoto + media;
						asynToImage(mFindBabyViewsBean, holder, Url, lastmedia);
					}

				}

			}

		}

	}

	private void asynToImage(final FindBabyViewsBean mFindBabyViewsBean, final ViewHolder holder, final String Url, final String lastmedia) {
		new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				String s = null;
				// Makes a 300 by 300 thumbnail and saves it as the cache file. A non-empty result
				// from saveBitmapToLocalPaht counts as saved; the path is then stored on the post,
				// and a non-null result tells onPostExecute to draw it.
				if (!PictureUtil.saveBitmapToLocalPaht(ClientUtils.createVideoThumbnail(Url, 300, 300), ConstantValue.VIDEO_THUMBNAIL_PATH + lastmedia.substring(0, lastmedia.length() - 4) + ".jpeg").equals("")) {
					mFindBabyViewsBean.setVideoThumbnailPath(ConstantValue.VIDEO_THUMBNAIL_PATH + lastmedia.substring(0, lastmedia.length() - 4) + ".jpeg");
					s = "true";
				}
				return s;
			}

			@Override
			protected void onPostExecute(String result) {
				// The row may have been recycled for another post while the task ran, so the
				// thumbnail is drawn only if the holder still shows this post. The saved file is
				// found by fileIsExists on later calls.
				if (result != null && holder.bean == mFindBabyViewsBean) {
					mImageLoader.displayImage("file://" + mFindBabyViewsBean.getVideoThumbnailPath(), holder.ivBabyImage, mOptions);
					super.onPostExecute(result);
				}
			}
		}.execute();

	}

	@Override
	protected void positive(int dialog, int item, int position, String[] content) {
		// Only item 1 of dialog 1 (the delete prompt raised on long-press) sends the request.
		// Each confirmed row is queued, and each reply takes the oldest queued row.
		if (dialog == 1 && item == 1) {
			mPositon = position;
			mPendingDeletes.add(mfindBabyView.get(position));
			mDeleteBabyViewByIdEngine.deletebabyView(content[0], "GET");
		}

	}

	@Override
	public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> clazz, T content) {
		// Status 1 counts as success: the oldest queued post is removed from the list by object,
		// and the list is refreshed.
		if (clazz == DeleteBabyViewByIdEngine.class && content.getStatus() == 1) {
			Toast.makeText(context, "成功删除", 0).show();
			FindBabyViewsBean deleted = mPendingDeletes.poll();
			if (deleted != null) {
				mfindBabyView.remove(deleted);
			}
			notifyDataSetChanged();
		} else if (clazz == DeleteBabyViewByIdEngine.class && content.getStatus() != 1) {
			// A failed reply still drops the oldest queued post, so the queue stays in step with
			// the requests still outstanding.
			mPendingDeletes.poll();
			Toast.makeText(context, "请求服务器失败", 0).show();
		}
	}

	static class ViewHolder {
		ImageView ivBabyImage;
		ImageView ivlog;
		ImageView ivbg;
		ImageView tvIsVideo;
		TextView tvTime;
		TextView Play;
		TextView tvContent;
		RelativeLayout llall;
		TextView tvTitle;
		FindBabyViewsBean bean;
	}
}
