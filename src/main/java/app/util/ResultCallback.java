/*
 * Generic callback that reports a success flag together with a result, which callers check for
 * null.
 */
package app.util;

public interface ResultCallback<T> {

    void onResult(boolean success, T result);

}
