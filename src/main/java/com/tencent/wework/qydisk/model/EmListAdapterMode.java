package com.tencent.wework.qydisk.model;

/** How a disk file list behaves on a tap: open, pick one or many items, or pick a folder. */
public enum EmListAdapterMode {
    NORMAL,
    SINGLE_SELECT,
    MULTI_SELECT,
    MULTI_SELECT_FILE,
    SINGL_SELECT_DIR,
    SELECT_DIR,
    THIRD_SELECT_DIR,
    FILE_MOVE
}
