package com.tencent.wework.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names one resource of a message (a file, image or summary text) by its content type and value,
 * with the keys needed to fetch and decrypt it. Passed between screens as an intent extra.
 */
public class ResourceKey implements Parcelable {
    public int mType;
    public int mContentType;
    public String mValue;
    public String mAesKey;
    public byte[] mEncryptKey;
    public byte[] mRandomKey;
    public byte[] mSessionId;
    public long mSize;
    public int mDefaultResId;

    public ResourceKey() {
    }

    public ResourceKey(int contentType, CharSequence value) {
        this.mContentType = contentType;
        this.mValue = value == null ? null : value.toString();
    }

    protected ResourceKey(Parcel in) {
        mType = in.readInt();
        mContentType = in.readInt();
        mValue = in.readString();
        mAesKey = in.readString();
        mEncryptKey = in.createByteArray();
        mRandomKey = in.createByteArray();
        mSessionId = in.createByteArray();
        mSize = in.readLong();
        mDefaultResId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mContentType);
        dest.writeString(mValue);
        dest.writeString(mAesKey);
        dest.writeByteArray(mEncryptKey);
        dest.writeByteArray(mRandomKey);
        dest.writeByteArray(mSessionId);
        dest.writeLong(mSize);
        dest.writeInt(mDefaultResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResourceKey> CREATOR = new Creator<ResourceKey>() {
        @Override
        public ResourceKey createFromParcel(Parcel in) {
            return new ResourceKey(in);
        }

        @Override
        public ResourceKey[] newArray(int size) {
            return new ResourceKey[size];
        }
    };
}
