package com.tencent.wework.common.list;

/**
 * How a list tells its items apart when it diffs old and new data: UNIQUE when every item has an
 * id of its own.
 */
public enum DiffMode {
    UNIQUE
}
