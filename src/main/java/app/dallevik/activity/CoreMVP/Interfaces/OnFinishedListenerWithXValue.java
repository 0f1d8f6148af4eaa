/*
 * Result callback whose success carries one extra string value next to the result.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

public interface OnFinishedListenerWithXValue<T> {
    void onFailure(String result);
    void onFinished(T result, String xValue);
}
