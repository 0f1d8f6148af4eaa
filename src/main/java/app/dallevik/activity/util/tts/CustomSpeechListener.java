/*
 * Callback that tells a caller of the speech controller which utterance finished.
 */
package app.dallevik.activity.util.tts;

public interface CustomSpeechListener {
	public abstract void onComplete(String utteranceId);
}
