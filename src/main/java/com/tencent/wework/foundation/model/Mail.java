package com.tencent.wework.foundation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.observer.IMailObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One mail as the foundation layer keeps it: its protocol info (subject, sender, receivers,
 * content, attachments and their download state), and the observers of its attachments.
 */
public class Mail implements Parcelable {

    /** A mail handed to a screen: its info goes along, its observers stay. */
    public static final Creator<Mail> CREATOR = new Creator<Mail>() {
        @Override
        public Mail createFromParcel(Parcel in) {
            try {
                return new Mail(WwMail.Mail.parseFrom(in.createByteArray()));
            } catch (InvalidProtocolBufferNanoException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Mail[] newArray(int size) {
            return new Mail[size];
        }
    };

    private WwMail.Mail info;
    private final CopyOnWriteArrayList<IMailObserver> observers = new CopyOnWriteArrayList<>();

    public Mail(WwMail.Mail info) {
        this.info = info;
    }

    public WwMail.Mail getInfo() {
        return info;
    }

    public void setInfo(WwMail.Mail info) {
        this.info = info;
    }

    /** The info as last loaded, without asking the mail store again. */
    public WwMail.Mail getLastInfo() {
        return info;
    }

    /** The info as the mail holds it now (attachments with their latest download state). */
    public WwMail.Mail requestInfo() {
        return info;
    }

    /** An observer is added once, however often it registers. */
    public void AddObserver(IMailObserver observer) {
        observers.addIfAbsent(observer);
    }

    public void RemoveObserver(IMailObserver observer) {
        observers.remove(observer);
    }

    /** Tells the observers that the download state of the attachment at index changed. */
    public void notifyAttachmentDownloadStateChanged(int index) {
        for (IMailObserver observer : observers) {
            observer.onAttachmentDownloadStateChanged(this, index);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(MessageNano.toByteArray(info));
    }
}
