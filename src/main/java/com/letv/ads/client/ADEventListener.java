package com.letv.ads.client;

import android.os.Message;

/**
 * Takes the ad statistics messages (what: the event code, data: the ad under "adInfo").
 */
public interface ADEventListener {
    /**
     * The ad sits in message.getData() under the key "adInfo".
     */
    void onADEvent(Message message);
}
