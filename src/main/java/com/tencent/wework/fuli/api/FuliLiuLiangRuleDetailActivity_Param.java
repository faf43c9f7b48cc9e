package com.tencent.wework.fuli.api;

import java.io.Serializable;

/**
 * A rule page of the data-traffic benefit: the kind of page and its URL.
 */
public class FuliLiuLiangRuleDetailActivity_Param implements Serializable {
    public int type;
    public String url;
}
