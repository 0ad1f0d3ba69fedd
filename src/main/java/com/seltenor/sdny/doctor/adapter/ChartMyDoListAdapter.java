/*
 * Builds the rows of a doctor chat screen from a list of MyDoctorChatDB records, choosing a
 * right-hand or left-hand bubble by comparing the logged-in user's mobile with each record's
 * sender. Each row shows a formatted time and then text, a voice clip or a local image, depending
 * on whether the record's recordurl and imageurl hold the literal string "false". All rows share
 * one MediaPlayer field. A tap on a voice row only starts playback while that field is null, and
 * completion or a load error releases the player and sets the field back to null. Tapping an image
 * opens SpaceImageDetailActivity with the thumbnail's screen position and size.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class ChartMyDoListAdapter extends BaseAdapter
{
	private Context context;
	private List<MyDoctorChatDB> mMyDoctorChatDBlist;
	/**
	 * Shared by every row: null means nothing is playing, so at most one clip plays at a time
	 * across the whole list.
	 */
	private MediaPlayer mPlayer;// 播放音频的对象
	/**
	 * Avatar path of the other party, appended to AppParamater.connetsUpPhoto for every incoming
	 * row.
	 */
	private String head;
	public static final int PAGE_SIZE = 10;// 每页加载10条

	private ImageLoader mImageLoader;// 获取ImageLoader实例
	private DisplayImageOptions mOptions;// 显示图片的配置

	/**
	 * Returns null unless a clip is currently playing, because completion and load errors reset
	 * the field to null.
	 */
	public MediaPlayer getMediaPlayer()
	{
		return mPlayer;
	}

	/**
	 * The list is kept as passed, so getCount and getView reflect later changes to it. The image
	 * loader and its options are the application-wide instances.
	 */
	public ChartMyDoListAdapter(List<MyDoctorChatDB> MyDoctorChatDBs,
			Context context, String head)
	{
		this.context = context;
		this.head = head;
		mMyDoctorChatDBlist = MyDoctorChatDBs;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
	}

	@Override
	public int getCount()
	{
		return mMyDoctorChatDBlist.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mMyDoctorChatDBlist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		final ViewHolder mviewHolder;
		// Read on every getView call; its mobile decides which side each message is drawn on and
		// is compared again further down.
		LoginBean mLoginBean = SpHelper.getUser(context);
		String mobile = mLoginBean.getMobile();// 本人mobile
		final MyDoctorChatDB mMyDoctorChatDB = mMyDoctorChatDBlist
				.get(position);

		// Own messages use chat_in with the user's own avatar. Only this layout's holder gets
		// ivSendBad, which later code touches only for own messages.
		if (mobile.equals(mMyDoctorChatDB.getFrommobile()))// 消息来自我。即我发的消息
		{
			mviewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.chat_in, parent, false);
			mviewHolder.ivHeadPhoto = (ImageView) convertView
					.findViewById(R.id.ivHeadPhoto);
			mviewHolder.ivImage = (ImageView) convertView
					.findViewById(R.id.ivImage);
			mviewHolder.llImage = (LinearLayout) convertView
					.findViewById(R.id.llImage);
			mviewHolder.ivSendBad = (ImageView) convertView
					.findViewById(R.id.ivSendBad);
			mviewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tvTime);
			mviewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			convertView.setTag(mviewHolder);
			mviewHolder.tvContent
					.setBackgroundResource(R.drawable.chats_right);
			mImageLoader.displayImage(AppParamater.connetsUpPhoto
					+ mLoginBean.getHead(), mviewHolder.ivHeadPhoto, mOptions);
		} else
		{
			mviewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.chat_out, parent, false);
			mviewHolder.ivHeadPhoto = (ImageView) convertView
					.findViewById(R.id.ivHeadPhoto);
			mviewHolder.ivImage = (ImageView) convertView
					.findViewById(R.id.ivImage);
			mviewHolder.llImage = (LinearLayout) convertView
					.findViewById(R.id.llImage);
			mviewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tvTime);
			mviewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			convertView.setTag(mviewHolder);
			mviewHolder.tvContent
					.setBackgroundResource(R.drawable.chats_left);
			mImageLoader.displayImage(AppParamater.connetsUpPhoto + head,
					mviewHolder.ivHeadPhoto, mOptions);
		}

		// getTime() must hold a space: part [0] before it and part [1] after it go to
		// getgoodTime2. With no space, index 1 throws ArrayIndexOutOfBoundsException.
		String mtime = DateUtils.getgoodTime2(mMyDoctorChatDB.getTime().split(
				" ")[0], mMyDoctorChatDB.getTime().split(" ")[1]);

		mviewHolder.tvTime.setText(mtime);
		// Defaults for a plain text row; the audio and image branches below override them.
		mviewHolder.tvContent.setVisibility(View.VISIBLE);
		mviewHolder.llImage.setVisibility(View.GONE);
		mviewHolder.tvContent.setText(mMyDoctorChatDB.getContent());

		if (mobile.equals(mMyDoctorChatDB.getFrommobile())) {
			mviewHolder.ivSendBad.setVisibility(View.GONE);;

			// A "#false#" marker shows the failed-send icon and cuts the text at the first '#', so
			// "hello#false#" displays as "hello".
			if(    mMyDoctorChatDB.getContent().contains("#false#")   ){
				mviewHolder.ivSendBad.setVisibility(View.VISIBLE);
				mviewHolder.tvContent.setText(mMyDoctorChatDB.getContent().split("#")[0]);
			}

		}
		
		final String recordurl = mMyDoctorChatDB.getRecordurl();
		// Any value other than the literal "false" is treated as a local file path for a
		// recording.
		if (!recordurl.equals("false"))// 特殊处理录音文件
		{
			if (mobile.equals(mMyDoctorChatDB.getFrommobile())) {

				// For own recordings the stored content is shown with "''" appended; incoming rows
				// replace their label with the duration once played.
				mviewHolder.tvContent.setText(mMyDoctorChatDB
						.getContent()
						+ "''");
				mviewHolder.tvContent
						.setBackgroundResource(R.drawable.chat_audio_right);
				mviewHolder.tvContent.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Taps made while any clip is playing are ignored, because mPlayer is
						// non-null until playback completes or fails.
						if (mPlayer == null) {
							mPlayer = new MediaPlayer();
							try {
								File file = new File(recordurl);
								FileInputStream fis = new FileInputStream(file);
								try {
									// MediaPlayer.setDataSource(FileDescriptor) lets the caller
									// close the descriptor once the call returns, so the stream is
									// closed right away.
									mPlayer.setDataSource(fis.getFD());
								} finally {
									fis.close();
								}

								mPlayer.prepare();
								mPlayer.start();

								// Pressed colour and background stay until the completion listener
								// restores them.
								mviewHolder.tvContent.setTextColor(context
										.getResources().getColor(
												R.color.chatout));
								mviewHolder.tvContent
										.setBackgroundResource(R.drawable.chat_audio_press_right);

								mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									public void onCompletion(
											MediaPlayer mediaPlayer) {

										// Restores the idle look, then stop, release and null, so
										// the next tap builds a fresh player.
										mviewHolder.tvContent
												.setBackgroundResource(R.drawable.chat_audio_right);
										mviewHolder.tvContent
												.setTextColor(context
														.getResources()
														.getColor(R.color.gray));
										mPlayer.stop();
										mPlayer.release();
										mPlayer = null;
									}
								});
							} catch (IOException e) {
								e.printStackTrace();
								// 播放失败时释放，以便下次还能播放
								mPlayer.release();
								mPlayer = null;
							}

						}
					}

				});
			} else {
				mviewHolder.tvContent
						.setBackgroundResource(R.drawable.chat_audio_left);

				mviewHolder.tvContent.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						if (mPlayer == null) {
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

								// getDuration is in milliseconds and integer division drops the
								// fraction, so 4500 ms shows as "4''".
								int lenght = mPlayer.getDuration();
								mviewHolder.tvContent
										.setText(lenght / 1000 + "''");
								mviewHolder.tvContent
										.setGravity(Gravity.CENTER);
								mviewHolder.tvContent.setTextColor(context
										.getResources().getColor(
												R.color.chatin));
								mviewHolder.tvContent
										.setBackgroundResource(R.drawable.chat_audio_press_left);

								mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									public void onCompletion(
											MediaPlayer mediaPlayer) {

										mviewHolder.tvContent
												.setBackgroundResource(R.drawable.chat_audio_left);
										mviewHolder.tvContent
												.setTextColor(context
														.getResources()
														.getColor(R.color.gray));
										mPlayer.stop();
										mPlayer.release();
										mPlayer = null;
									}
								});
							} catch (IOException e) {
								e.printStackTrace();
								// 播放失败时释放，以便下次还能播放
								mPlayer.release();
								mPlayer = null;
							}

						}
					}

				});

				// Only incoming rows check for "failfile". The label is set during binding, and a
				// successful play would overwrite it with the duration.
				if (recordurl.contains("failfile")) {
					mviewHolder.tvContent.setText("         音频加载faild");
				}

			}

		}

		final String imageurl = mMyDoctorChatDB.getImageurl();

		if (!imageurl.equals("false"))// 特殊处理图片文件
		{
			mviewHolder.tvContent.setVisibility(View.GONE);
			mviewHolder.llImage.setVisibility(View.VISIBLE);
			System.out
					.println("mMyDoctorChatDB.getImageurl():" + "file://"
							+ imageurl);
			mImageLoader.displayImage("file://" + imageurl,
					mviewHolder.ivImage, mOptions);
		}
		
		// Set on every row, but llImage stays GONE unless the image branch above showed it, so
		// only image rows respond.
		mviewHolder.llImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoBigImage(mviewHolder.ivImage,mMyDoctorChatDB.getImageurl());
			}
		});
		
		

		return convertView;
	}	
	/**
	 * 跳转到看大图页面
	 * 
	 * @param imageView
	 * @param image
	 */
	private void gotoBigImage(ImageView imageView, String image) {
		// The extras tell the detail screen to load a local image. The thumbnail's on-screen
		// position and size are passed as the animation's starting point.
		Intent intent = new Intent(context,SpaceImageDetailActivity.class);// 浏览图片
		intent.putExtra("log", "local");// 查看本地图片
		intent.putExtra("images", image);
		intent.putExtra("position", 1);
		// getLocationOnScreen fills index 0 with x and index 1 with y in screen coordinates.
		int[] location = new int[2];
		imageView.getLocationOnScreen(location);
		intent.putExtra("locationX", location[0]);// 传递动画的起始x坐标
		intent.putExtra("locationY", location[1]);// 传递动画的起始y坐标
		intent.putExtra("width", imageView.getWidth());
		intent.putExtra("height", imageView.getHeight());
		context.startActivity(intent);
	}
	/**
	 * ivSendBad is filled only for chat_in rows; for chat_out rows it stays null.
	 */
	static class ViewHolder
	{
		ImageView ivHeadPhoto, ivImage, ivSendBad;
		TextView tvTime, tvContent;
		LinearLayout llImage;
	}

}
