/*
 * Plays audio files through one shared MediaPlayer and measures clips with separate players.
 * playSound() creates the shared player on first use, or resets it on later uses. It then wires
 * completion and prepared callbacks to the caller's OnMediaStateListener and prepares the file,
 * and the prepared callback starts playback. getLength() prepares a separate player for one file.
 * release() stops and frees the shared player, so the next playSound() creates a new one.
 */
package org.telrerex.media.Manager;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

/**
 * 播放音频的管理类
 */
public class MediaManager {

    /**
     * Static, so every AudioPlayerButton shares one player, and starting a clip replaces whatever
     * was playing.
     */
    private static MediaPlayer mMediaPlayer;

    private static MediaManager mInstance;

    private MediaManager() {
    }

    //单例模式
    public static MediaManager getInstance() {
        if (mInstance == null) {
            synchronized (MediaManager.class) {
                if (mInstance == null) {
                    mInstance = new MediaManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * 播放音乐
     *
     * @param path     音频的保存地址
     * @param listener 准备监听
     */
    public void playSound(String path, final OnMediaStateListener listener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            //设置错误监听
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // Returns the existing player to the idle state that setDataSource requires, which
            // also stops the clip it was playing.
            mMediaPlayer.reset();
        }

        try {
            //设置播放的类型
            mMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            // Both listeners are replaced on every call, so only the latest caller hears prepared
            // and completion events.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //可以监听播放完的后的动画
                    if (listener != null) listener.onCompletionListener(mp);
                }
            });
            // Playback starts only from this callback, after the caller's listener has run.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //实现自己的监听接口
                    if (listener != null) listener.onPreparedListener(mp);
                    //准备完毕，开始播放
                    mMediaPlayer.start();
                }
            });
            //设置音频的路径
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            // A failure here is only printed. No callback reaches the listener.
            e.printStackTrace();
        }
    }

    public void getLength(String dir,String filename,final View view, final OnMediaStateListener listener) {
        // Returns without work when either part is empty. Otherwise it joins the parts, so "rec"
        // and "a.mp3" give "rec/a.mp3" with the "/" separator.
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(dir)) return;
        String path = dir + File.separator + filename;
        getLength(path, view, listener);
    }

    /**
     * 得到音频的播放长度
     *
     * @param path 音频的保存地址
     * @param view 用于接收数据的View
     */
    public void getLength(String path, final View view, final OnMediaStateListener listener) {
        if (TextUtils.isEmpty(path)) return;
        // This is a player apart from the shared one, so measuring a clip does not interrupt
        // playback. It is released if any step throws.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            //设置音频的路径
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //准备完毕，用于计算时间长度的
                    if (listener != null)
                        listener.onLengthPreparedListener(mp, view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mMediaPlayer != null) {
            // Stops the player only if it is playing, then frees it and nulls the field, so
            // playSound() builds a fresh one.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    /**
     * 准备监听
     */
    public interface OnMediaStateListener {
        /**
         * 计算长度的时候的监听
         *
         * @param mp
         * @param view
         */
        void onLengthPreparedListener(MediaPlayer mp, View view);

        /**
         * 当播放文件准备完毕后的监听
         *
         * @param mp
         */
        void onPreparedListener(MediaPlayer mp);

        /**
         * 当播放完毕后的监听
         *
         * @param mp
         */
        void onCompletionListener(MediaPlayer mp);
    }

    /**
     * Null before the first playSound() and after release(). AudioPlayerButton uses it to test
     * isPlaying().
     */
    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }
}
