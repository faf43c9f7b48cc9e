package com.tencent.wework.setting.api;

/**
 * One entry of an announcement list, backed by an Announcement or a conversation Message
 * (getSource()). getItemType() picks the row layout: 0 announcement, 1 message.
 */
public interface IAnnounceItem {

  String getPicUrl();

  boolean isSpecialType();

  int getItemType();

  String getTitle();

  long getTime();

  String getTimeText();

  String getAbstract();

  String getSenderName();

  long getItemId();

  String getAnnounceId();

  Object getSource();

  String getUrl();

  int getSecretFlag();

  /**
   * Which list the announcements are for; value() keys the cache of each list.
   */
  enum AnnounceDataType {
    ANNOUNCE_DATA_TYPE_CONVER_LIST(1);

    private final int value;

    AnnounceDataType(int value) {
      this.value = value;
    }

    public int value() {
      return value;
    }
  }
}
