package com.letvcloud.cmf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the CDE media service (a renderer's service, not rebuilt here). start() reports on
 * the main thread as the real service does: the link shell started, then the CDE with
 * cdeStartStatus (0: ready; a test may set another status, so that the default player is used).
 */
public class CmfHelper {
    private static CmfHelper instance;

    /** The status onCdeStartComplete reports. */
    public static int cdeStartStatus = 0;

    private OnStartStatusChangeListener listener;

    public static synchronized void init(Context context, String params) {
        instance = new CmfHelper();
    }

    public static synchronized CmfHelper getInstance() {
        return instance;
    }

    public void setOnStartStatusChangeListener(OnStartStatusChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        final int status = cdeStartStatus;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLinkShellStartComplete(0);
                    listener.onCdeStartComplete(status);
                }
            }
        });
    }

    public interface OnStartStatusChangeListener {
        void onMediaServiceDisconnected();

        void onLinkShellStartComplete(int statusCode);

        void onCdeStartComplete(int statusCode);
    }
}
