/*
 * Callback interface that receives the AppBrandRuntime at four load stages: load start, download
 * start, interrupt start and load complete.
 */
package unnamed;

import com.tencent.mm.plugin.appbrand.AppBrandRuntime;

public interface AppBrandLoadListener {
    void onDownloadStart(AppBrandRuntime appBrandRuntime);

    void onInterruptStart(AppBrandRuntime appBrandRuntime);

    void onLoadComplete(AppBrandRuntime appBrandRuntime);

    void onLoadStart(AppBrandRuntime appBrandRuntime);
}
