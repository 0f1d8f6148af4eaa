/*
 * Funnels both the newer progress callbacks and the older completion callback into onEnd, which
 * passes each non-empty utterance id to the CustomSpeechListener set on it. Start and error events
 * are only logged, so the listener never hears about failed utterances.
 */
package app.dallevik.activity.util.tts;

import android.annotation.TargetApi;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import app.dallevik.activity.log.CustomLog;

@TargetApi(15)
public class CustomUtteranceListener extends UtteranceProgressListener implements
		TextToSpeech.OnUtteranceCompletedListener {

	public static final String LOG_TAG = CustomUtteranceListener.class.getSimpleName();

	public CustomSpeechListener listener = null;
	
	public void onEnd(String utteranceId) {
		if(listener!=null){
			// An empty id is dropped, so utterances spoken without an id never reach the listener.
			if (!utteranceId.isEmpty())
				listener.onComplete(utteranceId);
		}
	}

	@Override
	public void onStart(String utteranceId) {
		CustomLog.i(LOG_TAG, "onStart " + utteranceId);
	}

	@Override
	public void onDone(String utteranceId) {
		onEnd(utteranceId);
	}

	@Override
	public void onError(String utteranceId) {
		CustomLog.e(LOG_TAG, "onError " + utteranceId);
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(final CustomSpeechListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Does the same as setListener.
	 */
	public void setListenerBackground(final CustomSpeechListener listener) {
		this.listener = listener;
	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		onEnd(utteranceId);
	}
}
