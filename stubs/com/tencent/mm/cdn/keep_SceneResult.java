// Stands in for the host messenger's CDN transfer result (com.tencent.mm.cdn), which is not to
// be had: the outcome of one media transfer.
package com.tencent.mm.cdn;

public class keep_SceneResult {
    public String mediaId;
    /** The transferred file's length in bytes. */
    public int field_fileLength;
    /** 0 on success, otherwise the error code. */
    public int field_retCode;
}
