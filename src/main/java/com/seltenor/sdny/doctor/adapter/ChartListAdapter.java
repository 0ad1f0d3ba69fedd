/*
 * Builds the rows of a question's chat record list in list order. A record whose sender mobile
 * matches the logged-in user is drawn on the right-hand chat_in layout, and every other record on
 * chat_out. Each row starts as selectable text and switches to an image or a tap-to-play voice
 * note when the record's resource path contains "jpeg" or "mp3". Voice playback goes through a
 * single shared MediaPlayer field that stays null while idle, and getMediaPlayer exposes it so an
 * owner can reach a playing recording. A head tap opens the sender's user page, and an image tap
 * opens the full-size viewer.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.text.TextUtils;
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
import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionBean;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

public class ChartListAdapter extends BaseAdapter {

	public final static int PAGE_SIZE = 10;

	private List<ChatRecordOfQuestionBean> mChatByQIdBeanlist;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private Context context;
	/**
	 * Null while nothing plays; it is set on a tap and reset to null by the completion listener or
	 * after an IOException, which is what allows the next tap to start playback.
	 */
	private MediaPlayer mPlayer;

	public ChartListAdapter(
			List<ChatRecordOfQuestionBean> ChatByQIdBeanlist, Context context) {

		this.context = context;
		mChatByQIdBeanlist = ChatByQIdBeanlist;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;

	}

	/**
	 * Returns the player that is currently playing, or null when none is.
	 */
	public MediaPlayer getMediaPlayer(){
		return mPlayer;
	}
	
	@Override
	public int getCount() {
		return mChatByQIdBeanlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mChatByQIdBeanlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		String mobile = SpHelper.getUser(context).getMobile();
		ViewHolder holder;
		View view;
		// Unlike ChartHistAdapter, rows follow list order, so getItem and getView refer to the
		// same element.
		final ChatRecordOfQuestionBean mChatByQIdBean = mChatByQIdBeanlist
				.get(position);

		// A new row and holder are inflated on every call, and convertView is never read.
		if (mobile.equals(mChatByQIdBean.getFromUserMobile())) {
			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.chat_in, parent, false);

			holder.ivHeadPhoto = (ImageView) view
					.findViewById(R.id.ivHeadPhoto);
			holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
			holder.tvContent = (TextView) view.findViewById(R.id.tvContent);
			holder.llImage = (LinearLayout) view.findViewById(R.id.llImage);
			holder.ivImage = (ImageView) view.findViewById(R.id.ivImage);
			
			view.setTag(holder);

		} else {

			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.chat_out, parent, false);

			holder.ivHeadPhoto = (ImageView) view
					.findViewById(R.id.ivHeadPhoto);
			System.out.println("ChatChatChat我进来了。。");
			holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
			holder.tvContent = (TextView) view.findViewById(R.id.tvContent);
			holder.llImage = (LinearLayout) view.findViewById(R.id.llImage);
			holder.ivImage = (ImageView) view.findViewById(R.id.ivImage);
			
			view.setTag(holder);

		}

	
		// On both sides the head image is the sender's head path from the record, prefixed with
		// AppParamater.connetsUpPhoto.
		mImageLoader.displayImage(
				AppParamater.connetsUpPhoto
						+ mChatByQIdBean.getFromUserHead(),
				holder.ivHeadPhoto, mOptions);

		// The resource path picks the row type; a null or empty path means a plain text row.
		String image=mChatByQIdBean.getResourcePath();
		holder.llImage.setVisibility(View.GONE);
		holder.tvContent.setVisibility(View.VISIBLE);
		// Selection is turned off again below for voice rows, which use taps to play.
		holder.tvContent.setTextIsSelectable(true);
		holder.tvContent.setText(mChatByQIdBean.getContent());			
		
		if(!TextUtils.isEmpty(image)){
			
			// This is a substring match, so a path containing "jpeg" anywhere becomes an image
			// even if it also contains "mp3", while ".jpg" paths fall through to the text case.
			if(image.contains("jpeg")){
				holder.tvContent.setVisibility(View.GONE);	
				holder.llImage.setVisibility(View.VISIBLE);
			
				// The image loads from the resource path with the same prefix as the head images,
				// while the tap handler below passes the unprefixed path.
				mImageLoader.displayImage(
						AppParamater.connetsUpPhoto
								+ image,
						holder.ivImage, mOptions);

		}
			else if(image.contains("mp3")){
				
				holder.tvContent.setTextIsSelectable(false);
				// Playback reads the record's content as a local file path, not the resource path
				// tested above.
				final String recordurl = mChatByQIdBean.getContent();
				
				if (mobile.equals(mChatByQIdBean.getFromUserMobile())) {
					
					holder.tvContent.setText("");
					holder.tvContent.setBackgroundResource(R.drawable.chat_audio_right);
					
					final ViewHolder holder1=holder;
					holder.tvContent.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
						
							System.out.println("recordurlrecordurlrecordurl:"+recordurl);
							// only one recording plays at a time
							if(mPlayer==null){
							
							// This line runs only when mPlayer is null, so tapping any voice row
							// while another recording plays does nothing.
							mPlayer = new MediaPlayer();
							try {
								File file = new File(recordurl);
								FileInputStream fis = new FileInputStream(file);
								try {
									mPlayer.setDataSource(fis.getFD());
								} finally {
									// Closing the stream here is allowed, because MediaPlayer
									// needs the descriptor only during setDataSource.
									fis.close();
								}
								mPlayer.prepare();
								mPlayer.start();
								
								holder1.tvContent.setTextColor(context.getResources().getColor(R.color.chatout));
								holder1.tvContent.setBackgroundResource(R.drawable.chat_audio_press_right);
								
								mPlayer.setOnCompletionListener(new OnCompletionListener() {
									
									@Override
									public void onCompletion(MediaPlayer mp) {
										
										holder1.tvContent.setBackgroundResource(R.drawable.chat_audio_right);
										holder1.tvContent.setTextColor(context.getResources().getColor(R.color.gray));
										// Completion stops and releases the shared player and
										// clears the field, which lets any row start playback
										// again.
										mPlayer.stop();
										mPlayer.release();
										mPlayer=null;
									}
								});
								
							} catch (IOException e) {
							
								e.printStackTrace();
								// If the file cannot be opened or prepared, the player is released
								// and cleared so that a later tap can retry.
								mPlayer.release();
								mPlayer=null;
							}
							
							}
						}
						
					});
				
				}
				else
				{
					
					holder.tvContent.setText("");
				holder.tvContent.setBackgroundResource(R.drawable.chat_audio_left);
				
				final ViewHolder holder1=holder;
				holder.tvContent.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						if(mPlayer==null){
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
						// A received recording shows its length in whole seconds once it starts;
						// for example, 12800 ms shows "12''".
						int lenght=mPlayer.getDuration();
						holder1.tvContent.setText((lenght/1000)+"''");
						holder1.tvContent.setGravity(Gravity.CENTER);
						holder1.tvContent.setTextColor(context.getResources().getColor(R.color.chatin));
						holder1.tvContent.setBackgroundResource(R.drawable.chat_audio_press_left);
						mPlayer.setOnCompletionListener(new OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mp) {
								
								holder1.tvContent.setBackgroundResource(R.drawable.chat_audio_left);
								holder1.tvContent.setTextColor(context.getResources().getColor(R.color.gray));
								mPlayer.stop();
								mPlayer.release();
								mPlayer=null;
								
							}
						});
						
						} catch (IOException e) {
							e.printStackTrace();
							mPlayer.release();
							mPlayer=null;
						}
							
						}
					}
				});
			}
			}
		
		}

		mImageLoader.displayImage(
				AppParamater.connetsUpPhoto
						+ mChatByQIdBean.getFromUserHead(),
				holder.ivHeadPhoto, mOptions);

		// The time stays empty when sendTime has no "T"; otherwise the parts before and after the
		// first "T" are joined with a space for friendly_time.
		String mtime="";
		if( mChatByQIdBean.getSendTime().contains("T")){
			mtime= DateUtils.friendly_time(mChatByQIdBean.getSendTime().split("T")[0]+" "+mChatByQIdBean.getSendTime().split("T")[1]);
		}
		
		holder.tvTime.setText(mtime);
		holder.ivHeadPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				{
					// Opens the sender's page with the record's own user id, name and head path.
					Intent intent2 = new Intent();
					intent2.setClass(context, WeiboListByUserIdActivity.class);
					intent2.putExtra("userId", mChatByQIdBean.getFromUserId());
					intent2.putExtra("name", mChatByQIdBean.getFromUserName());
					intent2.putExtra("head", mChatByQIdBean.getFromUserHead());
					context.startActivity(intent2);

				}
				
			}
		});

		final ViewHolder holder1 = holder;
		// Every row gets this listener, but llImage is visible only on "jpeg" rows.
		holder.llImage.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						gotoBigImage(holder1.ivImage,mChatByQIdBean.getResourcePath());
				
					}});
		
		return view;
	}

	/**
	 * Sends the resource path with the thumbnail's on-screen x, y, width and height; "log" is
	 * "chatout", and position is fixed at 1.
	 */
	private void gotoBigImage(ImageView imageView, String image) {
		Intent intent = new Intent(context, SpaceImageDetailActivity.class);
		intent.putExtra("images", image);
		intent.putExtra("log", "chatout");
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
	 * Holds the views looked up once per inflated row and set as that row's tag.
	 */
	static class ViewHolder {

		ImageView ivHeadPhoto;
		ImageView ivImage;
		LinearLayout llImage;
		TextView tvTime;
		TextView tvContent;
	}


}
