package com.tencent.wework.setting.controller;

/** The work-status list screen: here the row of its lists. */
public class WorkStatusCommonListActivity {

    /** A row of the list; its type is the row's view type. */
    public static class ListItem {
        private final int type;

        public ListItem(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
