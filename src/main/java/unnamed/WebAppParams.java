/*
 * Options for opening a web app. The constructor sets an empty referUrl and appid, sourceType 0,
 * and neither hidden nor full screen. It also allows share, copy, refresh, zoom and JavaScript.
 */
package unnamed;

public class WebAppParams {
   public boolean allowCopy;
   public boolean allowJs;
   public boolean allowRefresh;
   public boolean allowShare;
   public boolean allowZoom;
   public String appid;
   public boolean isFullScreen;
   public boolean isHidden;
   public String referUrl;
   public int sourceType;

   public WebAppParams() {
      this.referUrl = "";
      this.sourceType = 0;
      this.appid = "";
      this.isHidden = false;
      this.allowShare = true;
      this.allowCopy = true;
      this.allowRefresh = true;
      this.allowZoom = true;
      this.allowJs = true;
      this.isFullScreen = false;
   }
}
