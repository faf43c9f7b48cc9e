package unnamed;

import com.google.protobuf.nano.MessageNano;

@KeepAnnotation
public final class CloudDiskMessage extends BaseMessageItem2<CloudDiskProto.QyCloudDiskFile> {
    @Override
    protected MessageNano parseMessage(byte[] originalData) {
        CloudDiskProto.QyCloudDiskFile parseFrom = CloudDiskProto.QyCloudDiskFile.parseFrom(originalData);
        Preconditions.checkNotNull(parseFrom, "QyDiskProto.QyCloudDiskA\u2026g.parseFrom(originalData)");
        return parseFrom;
    }

    @Override
    protected MessageItemData.Card buildListItem() {
        CloudDiskProto.QyCloudDiskFile qyCloudDiskFile;

        setViewType(178);
        MessageItemData.Card dataSource = new MessageItemData.Card();
        // A missing proto or row text is passed to decodeBytes as null.
        dataSource.setSummary(StringUtil.decodeBytes((qyCloudDiskFile = getContentProto()) != null ? qyCloudDiskFile.row1Text : null));
        return dataSource;
    }
}
