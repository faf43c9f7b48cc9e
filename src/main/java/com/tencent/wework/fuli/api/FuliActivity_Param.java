package com.tencent.wework.fuli.api;

import java.io.Serializable;

/**
 * The benefits screen: the tab to open.
 */
public class FuliActivity_Param implements Serializable {
    public int tabType;
}
