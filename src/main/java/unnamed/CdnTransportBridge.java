/*
 * Static entry points that pass CDN download-success and upload-error notifications, with their
 * URL or text and scene result, to the engine from SubCoreCdnTransport and return its integer
 * result.
 */
package unnamed;

import com.tencent.mm.cdn.keep_SceneResult;
import com.tencent.mm.modelcdntran.SubCoreCdnTransport;

public class CdnTransportBridge
{
  public static int keep_onDownloadSuccessed(String strUrl, keep_SceneResult sceneResult)
  {
    return SubCoreCdnTransport.getEngine().keep_onDownloadSuccessed(strUrl, sceneResult);
  }
  
  public static int keep_onUploadError(String strText, keep_SceneResult sceneResult)
  {
    return SubCoreCdnTransport.getEngine().keep_onUploadError(strText, sceneResult);
  }
}
