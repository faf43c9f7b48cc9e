package com.tencent.pb.emoji.storage;

public class EmojiInfo {
}
