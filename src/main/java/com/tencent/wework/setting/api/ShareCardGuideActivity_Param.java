package com.tencent.wework.setting.api;

import java.io.Serializable;

/**
 * The guide to sharing one's card; it needs nothing more.
 */
public class ShareCardGuideActivity_Param implements Serializable {
}
