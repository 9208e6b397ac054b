/*
 * Keeps one lazily created instance that stores a volume and forwards it to every ad session
 * returned by e().c(). a(Context) must run before b() or c(), because both of them call methods on
 * the object that a(Context) stores in e. a() builds the instance with a new factory and a new
 * provider, and e() caches a_2.a() on first use.
 */
package com.iab.omid.library.vungle.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.vungle.walking.TreeWalker;

public class f_2 implements com.iab.omid.library.vungle.a.c, b.a_2 {
    private static f_2 a;
    private final com.iab.omid.library.vungle.a.b d;
    private final com.iab.omid.library.vungle.a.e_2 c;
    private com.iab.omid.library.vungle.a.d_2 e;
    private a_2 f;
    private float b_4 = 0.0f;

    public f_2(com.iab.omid.library.vungle.a.e_2 contentObserverFactory, com.iab.omid.library.vungle.a.b configProvider) {
        this.c = contentObserverFactory;
        this.d = configProvider;
    }

    public static f_2 a() {
        if (a == null) {
            com.iab.omid.library.vungle.a.b configProvider = new com.iab.omid.library.vungle.a.b();
            com.iab.omid.library.vungle.a.e_2 contentObserverFactory = new com.iab.omid.library.vungle.a.e_2();
            a = new f_2(contentObserverFactory, configProvider);
        }
        return a;
    }

    private a_2 e() {
        if (f == null) {
            f = a_2.a();
        }
        return f;
    }

    @Override
    public void a(float volume) {
        // The volume is stored before it is forwarded, so d() returns it even when there are no
        // sessions; before any call, d() returns 0.0f.
        b_4 = volume;
        for (com.iab.omid.library.vungle.adsession.a_2 vungleAdSession : e().c()) {
            vungleAdSession.getAdSessionStatePublisher().a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.vungle.a.a_2 config = d.a();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; this instance is passed as the last argument.
        e = c.a(new Handler(), context, config, this);
    }

    public void b() {
        b.a().a(this);
        b.a().b();
        if (b.a().d()) {
            TreeWalker.getInstance().a();
        }
        e.a();
    }

    public void c() {
        TreeWalker.getInstance().b();
        b.a().c();
        e.b();
    }

    public float d() {
        return b_4;
    }
}
