package com.tencent.wework.enterprise.zone.model;

/**
 * The stored settings of the shared-folder zone (JSON): a magic number that marks a valid record,
 * and the id of the last zone notice the user has seen.
 */
public class ZoneConfData {
    public long magic;
    public long lastNotifyId;
}
