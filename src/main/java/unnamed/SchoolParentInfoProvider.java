/*
 * Exposes a school parent's data record and display name.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwHomeschool;

public interface SchoolParentInfoProvider {
    public WwHomeschool.SchoolParentData getParentData();
    public String getParentName();
}
