/*
 * Records microphone audio to an MP3 file through MP3Recorder, inside a directory set beforehand
 * with setDir. prepare() creates the directory, picks a random .mp3 name, starts the recorder and
 * then fires onAudioPrepared. While recording, getVoiceLevel scales the recorder's volume into a
 * level. cancel() or release() stop the recorder, and cancel also deletes the file. The instance
 * is a lazily built singleton that release() discards, so the next getInstance() returns a new
 * manager with no directory or listener.
 */
package org.telrerex.media.Manager;

import android.text.TextUtils;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.util.UUID;

import org.telrerex.media.utils.LogPrintUtils;

//录音管理器
public class AudioManager {

    private MP3Recorder mRecorder;

    private String mDir;

    private String mCurFilePath;

    private String mCurFileName;

    private static AudioManager mInstance;

    /**
     * Becomes true only after the recorder has started. Until then getVoiceLevel returns 1.
     */
    private boolean isPrepared = false;

    private OnAudioStateListener mAudioStateListener;

    private AudioManager() {

    }

    //单例模式
    public static AudioManager getInstance() {
        if (mInstance == null) {
            synchronized (AudioManager.class) {
                // This second check inside the lock stops a thread that was waiting on the lock
                // from building another instance.
                if (mInstance == null) {
                    mInstance = new AudioManager();
                }
            }
        }
        return mInstance;
    }

    public interface OnAudioStateListener {
        void onAudioPrepared();
    }

    public void setOnAudioStateListener(OnAudioStateListener onAudioStateListener) {
        this.mAudioStateListener = onAudioStateListener;
    }

    public void setDir(String dir) {
        this.mDir = dir;
    }

    public void prepare() {
        //还原状态
        isPrepared = false;
        //初始化MediaRecord
        try {
            //判断目录是否含有值
            if (TextUtils.isEmpty(mDir)) {
                // With no directory set, the method logs and returns before any file is touched,
                // and the listener is not called.
                LogPrintUtils.printSystem(AudioManager.class, "mDir = null");
                return;
            }

            //创建文件夹
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // A fresh UUID-based name on each call, so earlier recordings in the same directory
            // are kept.
            String fileName = generateFileName();
            File file = new File(dir, fileName);
            mCurFileName = fileName;
            mCurFilePath = file.getAbsolutePath();

            mRecorder = new MP3Recorder(file);

            //开启录音
            mRecorder.start();

            //准备结束
            isPrepared = true;
            //回调
            if (mAudioStateListener != null) mAudioStateListener.onAudioPrepared();

        } catch (RuntimeException e) {
            // A runtime failure, such as the recorder failing to start, is logged with a
            // missing-permission message. In every failure case isPrepared stays false and the
            // listener is not called.
            LogPrintUtils.printSystem(AudioManager.class, "No Permission");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line is logged whether or not preparation succeeded.
        LogPrintUtils.printSystem(AudioManager.class, "prepare()");
    }

    //随机生成文件的名字
    private String generateFileName() {
        return UUID.randomUUID().toString() + ".mp3";
    }

    public String getDirName() {
        return mDir;
    }

    public String getFileName() {
        return mCurFileName;
    }

    public String getFilePath() {
        return mCurFilePath;
    }

    public void cancel() {
        // release() also clears the singleton, so callers must fetch a new instance afterwards.
        // The partly written file is then deleted and its path is forgotten, while getFileName
        // still returns the old name.
        if (mRecorder != null) release();

        if (!TextUtils.isEmpty(mCurFilePath)) {
            File file = new File(mCurFilePath);
            if (file.exists()) file.delete();
            mCurFilePath = null;
        }

        LogPrintUtils.printSystem(AudioManager.class, "cancel()");
    }

    public void release() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder = null;
        }
        // After this, getInstance() builds a new manager that has lost mDir, the listener and the
        // file details.
        mInstance = null;
        LogPrintUtils.printSystem(AudioManager.class, "release()");
    }

    //得到音量大小
    public int getVoiceLevel(int level) {
        // The result is level * volume / 2000 + 1, truncated. For example, level 7 with volume
        // 1000 gives 7 * 0.5 + 1 = 4.5, which is returned as 4. The max volume is read only for
        // the log, and this method sets no upper bound.
        if (isPrepared && mRecorder != null) {
            try {
                int maxVolume = mRecorder.getMaxVolume();
                LogPrintUtils.printSystem(AudioManager.class, "getVoiceLevel() = " + maxVolume);
                return (int) (level * (mRecorder.getVolume() / (double) 2000) + 1);
            } catch (Exception e) {
                e.printStackTrace();
                LogPrintUtils.printSystem(AudioManager.class, "getVoiceLevel()");
                return 1;
            }
        }else {
            LogPrintUtils.printSystem(AudioManager.class, "getVoiceLevel()");
            return 1;
        }
    }
}
