package com.daldalor.fan_engine.utilities;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's single Otto bus. Subscribers may register from any thread, and every event is
 * delivered on the main thread: websocket callbacks post from their own threads, so a post from
 * any other thread is handed to the main looper first.
 */
public class MainBus extends Bus {

    private static final MainBus bus = new MainBus();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Bus getBus() {
        return bus;
    }

    private MainBus() {
        super(ThreadEnforcer.ANY);
    }

    /**
     * A pager resumes its selected page again on selection (BasePagerAdapter.setSelectedPage), while it
     * is already registered: that second registration is a no-op.
     */
    @Override
    public void register(Object object) {
        try {
            super.register(object);
        } catch (IllegalArgumentException e) {
            if (!"Object already registered.".equals(e.getMessage())) throw e;
        }
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainBus.super.post(event);
                }
            });
        }
    }
}
