/*
 * Full-screen video player for the URL passed in the "MediaUrl" extra, preferring a local copy
 * named after the URL's last segment when that file exists. Once the surface is created, a
 * background thread builds and prepares a MediaPlayer and publishes it to player under playerLock,
 * but only if generation still matches the value captured at the start. surfaceDestroyed and
 * onDestroy bump generation and release the current player under the same lock. Click handlers
 * ignore taps while player is still null, and the buffering listener toggles the progress overlay
 * and the play button.
 */
package com.seltenor.sdny.doctor.widgets;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.utils.ClientUtils;

public class PlayVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
    private ImageView play;
    private SurfaceView surface;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer player;
    private RelativeLayout rlProgressBar;
    private TextView tvPercent;
    private Handler mHandler;
    /**
     * Both are set in initData; when the player is built, LoacalPath is tried first and MediaUrl
     * is the fallback.
     */
    private String MediaUrl = "", LoacalPath = "";
    private final Object playerLock = new Object();
    /**
     * Bumped on every teardown; a preparing thread whose captured value no longer matches releases
     * its player instead of publishing it.
     */
    private int generation;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_playvideo);
        play = (ImageView) findViewById(R.id.button1);
        surface = (SurfaceView) findViewById(R.id.surface);
        rlProgressBar = (RelativeLayout) findViewById(R.id.rlProgressBar);
        tvPercent = (TextView) findViewById(R.id.tvPercent);
    }

    @Override
    protected void initData() {
        mHandler = new Handler();
        MediaUrl = getIntent().getStringExtra("MediaUrl");
        // getStringExtra gives null when the extra is absent, so callers must always supply it.
        // Example: "a/b/clip.mp4" gives LoacalPath VIDEO_THUMBNAIL_PATH + "clip.mp4".
        String[] mediaUrl = MediaUrl.split("/");
        // A cached copy is looked up by the last segment of the URL
        LoacalPath = ConstantValue.VIDEO_THUMBNAIL_PATH + mediaUrl[mediaUrl.length - 1];
        // surface is looked up in initUI, so initUI must have run before this.
        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void initListener() {
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // player stays null until the prepare thread publishes it, so taps made during
                // loading are ignored.
                if (player == null) return;
                rlProgressBar.setVisibility(View.VISIBLE);
                player.start();
                play.setVisibility(View.GONE);
            }
        });
        // Tapping the video toggles between pause and play.
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                    play.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Captured on the calling thread before the worker starts, so a teardown that happens
        // while prepare() blocks is detected afterwards.
        final int gen = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MediaPlayer newPlayer = new MediaPlayer();
                newPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                newPlayer.setDisplay(surfaceHolder);
                try {
                    if (ClientUtils.fileIsExists(LoacalPath)) {
                        newPlayer.setDataSource(LoacalPath);
                    } else {
                        newPlayer.setDataSource(MediaUrl);
                    }
                    // prepare() blocks until the source is ready, which is why it runs off the
                    // main thread; on any failure the half-built player is released and nothing is
                    // published.
                    newPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    newPlayer.release();
                    return;
                }
                synchronized (playerLock) {
                    // A mismatch means surfaceDestroyed or onDestroy ran during preparation;
                    // publishing now would leave a player that no later teardown would release.
                    if (gen != generation) {
                        newPlayer.release();
                        return;
                    }
                    PlayVideoActivity.this.player = newPlayer;
                }

                newPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Starts playback and hides the play button, then posts the surface resize
                        // to mHandler.
                        player.start();
                        play.setVisibility(View.GONE);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // player is checked again because a teardown may run before the
                                // post executes. Example: a 1920×1080 video gives scale 0.5625, so
                                // on a 1080 px wide screen the surface becomes 1080×607.
                                if (player == null) return;
                                // Fit the video to the screen width, keeping its aspect ratio
                                float scale = (float) player.getVideoHeight() / (float) player.getVideoWidth();
                                surfaceHolder.setFixedSize(ClientUtils.getScreenX(PlayVideoActivity.this), (int) (ClientUtils.getScreenX(PlayVideoActivity.this) * scale));
                            }
                        });
                    }
                });

                newPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // While playing, the overlay and play button are hidden; otherwise the
                        // percentage is shown, and at 100 the play button reappears so playback
                        // can be started by hand.
                        if (player.isPlaying()) {
                            rlProgressBar.setVisibility(View.GONE);
                            play.setVisibility(View.GONE);
                        } else {
                            tvPercent.setText(percent + "%");
                            rlProgressBar.setVisibility(View.VISIBLE);
                            if (percent == 100) {
                                play.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                newPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                    }
                });
            }
        }).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (playerLock) {
            // Bumped before the null check, so a thread still preparing sees the change even when
            // no player has been published yet.
            generation++;
            if (player == null) return;
            if (player.isPlaying()) player.stop();
            player.release();
            player = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player stays null until a prepared player is published. Only a playing player needs stop()
        // before release().
        synchronized (playerLock) {
            generation++;
            if (player == null) return;
            if (player.isPlaying()) player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    protected void msgReceive(Notice notice) {

    }




}
