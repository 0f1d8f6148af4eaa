/*
 * Result callback whose success also carries an authorization string and an extra string value.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

public interface OnFinishedListenerWithTokenAndXValue<T> {
    void onFailure(String result);
    void onFinished(T result, String authorization, String xValue);
}
