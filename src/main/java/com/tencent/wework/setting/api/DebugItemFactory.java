package com.tencent.wework.setting.api;

import java.util.ArrayList;
import java.util.List;

/** The kinds of debug item that hold others. */
public class DebugItemFactory {

    /** A folder of debug items; the debug screen lists a folder before its contents. */
    public static class FolderDebugItem extends DebugItem {

        private final List<DebugItem> items;

        public FolderDebugItem(String name, List<DebugItem> items) {
            super(1, name);
            this.items = items == null ? new ArrayList<DebugItem>() : items;
        }

        public List<DebugItem> getItems() {
            return items;
        }
    }
}
