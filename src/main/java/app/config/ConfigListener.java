/*
 * Callback run on the main thread after a changed remote config has been merged.
 */
package app.config;

public interface ConfigListener
{
    void onUpdated();
}
