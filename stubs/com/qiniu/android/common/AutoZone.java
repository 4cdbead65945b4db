package com.qiniu.android.common;

/**
 * Stand-in for Qiniu's AutoZone, which asks Qiniu's UC server (it can't be had here) for a bucket's
 * upload host. The upload host is the setting "landario.qiniu" (system property), which the start and
 * the tests point at the storage stand-in on this machine; the served SDK does the upload itself.
 */
public final class AutoZone extends Zone {
    public static final AutoZone autoZone = new AutoZone();

    @Override
    public synchronized String upHost(String token, boolean useHttps, String frozenDomain) {
        return System.getProperty("landario.qiniu", "http://localhost:8080/qiniu");
    }

    @Override
    public void preQuery(String token, QueryHandler complete) {
        complete.onSuccess();
    }

    @Override
    public boolean preQuery(String token) {
        return true;
    }

    @Override
    public synchronized void frozenDomain(String upHostUrl) {
    }
}
