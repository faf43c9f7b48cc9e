// Stands in for the host SDK's bitmap helpers (com.tencent.mm, not to be had): the app's own
// unnamed.BitmapUtil does the same work (saving a bitmap to a file).
package com.tencent.mm.sdk.platformtools;

public class BitmapUtil extends unnamed.BitmapUtil {
}
