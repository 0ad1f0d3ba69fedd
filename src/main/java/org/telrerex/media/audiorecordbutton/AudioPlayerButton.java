/*
 * A voice-clip bubble that plays one recorded file when tapped. setConfiguration() inflates a
 * left- or right-hand layout once, stores the directory and file name, and sizes the bubble from
 * the clip time. Releasing a touch posts MEDIA_PLAYING to the handler. The handler either stops
 * the clip this same file is playing, or starts the file through the shared MediaManager and
 * animates the icon. The static mCurFilename and mCurIv_Voice_Icon are shared by all buttons, so
 * only one bubble animates at a time. MediaManager's completion callback posts MEDIA_COMPILE to
 * restore the idle icon.
 */
package org.telrerex.media.audiorecordbutton;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import org.telrerex.media.Builders.AudioPlayerConfiguration;
import org.telrerex.media.Manager.MediaManager;
import org.telrerex.media.utils.DensityUtil;
import org.telrerex.media.widgets.ModeImageView;

public class AudioPlayerButton extends RelativeLayout implements MediaManager.OnMediaStateListener {


    /**
     * The icon animating in any bubble. Starting playback elsewhere resets that icon through
     * stopAnim().
     */
    private static ModeImageView mCurIv_Voice_Icon;

    /**
     * 准备效果
     */
    private static final int MEDIA_PREPARED = 0x01;
    /**
     * 播放效果
     */
    private static final int MEDIA_PLAYING = 0x02;
    /**
     * 播放结束效果
     */
    private static final int MEDIA_COMPILE = 0x03;

    /**
     * 播放按钮
     */
    private ModeImageView mIv_Voice_Icon;

    /**
     * 左边的噪声显示
     */
    private ImageView mIv_Noice;

    private FrameLayout mFl_Bg;

    private TextView mTv_Time;

    private Handler mHandler;

    /**
     * 媒体播放管理类
     */
    private MediaManager mMediaManager = MediaManager.getInstance();


    private String mFileName;

    private String mDir;

    /**
     * The file now playing in any bubble, or null when nothing plays. A tap compares it with
     * mFileName to choose between stopping and starting.
     */
    private static String mCurFilename;

    /**
     * The width added per step when the range between the minimum and maximum widths is split into
     * 13 steps.
     */
    private float mPerWidth;

    private int mMaxWidth, mMinWidth;

    private View mContentView;

    private AudioPlayerConfiguration.LayoutMode mCurMode;

    public AudioPlayerButton(Context context) {
        this(context, null);
    }

    public AudioPlayerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The widths are 20% and 50% of DensityUtil.getScreenX. For example, 1080 gives a minimum
        // of 216, a maximum of 540 and a step of (540 - 216) / 13 ≈ 24.9.
        mMaxWidth = (int) (DensityUtil.getScreenX(context) * 0.5f);
        mMinWidth = (int) (DensityUtil.getScreenX(context) * 0.2f);
        mPerWidth = ((float) (mMaxWidth - mMinWidth) / 13f);
        // A no-argument Handler binds to the constructing thread's Looper. Playback callbacks
        // posted here therefore change the UI on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MEDIA_PLAYING:
                        setNoiceVisibility(false);
                        // If this bubble's file is the current one and it is still playing, the
                        // tap stops and releases the player and does not restart it.
                        if (mCurFilename != null && mMediaManager.getmMediaPlayer() != null) {
                            if (mCurFilename.equals(mFileName)) {
                                if (mMediaManager.getmMediaPlayer().isPlaying()) {
                                    //释放音频
                                    mMediaManager.release();
                                    //改变录音的状态
                                    stopAnim();
                                    //更新状态
                                    mCurFilename = null;
                                    break;
                                }
                            }
                        }
                        // Otherwise this file becomes current and playSound resets the shared
                        // player, which cuts off any other clip. statAnim then resets the previous
                        // bubble's icon before animating this one.
                        mCurFilename = mFileName;
                        mMediaManager.playSound(mDir + File.separator + mFileName, AudioPlayerButton.this);
                        statAnim();
                        break;
                    case MEDIA_COMPILE:
                        //恢复背景色
                        mFl_Bg.setAlpha(1f);
                        //停止动画
                        stopAnim();
                        mCurFilename = null;
                        break;
                }
            }
        };
    }

    public void bindView(View linearLayout, MediaManager.OnMediaStateListener listener) {
        // Needs setConfiguration first, because getLength returns at once when the directory or
        // file name is empty. The given view is passed on to the listener's
        // onLengthPreparedListener.
        mMediaManager.getLength(mDir, mFileName, linearLayout, listener);
    }

    public void setTime(int time) {
        if (mTv_Time != null)
            mTv_Time.setText(time + "''");

        // time + "" is never empty, so the width is recomputed whenever the layout has been
        // inflated.
        if (!TextUtils.isEmpty(time + "") && mFl_Bg != null) {
            ViewGroup.LayoutParams layoutParams = mFl_Bg.getLayoutParams();
            layoutParams.width = getLayoutWidth(time);
            mFl_Bg.setLayoutParams(layoutParams);
        }
    }

    public void setConfiguration(Context context,AudioPlayerConfiguration configuration) {

        // Runs once per button: once the content view has been added, later configurations are
        // ignored.
        if (getChildCount() != 0) {
            return;
        }

        if (configuration.getMode() == null || TextUtils.isEmpty(configuration.getFileDir())
                || TextUtils.isEmpty(configuration.getFileName())) {
            // Mode, directory and file name are all required before anything is inflated.
            throw new NullPointerException();
        }

        mCurMode = configuration.getMode();
        mDir = configuration.getFileDir();
        mFileName = configuration.getFileName();

        if (mCurMode != null) {
            switch (mCurMode) {
                case LEFT:
                    mContentView = LayoutInflater.from(context).inflate(R.layout.layout_player_left, null);
                    mIv_Voice_Icon = (ModeImageView) mContentView.findViewById(R.id.iv_voice_icon);
                    mIv_Voice_Icon.setImageResource(R.mipmap.player_left_normal);
                    // The gravity puts the bubble on the side matching the arrow mode.
                    setGravity(Gravity.LEFT);
                    break;
                case RIGHT:
                    mContentView = LayoutInflater.from(context).inflate(R.layout.layout_player_right, null);
                    mIv_Voice_Icon = (ModeImageView) mContentView.findViewById(R.id.iv_voice_icon);
                    mIv_Voice_Icon.setImageResource(R.mipmap.player_right_normal);
                    setGravity(Gravity.RIGHT);
                    break;
            }
            mTv_Time = (TextView) mContentView.findViewById(R.id.tv_time);
            mFl_Bg = (FrameLayout) mContentView.findViewById(R.id.fl_bg);

            if (!TextUtils.isEmpty(configuration.getTime() + "")) {
                ViewGroup.LayoutParams layoutParams = mFl_Bg.getLayoutParams();
                layoutParams.width = getLayoutWidth(configuration.getTime());
                mFl_Bg.setLayoutParams(layoutParams);
                mTv_Time.setText(configuration.getTime() + "''");
            }
        }

        addView(mContentView);

        // If this file is the one already playing, the animation starts on this new view.
        if (mFileName.equals(mCurFilename)) {
            statAnim();
        }
    }

    //设置UI长度
    private int getLayoutWidth(int time) {
        // Maps time to a width in steps of mPerWidth. Under 3 gives the minimum width, and 3 to 10
        // add one step per unit above 2. 11 to 60 add ((time - 1) / 10) + 8 steps with integer
        // division, and 61 or more give the maximum. For example, 10 gives 8 steps, 11 gives 9, 25
        // gives 10 and 60 gives 13, which equals the maximum. With a step of 24.9 and a minimum of
        // 216, a time of 5 gives 216 + 74.7, truncated to 290.
        if (time < 3) {
            return mMinWidth;
        } else if (time < 11) {
            return (int) (mMinWidth + (time - 2) * (mPerWidth));
        } else if (time < 61) {
            return (int) (mMinWidth + (((time - 1) / 10) + 8) * (mPerWidth));
        } else {
            return mMaxWidth;
        }
    }

    /**
     * 动画显示
     *
     * @param isShow
     */
    public void setNoiceVisibility(boolean isShow) {
        if (mIv_Noice != null) {
            // Hidden first, then shown again only when requested.
            mIv_Noice.setVisibility(View.GONE);
            if (isShow) {
                mIv_Noice.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // setConfiguration must have run, since mFl_Bg is set there. A press dims the bubble to
        // 65%. A release restores it and posts a play request, while a cancel restores it without
        // playing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //其他UI操作
                mFl_Bg.setAlpha(0.65f);
                break;
            case MotionEvent.ACTION_UP:
                //其他UI操作
                mFl_Bg.setAlpha(1.0f);
                if (mHandler != null)
                    mHandler.sendEmptyMessage(MEDIA_PLAYING);
                break;
            case MotionEvent.ACTION_CANCEL:
                mFl_Bg.setAlpha(1.0f);
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    /**
     * 声音动画
     */
    private void statAnim() {
        // Resets whichever bubble was animating, then makes this icon the shared current one. The
        // mode is stored on the icon so that stopAnim later picks the matching idle image.
        stopAnim();
        mCurIv_Voice_Icon = mIv_Voice_Icon;
        mCurIv_Voice_Icon.setMode(mCurMode);
        switch (mCurMode) {
            case LEFT:
                mCurIv_Voice_Icon.setImageResource(R.drawable.anim_player_left);
                break;
            case RIGHT:
                mCurIv_Voice_Icon.setImageResource(R.drawable.anim_player_right);
                break;
        }
        // This cast needs anim_player_left and anim_player_right to be animation-list drawables.
        AnimationDrawable animationDrawable = (AnimationDrawable) mCurIv_Voice_Icon.getDrawable();
        //开启动画
        animationDrawable.start();
    }

    private void stopAnim() {
        if (mCurIv_Voice_Icon != null) {
            // LEFT restores the left idle image, and any other mode gets the right one.
            if (mCurIv_Voice_Icon.getMode() == AudioPlayerConfiguration.LayoutMode.LEFT) {
                mCurIv_Voice_Icon.setImageResource(R.mipmap.player_left_normal);
            } else {
                mCurIv_Voice_Icon.setImageResource(R.mipmap.player_right_normal);
            }
            mCurIv_Voice_Icon = null;
        }
    }

    /**
     * 退出的时候需要释放
     */
    public void releaseMedia() {
        // The player is shared, so this stops playback started from any bubble and clears the
        // shared state.
        if (mMediaManager != null) {
            mMediaManager.release();
        }
        stopAnim();
        mCurFilename = null;
    }

    @Override
    public void onLengthPreparedListener(MediaPlayer mp, View view) {

    }

    @Override
    public void onPreparedListener(MediaPlayer mp) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MEDIA_PREPARED);
        }
    }

    @Override
    public void onCompletionListener(MediaPlayer mp) {
        // Completion is routed through the handler so the UI reset runs on the handler's thread.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MEDIA_COMPILE);
        }
    }
}
