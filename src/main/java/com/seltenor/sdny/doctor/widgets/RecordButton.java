/*
 * Press-and-hold button that records an MP3 while the finger is down. ACTION_DOWN requests
 * microphone and storage permissions. In the callback it names the file after the start time,
 * builds the dialog once, starts MP3Recorder and a polling thread, and shows the dialog. A move
 * above mYpositon flags cancellation. ACTION_UP then finishes or cancels and ACTION_CANCEL
 * cancels; each path stops the recorder, closes the dialog and either deletes the file or hands it
 * to OnFinishedRecordListener. A non-null mThread marks a running recording, and touches are
 * refused until setSavePath has set mFileName.
 */
package com.seltenor.sdny.doctor.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.PermissionHelper;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.IOException;

/**
 * 录音按钮控件
 *
 * @ClassName RecordButton
 */
public class RecordButton extends AppCompatButton {
    /**
     * Recordings shorter than this many milliseconds are deleted instead of reported.
     */
    private static final int MIN_INTERVAL_TIME = 2000;// 2s
    private Context mContext;

    private MP3Recorder mRecorder;
    private VolumeViewer mVolumeViewer;
    private long mStartTime;
    private Dialog mRecordDialog;
    private Handler mVolumeHandler;
    /**
     * Non-null only between startRecording and stopRecording; onTouchEvent uses it to tell whether
     * a recording is running.
     */
    private ObtainDecibelThread mThread;
    /**
     * Set by a move above mYpositon and cleared after every UP or CANCEL, so each press starts out
     * not cancelled.
     */
    private boolean mIsCancel = false;
    private OnFinishedRecordListener mFinishedListerer;
    private RelativeLayout mVolumeLay;
    private RelativeLayout mExitLay;
    private String mFileName = null;
    /**
     * 保存当前按钮的Y值
     */
    private int mYpositon = 0;
    private AnimationDrawable animationDrawable;
    private TextView tvExit;
    private LinearLayout mrecord;
    private ImageView ivvoiceimg;
    /**
     * Full path of the current recording, rebuilt on each press from mFileName and mStartTime;
     * finishRecord and cancelRecord delete or report this path.
     */
    private String CurentmFileName;
    /**
     * dialog消失监听
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();
        }
    };
    private boolean isHasPermission = true;

    class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the volume level to display.
            mVolumeViewer.setVolumeValue(msg.what);
        }
    }

    /**
     * 录音结束，向外提供录音完成的监听接口
     */
    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String fileName, String realpath, int recordTime);
    }

    /**
     * Creates the directory under AudioUtil.AUDOI_DIR and sets mFileName, which lets onTouchEvent
     * accept touches; each press later resets mFileName to the "userrecord" directory, so
     * recordings go there whatever path was given.
     */
    public void setSavePath(String path) {
        mFileName = AudioUtil.AUDOI_DIR + "/" + path;
        File mfile = new File(mFileName);
        if (!mfile.exists()) {
            mfile.mkdirs();
        }
    }

    public void setOnFinishedRecordListener(
            OnFinishedRecordListener listener) {
        mFinishedListerer = listener;
    }

    public RecordButton(Context context) {
        super(context);
        init();
        mContext = context;
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mContext = context;
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        mContext = context;
    }

    /**
     * Reads the button's screen Y once, at construction; later moves are compared against this
     * stored value.
     */
    private void init() {
        mVolumeHandler = new ShowVolumeHandler();
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        mYpositon = location[1];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFileName == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                initDialogAndStartRecord();
                if (tvExit != null && mrecord != null) {
                    tvExit.setVisibility(View.GONE);
                    mrecord.setVisibility(View.VISIBLE);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                // When mThread is null no recording was started, e.g. the permission callback has
                // not run, so UP only resets the cancel flag.
                if (mThread != null && !mIsCancel) {
                    finishRecord();
                } else if (mThread != null) {
                    cancelRecord();
                }
                mIsCancel = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mThread != null) cancelRecord();
                mIsCancel = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding above the button cancels the recording
                if (event.getY() < mYpositon && mThread != null) {
                    mIsCancel = true;
                    // tvExit and mrecord are set here, because mThread is only created after the
                    // dialog views are inflated.
                    tvExit.setVisibility(View.VISIBLE);
                    mrecord.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }

    private void initDialogAndStartRecord() {
        // The setup is passed as a callback, so it runs when PermissionHelper invokes it, not
        // inline with the touch.
        PermissionHelper.requestPermission(mContext, permissions -> {
            mFileName = AudioUtil.AUDOI_DIR + "/" + "userrecord";
            File mfile = new File(mFileName);
            if (!mfile.exists()) {
                mfile.mkdirs();
            }
            mStartTime = System.currentTimeMillis();
            // The start time in milliseconds becomes the file name, e.g. a start of 123456 gives
            // ".../userrecord/123456.mp3".
            CurentmFileName = mFileName + "/" + mStartTime + ".mp3";
            // The dialog and its views are built on the first press only and reused on later ones.
            if (mRecordDialog == null) {
                View view = View.inflate(getContext(), R.layout.dialog_record, null);
                tvExit = (TextView) view.findViewById(R.id.tvExit);
                mrecord = (LinearLayout) view.findViewById(R.id.mrecord);
                ivvoiceimg = (ImageView) view.findViewById(R.id.ivvoiceimg);

                mRecordDialog = new Dialog(getContext(), R.style.ThemeTransparent);
                mRecordDialog.setContentView(view);

                mRecordDialog.setOnDismissListener(onDismiss);
            }

            startRecording();
            ivvoiceimg.setImageResource(R.drawable.voice_record);
            animationDrawable = (AnimationDrawable) ivvoiceimg.getDrawable();
            animationDrawable.start();
            mRecordDialog.show();
        }, Permission.Group.MICROPHONE, Permission.Group.STORAGE);
    }

    private void finishRecord() {
        stopRecording();
        animationDrawable = (AnimationDrawable) ivvoiceimg.getDrawable();
        animationDrawable.stop();
        mRecordDialog.dismiss();
        // Example: a release 1500 ms after the start is under 2000, so the file is deleted; at
        // 5700 ms the recording is kept and reported as 5 seconds after integer division.
        long intervalTime = System.currentTimeMillis() - mStartTime;
        if (intervalTime < MIN_INTERVAL_TIME) {
            Toast.makeText(getContext(), "时间太短！", Toast.LENGTH_SHORT).show();
            File file = new File(CurentmFileName);
            file.delete();
            return;
        } else {
            File file = new File(CurentmFileName);
            // A long enough recording that wrote no bytes counts as a failure and is removed.
            if (file.length() == 0) {
                file.delete();
                DialogManager.showMsgShortTime("录音失败");
                return;
            }
        }
        if (mFinishedListerer != null)
            mFinishedListerer.onFinishedRecord(mStartTime + ".mp3", CurentmFileName,
                    (int) ((System.currentTimeMillis() - mStartTime) / 1000));
    }

    private void cancelRecord() {
        stopRecording();
        animationDrawable = (AnimationDrawable) ivvoiceimg.getDrawable();
        animationDrawable.stop();
        mRecordDialog.dismiss();
        Toast.makeText(getContext(), "取消录音！", Toast.LENGTH_SHORT).show();
        File file = new File(CurentmFileName);
        file.delete();
    }

    /**
     * .启动录音
     */
    private void startRecording() {
        LogPrintUtils.printSystem("CurentmFileName:" + CurentmFileName);
        mRecorder = new MP3Recorder(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doctor/audio/userrecord", mStartTime + ".mp3"));
        // A failing start is only logged; the polling thread still starts, so the press is still
        // handled as a recording.
        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mThread = new ObtainDecibelThread();
        mThread.start();
    }

    /**
     * .结束录音
     */
    private void stopRecording() {
        // Stops the recorder, then ends and drops the polling thread so that mThread again reads
        // as not recording.
        mRecorder.stop();
        if (mThread != null) {
            mThread.exit();
            mThread = null;
        }
    }

    private class ObtainDecibelThread extends Thread {

        /**
         * volatile, so the loop sees exit() called from the UI thread and ends at most about 200
         * ms later.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            // Only sleeps in 200 ms steps until exit() is called; no volume is read here.
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
