/*
 * Wraps one shared Android TextToSpeech engine for an Activity. getInstance builds the controller
 * once. init either starts the engine at once or, when the stored check flag is not 1, first
 * launches the voice-data check; the Activity must pass that check's result to onActivityResult
 * before the engine is started. When the engine reports ready, onInit applies the saved reading
 * speed and tells the registered playback callback that reading can begin. speak and speakAdd go
 * through _speak, which attaches a CustomUtteranceListener so the caller's CustomSpeechListener
 * hears when each utterance finishes.
 */
package app.dallevik.activity.util.tts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.services.AudioNewsEstadoReproduccionCallback;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

public class CustomSpeechController implements TextToSpeech.OnInitListener {
    public static final String LOG_TAG = CustomSpeechController.class.getSimpleName();
    /**
     * Request code that ties the voice-data check started in checkTTS to its branch in
     * onActivityResult.
     */
    public static final int SPEECH_CHECK_CODE = 1989;
    public static CustomSpeechController instance;
    /**
     * Set false when getInstance creates the controller, and true on a later getInstance call or a
     * successful onInit.
     */
    public static boolean instanciado = false;
    public TextToSpeech mTTS;
    public CustomUtteranceListener utteranceListener;
    /**
     * Passed only on the pre-Lollipop speak path; carries the audio stream and the current
     * utterance id.
     */
    public HashMap<String, String> mProperties = new HashMap<String, String>();
    public Activity context;
    public AudioNewsEstadoReproduccionCallback callback;

    /**
     * Only the first call uses its Activity. Later calls ignore c and return the existing
     * controller, which keeps the Activity it was built with.
     */
    public static CustomSpeechController getInstance(Activity c) {
        if (instance == null) {
            instance = new CustomSpeechController();
            instance.init(c);
            instanciado = false;
        } else {
            instanciado = true;
        }
        return instance;
    }

    /**
     * Shuts down the old engine before dropping the instance, so a fresh controller and engine are
     * built for c.
     */
    public static CustomSpeechController getNewInstance(Activity c) {
        if (instance != null) {
            instance.shutdown();
        }
        instance = null;
        return getInstance(c);
    }

    public void init(Activity c) {
        context = c;
        checkTTS();
        utteranceListener = new CustomUtteranceListener();
    }

    private void checkTTS() {
        // The flag defaults to 1, so on a first run with nothing stored the engine starts at once
        // and the voice-data check is skipped.
        SharedPreferences settings = context.getSharedPreferences("mc_speech", Context.MODE_PRIVATE);
        if (settings.getInt("check_tts", 1) == 1) {
            initTTS();
        } else {
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // The check result arrives later through the Activity's onActivityResult, and no
            // engine is created until then. Storing 1 at once means the next controller skips the
            // check.
            context.startActivityForResult(intent, SPEECH_CHECK_CODE);
            saveTTSConfig();
        }
    }

    private void initTTS() {
        // Engine start is asynchronous: onInit is called later with the outcome, and the speech
        // rate and the callback wait for it.
        mTTS = new TextToSpeech(context, this);
        configureParameters();
    }

    public void saveTTSConfig() {
        SharedPreferences.Editor editor = context.getSharedPreferences("mc_speech", Context.MODE_PRIVATE).edit();
        editor.putInt("check_tts", 1);
        editor.commit();
    }

    private void configureParameters() {
        mTTS.setOnUtteranceProgressListener(utteranceListener);
        // Routes speech to the music audio stream on the pre-Lollipop path, the only path that
        // passes mProperties.
        mProperties.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
    }

    /**
     * comprueba que la lista de idiomas disponibles contenga el idioma que necesitamos
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SPEECH_CHECK_CODE: {
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    // The extras carry the available voices as a list of strings. The engine
                    // starts only after a passing check with a non-empty list that has a Spanish
                    // entry; otherwise mTTS stays null.
                    Collection<String> availableVoices = (ArrayList<String>) data.getExtras().get(
                            TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                    if (availableVoices != null && !availableVoices.isEmpty() && estaElIdiomaRequeridoDisponible("spa", availableVoices)) {
                        initTTS();
                    }
                }
                break;
            }
        }
    }

    /**
     * devuelve true si el paquete contiene el idioma que se necesita
     */
    private boolean estaElIdiomaRequeridoDisponible(String idioma, Collection<String> list) {
        // Matches by prefix and keeps scanning after a hit; an empty list returns false. With
        // idioma spa, a list whose second entry starts with spa clears the flag on that entry, and
        // the method returns true.
        boolean noEncontrado = true;
        for (String s : list) {
            if (noEncontrado && s.startsWith(idioma)) {
                noEncontrado = false;
            }
        }
        return !noEncontrado;
    }

    public void setCallBackDeEstadoDeReproduccion(AudioNewsEstadoReproduccionCallback cc) {
        callback = cc;
    }

    /**
     * The saved speed index maps to a rate of (index + 1) * 0.25: index 3 gives 1.0, normal speed,
     * and index 0 gives 0.25. On a failed status nothing is applied, and a callback registered
     * after this has run is not notified for this engine.
     */
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = PreferenciasConfiguracion.velocidadLecturaActual(this.context);
            float speechRate = (float) (result + 1) * 0.25f;

            mTTS.setSpeechRate(speechRate);

            instanciado = true;
            if (callback != null) {
                callback.habilitarLectura();
            }
        }
    }

    /**
     * QUEUE_FLUSH drops whatever is playing or queued; speakAdd instead appends with QUEUE_ADD.
     */
    public void speak(String string, String utteranceId, CustomSpeechListener listener) {
        _speak(string, utteranceId, listener, TextToSpeech.QUEUE_FLUSH);
    }

    public void speakAdd(String string, String utteranceId, CustomSpeechListener listener) {
        _speak(string, utteranceId, listener, TextToSpeech.QUEUE_ADD);
    }

    private void _speak(String string, String utteranceId, CustomSpeechListener listener, int queueMode) {
        // A non-null listener gets a fresh CustomUtteranceListener. A null listener keeps the
        // previous one, so the last caller's callback keeps firing for later utterances.
        if (listener != null) {
            utteranceListener = new CustomUtteranceListener();
            utteranceListener.setListener(listener);
        }
        try {
            if (mTTS != null) {
                // Lollipop and later pass the id directly with an empty Bundle; older versions
                // pass it inside mProperties, which also carries the stream setting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mTTS.setOnUtteranceProgressListener(utteranceListener);
                    Bundle params = new Bundle();
                    mTTS.speak(string, queueMode, params, utteranceId);
                } else {
                    mTTS.setOnUtteranceCompletedListener(utteranceListener);
                    mProperties.remove(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID);
                    mProperties.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
                    mTTS.speak(string, queueMode, mProperties);
                }
            }
        } catch (Exception e) {
            // With a null engine nothing is spoken, and exceptions from the engine are logged
            // without detail and not rethrown.
            CustomLog.e(LOG_TAG, "_speak");
        }
    }

    public boolean stop() {
        // True only when the engine exists and reports SUCCESS for stopping.
        boolean stopResult = false;
        if (mTTS != null) {
            int result = mTTS.stop();
            if (result == TextToSpeech.SUCCESS) {
                stopResult = true;
            }
        } else {
            CustomLog.e(LOG_TAG, "stop TextToSpeech object is null");
        }
        return stopResult;
    }

    public boolean isSpeaking() {
        boolean isSpeakingResult = false;
        if (mTTS != null) {
            isSpeakingResult = mTTS.isSpeaking();
        } else {
            CustomLog.e(LOG_TAG, "isSpeaking TextToSpeech object is null");
        }
        return isSpeakingResult;
    }

    public void shutdown() {
        // getNewInstance relies on this to release the engine before it discards the controller.
        if (mTTS != null) {
            mTTS.shutdown();
        }
    }

    /**
     * Returns true when no Spanish locale is available, and false when mTTS is null. It tries
     * es_AR, then es_419, then es; a regional locale counts only when its country is available,
     * and es only on LANG_AVAILABLE. The speech rate is
     * reapplied either way.
     */
    public boolean setearIdiomaSiEsNecesario() {
        boolean error = false;
        Locale locSpanish = new Locale("es");
        Locale locSpanishArg = new Locale("es", "AR");
        Locale locSpanishlatin = new Locale("es", "419");
        if (mTTS != null) {
            if (mTTS.isLanguageAvailable(locSpanishArg) >= TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                mTTS.setLanguage(locSpanishArg);
            } else if (mTTS.isLanguageAvailable(locSpanishlatin) >= TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                mTTS.setLanguage(locSpanishlatin);
            } else if (mTTS.isLanguageAvailable(locSpanish) == TextToSpeech.LANG_AVAILABLE) {
                mTTS.setLanguage(locSpanish);
            } else {
                error = true;
            }
            // Uses the same rate formula as onInit, so a speed changed in preferences takes effect
            // here too.
            int result = PreferenciasConfiguracion.velocidadLecturaActual(this.context);
            float speechRate = (float) (result + 1) * 0.25f;
            mTTS.setSpeechRate(speechRate);
        }
        return error;
    }
}
