package com.tencent.wework.foundation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRemind;

/**
 * One personal remind: its record (content, time, the conversation and message it points at,
 * whether it was confirmed). It travels in intents as its serialized record.
 */
public class Remind implements Parcelable {
    private WwRemind.Remind info;

    private Remind(WwRemind.Remind info) {
        this.info = info;
    }

    /**
     * A remind with an empty record, to be filled and then created.
     */
    public static Remind NewRemind() {
        return new Remind(new WwRemind.Remind());
    }

    public WwRemind.Remind getInfo() {
        return info;
    }

    public void setInfo(WwRemind.Remind info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(info == null ? null : MessageNano.toByteArray(info));
    }

    public static final Creator<Remind> CREATOR = new Creator<Remind>() {
        @Override
        public Remind createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            try {
                return new Remind(data == null ? null : WwRemind.Remind.parseFrom(data));
            } catch (InvalidProtocolBufferNanoException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public Remind[] newArray(int size) {
            return new Remind[size];
        }
    };
}
