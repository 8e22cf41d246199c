package com.base.track.utils;

import java.util.UUID;

/**
 * 埋点追踪 ID: 上报时携带, 由 TrackLooper 定时更新
 */
public class TrackidUtils {

    public static String trackId;

    public static String buildTrackId() {
        trackId = UUID.randomUUID().toString().replace("-", "");
        return trackId;
    }
}
