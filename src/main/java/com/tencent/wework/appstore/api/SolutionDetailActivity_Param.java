package com.tencent.wework.appstore.api;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import unnamed.AppStoreProto;

/**
 * What the solution detail screen of the app store shows: the solution case.
 */
public class SolutionDetailActivity_Param implements Serializable {
    public transient AppStoreProto.SolutionCaseInfo caseInfo;

    /** The case travels as its serialized message. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(caseInfo == null ? null : MessageNano.toByteArray(caseInfo));
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] data = (byte[]) in.readObject();
        caseInfo = data == null ? null : AppStoreProto.SolutionCaseInfo.parseFrom(data);
    }
}
