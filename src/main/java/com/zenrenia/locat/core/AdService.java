package com.zenrenia.locat.core;

import android.os.RemoteException;

import com.zenrenia.locat.LocatApp;

import e.i.b.a.a.b;
import e.i.b.a.a.c;
import e.i.b.a.a.n.d;
import e.i.b.a.a.n.k_2;
import e.i.b.a.e.s.f;
import e.i.b.a.i.a.f9;
import e.i.b.a.i.a.l3;
import e.i.b.a.i.a.r22;
import e.i.b.a.i.a.w0;
import e.i.b.a.i.a.x12;
import e.i.b.a.i.a.y22;

import java.util.ArrayDeque;
import java.util.Queue;

import l.x.w;

import kotlin.jvm.internal.Intrinsics;

/**
 * The static block reads LocatApp's context, so this class must not load before LocatApp.onCreate
 * has run.
 */
public final class AdService {
    public static final AdService INSTANCE = new AdService();

    public static final int LOAD_AD_NUMBER = 3;

    /**
     * NativeAdListener fills this queue and popAd drains it.
     */
    public static final Queue<k_2> adQueue = new ArrayDeque<>();

    public static final c adLoader;

    static {
        LocatApp context = LocatApp.Companion.getContext();
        w.a(context, "context cannot be null");
        y22 loaderBuilder = r22.j.b.a(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new f9());
        NativeAdListener nativeAdListener = NativeAdListener.INSTANCE;
        try {
            loaderBuilder.a(new l3(nativeAdListener));
        } catch (RemoteException e) {
            // Listener and option failures are only logged, and the loader is still built without
            // them.
            f.d("Failed to add google native ad listener", e);
        }
        b adListener = new b() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        try {
            loaderBuilder.a(new x12(adListener));
        } catch (RemoteException e) {
            f.d("Failed to set AdListener.", e);
        }
        d options = new d.a().a();
        try {
            loaderBuilder.a(new w0(options));
        } catch (RemoteException e) {
            f.d("Failed to specify native ad options", e);
        }

        c loader;
        try {
            loader = new c(context, loaderBuilder.l0());
        } catch (RemoteException e) {
            f.c("Failed to build AdLoader.", e);
            loader = null;
        }
        Intrinsics.checkNotNullExpressionValue(loader, "AdLoader.Builder(LocatAp\u2026d())\n            .build()");
        adLoader = loader;
    }

    public final void load() {
        c adLoader = AdService.adLoader;
        // When adLoader.a() reports true, no new request starts.
        if (adLoader.a()) {
            return;
        }

        c adLoader2 = AdService.adLoader;
        e.i.b.a.a.d.a builder = new e.i.b.a.a.d.a();
        // Each request asks for LOAD_AD_NUMBER ads, which is 3.
        adLoader2.a(new e.i.b.a.a.d(builder, null), LOAD_AD_NUMBER);
    }

    public final k_2 popAd() {
        // This returns null when the queue is empty.
        k_2 ad = adQueue.poll();
        // The check runs after the poll. With 3 queued, a pop leaves 2, which triggers a load of 3
        // more.
        if (adQueue.size() < LOAD_AD_NUMBER) {
            load();
        }
        return ad;
    }
}
