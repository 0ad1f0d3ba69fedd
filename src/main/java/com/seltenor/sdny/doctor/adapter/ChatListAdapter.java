/*
 * Renders the chat records of a question as ListView rows in list order. Each row goes left
 * (chat_out) or right (chat_in) by comparing the sender id with the ids given to setLeftUser, and
 * the right side defaults to the logged-in user's id. The time is then shown, along with an avatar
 * tap handler and one of text, image or audio chosen from resourcePath. Audio buttons bind this
 * adapter as media listener so the duration is posted back through mHandler, and the last bound
 * button is kept for releasePlayer.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import java.io.File;
import java.util.List;

import org.telrerex.media.Builders.AudioPlayerConfiguration;
import org.telrerex.media.Manager.MediaManager;
import org.telrerex.media.audiorecordbutton.AudioPlayerButton;

import oy.sdny.core.sdnycore.main.AppParamater;

public class ChatListAdapter extends BaseAdapter implements MediaManager.OnMediaStateListener {



	private Context context;
	private List<ChatRecordOfQuestionBean>   mChatByQIdBeanlist;

	private ImageLoader	            mImageLoader;
	private DisplayImageOptions     mOptions;
	private DisplayImageOptions     mheadOption;
	private DisplayImageOptions     mUserHeadOption;


	/**
	 * Read once in the constructor; avatar taps compare against this mobile rather than reading
	 * the user again.
	 */
	private LoginBean               mLoginBean;

	private AudioPlayerButton mbtn_Player;
	private Handler mHandler = new Handler();

	/**
	 * While null, every sender other than the right-side user is placed on the left.
	 */
	private String leftUserId   =    null;

	/**
	 * Filled lazily in getView with the logged-in user's id if still null when a row is drawn.
	 */
	private String rigthUserId   =    null;


	public ChatListAdapter(List<ChatRecordOfQuestionBean> mChatByQIdBeanlist, Context context) {
		this.context = context;
		this.mChatByQIdBeanlist = mChatByQIdBeanlist;
		this.mImageLoader       =   BaseApplication.mImageLoader;
		this.mOptions           =   BaseApplication.mOptions;
		this.mheadOption        =   BaseApplication.mheadOption;
		this.mUserHeadOption    =   BaseApplication.mUserheadOption;
		this.mLoginBean         =   SpHelper.getUser(context);
	}

	public void releasePlayer() {
		if (mbtn_Player != null) {
			mbtn_Player.releaseMedia();
		}
	}


	/**
	 * 各个左右用户的ID
	 *
	 * @param pLeftUserId
	 * @param pRightUserid
	 */
	public  void  setLeftUser(String pLeftUserId,String pRightUserid){
		// Does not refresh the list itself; only rows drawn afterwards follow the new ids.
		this.leftUserId  =pLeftUserId;
		this.rigthUserId =pRightUserid;

	}


	@Override
	public int getCount() {
		return mChatByQIdBeanlist.size();
	}
	@Override
	public Object getItem(int position) {
		return mChatByQIdBeanlist.get(position) ;
	}
	@Override
	public long  getItemId(int  position)  {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final ChatRecordOfQuestionBean mChatByQIdBean  =   mChatByQIdBeanlist.get(position);

		ViewHolder holder = new ViewHolder();

		// A null right id, including one passed to setLeftUser, is replaced here with the
		// logged-in user's id on the next row drawn.
		if(rigthUserId==null){
			this.rigthUserId=SpHelper.getUser(context).getUserId();
		}
		// Left only when the sender is not the right user and either no left user is set or the
		// sender is the left user. With left "A" and right "B", sender "A" goes left, and senders
		// "B" and "C" both go right.
		if (!mChatByQIdBean.getFromUserId().equals(rigthUserId)&&(leftUserId==null||mChatByQIdBean.getFromUserId().equals(leftUserId)))
		{
            /*
			* 左边*/
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_out, parent, false);
			holder.ivHeadPhoto    =   (ImageView) convertView.findViewById(R.id.ivHeadPhoto);

			// Left avatars use mUserHeadOption and right ones mheadOption; both paths are prefixed
			// with connetsUpPhoto.
			mImageLoader.displayImage(AppParamater.connetsUpPhoto + mChatByQIdBean.getFromUserHead(), holder.ivHeadPhoto, mUserHeadOption);

		}else{

			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_in, parent, false);
			holder.ivHeadPhoto    =   (ImageView) convertView.findViewById(R.id.ivHeadPhoto);

			mImageLoader.displayImage(AppParamater.connetsUpPhoto + mChatByQIdBean.getFromUserHead(), holder.ivHeadPhoto, mheadOption);

		}



		holder.tvTime         =   (TextView)  convertView.findViewById(R.id.tvTime);


		holder.tvContent      =   (TextView)  convertView.findViewById(R.id.tvContent);
		holder.ivImage        =   (ImageView) convertView.findViewById(R.id.ivImage);
		holder.btn_Player     =   (AudioPlayerButton) convertView.findViewById(R.id.btn_Player);
		holder.ivSendBad      =   (ImageView) convertView.findViewById(R.id.ivSendBad);


		// tvTime is not hidden here; it gets empty text when the send time has no "T".
		holder.tvContent.setVisibility(View.GONE);
		holder.ivImage.setVisibility(View.GONE);
		holder.btn_Player.setVisibility(View.GONE);
		holder.ivSendBad.setVisibility(View.GONE);


		/**
		 * 时间
		 */
		String time= mChatByQIdBean.getSendTime();
		// A value of the form "<date>T<time>" becomes "<date> <time>" before
		// DateUtils.friendly_time formats it.
		if(time.contains("T")){
			time=DateUtils.friendly_time(time.split("T")[0]+" "+time.split("T")[1]);

		}else{
			time="";
		}
		holder.tvTime.setText(time);

		holder.ivHeadPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only messages whose sender mobile equals the logged-in user's open the list;
				// taps on other avatars do nothing.
				if (mLoginBean.getMobile().equals(mChatByQIdBean.getFromUserMobile())){
					Intent intent = new Intent();
					intent.setClass(context,WeiboListByUserIdActivity.class);
					intent.putExtra("userId", mChatByQIdBean.getFromUserId());
					intent.putExtra("name",  mChatByQIdBean.getFromUserName());
					intent.putExtra("head",  mChatByQIdBean.getFromUserHead());
					context.startActivity(intent);

				}
			}
		});

		final String resourcePath = mChatByQIdBean.getResourcePath();
		final String   content     =	mChatByQIdBean.getContent();
		// A non-empty resourcePath takes priority over content: ".jpeg" shows an image, ".mp3" or
		// ".amr" shows a player, and any other path leaves every content view hidden. A null or
		// empty path shows the text.
		if(!TextUtils.isEmpty(resourcePath)){
			if(resourcePath.contains(".jpeg")){
				holder.ivImage.setVisibility(View.VISIBLE);


				// The resource path is relative and is prefixed here, but gotoBigImage receives
				// the unprefixed path.
				mImageLoader.displayImage(AppParamater.connetsUpPhoto + resourcePath, holder.ivImage, mOptions);
				holder.ivImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoBigImage(mChatByQIdBean.getResourcePath());
					}
				});
			}else if(resourcePath.contains(".mp3")
					||resourcePath.contains(".amr")){

				holder.btn_Player.setVisibility(View.VISIBLE);
				// Same split as the image case's path: "x/y/z.mp3" gives "x/y" and "z.mp3"; the
				// path must contain a separator or substring(0, -1) throws.
				String filePath 	= 	resourcePath.substring(0, resourcePath.lastIndexOf(File.separator));
				String fileName 	= 	resourcePath.substring(resourcePath.lastIndexOf(File.separator) + 1, resourcePath.length());
				AudioPlayerConfiguration configuration = new AudioPlayerConfiguration();

				// Repeats the side test used for the layout so the player mode matches the bubble
				// side.
				if (!mChatByQIdBean.getFromUserId().equals(rigthUserId)
						&&(leftUserId==null||mChatByQIdBean.getFromUserId().equals(leftUserId))
						) {
					//左边
					configuration.setMode(AudioPlayerConfiguration.LayoutMode.LEFT).setFilePath(filePath, fileName);
				} else {
					//右边
					configuration.setMode(AudioPlayerConfiguration.LayoutMode.RIGHT).setFilePath(filePath, fileName);
				}
				holder.btn_Player.setConfiguration(context, configuration);
				holder.btn_Player.bindView(holder.btn_Player, this);
				// Overwritten by each audio row bound, so releasePlayer reaches only the latest
				// one.
				mbtn_Player = holder.btn_Player;
			}
		}else{
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(content);
		}


		return convertView;
	}


	private class ViewHolder {
		ImageView   ivHeadPhoto;
		TextView    tvTime;

		/**
		 * 对话框
		 */
		TextView    tvContent;
		ImageView   ivImage;
		AudioPlayerButton btn_Player;
		ImageView   ivSendBad;
	}


	@Override
	public void onPreparedListener(MediaPlayer mp) {

	}

	@Override
	public void onCompletionListener(MediaPlayer mp) {

	}

	@Override
	public void onLengthPreparedListener(final MediaPlayer mp, final View view) {
		if (mp != null) {
			// Posted so setTime runs on the handler's thread; milliseconds are cut to whole
			// seconds (3999 ms shows 3), and the player is released after its length is read.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					((AudioPlayerButton) view).setTime(mp.getDuration() / 1000);
					mp.release();
				}
			});
		}
	}




	/**
	 * 跳转到大图页
	 * @param pUrl
	 */
	private void gotoBigImage(String pUrl){

		Intent i = new Intent(context,
				SpaceImageDetailActivity.class);
		i.putExtra("images", pUrl);
		i.putExtra("log", "chatout");
		context.startActivity(i);

	}
}
