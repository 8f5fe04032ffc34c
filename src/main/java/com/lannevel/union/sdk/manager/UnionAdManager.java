package com.lannevel.union.sdk.manager;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.report.AdReporter;

public final class UnionAdManager {
    private static final UnionAdManager INSTANCE = new UnionAdManager();

    private UnionAdManager() {
    }

    public static UnionAdManager getInstance() {
        return INSTANCE;
    }

    /** Asks the union server to preload the slot's next draw ad from its waterfall. */
    public void preloadDrawAdWf(UnionAdSlot slot) {
        // Only queues the request; nothing comes back to the caller. The URL ends like
        // /preload?codeId=code5&scene=1.
        AdReporter.send("/preload", "codeId", slot.getCodeId(), "scene", String.valueOf(slot.getScene()));
    }
}
