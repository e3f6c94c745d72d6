package com.solnorio.android.retrofit;

import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

/**
 * Holds the app's one Retrofit instance (set by AppCore at start) and hands out the service
 * interfaces built from it. Each interface is built once and then reused.
 */
public final class ServiceHolder {

    /**
     * volatile, so a holder set by initInstance on one thread is seen fully built by getInstance
     * on another.
     */
    private static volatile ServiceHolder instance;

    private final Retrofit retrofit;
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceHolder(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Called once from AppCore.initNetwork; a later call replaces the instance and drops the
     * services built from the old Retrofit.
     */
    public static void initInstance(Retrofit retrofit) {
        instance = new ServiceHolder(retrofit);
    }

    /**
     * Throws IllegalStateException until initInstance has run (AppCore.init).
     */
    public static ServiceHolder getInstance() {
        // Read once into a local, so the null check and the return see the same holder even if
        // initInstance runs meanwhile.
        ServiceHolder holder = instance;
        if (holder == null) {
            throw new IllegalStateException("ServiceHolder.initInstance has not been called (AppCore.init)");
        }
        return holder;
    }

    /**
     * The service interface cls, built by Retrofit on first use and cached.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            service = retrofit.create(cls);
            // Two threads may both build a service for cls. putIfAbsent keeps the first, so every
            // caller gets that one.
            Object previous = services.putIfAbsent(cls, service);
            if (previous != null) {
                service = previous;
            }
        }
        return (T) service;
    }
}
