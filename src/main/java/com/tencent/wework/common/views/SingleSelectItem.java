package com.tencent.wework.common.views;

/**
 * One choice of a single-choice list, such as a ringtone: its id, title, URI and data, and
 * whether it is a ringtone.
 */
public class SingleSelectItem {

    private long mId;
    private String mTitle;
    private String mUri;
    private String mData;
    private boolean mIsRingTone;

    public long getmId() {
        return mId;
    }

    public void setmId(long id) {
        mId = id;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        mTitle = title;
    }

    public String getmUri() {
        return mUri;
    }

    public void setmUri(String uri) {
        mUri = uri;
    }

    public String getmData() {
        return mData;
    }

    public void setmData(String data) {
        mData = data;
    }

    public boolean getmIsRingTone() {
        return mIsRingTone;
    }

    public void setmIsRingTone(boolean isRingTone) {
        mIsRingTone = isRingTone;
    }
}
