/*
 * Builds the network request that shares a message's file into a call room. The constructor copies
 * the room fields into a request header, and the file type, size, name and MD5 into a file info.
 * Download ids and the key go into a download-info message, which is serialized into bytes. The
 * request is then registered under command 351, and parseResponse decodes the reply into a
 * ShareDocResponse.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwPvmerge;

import java.io.UnsupportedEncodingException;

public class NetSceneShareDoc extends NetSceneBase
{
  public int roomId = 0;
  public long roomKey = 0L;
  public String uuid = null;

  public NetSceneShareDoc(String openGroupId, String uuid, int roomId, long roomKey, int sceneParam, long sessionId, byte[] extra, MessageFileItem msgItem)
    throws UnsupportedEncodingException
  {
    Logger2.d("MicroMsg.VoipCmd", new Object[] { TAG2, "NetSceneShareDoc openGroupId: ", openGroupId, " roomId: ", Integer.valueOf(roomId), " roomKey: ", Long.valueOf(roomKey), " roomId: ", Integer.valueOf(roomId), " uuid: ", SecurityVerifier.getUuid(), " msgItem: ", msgItem });
    // With no message item the constructor returns before setRequest, so no request is set and the
    // fields keep their defaults.
    if (msgItem == null) {
      Logger2.t("MicroMsg.Voip", new Object[] { "NetSceneShareDoc msgItem is null" });
      return;
    }
    VoipProto.ShareDocRequest request = new VoipProto.ShareDocRequest();
    VoipProto.RequestHeader header = new VoipProto.RequestHeader();
    // A null uuid is sent and stored as an empty string.
    if (uuid == null)
      uuid = "";
    header.uuid = uuid;
    this.uuid = uuid;
    header.roomId = roomId;
    this.roomId = roomId;
    header.roomKey = roomKey;
    this.roomKey = roomKey;
    request.header = header;
    VoipProto.FileInfo fileInfo = new VoipProto.FileInfo();
    fileInfo.type = msgItem.getFileType();
    fileInfo.size = msgItem.getFileSize();
    String name = msgItem.getName();
    // A null name leaves the name field at its default.
    if (name != null)
      fileInfo.name = name.getBytes("UTF-8");
    // digestType 2 marks that an MD5 is sent. An empty or absent MD5 gives type 0 with an empty
    // digest.
    if ((msgItem.getMd5() != null) && (msgItem.getMd5().length > 0))
      fileInfo.digestType = 2;
    else {
      fileInfo.digestType = 0;
    }
    byte[] digest;
    if (msgItem.getMd5() == null)
      digest = new byte[0];
    else
      digest = msgItem.getMd5();
    fileInfo.digest = digest;
    WwPvmerge.PVMergeDSDownloadInfo downloadInfo = new WwPvmerge.PVMergeDSDownloadInfo();
    downloadInfo.fileIdType = msgItem.getFileIdType();
    // 类型 5 时优先使用 http 链接作为文件 id
    if (downloadInfo.fileIdType == 5)
      try
      {
        // Any failure here, such as a null URL, is swallowed and the file id fallback below
        // applies.
        String url = msgItem.getUrl();
        if (url.toLowerCase().startsWith("http"))
          downloadInfo.fileId = url.getBytes("UTF-8");
      }
      catch (Exception e)
      {
      }
    // The plain file id is used when type 5 gave no http URL, and for every other type.
    if ((downloadInfo.fileId == null) || (downloadInfo.fileId.length <= 0))
      downloadInfo.fileId = msgItem.getFileId().getBytes("UTF-8");
    downloadInfo.aesKey = msgItem.getAuthInfo().getBytes("UTF-8");
    // The download info travels as serialized bytes inside fileInfo, not as a nested message.
    fileInfo.downloadInfo = MessageNano.toByteArray(downloadInfo);
    request.fileInfo = fileInfo;
    request.sessionId = sessionId;
    request.extra = extra;
    setSceneType(3);
    setSceneParam(sceneParam);
    setRequest(351, request);
  }

  protected String getCmdName()
  {
    return "CsCmd.Cmd_CSDSShareReq";
  }

  public int getType()
  {
    return 0;
  }

  protected Object parseResponse(int cmdId, byte[] data)
  {
    Logger2.d("MicroMsg.VoipCmd", new Object[] { TAG2, "data2Resp" });
    Object result = null;
    TalkRoomProto.ShareDocResponse response = null;
    try
    {
      // Null data and a parse error both give null; errors are only logged.
      if (data != null)
        response = TalkRoomProto.ShareDocResponse.parseFrom(data);
      result = response;
    }
    catch (Exception e)
    {
      Logger2.t(TAG2, new Object[] { "data2Resp", e });
    }
    return result;
  }
}
