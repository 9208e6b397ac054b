/*
 * Callbacks for an AnrError being reported and for a later recovery.
 */
package app.anr;

interface AnrListener {
    void onAnr(AnrError anr);
    void onRecover();
}
