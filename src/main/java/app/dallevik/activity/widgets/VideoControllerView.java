/*
 * Builds a translucent bottom bar of playback controls that drives whatever MediaPlayerControl it
 * is given. Nothing appears until both setMediaPlayer and setAnchorView have been called. After
 * that, show attaches the view to the anchor, starts a once-a-second progress refresh and restarts
 * the auto-hide timer. hide detaches the view and stops the refresh. Each button tap or seek drag
 * calls into the player and then calls show again, so every interaction keeps the controls up for
 * another full period.
 */
package app.dallevik.activity.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Controles de reproducción que se muestran sobre el video: reproducir o pausar, retroceder y
 * adelantar 15 segundos (si se pidieron), la barra de avance y los tiempos. Se ocultan solos a los
 * tres segundos.
 */
public class VideoControllerView extends FrameLayout {

    /**
     * Operations the controls call on the player. An implementation must be passed to
     * setMediaPlayer before show does anything.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }

    /**
     * Milliseconds the controls stay visible after the most recent show call.
     */
    private static final int TIEMPO_VISIBLE = 3000;
    /**
     * Milliseconds moved by the rewind and forward buttons; saltar clamps the target to the
     * media's length.
     */
    private static final int SALTO = 15000;

    private MediaPlayerControl player;
    private ViewGroup anchor;
    /**
     * True while this view is attached to the anchor. It stops show from adding the view twice and
     * keeps the refresh loop rescheduling itself.
     */
    private boolean mostrando;
    private final ImageButton botonPausa;
    private final ImageButton botonAtras;
    private final ImageButton botonAdelante;
    private final SeekBar progreso;
    private final TextView tiempoActual;
    private final TextView tiempoTotal;

    /**
     * Posted with a delay by show. It is removed and posted again on every show, so the timer
     * restarts rather than stacking.
     */
    private final Runnable ocultar = this::hide;
    /**
     * Reposts itself every second only while mostrando is true. hide removes any pending post, and
     * a run already under way stops rescheduling once mostrando is false.
     */
    private final Runnable actualizar = new Runnable() {
        @Override
        public void run() {
            actualizarProgreso();
            if (mostrando) {
                postDelayed(this, 1000);
            }
        }
    };

    /**
     * useFastForward only decides whether the rewind and forward buttons are added to the bar.
     * They are always created, so show and saltar can use them without null checks.
     */
    public VideoControllerView(Context context, boolean useFastForward) {
        super(context);
        LinearLayout barra = new LinearLayout(context);
        barra.setGravity(Gravity.CENTER_VERTICAL);
        barra.setBackgroundColor(Color.argb(160, 0, 0, 0));

        botonAtras = boton(context, android.R.drawable.ic_media_rew);
        botonPausa = boton(context, android.R.drawable.ic_media_pause);
        botonAdelante = boton(context, android.R.drawable.ic_media_ff);
        tiempoActual = tiempo(context);
        tiempoTotal = tiempo(context);
        progreso = new SeekBar(context);
        // Progress is kept in thousandths of the duration: 30 s into a 120 s video is 250.
        progreso.setMax(1000);

        if (useFastForward) {
            barra.addView(botonAtras);
        }
        barra.addView(botonPausa);
        if (useFastForward) {
            barra.addView(botonAdelante);
        }
        barra.addView(tiempoActual);
        // Zero width with weight 1 makes the seek bar take whatever space the buttons and time
        // labels leave.
        barra.addView(progreso, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        barra.addView(tiempoTotal);
        addView(barra, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // If the player is playing but cannot pause, the tap changes nothing in playback; it still
        // refreshes the icon and restarts the hide timer.
        botonPausa.setOnClickListener(v -> {
            if (player.isPlaying()) {
                if (player.canPause()) {
                    player.pause();
                }
            } else {
                player.start();
            }
            actualizarBotonPausa();
            show();
        });
        botonAtras.setOnClickListener(v -> saltar(-SALTO));
        botonAdelante.setOnClickListener(v -> saltar(SALTO));
        progreso.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int valor, boolean fromUser) {
                if (fromUser && player != null) {
                    // Converts the thumb value back to milliseconds. The long cast prevents int
                    // overflow: a 3,600,000 ms duration times 750 is 2,700,000,000, which exceeds
                    // int, and divided by 1000 gives 2,700,000 ms.
                    player.seekTo((int) ((long) player.getDuration() * valor / 1000));
                    actualizarProgreso();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels auto-hide while the thumb is held, so the bar cannot vanish under the
                // finger. onStopTrackingTouch restarts it through show.
                removeCallbacks(ocultar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                show();
            }
        });
    }

    private static ImageButton boton(Context context, int icono) {
        ImageButton boton = new ImageButton(context);
        boton.setImageResource(icono);
        boton.setBackgroundColor(Color.TRANSPARENT);
        return boton;
    }

    private static TextView tiempo(Context context) {
        TextView texto = new TextView(context);
        texto.setTextColor(Color.WHITE);
        // Padding values are raw pixels, not dp.
        texto.setPadding(8, 0, 8, 0);
        return texto;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        // Updates the icon right away so it matches the new player's state.
        actualizarBotonPausa();
    }

    public void setAnchorView(ViewGroup anchor) {
        this.anchor = anchor;
    }

    public void show() {
        if (anchor == null || player == null) {
            return;
        }
        if (!mostrando) {
            // The LayoutParams named here is FrameLayout's inherited nested class, so the overlay
            // fills the anchor.
            anchor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mostrando = true;
            // Uses post rather than postDelayed so the time labels are filled before the first
            // second passes.
            post(actualizar);
        }
        botonAtras.setEnabled(player.canSeekBackward());
        botonAdelante.setEnabled(player.canSeekForward());
        actualizarBotonPausa();
        removeCallbacks(ocultar);
        postDelayed(ocultar, TIEMPO_VISIBLE);
    }

    public void hide() {
        if (mostrando) {
            anchor.removeView(this);
            mostrando = false;
            removeCallbacks(actualizar);
        }
    }

    private void saltar(int milisegundos) {
        // Clamps the target to 0..duration. At 10,000 ms, minus 15,000 gives -5,000, which becomes
        // 0. At 110,000 of 120,000, plus 15,000 becomes 120,000.
        int posicion = Math.max(0, Math.min(player.getDuration(), player.getCurrentPosition() + milisegundos));
        player.seekTo(posicion);
        actualizarProgreso();
        show();
    }

    private void actualizarBotonPausa() {
        // Shows the pause icon only while playing; it shows the play icon otherwise, including
        // when no player is set.
        botonPausa.setImageResource(player != null && player.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void actualizarProgreso() {
        int duracion = player.getDuration();
        int posicion = player.getCurrentPosition();
        // When the duration is not positive (unknown length), the bar keeps its old position to
        // avoid dividing by zero. The time labels still update.
        if (duracion > 0) {
            progreso.setProgress((int) (1000L * posicion / duracion));
        }
        // The buffer percentage, 0 to 100, is multiplied by 10 to fit the 0 to 1000 scale.
        progreso.setSecondaryProgress(player.getBufferPercentage() * 10);
        tiempoActual.setText(formatear(posicion));
        tiempoTotal.setText(formatear(duracion));
    }

    /**
     * Truncates to whole seconds, and adds an hours field only from 3600 s on: 3,725,000 ms gives
     * "1:02:05", while 65,000 ms gives "01:05". Locale.US keeps the digits ASCII.
     */
    private static String formatear(int milisegundos) {
        int segundos = milisegundos / 1000;
        int horas = segundos / 3600;
        if (horas > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", horas, segundos / 60 % 60, segundos % 60);
        }
        return String.format(Locale.US, "%02d:%02d", segundos / 60, segundos % 60);
    }
}
