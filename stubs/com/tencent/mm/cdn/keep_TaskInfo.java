// Stands in for com.tencent.mm.cdn.keep_TaskInfo (the mini program runtime's CDN library, which
// no registry serves): one CDN upload or download task; the app's code only hands it on.
package com.tencent.mm.cdn;

public class keep_TaskInfo {
}
