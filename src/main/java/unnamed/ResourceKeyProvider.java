/*
 * A message file item that also supplies a ResourceKey for its resource.
 */
package unnamed;

import com.tencent.wework.common.model.ResourceKey;

public abstract interface ResourceKeyProvider
  extends MessageFileItem
{
  public abstract ResourceKey getResourceKey();
}
