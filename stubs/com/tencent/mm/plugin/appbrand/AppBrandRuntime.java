// Stands in for the mini-program runtime (com.tencent.mm.plugin.appbrand), which is not to be
// had: one running mini-program, named in load notifications.
package com.tencent.mm.plugin.appbrand;

public class AppBrandRuntime {
}
