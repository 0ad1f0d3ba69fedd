/*
 * Renders a list of stored chat messages, inflating a fresh row for every position. When a
 * message's sender mobile matches the saved login, the row uses chat_in with the user's own
 * avatar; otherwise it uses chat_out with the other party's avatar. Each row shows one kind of
 * body: a voice player, a local image, or text, checked in that order. The adapter is also the
 * media listener for voice buttons: when a recording's length is ready, it posts the duration in
 * seconds back to the button. The last bound voice button is kept so releasePlayer can free its
 * media.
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
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import java.io.File;
import java.util.List;

import org.telrerex.media.Builders.AudioPlayerConfiguration;
import org.telrerex.media.Manager.MediaManager;
import org.telrerex.media.audiorecordbutton.AudioPlayerButton;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * 聊天对话的listAdapter
 */

public class ChatMyDoListAdapter extends BaseAdapter implements MediaManager.OnMediaStateListener{

	private List<MyDoctorChatDB> mMyDoctorChatDBlist;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private Context context;
	private String head;//对方头像
	private LoginBean mLoginBean;
	private Handler mHandler = new Handler();
	/**
	 * Only the most recently bound voice button is kept, so releasePlayer frees that one alone.
	 */
	private AudioPlayerButton mbtn_Player;
	public void releasePlayer(){
		if(mbtn_Player!=null)
		mbtn_Player.releaseMedia();
	}
	public ChatMyDoListAdapter(List<MyDoctorChatDB> mMyDoctorChatDBlist, Context context,
			 String head) {
		this.context = context;
		this.head = head;
		this.mMyDoctorChatDBlist = mMyDoctorChatDBlist;
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		// The login is read once, at construction; getView calls getMobile on it without a null
		// check, so a saved user must exist.
		mLoginBean = SpHelper.getUser(context);
	}

	@Override
	public int getCount() {
		return mMyDoctorChatDBlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mMyDoctorChatDBlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,  View convertView, ViewGroup parent) {
		String mobile = mLoginBean.getMobile();
		final MyDoctorChatDB mMyDoctorChatDB = mMyDoctorChatDBlist.get(position);
		// The holder is never tagged and convertView is always replaced, because a recycled
		// chat_in row could be handed a chat_out message.
		ViewHolder holder = new ViewHolder();
		// 自己发送的消息使用chat_in布局并显示自己的头像，否则使用chat_out布局并显示对方头像
		if (mobile.equals(mMyDoctorChatDB.getFrommobile())){
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.chat_in, parent, false);
			holder.ivHeadPhoto = (ImageView) convertView
					.findViewById(R.id.ivHeadPhoto);
			mImageLoader.displayImage(AppParamater.connetsUpPhoto + mLoginBean.getHead(),
					holder.ivHeadPhoto, mOptions);
		} else {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.chat_out, parent, false);
			holder.ivHeadPhoto = (ImageView) convertView
					.findViewById(R.id.ivHeadPhoto);
			mImageLoader.displayImage(AppParamater.connetsUpPhoto + head,
					holder.ivHeadPhoto, mOptions);
		}
		holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
		holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
		holder.btn_Player = (AudioPlayerButton) convertView
				.findViewById(R.id.btn_Player);
		holder.ivSendBad = (ImageView) convertView.findViewById(R.id.ivSendBad);
		// All four body views start hidden so that the single branch below shows just the one that
		// applies.
		holder.tvContent.setVisibility(View.GONE);
		holder.ivImage.setVisibility(View.GONE);
		holder.btn_Player.setVisibility(View.GONE);
		holder.ivSendBad.setVisibility(View.GONE);

		// A tap on the avatar opens the weibo list only for the user's own messages; a tap on the
		// other party's avatar does nothing.
		holder.ivHeadPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (mLoginBean.getMobile().equals(mMyDoctorChatDB.getFrommobile())) {
					Intent intent = new Intent();
					intent.setClass(context, WeiboListByUserIdActivity.class);
					intent.putExtra("userId", mLoginBean.getUserId());
					intent.putExtra("name", mLoginBean.getRealname());
					intent.putExtra("head", mLoginBean.getHead());
					context.startActivity(intent);
				}
				
				
			}
		});
		// getTime must hold "<date> <time>" with a space; the part before the space and the part
		// after it are passed separately to DateUtils.getgoodTime2.
		String time = DateUtils.getgoodTime2(mMyDoctorChatDB.getTime().split(" ")[0],
				mMyDoctorChatDB.getTime().split(" ")[1]);
		holder.tvTime.setText(time);
		String recordurl = mMyDoctorChatDB.getRecordurl();
		final String imageurl = mMyDoctorChatDB.getImageurl();
		final String content = mMyDoctorChatDB.getContent();
		// The literal "false" counts as no recording, the same as an empty value.
		if (!TextUtils.isEmpty(recordurl)
				&& !recordurl.equals("false")) {
			// A path containing "failfile" marks audio that could not be loaded, so a text notice
			// replaces the player.
			if (recordurl.contains("failfile")) {
				holder.tvContent.setVisibility(View.VISIBLE);
				holder.tvContent.setText("音频加载失败"); 
			}else {
			holder.btn_Player.setVisibility(View.VISIBLE);
			// The path is split at its last separator, so "/a/b/c.amr" gives folder "/a/b" and
			// file "c.amr"; the path must contain a separator.
			final String folderPath = recordurl.substring(0,
					recordurl.lastIndexOf(File.separator));
			String fileName = recordurl.substring(
					recordurl.lastIndexOf(File.separator) + 1,
					recordurl.length());
			AudioPlayerConfiguration configuration = new AudioPlayerConfiguration();
			// Own voice messages are laid out RIGHT and the other party's LEFT, matching the side
			// of the row.
			if (mobile.equals(mMyDoctorChatDB.getFrommobile())) {
				configuration.setMode(AudioPlayerConfiguration.LayoutMode.RIGHT).setFilePath(folderPath,
						fileName);
			} else {
				configuration.setMode(AudioPlayerConfiguration.LayoutMode.LEFT).setFilePath(folderPath,
						fileName);
			}
			holder.btn_Player.setConfiguration(context, configuration);
			// Registering this adapter as the listener leads to onLengthPreparedListener, which
			// fills in the duration.
			holder.btn_Player.bindView(holder.btn_Player, this);
			mbtn_Player = holder.btn_Player;}
		} else if (!TextUtils.isEmpty(imageurl)
				&& !imageurl.equals("false")) {
			holder.ivImage.setVisibility(View.VISIBLE);
			mImageLoader.displayImage("file://"+imageurl, holder.ivImage,
					mOptions);
			holder.ivImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoBigImage(imageurl);
				}
			});
		} else {
			holder.tvContent.setVisibility(View.VISIBLE);
			// A "#false#" marker means the send failed: the failure icon is shown with the text
			// before the first '#', so "hi#false#" displays "hi".
			if (content.contains("#false#")) {
				holder.ivSendBad.setVisibility(View.VISIBLE);
				String[] con = content.split("#");
				holder.tvContent.setText(con[0]);
			} else {
				holder.tvContent.setText(content);
			}
		}
		
		return convertView;
	}

	private class ViewHolder {
		ImageView ivHeadPhoto;
		TextView tvTime, tvContent;
		ImageView ivImage, ivSendBad;
		AudioPlayerButton btn_Player;

	}
	/**
	 * "log" set to "local" tells the viewer that "images" holds a local path.
	 */
	private void gotoBigImage(String imagePath) {
		Intent intent = new Intent(context,
				SpaceImageDetailActivity.class);
		intent.putExtra("log", "local");
		intent.putExtra("images", imagePath);
		context.startActivity(intent);
	}
	@Override
	public void onLengthPreparedListener(final MediaPlayer mp,final View view) {
		// The UI update is posted through mHandler; integer division truncates the milliseconds,
		// so 5800 ms shows as 5. The player is then released because it was only used to measure
		// the length.
		if(mp!=null){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					((AudioPlayerButton) view).setTime(mp.getDuration()/1000);
					mp.release();
				}
			});
		}
	}
	@Override
	public void onPreparedListener(MediaPlayer player) {
		
	}
	@Override
	public void onCompletionListener(MediaPlayer player) {
		
	}

}
