/*
 * Runs a credits sequence: a tap on the credits view fades the title, starts the theme music and,
 * after a delay, animates the seek bar's progress linearly to its maximum. Every progress change,
 * from that animation or from the user dragging, becomes a fraction passed to the credits view's
 * scroll position, so the seek bar drives the scroll. The creditosCorriendo flag blocks a second
 * start until the animation ends. onDestroy stops the animator and releases the player.
 */
package app.dallevik.activity.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.dallevik.activity.R;
import app.dallevik.activity.widgets.CreditsRollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class CreditosActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, Animation.AnimationListener {

    @BindView(R.id.creditsroll)
    public CreditsRollView creditsRollView;

    @BindView(R.id.titulo_creditos)
    public TextView titulo;

    @BindView(R.id.seekbar)
    public SeekBar barraDeProgreso;

    public MediaPlayer mediaPlayer;
    /**
     * Set at the start of animarCreditos and cleared when the progress animation ends; creditos
     * checks it so extra taps create no second animator or MediaPlayer.
     */
    public boolean creditosCorriendo;

    private ObjectAnimator animator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // setStatusBarColor exists only from Lollipop and takes effect only when the window draws
        // system bar backgrounds with translucent status cleared, hence the two flag calls first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
        }

        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/SWFont.ttf");
        titulo.setTypeface(tf2);

        barraDeProgreso.setOnSeekBarChangeListener(this);

        mostrarToast();
    }

    @OnClick(R.id.creditsroll)
    public void creditos() {
        if (!creditosCorriendo)
            animarCreditos();
    }

    /**
     * Shows the tap_en_galaxia text as a bold, colored custom toast on a transparent layout,
     * centered vertically, for the short duration.
     */
    private void mostrarToast() {
        TextView toastText = new TextView(this);
        toastText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.celesteNacion));
        toastText.setTextSize(17f);
        toastText.setTypeface(null, Typeface.BOLD);
        toastText.setGravity(Gravity.CENTER_VERTICAL);
        toastText.setText(R.string.tap_en_galaxia);

        LinearLayout viewGroup = new LinearLayout(this);
        viewGroup.setBackgroundResource(android.R.color.transparent);
        viewGroup.setPadding(10, 0, 10, 0);
        viewGroup.addView(toastText);

        Toast toast = new Toast(this);
        toast.setView(viewGroup);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private void animarCreditos() {
        creditosCorriendo = true;
        Animation fadeOutTitulo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.titulo_creditos_fade_out);
        fadeOutTitulo.setAnimationListener(this);
        titulo.startAnimation(fadeOutTitulo);
        titulo.setVisibility(View.VISIBLE);

        // The duration covers only the distance left, so the speed stays constant wherever the bar
        // starts: at a quarter of max, t = 0.25 and the duration is 0.75 × 80000 = 60000 ms; at
        // max it is 0.
        float t = (float) barraDeProgreso.getProgress() / barraDeProgreso.getMax();
        float duracionAnimacion = (1 - t) * 80000;

        // Animating the "progress" property calls setProgress on each frame, which reaches
        // onProgressChanged and scrolls the credits view.
        animator = ObjectAnimator.ofInt(barraDeProgreso, "progress", barraDeProgreso.getProgress(), barraDeProgreso.getMax());
        animator.setDuration((long) duracionAnimacion);
        animator.setInterpolator(new LinearInterpolator());

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                creditosCorriendo = false;
                // Fades to alpha 0 over 500 ms and sets GONE only once that fade ends, so the view
                // leaves the layout after it is invisible.
                creditsRollView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        creditsRollView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Music starts at once while the animator waits 8000 ms, so scrolling begins eight seconds
        // into playback.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sw_theme);
        mediaPlayer.start();

        animator.setStartDelay(8000);
        animator.start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Divides by a fixed 100000, independent of the bar's max: progress 50000 gives t = 0.5.
        float t = (float) progress / 100000;
        creditsRollView.setScrollPosition(t);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDestroy() {
        // Listeners are removed first because cancel also dispatches onAnimationEnd, which would
        // otherwise start the fade-out during destruction.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_creditos;
    }

    @Override
    public int getToolbarTitle() {
        return 0;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
