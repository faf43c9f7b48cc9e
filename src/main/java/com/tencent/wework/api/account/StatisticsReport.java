package com.tencent.wework.api.account;

/**
 * Sends one key/value statistics record under a counter id.
 */
public interface StatisticsReport {
    void reportKv(int id, String key, String value);
}
