package com.tencent.wework.enterprise.worklog.controller;

/**
 * The list of one work log statistic (only its key here, not the page); StatKey names one
 * statistic (a summary and one of its items) whose figure the list caches.
 */
public final class LogStatisticsItemListFragment {

    public static final class StatKey {
        private final String infoId;
        private final String itemId;

        public StatKey(String infoId, String itemId) {
            this.infoId = infoId;
            this.itemId = itemId;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof StatKey)) {
                return false;
            }
            StatKey key = (StatKey) other;
            return java.util.Objects.equals(infoId, key.infoId) && java.util.Objects.equals(itemId, key.itemId);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(infoId, itemId);
        }
    }
}
