/*
 * a(Object...) returns null when com.iab.omid.library.smaato.d.b.b(b_4, d.b()) is true. Otherwise
 * it calls d.a(b_4) and returns b_4 as a string. a(String) passes a non-empty string to the state
 * publisher of each session whose id is in a, and it always calls super.a.
 */
package com.iab.omid.library.smaato.walking.a;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class f_2 extends com.iab.omid.library.smaato.walking.a.a_2 {

    private void b(String stateMeta) {
        com.iab.omid.library.smaato.b.a_2 adSessionRegistry = com.iab.omid.library.smaato.b.a_2.a();
        if (adSessionRegistry != null) {
            for (com.iab.omid.library.smaato.adsession.a_2 adSession : adSessionRegistry.b()) {
                if (a.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().a(stateMeta, c);
                }
            }
        }
    }

    protected String a(Object... param) {
        if (com.iab.omid.library.smaato.d.b.b(b_4, d.b())) {
            return null;
        }
        d.a(b_4);
        return b_4.toString();
    }

    @Override
    protected void a(String stateMeta) {
        // TextUtils.isEmpty is true for both null and the empty string, so a null result from
        // a(Object...) reaches no session.
        if (!TextUtils.isEmpty(stateMeta)) {
            b(stateMeta);
        }
        super.a(stateMeta);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return a(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        a((String) result);
    }

    public f_2(b.b_2 cb, HashSet<String> sessionIds, JSONObject json, double d) {
        super(cb, sessionIds, json, d);
    }
}
