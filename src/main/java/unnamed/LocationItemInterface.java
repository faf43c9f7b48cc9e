package unnamed;

import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.msg.api.LocationDataItem;

/** A message item that shows a place: the place, its label and map picture, and its cache key. */
public interface LocationItemInterface {

    LocationDataItem getLocationDataItem();

    ResourceKey createResourceKey();

    CharSequence getLocationLabel();

    String getStaticMapUrl();
}
