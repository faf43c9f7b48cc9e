package com.tencent.wework.msg.model;

import java.io.Serializable;

/**
 * Data model of the message-list tool panel: one MessageListToolPanelData per panel item (a fixed
 * tool such as TO_DO, or an OPEN_APP entry for an enterprise app), keyed for the saved layout.
 */
public interface MessageListToolPanelHelperDefine {

  class MessageListToolPanelData {

    public enum Type {
      TO_DO, FAVORITE, CALENDAR, CREATE_MAIL, OPEN_APP
    }

    private Type type;
    private long id;
    private CharSequence title;
    private String imageUrl = "";
    private int imageRes;
    private Object data;
    private int defaultOrder;

    public Type getType() {
      return type;
    }

    public void setType(Type type) {
      this.type = type;
    }

    /** The app id of an OPEN_APP item; 0 for the fixed tools. */
    public long getId() {
      return id;
    }

    public void setId(long id) {
      this.id = id;
    }

    public CharSequence getTitle() {
      return title;
    }

    public void setTitle(CharSequence title) {
      this.title = title;
    }

    /** An image url when there is one, else the bundled drawable imageRes. */
    public void setImage(String imageUrl, int imageRes) {
      this.imageUrl = imageUrl;
      this.imageRes = imageRes;
    }

    public Object getData() {
      return data;
    }

    public void setData(Object data) {
      this.data = data;
    }

    public int getDefaultOrder() {
      return defaultOrder;
    }

    public void setDefaultOrder(int defaultOrder) {
      this.defaultOrder = defaultOrder;
    }

    /** The id reported for the item, matched against the fixed and recent app ids. */
    public long getReportId() {
      return id;
    }

    /** Hidden items are listed in default order. */
    public int getSortKey() {
      return defaultOrder;
    }

    /** The key of the item's saved data: its type, and the app id for OPEN_APP. */
    public Companion.Key getKey() {
      return new Companion.Key(type, id);
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof MessageListToolPanelData)) {
        return false;
      }
      return getKey().equals(((MessageListToolPanelData) o).getKey());
    }

    @Override
    public int hashCode() {
      return getKey().hashCode();
    }

    public static final class Companion {

      private Companion() {
      }

      public static final class Key implements Serializable {
        private final Type type;
        private final long id;

        public Key(Type type, long id) {
          this.type = type;
          this.id = id;
        }

        @Override
        public boolean equals(Object o) {
          if (!(o instanceof Key)) {
            return false;
          }
          Key other = (Key) o;
          return type == other.type && id == other.id;
        }

        @Override
        public int hashCode() {
          return (type == null ? 0 : type.hashCode()) * 31 + Long.hashCode(id);
        }
      }

      /** What the user changed about one item: when it was added, and its place (-1: none). */
      public static final class SavedData implements Serializable {
        private long addTime;
        private int manualOrder = -1;

        public long getAddTime() {
          return addTime;
        }

        public void setAddTime(long addTime) {
          this.addTime = addTime;
        }

        public int getManualOrder() {
          return manualOrder;
        }

        public void setManualOrder(int manualOrder) {
          this.manualOrder = manualOrder;
        }
      }
    }
  }
}
