package com.tencent.wework.colleague.api;

import java.io.Serializable;

/**
 * A new colleague-circle post to compose: its type (2: a shared link) and the link's URL, title
 * and cover image.
 */
public class ColleagueNewPostActivity_Param implements Serializable {
    public int postType;
    public String linkUrl;
    public String title;
    public String coverUrl;
}
