/*
 * Plain holder that pairs a local name with a remote display name, an integer count, a sort order
 * and an optional User.
 */
package unnamed;

import com.tencent.wework.foundation.model.User;

public class MemberEntry {
    /**
     * 本地名
     */
    public String mName;
    /**
     * 远程名
     */
    public String displayName;
    public int mCount;
    public int mOrder;


    public User mUser;

    public MemberEntry(String name, String welcome_order_name, int vid, int order) {
        mName = name;
        displayName = welcome_order_name;
        // The vid argument is stored in mCount.
        mCount = vid;
        mOrder = order;
    }
}
