/*
 * A hold-to-record button. A long press vibrates and prepares the shared AudioManager on a worker
 * thread, but only if the audio permission checked on the preceding press was granted. When the
 * recorder reports ready, a Handler on the constructing thread shows the dialog and starts a
 * thread that adds 0.1 s to mTime every 100 ms and posts volume updates. Finger moves switch
 * between the recording and cancel looks. Release either discards a take under 1 s, cancels it, or
 * releases the recorder and reports the duration, directory and file name to the listener.
 * mIsReady, mIsRecording and mTime are shared across threads, and reset clears them after every
 * gesture.
 */
package org.telrerex.media.audiorecordbutton;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import org.telrerex.media.Manager.AudioManager;
import org.telrerex.media.Manager.DialogManager;
import org.telrerex.media.utils.DensityUtil;
import org.telrerex.media.utils.LogPrintUtils;
import org.telrerex.media.utils.PermissionUtil;

/**
 * 录音按钮类
 */

public class AudioRecordButton extends Button implements AudioManager.OnAudioStateListener {
    /**
     * 取消录制距离的dp值
     */
    private static final int Y_CANCEL_DISTANCE_DP = 10;
    /**
     * 按住录制时，手指向上滑出按钮超过该距离(px)，认为想要取消
     */
    private static int Y_CANCEL_DISTANCE = 10;

    /**
     * 各种状态
     */
    private static final int STATE_NORMAL = 1;
    /**
     * RECORDING and CANCEL both use the pressed background; they differ only in label and in which
     * dialog view is shown.
     */
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;
    /**
     * 音量大小等级
     */
    private static final int VOICE_MAXLEVEL = 7;

    /**
     * 初始状态为NORMAL
     */
    private int mCurState = STATE_NORMAL;
    /**
     * 录音是否已准备好并开始
     */
    private volatile boolean mIsRecording = false;

    /**
     * 录音时长(秒)
     */
    private volatile float mTime;
    /**
     * 是否触发longClick
     */
    private boolean mIsReady = false;
    /**
     * Set to true on each ACTION_DOWN and cleared by the permission callback; the long click
     * starts recording only while it is true.
     */
    private boolean isHasPermission = true;

    /**
     * dialog管理类
     */
    private DialogManager mDialogManager;
    /**
     * AudioManager管理类
     */
    private AudioManager mAudioManager;

    /**
     * May stay null, in which case a finished recording is kept but not reported.
     */
    private OnAudioRecordFinishListener mAudioRecordFinishListener;

    private Context mContext;

    /**
     * 录音准备好
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    /**
     * 声音改变
     */
    private static final int MSG_VOICE_CHANGE = 0x111;
    /**
     * 对话框消失
     */
    private static final int MSG_DIALOG_DISMISS = 0x112;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the view; worker threads post here instead of touching the dialog directly.
     */
    private Handler mHandler;
    /**
     * 获取音量大小的线程
     */
    private Runnable mGetVoiceLevelRunnable;
    /**
     * isReady后 准备MediaRecord和start 线程
     */
    private Runnable mRecordRunnable;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        final Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        // The static field is shared by all instances, and each constructor rewrites it with the
        // pixel value of 10 dp.
        Y_CANCEL_DISTANCE = DensityUtil.dp2px(mContext, Y_CANCEL_DISTANCE_DP);

        // 获取到我们的录音管理器
        mAudioManager = AudioManager.getInstance();
        // The onAudioPrepared callbacks arrive through this registration.
        mAudioManager.setOnAudioStateListener(this);

        mDialogManager = new DialogManager(context);

        // 设置长按监听
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 有录音权限时才开始录音
                if (isHasPermission) {
                    mIsReady = true;
                    vib.vibrate(100);
                    // Preparing the recorder runs off the touch thread; the result comes back
                    // through onAudioPrepared.
                    new Thread(mRecordRunnable).start();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_AUDIO_PREPARED:
                        // reset already cleared mIsReady because the finger lifted before
                        // preparation finished, so the just-prepared recorder is discarded instead
                        // of shown.
                        if (!mIsReady) {
                            // The press already ended before the recorder became ready.
                            if (mAudioManager != null) {
                                mAudioManager.cancel();
                            }
                            break;
                        }
                        if (mDialogManager != null) {
                            mDialogManager.initDialog();
                            mTime = 0;
                            // mIsRecording must be true before the level thread starts, or its
                            // loop exits at once.
                            mIsRecording = true;
                            new Thread(mGetVoiceLevelRunnable).start();
                        }
                        break;
                    case MSG_VOICE_CHANGE:
                        // noinspection ConstantConditions
                        if (mDialogManager != null && mAudioManager != null) {
                            // Asks for a level scaled against VOICE_MAXLEVEL, matching the seven
                            // voice images the dialog can show.
                            int level = mAudioManager.getVoiceLevel(VOICE_MAXLEVEL);
                            mDialogManager.updateVoice(level);
                        }
                        break;
                    case MSG_DIALOG_DISMISS:
                        // noinspection ConstantConditions
                        if (mDialogManager != null) {
                            mDialogManager.dismissDialog();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        mGetVoiceLevelRunnable = new Runnable() {
            @Override
            public void run() {
                // 录音的时候
                while (mIsRecording) {
                    try {
                        Thread.sleep(100);
                        mTime += 0.1f;

                        mHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        mRecordRunnable = new Runnable() {
            @Override
            public void run() {
                // Readiness is reported through onAudioPrepared, which is why that method hops to
                // mHandler before any UI work.
                mAudioManager.prepare();
            }
        };

        LogPrintUtils.printSystem(AudioRecordButton.class, "构造方法");
    }


    public AudioRecordButton(Context context) {
        this(context, null);
    }

    /**
     * 实现OnAudioStateListener接口。录音准备好了
     */
    @Override
    public void onAudioPrepared() {

        // The callback may arrive on the worker thread, so only a message is sent here.
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
        LogPrintUtils.printSystem(AudioRecordButton.class, "onAudioPrepared()");
    }


    /**
     * 外部设置音频文件路径
     *
     * @param audioDirPath 音频文件目录
     */
    public void setAudioDirPath(String audioDirPath) {
        if (mAudioManager != null) {
            mAudioManager.setDir(audioDirPath);
        }
    }


    public interface OnAudioRecordFinishListener {
        /**
         * time is in seconds, counted in 0.1 s ticks; filePath receives the directory name from
         * AudioManager.
         */
        void onAudioRecordFinished(float time, String filePath, String fileName);
    }

    /**
     * 设置完成回调
     *
     * @param audioRecordFinishListener 录音完成回调
     */
    public void setOnAudioRecordFinishListener(OnAudioRecordFinishListener audioRecordFinishListener) {
        mAudioRecordFinishListener = audioRecordFinishListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();
        LogPrintUtils.printSystem(AudioRecordButton.class, "action = " + action + ";mIsRecording = " + mIsRecording
                + ";mCurState = " + mCurState);

        switch (action) {
            case MotionEvent.ACTION_DOWN://点击

                // Assumed granted until the callback says otherwise, so a previous denial does not
                // stick.
                isHasPermission = true;
                PermissionUtil.checkPermission(mContext, Manifest.permission.RECORD_AUDIO, new PermissionUtil.OnPermissionListener() {
                    @Override
                    public void hasPermission() {
                    }

                    @Override
                    public void NoPermission(boolean isNoShowTip) {
                        isHasPermission = false;
                    }
                });

                if (!isHasPermission) {
                    Toast.makeText(mContext, "没有录音权限", Toast.LENGTH_SHORT).show();
                    // State stays NORMAL and isHasPermission stays false, so the coming long click
                    // will not start recording.
                    return super.onTouchEvent(event);
                }
                // Only the button changes here; the dialog is untouched because mIsRecording is
                // still false.
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE://移动
                // Moves are ignored until the recorder is ready and counting.
                if (mIsRecording) {
                    // 根据手指位置切换录音/取消状态
                    if (wantToCancel(x, y)) {
                        changeState(STATE_CANCEL);

                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;

            case MotionEvent.ACTION_UP://松开
                LogPrintUtils.printSystem(AudioRecordButton.class, "mIsReady = " + mIsReady + ";mTime = " + mTime);
                //未触发onLongClick，没有开始录音
                if (!mIsReady) {
                    reset();
                    return super.onTouchEvent(event);
                }

                // Example: releasing after 0.7 s gives mTime 0.7, so the take is cancelled; the
                // same happens if the long press fired but preparation had not finished. The
                // tooshort view stays up 1000 ms before dismissal.
                if (!mIsRecording || mTime < 1.0f) {
                    //时间不够，提示后等待1s关闭对话框,取消录音
                    mDialogManager.TooShort();
                    mAudioManager.cancel();

                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1000);

                    LogPrintUtils.printSystem(AudioRecordButton.class, "TooShort,mIsRecording = "
                            + mIsRecording + ";mTime = " + mTime);
                } else if (mCurState == STATE_RECORDING) {//范围内，结束
                    if (mIsRecording) {
                        mHandler.sendEmptyMessage(MSG_DIALOG_DISMISS);
                    }
                    if (mAudioManager != null) {
                        // The recorder is released before its directory and file name are read for
                        // the callback.
                        mAudioManager.release();
                    }

                    if (mAudioRecordFinishListener != null && mAudioManager != null) {
                        // mTime is read here, before reset below zeroes it.
                        mAudioRecordFinishListener.onAudioRecordFinished(mTime, mAudioManager.getDirName(),
                                mAudioManager.getFileName());
                    }
                } else if (mCurState == STATE_CANCEL) {
                    if (mIsRecording) {
                        mHandler.sendEmptyMessage(MSG_DIALOG_DISMISS);
                    }
                    if (mAudioManager != null) {
                        mAudioManager.cancel();
                    }
                }

                // Clearing mIsRecording here also ends the level thread's loop.
                reset();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (mIsRecording) {
                    mHandler.sendEmptyMessage(MSG_DIALOG_DISMISS);
                }
                // Cancels only if a long press actually started preparing the recorder.
                if (mIsReady && mAudioManager != null) {
                    mAudioManager.cancel();
                }
                reset();
                break;

        }

        return super.onTouchEvent(event);
    }

    /**
     * 恢复状态，标志位
     */
    private void reset() {
        changeState(STATE_NORMAL);
        mTime = 0;
        mIsReady = false;
        mIsRecording = false;

        LogPrintUtils.printSystem(AudioRecordButton.class, "reset()");
    }


    /**
     * 是否想要取消
     *
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     * @return 触摸点是否已滑出取消范围
     */
    private boolean wantToCancel(int x, int y) {
        // Any sideways exit from the button's width counts as a cancel, even by one pixel.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        // Example: height 100 and a 20 px margin give cancel at y=-25 or y=101, but recording at
        // y=-10; leaving upward needs the extra margin, leaving downward does not.
        return y < -Y_CANCEL_DISTANCE || y > getHeight();
    }

    /**
     * 改变各种状态的 录音按钮样式
     *
     * @param state 新状态
     */
    private void changeState(int state) {
        // The state is stored before the UI update, so onTouchEvent's release branch sees the last
        // look shown.
        mCurState = state;

        switch (mCurState) {
            case STATE_NORMAL:
                setBackgroundResource(R.drawable.btn_recorder_normal);
                setText(R.string.str_recorder_normal);
                break;
            case STATE_RECORDING:
                setBackgroundResource(R.drawable.btn_recorder_pressed);
                setText(R.string.str_recorder_recording);
                // Before the recorder is ready, only the button changes, since the dialog has not
                // been initialised yet.
                if (mIsRecording) {
                    mDialogManager.recording();
                }
                break;
            case STATE_CANCEL:
                setBackgroundResource(R.drawable.btn_recorder_pressed);
                setText(R.string.str_recorder_cancel);
                if (mIsRecording) {
                    mDialogManager.WantToCancel();
                }
                break;

            default:
                break;
        }
        LogPrintUtils.printSystem(AudioRecordButton.class, "changeState()");
    }

}
