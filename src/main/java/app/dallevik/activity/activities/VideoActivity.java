/*
 * Plays a Multimedio passed in the intent on a SurfaceView with MediaPlayer, and acts as the
 * MediaPlayerControl for a VideoControllerView overlay. loadVideo configures the player.
 * surfaceCreated starts async preparation, and onPrepared shows the video and starts it the first
 * time only. The player is released on pause and destroy and rebuilt in onResume from the kept
 * Multimedio; finishing playback closes the activity. comScore UX activity is signalled around
 * playback, and a screen view goes to the Google Analytics tracker.
 */
package app.dallevik.activity.activities;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Multimedio;
import app.dallevik.activity.util.MetricasUtils;
import app.dallevik.activity.util.VIdeoUtils;
import app.dallevik.activity.widgets.VideoControllerView;

import com.comscore.Analytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class VideoActivity extends Activity implements
        SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControl {

    public static final String LOG_TAG = VideoActivity.class.getSimpleName();
    public MediaPlayer player;
    public Multimedio actual;
    public VideoControllerView controller;

    /**
     * Starts true and is cleared on the first auto-start. A player rebuilt after onResume is
     * therefore prepared but waits for the controller's play button.
     */
    public Boolean videoPlay = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        trackearPantalla("video/index");
        // A null intent or null extras skip everything silently. Extras that exist but are empty
        // log an error and show a toast instead.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            if (!b.isEmpty()) {
                actual = getIntent().getExtras().getParcelable("MULTIMEDIO");
                this.loadVideo();
            } else {
                CustomLog.e(LOG_TAG, "Error al intentar recuperar el video");
                Toast.makeText(this, this.getString(R.string.video_not_loaded), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Método para trackear pantalla con eventual.
     */
    public void trackearPantalla(String pantalla) {
        // The application context must be DalleVikApplication, since its default tracker sends the
        // screen view.
        Tracker mTracker = ((DalleVikApplication) getApplicationContext()).getDefaultTracker();
        CustomLog.i(LOG_TAG, "Analytics, Setting screen name: " + pantalla);
        mTracker.setScreenName(pantalla);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void loadVideo() {

        String path = VIdeoUtils.getUrlVideo(actual);
        SurfaceView s_surface = (SurfaceView) findViewById(R.id.videoSurface);

        SurfaceHolder holder = s_surface.getHolder();
        holder.setKeepScreenOn(true);
        // Preparation happens in the surfaceCreated callback registered here, so the data source
        // has to be set before the surface appears.
        holder.addCallback(this);
        player = new MediaPlayer();
        controller = new VideoControllerView(this, false);

        try {
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setScreenOnWhilePlaying(true);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "error configurando el player");
            player.release();
            player = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch shows the controller. Returning false leaves the event unconsumed.
        controller.show();
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (player == null) {
            return;
        }
        player.setDisplay(surfaceHolder);
        // Asynchronous, so playback begins in onPrepared, not here.
        player.prepareAsync();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        RelativeLayout l = (RelativeLayout) findViewById(R.id.relativeloadingvideo);
        FrameLayout f = (FrameLayout) findViewById(R.id.videoSurfaceContainer);
        f.setVisibility(View.VISIBLE);
        final Window w = getWindow();
        // seteo el pixel format para que el background se vuelva visible
        // detras del activity
        w.setFormat(PixelFormat.TRANSLUCENT);
        l.setVisibility(View.INVISIBLE);
        // Binds the controller to this activity's control methods and anchors it over the video
        // container.
        controller.setMediaPlayer(this);
        controller.setAnchorView((FrameLayout) findViewById(R.id.videoSurfaceContainer));
        if (videoPlay) {
            player.start();
            Analytics.notifyUxActive();
            videoPlay = false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The end of the video marks UX inactive and closes the screen.
        Analytics.notifyUxInactive();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.notifyUxInactive();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.notifyUxInactive();
        // The player is released rather than paused. onResume rebuilds it from actual, and the
        // position is not kept.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        // Always reports 0 buffered.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 and logs when the player is null, as it is after onPause or a failed setup.
        int cp = 0;
        if (player != null) {
            cp = player.getCurrentPosition();
        } else {
            CustomLog.e(LOG_TAG, "Error getCurrentPosition del player");
        }

        return cp;
    }

    @Override
    public int getDuration() {
        int d = 0;
        if (player != null) {
            d = player.getDuration();
        } else {
            CustomLog.e(LOG_TAG, "Error duration() del player");

        }
        return d;
    }

    @Override
    public boolean isPlaying() {
        boolean ip = false;
        if (player != null) {
            ip = player.isPlaying();
        } else {
            CustomLog.e(LOG_TAG, "Error isPlaying() del player");
        }
        return ip;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        } else {
            CustomLog.e(LOG_TAG, "Error pause() del player");
        }
    }

    @Override
    public void seekTo(int i) {
        if (player != null) {
            player.seekTo(i);
        } else {
            CustomLog.e(LOG_TAG, "Error seekTo() del player");
        }
    }

    @Override
    public void start() {
        if (player != null) {

            // Records a play metric on every start requested through the controller.
            MetricasUtils.medirEventoReproducirVideoJW();

            player.start();
            player.setOnCompletionListener(this);
        } else {
            CustomLog.e(LOG_TAG, "Error start() del player");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after onCreate finds the player already built and does nothing. After
        // onPause, or if setup failed, the player is null, so a new one is built and prepared.
        if (player == null && actual != null) {
            this.loadVideo();
        }
    }
}
