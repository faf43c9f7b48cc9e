/*
 * Message item for a cloud-disk file: parseContent decodes raw bytes into a QyCloudDiskFile proto,
 * and buildMessageSummary sets view type 178 and builds a card whose summary is the entity's
 * row1Text decoded to a string.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;

@KeepAnnotation
public final class CloudDiskMessage extends BaseMessageItem2<CloudDiskProto.QyCloudDiskFile> {
    @Override
    protected MessageNano parseContent(byte[] originalData) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        CloudDiskProto.QyCloudDiskFile parseFrom = CloudDiskProto.QyCloudDiskFile.parseFrom(originalData);
        Preconditions.checkNotNull(parseFrom, "QyDiskProto.QyCloudDiskA\u2026g.parseFrom(originalData)");
        return parseFrom;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CloudDiskProto.QyCloudDiskFile qyCloudDiskFile;

        setViewType(178);
        CardModel.Card dataSource = new CardModel.Card();
        // Without an entity, null is passed to decodeBytes.
        dataSource.setSummary(StringUtil.decodeBytes((qyCloudDiskFile = getMessageEntity()) != null ? qyCloudDiskFile.row1Text : null));
        return dataSource;
    }
}
