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
    protected CardModel.Card buildListItem() {
        CloudDiskProto.QyCloudDiskFile qyCloudDiskFile;

        setViewType(178);
        CardModel.Card dataSource = new CardModel.Card();
        // A missing proto or row text is passed to decodeBytes as null.
        dataSource.setSummary(StringUtil.decodeBytes((qyCloudDiskFile = getContentProto()) != null ? qyCloudDiskFile.row1Text : null));
        return dataSource;
    }
}
