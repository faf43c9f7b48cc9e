package com.tencent.wework.clouddisk.api;

import java.io.Serializable;

/** What the cloud disk's file chooser is opened with: the file types to choose from. */
public class CloudDiskFragmentActivity_Params implements Serializable {
    public String fileTypes;
}
