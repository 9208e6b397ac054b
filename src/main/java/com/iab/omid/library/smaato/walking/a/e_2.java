/*
 * Turns the inherited b_4 into a string and passes that string to the state publisher of each
 * matching ad session, then hands it to the parent class. doInBackground delegates to
 * a(Object...); onPostExecute casts its argument to String and passes it to a(String).
 */
package com.iab.omid.library.smaato.walking.a;

import java.util.HashSet;

import org.json.JSONObject;

public class e_2 extends com.iab.omid.library.smaato.walking.a.a_2 {

    private void b(String eventMeta) {
        com.iab.omid.library.smaato.b.a_2 adSessionRegistry = com.iab.omid.library.smaato.b.a_2.a();
        if (adSessionRegistry != null) {
            for (com.iab.omid.library.smaato.adsession.a_2 adSession : adSessionRegistry.b()) {
                // Only sessions whose id is contained in the inherited collection a receive the
                // call.
                if (a.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().b(eventMeta, c);
                }
            }
        }
    }

    protected String a(Object... param) {
        return b_4.toString();
    }

    @Override
    protected void onPostExecute(Object result) {
        a((String) result);
    }

    @Override
    protected void a(String eventMeta) {
        // Matching sessions are notified before super.a runs.
        b(eventMeta);
        super.a(eventMeta);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return a(objects);
    }

    public e_2(b.b_2 cb, HashSet<String> sessionIds, JSONObject json, double d) {
        super(cb, sessionIds, json, d);
    }
}
