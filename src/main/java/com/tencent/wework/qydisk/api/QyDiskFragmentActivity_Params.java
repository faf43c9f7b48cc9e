package com.tencent.wework.qydisk.api;

import java.io.Serializable;

/**
 * How the disk's file page is opened to choose a file: the file types it offers (extensions
 * joined by "/"), an optional size limit and the message shown over it, the title of the confirm
 * button, and the space that uploads go to (0 for none).
 */
public class QyDiskFragmentActivity_Params implements Serializable {
    public String fileTypes;
    public boolean sizeLimitEnabled;
    public long sizeLimit;
    public String sizeLimitMessage;
    public String title;
    public long uploadSpaceId;
}
