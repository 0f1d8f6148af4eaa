/*
 * Plays one video fullscreen in landscape with ExoPlayer and returns the playback position to the
 * caller. onCreate reads the Multimedio, the start position and the player index from the intent
 * extras. It then builds the player, seeks to the start position and adds a state listener that
 * toggles audio focus and Analytics activity. The lifecycle callbacks reach the player through the
 * PlayerView, so they do nothing if no player was attached. Leaving through the fullscreen icon or
 * the back key returns the current position, the window index and the unchanged player index as
 * the activity result.
 */
package app.dallevik.nota.contenidos.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import app.dallevik.activity.util.BaseUtils
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.model.Multimedio
import app.dallevik.activity.log.CustomLog

import com.comscore.Analytics
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class ExoVideoActivity : FragmentActivity() {


    /**
     * Stays null when the intent has no extras. In that case onCreate builds no player and mPlayer
     * is never initialized.
     */
    private var multimedio: Multimedio? = null
    /**
     * Start offset in milliseconds, passed to seekTo after prepare. Defaults to 0 when the extra
     * is absent.
     */
    private var videoStart: Long = 0
    private lateinit var mPlayer: SimpleExoPlayer
    /**
     * Not used for playback here. It is returned unchanged in the result under INDEX_PLAYER.
     */
    private var indexPlayer = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forced to landscape here and again in onResume.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        setContentView(R.layout.exoplayer_fullscreen)

        // The extras are read only when the bundle exists and is non-empty. Otherwise the fields
        // keep their defaults.
        intent?.extras?.let {
            if (!it.isEmpty) {
                multimedio = intent.getParcelableExtra("MULTIMEDIO_JW")
                videoStart = intent.getLongExtra("POSITION", 0)
                indexPlayer = intent.getIntExtra("INDEX_PLAYER", 0)
            }
        }


        multimedio?.let {

            // A missing or empty URL is replaced by an empty string before parsing.
            val videoURL: String? = if (!it.multimedioFile.url.isNullOrEmpty()) it.multimedioFile.url else ""

            val exoPlayer = findViewById<PlayerView>(R.id.exoPlayer)

            exoPlayer.useController = true
            findViewById<PlayerView>(R.id.exoPlayer).requestFocus()

            val bandwidthMeter = DefaultBandwidthMeter()
            val videoTrackSelectionFactory: TrackSelection.Factory = AdaptiveTrackSelection.Factory(bandwidthMeter)
            val trackSelector: TrackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
            findViewById<PlayerView>(R.id.exoPlayer).player = mPlayer

            // The exit icon sits inside the PlayerView's controller layout, so it is looked up
            // through the player view. The cast throws if that view is not an ImageView.
            val shutdownButton: ImageView = findViewById<PlayerView>(R.id.exoPlayer).findViewById<View>(R.id.exo_fullscreen_icon) as ImageView
            shutdownButton.setBackgroundResource(R.drawable.ic_fullscreen_exit_white_24dp)
            shutdownButton.setOnClickListener{
                exit_fullscreen()
            }


            val bandwidthMeter2 = DefaultBandwidthMeter()
            // The data source uses a user agent built from the given application name. Its
            // bandwidth meter is a separate instance from the one given to the track selector.
            val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "dallevik"), bandwidthMeter2)

            val videoSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoURL))


            mPlayer.prepare(videoSource)
            findViewById<PlayerView>(R.id.exoPlayer).visibility = View.VISIBLE
            // Seeking after prepare restores the requested start point. Playback waits until
            // onResume sets playWhenReady to true.
            mPlayer.seekTo(videoStart)


            mPlayer.addListener(object : Player.DefaultEventListener() {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)

                    // Audio focus is requested and Analytics is marked active only once the player
                    // is both ready and set to play.
                    if (playWhenReady && playbackState == Player.STATE_READY) { // media actually playing
                        BaseUtils.requestAudioFocusForMyApp(applicationContext)
                        Analytics.notifyUxActive();
                    } else if (playWhenReady) {
                        // might be idle (plays after prepare()),
                        // buffering (plays when data available)
                        // or ended (plays when seek away from end)
                        CustomLog.e("", "")
                    } else { // player paused in any state
                        // Any paused state, including the one before onResume starts playback,
                        // marks Analytics inactive and gives up audio focus.
                        Analytics.notifyUxInactive();
                        BaseUtils.releaseAudioFocusForMyApp(applicationContext)
                    }
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                    super.onPlaybackParametersChanged(playbackParameters)
                }
            })

            // Marked active as soon as the player is built, before the first state callback
            // arrives.
            Analytics.notifyUxActive();
        }
    }

    override fun onResume() {
        // Set before super.onResume, so the activity returns in landscape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        super.onResume()

        // The player is looked up through the view rather than mPlayer. This check therefore also
        // covers the case where onCreate attached no player.
        if (findViewById<PlayerView?>(R.id.exoPlayer)?.getPlayer() != null) {
            Analytics.notifyUxActive()
            // Starting playback here drives the listener, which takes audio focus once the player
            // reaches READY.
            findViewById<PlayerView?>(R.id.exoPlayer)!!.getPlayer()!!.setPlayWhenReady(true)
        }
    }

    override fun onPause() {
        super.onPause()

        if (findViewById<PlayerView?>(R.id.exoPlayer)?.getPlayer() != null) {
            Analytics.notifyUxInactive()
            // Pausing drives the listener's paused branch, which releases audio focus.
            findViewById<PlayerView?>(R.id.exoPlayer)!!.getPlayer()!!.setPlayWhenReady(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (findViewById<PlayerView?>(R.id.exoPlayer)?.getPlayer() != null) {
            Analytics.notifyUxInactive()
            // Released after super.onDestroy. The player cannot be reused after this call.
            findViewById<PlayerView?>(R.id.exoPlayer)!!.getPlayer()!!.release()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back exits through exit_fullscreen only when a player was built. Otherwise the default
        // back handling applies.
        return if (keyCode == KeyEvent.KEYCODE_BACK && ::mPlayer.isInitialized) {
            exit_fullscreen()
        } else super.onKeyDown(keyCode, event)
    }

    private fun exit_fullscreen(): Boolean {
        val returnIntent = Intent()
        // Read before finish. For example, a player at 42 s returns POSITION = 42000.
        val position = mPlayer.currentPosition
        // The current window index is returned under CURRENT_CAPTION.
        val currentCaption = findViewById<PlayerView?>(R.id.exoPlayer)!!.getPlayer()!!.currentWindowIndex
        returnIntent.putExtra("POSITION", position)
        returnIntent.putExtra("CURRENT_CAPTION", currentCaption)
        returnIntent.putExtra("INDEX_PLAYER", indexPlayer)
        // RESULT_OK is set on every exit through this method, whether it comes from the icon or
        // the back key.
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
        return false
    }


    fun trackearEvento(categoria: String?, action: String?, label: String?) {
    }

    companion object {
        private val LOG_TAG = ExoVideoActivity::class.java.getSimpleName()
    }

}
