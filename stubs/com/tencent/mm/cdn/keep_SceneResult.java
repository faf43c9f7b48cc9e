// Stands in for com.tencent.mm.cdn.keep_SceneResult (the mini program runtime's CDN library,
// which no registry serves): the outcome of one CDN transfer, by media id: the length of the file
// it delivered, or the error code it ended with (0 for none).
package com.tencent.mm.cdn;

public class keep_SceneResult {
    public String mediaId = "";
    public int field_fileLength;
    public int field_retCode;
}
