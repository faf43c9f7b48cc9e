package com.tencent.wework.homeschool.api;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.nio.charset.StandardCharsets;

/**
 * An enterprise app as the home-school window lists it: its name and icon, keyed by the app's id,
 * in the order of its group and then of its id.
 */
public class HomeSchoolAppData implements Comparable<HomeSchoolAppData> {

    /** The app's id; two keys of the same app are equal. */
    public static final class Key {
        private final long appId;

        public Key(long appId) {
            this.appId = appId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).appId == appId;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(appId);
        }
    }

    private final WwOpenapi.WSNewCorpAppDetail detail;

    public HomeSchoolAppData(WwOpenapi.WSNewCorpAppDetail detail) {
        this.detail = detail;
    }

    /** The app is open in the enterprise. */
    public static boolean isEnabled(WwOpenapi.WSNewCorpAppDetail detail) {
        return detail != null && detail.appOpen;
    }

    public Key getKey() {
        return new Key(detail.appId);
    }

    public String getTitle() {
        return detail.name == null ? "" : new String(detail.name, StandardCharsets.UTF_8);
    }

    public String getImage() {
        return detail.imgid == null ? "" : new String(detail.imgid, StandardCharsets.UTF_8);
    }

    @Override
    public int compareTo(HomeSchoolAppData other) {
        if (detail.grouporder != other.detail.grouporder) {
            return Integer.compare(detail.grouporder, other.detail.grouporder);
        }
        return Long.compare(detail.appId, other.detail.appId);
    }
}
