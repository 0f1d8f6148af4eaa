/*
 * Generic callback that reports either a typed result or an error message.
 */
package app.dallevik.activity.CoreMVP.Interfaces;

public interface ResultListener<T> {
    void onSuccess(T t);
    void onError(String error);
}
