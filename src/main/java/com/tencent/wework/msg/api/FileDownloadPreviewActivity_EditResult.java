package com.tencent.wework.msg.api;

import android.os.Parcel;
import android.os.Parcelable;

/** What the file preview screen gives back: whether the user deleted the file there. */
public class FileDownloadPreviewActivity_EditResult implements Parcelable {

    public boolean deleted;

    public FileDownloadPreviewActivity_EditResult(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deleted ? 1 : 0);
    }

    public static final Creator<FileDownloadPreviewActivity_EditResult> CREATOR = new Creator<FileDownloadPreviewActivity_EditResult>() {
        @Override
        public FileDownloadPreviewActivity_EditResult createFromParcel(Parcel in) {
            return new FileDownloadPreviewActivity_EditResult(in.readInt() != 0);
        }

        @Override
        public FileDownloadPreviewActivity_EditResult[] newArray(int size) {
            return new FileDownloadPreviewActivity_EditResult[size];
        }
    };
}
