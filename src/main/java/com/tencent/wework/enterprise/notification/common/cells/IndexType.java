package com.tencent.wework.enterprise.notification.common.cells;

/**
 * Where a cell stands in its list; the LAST one takes extra bottom space.
 */
public enum IndexType {
    UNSPECIFIED, LAST
}
