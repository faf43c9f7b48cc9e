package com.tencent.wework.common.web;

/**
 * What a web page asks to send to a conversation: text, a news link, a file, an image or a video
 * already uploaded (pbData: a serialized WwConversation.CDNDataInfoList), or a mini program.
 */
public final class JSAPISendMessageDefine {

    private JSAPISendMessageDefine() {
    }

    /** A quick reply the page handles itself; nothing is sent. */
    public static class ShortcutReply implements IJsonData {
    }

    public static class MsgTypeText implements IJsonData {
        public String content;
    }

    public static class MsgTypeNews implements IJsonData {
        public String link;
        public String title;
        public String desc;
        public String imgUrl;
    }

    public static class MsgTypeFile implements IJsonData {
        public byte[] pbData;
    }

    /** An image; with a gif cover it goes out as an animated sticker. */
    public static class MsgTypeImage extends MsgTypeFile {
        public String gifUrl;
        public String gifCoverUrl;
        public String md5;
    }

    public static class MsgTypeVideo extends MsgTypeFile {
    }

    /** A mini program page; respData is its serialized WwOpenapi.GetMiniAppAttrRsp. */
    public static class MsgTypeMiniApp implements IJsonData {
        public String appid;
        public String page;
        public String title;
        public byte[] pbData;
        public byte[] respData;
    }
}
