/*
 * Holds one mini program entry: its preinstall record, title, icon url, optional path and pinned
 * flag. When app brand is supported, construction overrides the title and icon with the stored
 * contact attributes for its appid.
 */
package unnamed;

import com.tencent.mm.api.AppBrandPreInstall;
import com.tencent.mm.plugin.appbrand.app.SubCoreAppBrand;
import com.tencent.mm.plugin.appbrand.config.WxaAttributes;
import com.tencent.wework.launch.api.ILaunch;

public class AppBrandEntry
{
  final public AppBrandPreInstall preInstall;
  public String title;
  public String url;
  public String path;
  public boolean pinned;

  public AppBrandEntry(AppBrandPreInstall preInstall, String title, String url, String path, boolean pinned)
  {
    this.preInstall = preInstall;
    this.title = title;
    this.url = url;
    this.path = path;
    this.pinned = pinned;

    // Any Throwable from the support check or the lookup is swallowed, so the entry keeps the
    // title and url it was given.
    try
    {
      if (ILaunch.get().isAppbrandSupport()) {
        // prefer the stored nickname and icon of the mini program when present
        WxaAttributes wxaInfo = SubCoreAppBrand.getWxaContactStorage().queryWithAppId(preInstall.appid, new String[] { "nickname", "brandIconURL" });
        // Only entries without a path take the nickname; an entry with a path keeps its given
        // title.
        if ((this.path == null) && (!StringUtil2.isEmpty(wxaInfo.field_nickname))) {
          this.title = wxaInfo.field_nickname;
        }
        if (!StringUtil2.isEmpty(wxaInfo.field_brandIconURL))
          this.url = wxaInfo.field_brandIconURL;
      }
    }
    catch (Throwable e)
    {
    }
  }

  public AppBrandEntry(AppBrandPreInstall preInstall, String title, String url, boolean pinned) {
    this(preInstall, title, url, null, pinned);
  }
}
