/*
 * Builds request chains for the video SDK by passing SdkInitializer.chain three steps in order: a
 * core init request, an optional video-specific middle step (or null), and the request that does
 * the actual work. Only the pop chain gives its listener to all three steps. The availability and
 * count chains give the init request no listener and always pass null for the middle step.
 */
package com.pc.android.video.factory;

import android.content.Context;

import com.pc.android.core.callback.ResponseListener;
import com.pc.android.core.init.SdkInitializer;
import com.pc.android.core.net.BaseRequest;
import com.pc.android.video.api.VideoIsAvailableCallback;
import com.pc.android.video.bean.PlayRecord;
import com.pc.android.video.cache.PlayStateCache;
import com.pc.android.video.request.VideoAvailableRequest;
import com.pc.android.video.request.VideoCountRequest;
import com.pc.android.video.request.VideoInitRequest;
import com.pc.android.video.request.VideoPopRequest;

import java.util.List;

public class VideoViewFactory {

    public static BaseRequest createPopRequest(Context context, ResponseListener responseListener) {
        // The same listener is handed to the init, video init and pop requests alike.
        return SdkInitializer.chain(SdkInitializer.createInitRequest(context, responseListener), createVideoInitRequest(context, responseListener), new VideoPopRequest(context, responseListener));
    }

    public static BaseRequest createAvailabilityCheck(Context context, VideoIsAvailableCallback callback) {
        return SdkInitializer.chain(SdkInitializer.createInitRequest(context, null), null, new VideoAvailableRequest(context, callback));
    }

    /**
     * Uploads the given play records after init; no listener gets the results.
     */
    public static BaseRequest createCountUpload(Context context, List<PlayRecord> records) {
        return SdkInitializer.chain(SdkInitializer.createInitRequest(context, null), null, new VideoCountRequest(context, records, null));
    }

    /**
     * Returns null when cached play state exists, so the chain omits the video init step.
     */
    private static BaseRequest createVideoInitRequest(Context context, ResponseListener responseListener) {
        return PlayStateCache.hasState() ? null : new VideoInitRequest(context, responseListener);
    }
}
