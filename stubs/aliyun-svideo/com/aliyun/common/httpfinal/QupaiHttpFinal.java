// Stand-in for the Aliyun svideo SDK QupaiHttpFinal (no registry serves it): only what this app calls.
package com.aliyun.common.httpfinal;

/**
 * The svideo SDK's HTTP setup. The SDK's network modules are not part of this build, so
 * initOkHttpFinal only records that setup was done (once).
 */
public class QupaiHttpFinal {

    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    private volatile boolean initialized;

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void initOkHttpFinal() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
