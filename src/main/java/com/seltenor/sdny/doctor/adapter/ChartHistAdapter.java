/*
 * Builds the rows of a chat history list, showing the stored records in reverse so the list's last
 * element is row 0. getView draws a record on the right-side chat_in layout when its sender mobile
 * matches the logged-in user's, and on the left-side chat_out layout otherwise. It then fills in
 * the time and the text, image or voice content according to the record's content type. Voice rows
 * play a local file through a MediaPlayer held in a shared field. Image taps and head taps open
 * other activities through the two private helpers, and images load through the application-wide
 * ImageLoader and options captured in the constructor.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.SpaceImageDetailActivity;
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class ChartHistAdapter extends BaseAdapter {

	public final static int PAGE_SIZE = 10;

	/**
	 * Backing records, held by reference; getView reads them from the end, so row 0 shows the last
	 * element.
	 */
	private List<MyDoctorChatDB> mMyDoctorChatDBlist;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private String patientHead;
	private Context context;
	/**
	 * Holds the player from the most recent voice tap; each tap assigns a new instance here, and
	 * the completion or failure path releases it.
	 */
	private MediaPlayer mPlayer;

	/**
	 * patientHead is the image path appended to AppParamater.connetsUpPhoto for rows not sent by
	 * the logged-in user.
	 */
	public ChartHistAdapter(List<MyDoctorChatDB> MyDoctorChatDBs,
			String patientHead, Context context) {

		this.context = context;
		this.patientHead = patientHead;
		mMyDoctorChatDBlist = MyDoctorChatDBs;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;

	}

	@Override
	public int getCount() {
		return mMyDoctorChatDBlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the element at the raw index, while getView maps a row position to
		// size-position-1 (for example, row 0 of 5 shows element 4).
		return mMyDoctorChatDBlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The logged-in user's mobile decides which side each record is drawn on, and it is
		// compared again for voice rows.
		String mobile = SpHelper.getUser(context).getMobile();
		ViewHolder holder;
		View view;
		// the list is shown in reverse order
		final MyDoctorChatDB mMyDoctorChatDB = mMyDoctorChatDBlist
				.get(mMyDoctorChatDBlist.size()-position-1);

		// Each call inflates a new row and holder, so no setting carries over from convertView;
		// records whose sender mobile matches the user get the right bubble and the user's own
		// head.
		if (mobile.equals(mMyDoctorChatDB.getFrommobile())) {
			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.chat_in, parent, false);

			holder.ivHeadPhoto = (ImageView) view
					.findViewById(R.id.ivHeadPhoto);
			holder.ivImage = (ImageView) view.findViewById(R.id.ivImage);
			holder.llImage = (LinearLayout) view.findViewById(R.id.llImage);
			holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
			holder.tvContent = (TextView) view.findViewById(R.id.tvContent);
			view.setTag(holder);

			holder.tvContent.setBackgroundResource(R.drawable.chats_right);
			mImageLoader.displayImage(AppParamater.connetsUpPhoto
					+ SpHelper.getUser(context).getHead(), holder.ivHeadPhoto,
					mOptions);

		} else {

			// Records from anyone else get the left bubble and patientHead, and only these rows
			// make the head tappable.
			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.chat_out, parent, false);

			holder.ivHeadPhoto = (ImageView) view
					.findViewById(R.id.ivHeadPhoto);
			holder.ivImage = (ImageView) view.findViewById(R.id.ivImage);
			holder.llImage = (LinearLayout) view.findViewById(R.id.llImage);
			holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
			holder.tvContent = (TextView) view.findViewById(R.id.tvContent);
			view.setTag(holder);
			holder.tvContent.setBackgroundResource(R.drawable.chats_left);

			mImageLoader.displayImage(AppParamater.connetsUpPhoto
					+ patientHead, holder.ivHeadPhoto, mOptions);

			holder.ivHeadPhoto.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the bound doctor's list; the extras come from SpHelper, not from the
					// tapped record.
					goToWeiboListByUserIdAc(mMyDoctorChatDB);

				}
			});

		}

		System.out.println(" mMyDoctorChatDB.getHead()"
				+ mMyDoctorChatDB.getHead());

		System.out.println("mtimemtime:"+mMyDoctorChatDB.getTime());
		// The time must contain a "T": the text before the first one is passed as the date and the
		// text after it as the time. With no "T", index 1 throws ArrayIndexOutOfBoundsException.
		String mtime = DateUtils.getgoodTime(mMyDoctorChatDB.getTime().split(
				"T")[0], mMyDoctorChatDB.getTime().split("T")[1]);

		holder.tvTime.setText(mtime);
		
		// Every row defaults to text before the type checks; a type other than "0", "1" or "2"
		// keeps this default and sets no text.
		holder.tvContent.setVisibility(View.VISIBLE);
		holder.llImage.setVisibility(View.GONE);

		if (mMyDoctorChatDB.getMessageContentType().equals("0")) {
			holder.tvContent.setText(mMyDoctorChatDB.getContent());
		}

		if (mMyDoctorChatDB.getMessageContentType().equals("1")) {
			String imageurl = mMyDoctorChatDB.getContent();
			// An image content of "false" leaves the text view showing with no text set; any other
			// content is loaded as an image URL.
			if (!imageurl.equals("false")) {
				holder.tvContent.setVisibility(View.GONE);
				holder.llImage.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(imageurl, holder.ivImage, mOptions);
			}
		}

		if (mMyDoctorChatDB.getMessageContentType().equals("2")) {
			// For voice rows the content is a local file path, which is opened with
			// FileInputStream when the row is tapped.
			final String recordurl = mMyDoctorChatDB.getContent();
			if (mobile.equals(mMyDoctorChatDB.getFrommobile())) {

				holder.tvContent.setText("");
				holder.tvContent
						.setBackgroundResource(R.drawable.chat_audio_right);
				final ViewHolder holder1 = holder;
				holder.tvContent.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Each tap creates a fresh player and overwrites mPlayer, so a tap during
						// playback starts a second player while the first keeps running.
						mPlayer = new MediaPlayer();
						try {
							File file = new File(recordurl);
							FileInputStream fis = new FileInputStream(file);
							try {
								mPlayer.setDataSource(fis.getFD());
							} finally {
								// Closing the stream right after setDataSource is allowed, because
								// MediaPlayer needs the descriptor only during that call.
								fis.close();
							}
							// prepare is synchronous, so start can follow at once.
							mPlayer.prepare(); 
							mPlayer.start();
							
							holder1.tvContent.setTextColor(context.getResources().getColor(R.color.chatout));

							holder1.tvContent.setBackgroundResource(R.drawable.chat_audio_press_right);

							mPlayer.setOnCompletionListener(new OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {

									holder1.tvContent
											.setBackgroundResource(R.drawable.chat_audio_right);
									holder1.tvContent.setTextColor(context.getResources().getColor(R.color.gray));
									// Release frees the finished player, but mPlayer still
									// references it afterward.
									mp.release();
								}
							});

						} catch (IOException e) {
							e.printStackTrace();
							// When the file is missing or unreadable, the player is released and
							// the row keeps its idle look.
							mPlayer.release();
						}

					}
				});

			} else {
				holder.tvContent.setText("");
				holder.tvContent
						.setBackgroundResource(R.drawable.chat_audio_left);

				final ViewHolder holder1 = holder;
				holder.tvContent.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						mPlayer = new MediaPlayer();
						try {
							File file = new File(recordurl);
							FileInputStream fis = new FileInputStream(file);
							try {
								mPlayer.setDataSource(fis.getFD());
							} finally {
								fis.close();
							}
							mPlayer.prepare();
							mPlayer.start();
							
							// getDuration returns milliseconds, so 4500 is shown as "4''" after
							// integer division.
							int lenght=mPlayer.getDuration();
							

							holder1.tvContent.setText((lenght/1000)+"''");
							holder1.tvContent.setGravity(Gravity.CENTER);

							
							holder1.tvContent.setTextColor(context.getResources().getColor(R.color.chatin));
							holder1.tvContent
									.setBackgroundResource(R.drawable.chat_audio_press_left);

							mPlayer.setOnCompletionListener(new OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {

									holder1.tvContent
											.setBackgroundResource(R.drawable.chat_audio_left);
									holder1.tvContent.setTextColor(context.getResources().getColor(R.color.gray));
									mp.release();

								}
							});

						} catch (IOException e) {
							e.printStackTrace();
							mPlayer.release();
						}

					}
				});

			}

		}

		// Every row gets this listener, but llImage is visible only on type "1" rows, so only
		// those can be tapped.
		final ViewHolder holder1 = holder;
		holder.llImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBigImage(holder1.ivImage,
						mMyDoctorChatDB.getContent());

			}
		});

		return view;
	}

	/**
	 * The passed record is not read; the user id, name and head all come from SpHelper.getBindDoc.
	 */
	private void goToWeiboListByUserIdAc(
			MyDoctorChatDB mMyDoctorChatDB) {

	
			Intent intent2 = new Intent();
			intent2.setClass(context, WeiboListByUserIdActivity.class);
			System.out.println("SpHelper.getBindDoc(context).getDoctorId():"
					+ SpHelper.getBindDoc(context).getDoctorId());
			intent2.putExtra("userId", SpHelper.getBindDoc(context)
					.getDoctorId());
			intent2.putExtra("name", SpHelper.getBindDoc(context).getName());
			intent2.putExtra("head", SpHelper.getBindDoc(context).getHead());
			context.startActivity(intent2);

	}

	/**
	 * Sends the image URL with the thumbnail's on-screen x, y, width and height; "log" tags the
	 * caller as chatHis, and position is fixed at 1.
	 */
	private void gotoBigImage(ImageView imageView, String image) {
		Intent intent = new Intent(context, SpaceImageDetailActivity.class);
		intent.putExtra("images", image);
		intent.putExtra("log", "chatHis");
		intent.putExtra("position", 1);
		int[] location = new int[2];
		imageView.getLocationOnScreen(location);
		intent.putExtra("locationX", location[0]);
		intent.putExtra("locationY", location[1]);

		intent.putExtra("width", imageView.getWidth());
		intent.putExtra("height", imageView.getHeight());
		context.startActivity(intent);

	}

	/**
	 * Holds the views found once per inflated row and stored as that row's tag.
	 */
	static class ViewHolder {

		ImageView ivHeadPhoto;
		ImageView ivImage;
		LinearLayout llImage;
		TextView tvTime;
		TextView tvContent;

	}

}
