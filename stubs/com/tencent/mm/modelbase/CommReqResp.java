// Stands in for com.tencent.mm.modelbase.CommReqResp of the host messenger's network layer (not
// served): one request of a command type to a uri, with its request message, which goes out with
// the device type and session key, and the response message, which the reply's bytes fill.
package com.tencent.mm.modelbase;

import com.tencent.mm.protobuf.BaseProtoBuf;

public class CommReqResp {

    private final int type;
    private final String uri;
    private final Req req;
    private final Resp resp;

    public CommReqResp(int type, String uri, BaseProtoBuf request, BaseProtoBuf response) {
        this.type = type;
        this.uri = uri;
        this.req = new Req(request);
        this.resp = new Resp(response);
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public Req getReqObj() {
        return req;
    }

    public Resp getRespObj() {
        return resp;
    }

    public BaseProtoBuf getRequestProtoBuf() {
        return req.protoBuf;
    }

    public BaseProtoBuf getResponseProtoBuf() {
        return resp.protoBuf;
    }

    /** The request side: its message, the device type and the session key it goes out with. */
    public static class Req {
        final BaseProtoBuf protoBuf;
        private String deviceType;
        private byte[] sessionKey;

        Req(BaseProtoBuf protoBuf) {
            this.protoBuf = protoBuf;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setSessionKey(byte[] sessionKey) {
            this.sessionKey = sessionKey;
        }
    }

    /** The response side: its message, filled from the reply's bytes. */
    public static class Resp {
        final BaseProtoBuf protoBuf;

        Resp(BaseProtoBuf protoBuf) {
            this.protoBuf = protoBuf;
        }

        public void fromProtoBuf(byte[] data) throws Exception {
            protoBuf.parseFrom(data);
        }
    }
}
