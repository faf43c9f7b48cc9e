package com.tencent.wework.common.views.codeview;

/**
 * The language a code block is highlighted as: a type number and the name shown for it. A new
 * CodeLanguage is plain text, type 0.
 */
public class CodeLanguage {
    private int mType;
    private String mLanguageShowName;

    public CodeLanguage() {
        this.mType = 0;
        this.mLanguageShowName = "Plain Text";
    }

    public int getmType() {
        return mType;
    }

    public String getmLanguageShowName() {
        return mLanguageShowName;
    }
}
