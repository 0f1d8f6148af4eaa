/*
 * Plays one video full screen in landscape, taking a Multimedio, a start position and an index
 * from the intent, and hands the playback position back to the caller when the user leaves through
 * back or the exit-fullscreen icon. onCreate builds and prepares the player only when a Multimedio
 * arrived; onResume and onPause start and pause it, and onDestroy releases it. A state listener on
 * the player keeps audio focus, the comScore active/inactive signal and a Google Analytics play
 * event in step with actual playback.
 */
package app.dallevik.activity.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Multimedio;
import app.dallevik.activity.util.BaseUtils;

import com.comscore.Analytics;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ExoVideoActivity extends FragmentActivity {
    public static final String LOG_TAG = ExoVideoActivity.class.getSimpleName();
    /**
     * Null when no Multimedio was passed; onKeyDown checks this before using it.
     */
    public SimpleExoPlayer mPlayer;

    /**
     * Millisecond position to seek to after preparing; 0 when the extra is absent.
     */
    public long videoStart;
    /**
     * Received from the caller and returned unchanged in the result.
     */
    public int indexPlayer;
    public Multimedio multimedio;
    public PlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//Pongo el landscape aca y en onResume()
        setContentView(R.layout.nota_exoplayer);

        //EXO PLAYER VIEW
        playerView = findViewById(R.id.exoPlayer);

        //Si tengo extras los obtengo para procesarlos
        if (getIntent() != null && getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            // These extras are read only when the intent has a non-empty bundle; otherwise
            // multimedio stays null and no player is built.
            multimedio = getIntent().getParcelableExtra("MULTIMEDIO_JW");
            videoStart = getIntent().getLongExtra("POSITION", 0);
            indexPlayer = getIntent().getIntExtra("INDEX_PLAYER", 0);
        }


        //A partir de los extras levanto el item
        if (multimedio != null) {
            // Stays empty when there is no file or its url is empty.
            String url = "";
            //Obtengo la url del video
            if (multimedio.getMultimedioFile() != null && !multimedio.getMultimedioFile().getUrl().equals("")) {
                url = multimedio.getMultimedioFile().getUrl();
            }

            playerView.setUseController(true);
            playerView.requestFocus();

            //Inicializar Exoplayer
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Adaptive track selection uses this first bandwidth meter; the data source below gets
            // a separate one.
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            mPlayer = ExoPlayerFactory.newSimpleInstance(ExoVideoActivity.this, trackSelector);

            //Bind al playerView
            playerView.setPlayer(mPlayer);

            // The fullscreen icon inside the player layout is reused as the exit control.
            ImageView imageView = playerView.findViewById(R.id.exo_fullscreen_icon);
            // Poner el icono de salir de fullscreen mejor.
            imageView.setBackgroundResource(R.drawable.ic_fullscreen_exit);

            // Agrego comportamiento para salir del fullscreen
            imageView.setOnClickListener(view -> exit_fullscreen());

            //Preparar mediaSource y dataSourceFactory
            DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
            // "dallevik" is the application name used to build the user agent for the video
            // request.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "dallevik"), bandwidthMeter2);

            //Enviar url del video
            MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));

            //Pasarle a preparar el mediasource
            mPlayer.prepare(mediaSource);
            playerView.setVisibility(View.VISIBLE);

            //Empiezo desde donde quede
            mPlayer.seekTo(videoStart);

            // The seek comes after prepare, so playback starts from the caller's position; the
            // listener is attached afterwards.
            mPlayer.addListener(new Player.DefaultEventListener() {
                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    super.onPlaybackParametersChanged(playbackParameters);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    // Fires on every transition into READY while playWhenReady is true, so
                    // resuming after a pause or after buffering sends another Play event.
                    if (playWhenReady && playbackState == Player.STATE_READY) {
                        // media actually playing
                        BaseUtils.requestAudioFocusForMyApp(getApplicationContext());
                        Analytics.notifyUxActive();
                        trackearEvento("Video-JW", multimedio.getId(), "Play");
                    } else if (playWhenReady) {
                        CustomLog.e("", "");
                    } else {
                        Analytics.notifyUxInactive();
                        BaseUtils.releaseAudioFocusForMyApp(getApplicationContext());
                    }
                }
            });

            Analytics.notifyUxActive();
        }
    }

    @Override
    public void onResume() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//Pongo el landscape aca y en onCreate()
        super.onResume();
        // The guard covers the case where onCreate built no player.
        if(playerView != null && playerView.getPlayer() != null){
            Analytics.notifyUxActive();
            playerView.getPlayer().setPlayWhenReady(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(playerView != null && playerView.getPlayer() != null){
            Analytics.notifyUxInactive();
            playerView.getPlayer().setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(playerView != null && playerView.getPlayer() != null){
            Analytics.notifyUxInactive();
            // Only the player is released; mPlayer still references it afterwards.
            playerView.getPlayer().release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only once a player exists, so the position can be returned; without
        // one the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPlayer != null) {
            // exit_fullscreen returns false, so the key is reported as not consumed even though
            // the activity is already finishing.
            return exit_fullscreen();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tracking events en google analytics
     *
     * @param categoria  categoria
     * @param accion     accion
     * @param etiqueta   etiqueta
     */
    public void trackearEvento(String categoria, String accion, String etiqueta) {
        Tracker tracker = ((DalleVikApplication) getApplicationContext()).getDefaultTracker();
        // With category Video-JW, action 42 and label Play the log text reads "Video-JW 42 Play".
        CustomLog.i(LOG_TAG, "Analytics, event name: " + String.format("%s %s %s", categoria, accion, etiqueta));
        tracker.send(new HitBuilders.EventBuilder().setCategory(categoria).setAction(accion).setLabel(etiqueta).build());
    }

    private boolean exit_fullscreen() {
        Intent intent = new Intent();

        //Crear un bundle y pasarle la posicion de seek actual para que se pueda hacer
        //el seek cuando se vuelve a la otra actividad
        long myNewSeek = mPlayer.getCurrentPosition();
        // mPlayer and the view's player are the same instance; with the single media source
        // prepared here this is the index of its only window.
        int current_caption = playerView.getPlayer().getCurrentWindowIndex();

        intent.putExtra("POSITION", myNewSeek);
        intent.putExtra("CURRENT_CAPTION", current_caption);
        intent.putExtra("INDEX_PLAYER", indexPlayer);

        // POSITION and INDEX_PLAYER use the same keys onCreate reads, so the caller can pass them
        // straight back on the next launch.
        setResult(RESULT_OK,intent);
        finish();
        return false;
    }
}
