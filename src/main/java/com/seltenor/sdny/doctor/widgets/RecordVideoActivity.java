/*
 * Records a short clip from the device camera into one fixed MP4 file, plays it back on the same
 * SurfaceView, and broadcasts the file path when the user accepts it. Once the surface exists, the
 * camera preview opens on a worker thread. Each press of the record button runs on its own thread,
 * which either starts the recorder and counts down or stops it. Stopping posts UI changes to the
 * main thread, and PlayVideo then releases the camera and plays the file with MediaPlayer. The
 * camera, recorder, player and flags are fields shared by the UI thread and these worker threads.
 */
package com.seltenor.sdny.doctor.widgets;

import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;

import java.io.File;

public class RecordVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
	
	protected static final String TAG = "mediarecord";
	
	private MediaRecorder mediarecorder;// 录制视频的类
	private SurfaceView surfaceview;// 显示视频的控件
	private Camera camera; 
	private Button ChangeCamerFacing;
	private SurfaceHolder holder;
	private Button startPlay;
	private Button Cutvido;
	private Button CutvidoAgain;
    private SurfaceHolder msurfaceHolder;
    private MediaPlayer player;// 播放器
    private ImageView UpVideo;
    /**
     * True from a successful recorder start until stopCutVideo runs. It decides whether a record
     * click starts or stops, and whether stop() is called.
     */
    private boolean mStartedFlg = false;
    private Handler mHandler;
    /**
     * Every recording overwrites this one file, and the same path is played back and broadcast.
     */
    private String path = ConstantValue.VIDEO_THUMBNAIL_PATH+"yunban.mp4";
    private TextView tvTime ;
    private String CurrentTime = "";
    /**
     * Seconds left in a recording. It is shown as "00:0" plus the count, so only values 0 to 9
     * display as two digits: 8 shows "00:08".
     */
    private int CurrentCount = 8;
    /**
     * Keeps the countdown loop in BeginCutVideo running. Only the reset posted by stopCutVideo
     * clears it.
     */
    private boolean isChangeTime = true;
    /**
     * A one-shot request read by initCamera, which flips CureentCamerFacing and then clears this
     * flag.
     */
    private boolean CanChangeCamerFacing = false;
    /**
     * Either "back" or "front". It picks camera id 0 or 1 and the recorder's orientation hint.
     */
    private String CureentCamerFacing = "back";
    
    /**
     * Used as the preview size, the picture size and the recording size.
     */
    private int screenWidth = 640; //设置分辨率
	private int screenHeight = 480;
	
	@Override
	protected void initUI() {
		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		//设置全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//设置窗口格式为半透明
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	
		
		setContentView(R.layout.activity_recordvideo);
		
		ChangeCamerFacing = (Button) findViewById(R.id.ChangeCamerFacing);
		startPlay = (Button) findViewById(R.id.startPlay);
		Cutvido = (Button) findViewById(R.id.Cutvido);
		CutvidoAgain = (Button) findViewById(R.id.CutvidoAgain);
		surfaceview = (SurfaceView) this.findViewById(R.id.surfaceview);
		UpVideo = (ImageView) findViewById(R.id.UpVideo);
		tvTime = (TextView) findViewById(R.id.tvTime);
	}

	@Override
	protected void initData() {
		mHandler = new Handler();
		holder = surfaceview.getHolder();// 取得holder
		holder.addCallback(this); // holder加入回调接口
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); 
	}

	@Override
	protected void initListener() {
		// 开始或停止录制视频
		Cutvido.setOnClickListener(new OnClickListener() {
 
			@Override
			public void onClick(View v) {
				
				// BeginCutVideo blocks in its one-second countdown loop, so it runs off the UI
				// thread to keep clicks and drawing responsive.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (!mStartedFlg) {
							BeginCutVideo();
						}else {
							stopCutVideo();
						}
					}
				}).start();

			}

		});

		// 重新拍摄
		CutvidoAgain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// surfaceDestroyed nulls this field, so the view is looked up again before it is
				// used.
				if (RecordVideoActivity.this.surfaceview == null) {
					RecordVideoActivity.this.surfaceview = 
							 (SurfaceView)RecordVideoActivity.this.findViewById(R.id.surfaceview);

					}
					if (camera != null) {
							camera.stopPreview();
							camera.release();
							camera = null;
					}
					// The UI reset and camera reopen happen only when a player exists, which is
					// after a recording has been played back.
					if (player!=null) {
						if (player.isPlaying()) {
							player.stop();
						}
						player.release();
						player = null;
						// initData makes a new Handler, takes the holder again and re-registers
						// this callback. initCamera then reopens the camera with the current
						// facing, since it was released above.
						initData();
						initCamera();
						
						startPlay.setVisibility(View.GONE);
						startPlay.setEnabled(false);
						surfaceview.setEnabled(false);
						Cutvido.setVisibility(View.VISIBLE);
						CutvidoAgain.setVisibility(View.GONE);
						UpVideo.setVisibility(View.GONE);
						UpVideo.setEnabled(true);
						UpVideo.setAlpha(1f);
						ChangeCamerFacing.setVisibility(View.VISIBLE);
					}
			}
		});

		// 广播拍摄好的视频路径并关闭页面
		UpVideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The receiver gets the action "doctor.activitycommand" with the command
				// "videoPath#" followed by the file path.
				Intent isendbro = new Intent("doctor.activitycommand");
				isendbro.putExtra("command", "videoPath#"+path);
				sendBroadcast(isendbro);
				finishThis();
				
			}

		});
		
		//点击前后摄像头切换
		ChangeCamerFacing.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The camera is released after this flag is set, so initCamera finds it null and
				// opens the other camera instead of reconfiguring the current one.
				CanChangeCamerFacing = true; 
				
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				initCamera();

			}
		});

	}
	
	
	

    //开始录制
	private void BeginCutVideo() {
		// Each recording starts from eight seconds.
		CurrentCount = 8;
		if (mediarecorder == null) {
			mediarecorder = new MediaRecorder();// 创建mediarecorder对象
		}

		try {
			if (camera!=null) {
				// The camera must be unlocked before MediaRecorder can take it over for recording.
				camera.unlock();
				mediarecorder.setCamera(camera); 
			}
			// 设置录制视频源为Camera(相机)
			mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			// 设置录制完成后视频的封装格式THREE_GPP为3gp.MPEG_4为mp4
			mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); 
			// 设置录制的视频编码为MPEG_4_SP
			mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
			// 设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错
			mediarecorder.setVideoSize(screenWidth, screenHeight);
 
			mediarecorder.setVideoFrameRate(30);
			mediarecorder.setVideoEncodingBitRate(1560576);

			// Front recordings are tagged 270 and back recordings 90, matching the 90-degree
			// portrait rotation initCamera applies to the preview.
			if (!CureentCamerFacing.equals("back")) {
				mediarecorder.setOrientationHint(270);
			}else {
				mediarecorder.setOrientationHint(90);	
			}
			
			// 设置视频预览显示的surfaceview控件
			mediarecorder.setPreviewDisplay(msurfaceHolder.getSurface());
			File file = new File(path);
			// The output directory is created if needed, because the recorder cannot write into a
			// missing folder.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			mediarecorder.setOutputFile(path);// 设置视频保存路径
			Log.d(TAG, "bf mediarecorder.prepare()");
			mediarecorder.prepare();// 准备录制
			Log.d(TAG, "af mediarecorder.prepare()");
			Log.d(TAG, "bf mediarecorder.start()");
			mediarecorder.start();// 开始录制
			Log.d(TAG, "af mediarecorder.start()");
			mStartedFlg = true;
			System.out.println("进来111");
			// This method runs on a worker thread, so view changes are posted to the main thread.
			mHandler.post(new Runnable() {   
				@Override
				public void run() {
					System.out.println("进来2");
					ChangeCamerFacing.setVisibility(View.GONE);
					Cutvido.setBackgroundResource(R.drawable.btn_stopvideo_selector);
					tvTime.setVisibility(View.VISIBLE);
					tvTime.setText("00:0"+CurrentCount);
					
				}
			});
			Log.d(TAG, "Start recording ...");
			
		} catch (Exception e) {
			System.out.println("进来555");
			e.printStackTrace();
			// reset returns the recorder to its idle state so it can be configured again.
			// mStartedFlg stays false, so the next click tries to start again.
			mediarecorder.reset();
			return;
		}
		
		// 每秒倒计时一次，计时结束后停止录制
		isChangeTime = true;
		// The countdown runs only after setup succeeded. It ends only after the reset posted by
		// stopCutVideo sets isChangeTime to false on the main thread.
		while (isChangeTime) {
			try {	
				System.out.println("进来444");
				Thread.sleep(1000);
				// Starting from 8, the label reads 00:07 down to 00:00 one second apart, and at 0
				// the recording stops.
				CurrentCount--;
				mHandler.post(new Runnable() {   
					@Override
					public void run() {
						tvTime.setText("00:0"+CurrentCount);
					}
				});
				 if (CurrentCount<=0) {
						 stopCutVideo();
				 }
			} catch (InterruptedException e) {
				System.out.println("进来333");
				e.printStackTrace();
			}
		}
	 
	}

	//停止录制
	private void stopCutVideo() {
		// stop followed by reset keeps the same recorder object, so BeginCutVideo can reuse it
		// without making a new one.
		if (mStartedFlg) {
			try {
				if (mediarecorder != null) {
					Log.d(TAG, "Stop recording ...");
					Log.d(TAG, "bf mediarecorder.stop(");
					mediarecorder.stop();
					Log.d(TAG, "af mediarecorder.stop(");
					mediarecorder.reset();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Callers run on worker threads, so the view updates, the playback start and the end of
		// the countdown loop are all posted to the main thread.
		mHandler.post(new Runnable() {   
			@Override
			public void run() {
				Cutvido.setBackgroundResource(R.drawable.btn_cut_videoagain_selector);
				Cutvido.setVisibility(View.GONE);
				CutvidoAgain.setVisibility(View.VISIBLE);
				PlayVideo();
				UpVideo.setVisibility(View.VISIBLE);
				tvTime.setVisibility(View.GONE);
				CurrentCount = 8;
				isChangeTime = false;
			}
		});
		// The flag is cleared right away, so the next record click takes the start path.
		mStartedFlg = false;
	}
	
	//初始化Camera
	private void initCamera(){
		new Thread(new Runnable() { 
			@Override
			public void run() {
				try {
				// An open camera is kept as it is, and only its preview setup below is applied
				// again.
				if (camera == null) {
					// When toggling, "back" opens camera 1 and becomes "front", and "front" opens
					// camera 0 and becomes "back". Without toggling, "back" opens 0 and "front"
					// opens 1.
					if (CanChangeCamerFacing) {
						
						switch (CureentCamerFacing) {
						case "back":
							camera = Camera.open(1);
							CureentCamerFacing = "front";
							break;
						case "front":
							camera = Camera.open(0);
							CureentCamerFacing = "back";
							break;
						}
						CanChangeCamerFacing = false;	
					}else {
						switch (CureentCamerFacing) {
						case "back":
							camera = Camera.open(0);
							break;
						case "front":
							camera = Camera.open(1);
							break;
						}
					}
					
				}
					// 获取摄像头参数
					Camera.Parameters parameters = camera.getParameters();
					// 设置预览照片的大小
					parameters.setPreviewSize(screenWidth, screenHeight);
					// 设置预览照片时每秒显示多少帧的最小值和最大值
					parameters.setPreviewFpsRange(20, 30);
					// 设置图片格式
					parameters.setPictureFormat(ImageFormat.NV21); 
					// 设置照片的大小
					parameters.setPictureSize(screenWidth, screenHeight);
					
					// 通过SurfaceView显示取景画面
					camera.setPreviewDisplay(msurfaceHolder);
					// 开始预览
					camera.startPreview();
					
					// Rotates the preview 90 degrees for portrait display.
					camera.setDisplayOrientation(90);
					// 自动对焦
					camera.autoFocus(null);
					
				} catch (Exception e) {
					// If opening the camera or starting the preview fails, the error is only
					// logged.
					e.printStackTrace();
				}
			}	
		}).start();
			
	}

	//播放录制好的视频
	private void PlayVideo() {
		// The camera is released so the surface is free for MediaPlayer to draw the recorded
		// video.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// prepare() is synchronous, so the player is created and loaded on a worker
				// thread.
				player = new MediaPlayer();// 创建MediaPlyer对象
				player.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置音频流类型
				player.setDisplay(holder); // 设置使用surview控件播放视频
				try {
					player.setDataSource(path);
					player.prepare();
				} catch (Exception e) {
					e.printStackTrace();
				}
				player.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// 如果准备好了就开始播放
						player.start();
						startPlay.setVisibility(View.GONE);
					}
				});
				player.setOnCompletionListener(new OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// 如果播放完成了就显示播放按钮，方便再次播放
								startPlay.setVisibility(View.VISIBLE);
							}
				});
			}
		}).start();
		
			// surfaceDestroyed may have nulled this field, so the view is looked up again.
			if (surfaceview == null) {
				surfaceview = (SurfaceView) findViewById(R.id.surfaceview);
			}
			startPlay.setEnabled(true);
			surfaceview.setEnabled(true);
		// 开始播放
		startPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player is built on a worker thread, so it may still be null when this is
				// clicked.
				if (player!=null) {
					if (!player.isPlaying()) {
						player.start();
						startPlay.setVisibility(View.GONE);
					}
				}
			}
		});
		// 屏幕播放的点击
		surfaceview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the video toggles between pausing and playing, and shows the play
				// button while paused.
				if (player!=null) {
					if (!player.isPlaying()) {
						player.start();
						startPlay.setVisibility(View.GONE);
					} else {
						player.pause();// 暂停播放视频
						startPlay.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	

	}

	
	@Override
	protected void msgReceive(Notice notice) {	
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Keeps the newest holder for the recorder preview and the camera.
		msurfaceHolder = holder;

	}

	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera can only show its preview on a surface that exists, so it is opened here on a
		// worker thread.
		msurfaceHolder = holder;
		initCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		if (surfaceview!=null) {
			surfaceview=null;
		}

		if (msurfaceHolder!=null) {
			msurfaceHolder = null;
		}
		

		// stop() is called only while recording is in progress. The recorder is then released and
		// cleared, so BeginCutVideo will create a new one.
		if (mediarecorder!=null) {
			if (mStartedFlg) {
				try {
					mediarecorder.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mediarecorder.release();
			mediarecorder = null;
		}

	
	    if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released here, while the camera and recorder are released in
		// surfaceDestroyed.
		if (player!=null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
		}
	}
}
