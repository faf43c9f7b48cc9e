/*
 * Static helpers that open the Hongbao app-brand package through IWxAppApi. Each launch passes the
 * same preinstall key, the fixed value 1122 and the BIZ scene; only the page path changes. The two
 * predicates and jumpToAppBrandFrom match the end of a given path, and jumpToAppBrandFrom maps
 * each recognised suffix to a fixed page path before launching.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.api.AppBrandPreInstall;
import com.tencent.mm.api.FutureCallback;
import com.tencent.mm.api.IWxAppApi;
import com.tencent.mm.api.IdKey_78503230.FromScene;

public class HongbaoAppBrandLauncher {

    public static void launchWithCallback(final Context pContext, final String pPath, final FutureCallback pCallback) {
        // Same launch as launch(), except it also hands pCallback to the launcher so the caller
        // can learn the outcome.
        IWxAppApi.get().AppBrandLauncher_launch(
                pContext,
                AppBrandPreInstall.WWBIZ_HONGBAO,
                1122,
                pPath,
                FromScene.BIZ,
                pCallback);

    }

    public static void launch(final Context pContext, final String pPath) {
        IWxAppApi.get().AppBrandLauncher_launch(
                pContext,
                AppBrandPreInstall.WWBIZ_HONGBAO,
                1122,
                pPath,
                FromScene.BIZ);

    }

    public static boolean isIndexCard(final String pPath) {
        // True only for a non-empty path ending in the type=1 or type=2 welcome_hongbao suffix;
        // query text after that suffix breaks the match.
        boolean isIndexCard = !StringUtils.isEmpty(pPath) && (pPath.endsWith("welcome_hongbao?type=1") || pPath.endsWith("welcome_hongbao?type=2"));
        return isIndexCard;
    }

    public static boolean isRankCard(final String pPath) {
        boolean isRankCard = !StringUtils.isEmpty(pPath) && pPath.endsWith("welcome_rank");
        return isRankCard;
    }

    /**
     * Checks suffixes in order and launches the first match. For example,
     * "x/welcome_hongbao?type=2" opens "pages/index/index.html?type=2". Returns false without
     * launching for an empty or unrecognised path.
     */
    public static boolean jumpToAppBrandFrom(final Context pContext, final String pPath) {
        if (StringUtils.isEmpty(pPath)) {
            return false;
        }
        if (pPath.endsWith("welcome_hongbao?type=1")) {
            launch(pContext, "pages/index/index.html?type=1");
            return true;
        } else if (pPath.endsWith("welcome_hongbao?type=2")) {
            launch(pContext, "pages/index/index.html?type=2");
            return true;
        } else if (pPath.endsWith("welcome_rank")) {
            launch(pContext, "pages/rank/rank.html");
            return true;
        } else if (pPath.endsWith("guide_install")) {
            launch(pContext, "pages/guide/guide.html");
            return true;
        }

        return false;
    }

}
