// Stands in for com.tencent.mm.modelbase.NetSceneBase of the mm network library (not served): one
// network request ("scene"), named in error callbacks.
package com.tencent.mm.modelbase;

public abstract class NetSceneBase {
}
