/*
 * Renders a stored chat history as ListView bubbles, reading the list from its end backwards. Each
 * row uses chat_in when the sender's mobile equals the logged-in user's mobile and chat_out
 * otherwise. It then shows the timestamp and one of text, image or audio according to the message
 * content type. Audio buttons bind this adapter as their media listener, so
 * onLengthPreparedListener can fill in the duration through mHandler. The last bound button is
 * kept for releasePlayer.
 */
package com.seltenor.sdny.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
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

public class ChatHistAdapter extends BaseAdapter implements MediaManager.OnMediaStateListener {

	private Context context;
	private List<MyDoctorChatDB>    mMyDoctorChatDBlist;
	private ImageLoader	            mImageLoader;
	private DisplayImageOptions     mOptions;
	private DisplayImageOptions     mUserOptions;

	/**
	 * Created with the constructing thread's looper, so runnables posted from media callbacks run
	 * on that thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Avatar path of the other party, appended to AppParamater.connetsUpPhoto for every row not
	 * sent by the logged-in user.
	 */
	private String patientHead;
	/**
	 * Holds only the most recently bound audio button; buttons from earlier rows are not tracked.
	 */
	private AudioPlayerButton mbtn_Player;




	public ChatHistAdapter(List<MyDoctorChatDB> mMyDoctorChatDBlist,String patientHead, Context context) {
		this.context = context;
		this.patientHead = patientHead;
		this.mMyDoctorChatDBlist = mMyDoctorChatDBlist;
		this.mImageLoader       =   BaseApplication.mImageLoader;
		this.mOptions           =   BaseApplication.mheadOption;
		this.mUserOptions       =   BaseApplication.mUserheadOption;
	}

	/**
	 * Releases media of the last bound audio button only, and does nothing if no audio row has
	 * been drawn yet.
	 */
	public void releasePlayer() {
		if (mbtn_Player != null) {
			mbtn_Player.releaseMedia();
		}
	}


	@Override
	public int getCount() {
		return mMyDoctorChatDBlist.size();
	}
	@Override
	public Object getItem(int position) {
		// Uses the raw position, while getView maps position to the reversed index.
		return mMyDoctorChatDBlist.get(position) ;
	}
	@Override
	public long  getItemId(int  position)  {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// Read on every call; the side of each row depends on matching this mobile against the
		// message's sender mobile.
		String lastMobile   = SpHelper.getUser(context).getMobile();
		// 列表倒序显示
		int invertedIndex   = mMyDoctorChatDBlist.size() -position - 1;
		// With 5 messages, position 0 maps to index 4 and position 4 to index 0, so the list
		// appears in reverse order.
		final MyDoctorChatDB mMyDoctorChatDB  =   mMyDoctorChatDBlist.get(invertedIndex);


		// A new holder and a freshly inflated view are built on each call; the incoming
		// convertView is overwritten, so no state carries over between rows.
		ViewHolder holder = new ViewHolder();

		if (lastMobile.equals( mMyDoctorChatDB.getFrommobile())){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_in, parent, false);
		}else{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_out, parent, false);
		}

		/**
		 * 头像
		 */
		holder.ivHeadPhoto    =   (ImageView) convertView.findViewById(R.id.ivHeadPhoto);
		if (lastMobile.equals( mMyDoctorChatDB.getFrommobile())){
			// Own messages show the logged-in user's head with mOptions and open that user's list
			// on tap; the other party's avatar uses mUserOptions and has no tap action.
			mImageLoader.displayImage(AppParamater.connetsUpPhoto + SpHelper.getUser(context).getHead(), holder.ivHeadPhoto, mOptions);

			//查看我的微博
			holder.ivHeadPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					goToWeiboListByUserIdAc();
				}
			});

		}else{
			mImageLoader.displayImage(AppParamater.connetsUpPhoto + patientHead, holder.ivHeadPhoto, mUserOptions);
		}


		holder.tvTime         =   (TextView)  convertView.findViewById(R.id.tvTime);


		holder.tvContent      =   (TextView)  convertView.findViewById(R.id.tvContent);
		holder.ivImage        =   (ImageView) convertView.findViewById(R.id.ivImage);
		holder.btn_Player     =   (AudioPlayerButton) convertView.findViewById(R.id.btn_Player);
		holder.ivSendBad      =   (ImageView) convertView.findViewById(R.id.ivSendBad);


		// All optional views start hidden so only the matching content view is shown below;
		// ivSendBad stays hidden.
		holder.tvContent.setVisibility(View.GONE);
		holder.ivImage.setVisibility(View.GONE);
		holder.btn_Player.setVisibility(View.GONE);
		holder.tvTime.setVisibility(View.GONE);
		holder.ivSendBad.setVisibility(View.GONE);







		/**
		 * 时间
		 */
		if(mMyDoctorChatDB.getTime().contains("T")) {
			// Time is shown only when the value contains "T": the part before the first "T" and
			// the part after it are passed separately to DateUtils.getgoodTime.
			holder.tvTime.setVisibility(View.VISIBLE);
			String goodTime = DateUtils.getgoodTime(mMyDoctorChatDB.getTime().split("T")[0], mMyDoctorChatDB.getTime().split("T")[1]);
			holder.tvTime.setText(goodTime);
		}




		/**
		 * 内容
		 */
		if (mMyDoctorChatDB.getMessageContentType().contains("0")) {
			// Types are checked with contains in the order 0, 1, 2, so a type string containing
			// "0" always renders as text; a type matching none leaves only the avatar and time.
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(mMyDoctorChatDB.getContent());
		}
		else if (mMyDoctorChatDB.getMessageContentType().contains("1")) {

			// For images the content is the full image URL, loaded without the connetsUpPhoto
			// prefix.
			final String   url    =	 mMyDoctorChatDB.getContent() ;
			holder.ivImage.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(url, holder.ivImage, mOptions);
			holder.ivImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoBigImage(mMyDoctorChatDB.getContent());
				}
			});

		}
		else if (mMyDoctorChatDB.getMessageContentType().contains("2")) {
			holder.btn_Player.setVisibility(View.VISIBLE);
			final String url 	= 	mMyDoctorChatDB.getContent() ;
			// Splits at the last separator: "a/b/c.amr" gives filePath "a/b" and fileName "c.amr";
			// the content must contain a separator, since lastIndexOf would return -1 and
			// substring(0, -1) throws.
			String filePath 	= 	url.substring(0, url.lastIndexOf(File.separator));
			String fileName 	= 	url.substring(url.lastIndexOf(File.separator) + 1, url.length());
			AudioPlayerConfiguration configuration = new AudioPlayerConfiguration();
			if (lastMobile.equals( mMyDoctorChatDB.getFrommobile())){
				// RIGHT for the logged-in user's messages and LEFT for the other party's, matching
				// the bubble layout chosen above.
				configuration.setMode(AudioPlayerConfiguration.LayoutMode.RIGHT).setFilePath(filePath, fileName);
			}else{
				configuration.setMode(AudioPlayerConfiguration.LayoutMode.LEFT).setFilePath(filePath, fileName);
			}
			holder.btn_Player.setConfiguration(context, configuration);
			holder.btn_Player.bindView(holder.btn_Player, this);
			// Overwritten by each audio row bound, which is why releasePlayer reaches only the
			// latest one.
			mbtn_Player = holder.btn_Player;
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
			// Runs on the handler's thread; the duration in milliseconds becomes whole seconds
			// (65400 ms shows 65), and the MediaPlayer is released right after its length is read.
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
	 * 我的微博列表
	 */
	private void goToWeiboListByUserIdAc() {
		// Opens the logged-in user's own list, passing the id, real name and head stored by
		// SpHelper.
		Intent intent = new Intent();
		intent.setClass(context,WeiboListByUserIdActivity.class);
		intent.putExtra("userId", SpHelper.getUser(context).getUserId());
		intent.putExtra("name",  SpHelper.getUser(context).getRealname());
		intent.putExtra("head",  SpHelper.getUser(context).getHead());
		context.startActivity(intent);
	}
	/**
	 * 跳转到大图页
	 * @param pUrl
	 */
	private void gotoBigImage(String pUrl){

		Intent i = new Intent(context,
				SpaceImageDetailActivity.class);
		i.putExtra("images", pUrl);
		i.putExtra("log", "chatHis");
		context.startActivity(i);

	}
}
