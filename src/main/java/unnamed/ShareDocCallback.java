package unnamed;

/**
 * Hears a document shared in a call as the call engine stub hands it on: its start, data, info,
 * messages and stop. It is the session's share-document listener too: each of the session's
 * events reaches the one of the same shape here. A listener hears only the events it takes (the
 * others do nothing).
 */
public interface ShareDocCallback extends ShareDocListener {

    default void onShareDocStart(int uuid, int memberId, int type, String topic, VoipProtos.ShareDocContent content, VoipProtos.ShareDocCommand[] commands) {
    }

    default void onShareDocData(int uuid, int memberId, VoipProtos.ShareDocCommand[] commands) {
    }

    default void onShareDocInfo(int i, VoipProtos.ShareDocHeader header, VoipProtos.ShareDocFile file) {
    }

    default void onShareDocMsg(VoipProtos.ShareDocHeader header, VoipProtos.ShareDocFile file, VoipProtos.ShareDocContent content, int i) {
    }

    default void onShareDocStop(int uuid, int memberId, int type) {
    }

    @Override
    default void onOpsResult(int uuid, int memberId, int type, String topic, TalkRoomProto.ShareDocPics pics, TalkRoomProto.ShareDocOption[] options) {
        onShareDocStart(uuid, memberId, type, topic, ShareDocMessages.convert(pics, new VoipProtos.ShareDocContent()), commands(options));
    }

    @Override
    default void onOpsSync(int uuid, int memberId, TalkRoomProto.ShareDocOption[] options) {
        onShareDocData(uuid, memberId, commands(options));
    }

    @Override
    default void onStateChanged(int errorCode, TalkRoomProto.ShareDocEndInfo endInfo, TalkRoomProto.ShareDocStateInfo stateInfo) {
        onShareDocInfo(errorCode, ShareDocMessages.convert(endInfo, new VoipProtos.ShareDocHeader()), ShareDocMessages.convert(stateInfo, new VoipProtos.ShareDocFile()));
    }

    @Override
    default void onOpsEnd(TalkRoomProto.ShareDocEndInfo endInfo, TalkRoomProto.ShareDocStateInfo stateInfo, TalkRoomProto.ShareDocPics pics, int opIndex) {
        onShareDocMsg(ShareDocMessages.convert(endInfo, new VoipProtos.ShareDocHeader()), ShareDocMessages.convert(stateInfo, new VoipProtos.ShareDocFile()), ShareDocMessages.convert(pics, new VoipProtos.ShareDocContent()), opIndex);
    }

    @Override
    default void onOpsProgress(int uuid, int type, int memberId) {
        onShareDocStop(uuid, memberId, type);
    }

    static VoipProtos.ShareDocCommand[] commands(TalkRoomProto.ShareDocOption[] options) {
        if (options == null) {
            return null;
        }
        VoipProtos.ShareDocCommand[] commands = new VoipProtos.ShareDocCommand[options.length];
        for (int i = 0; i < options.length; i++) {
            commands[i] = ShareDocMessages.convert(options[i], new VoipProtos.ShareDocCommand());
        }
        return commands;
    }
}
