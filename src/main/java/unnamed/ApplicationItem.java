/*
 * Wraps one join-request record and exposes its fields through getters that fall back to an empty
 * string or zero when the record is null, so list code can read an item without its own null
 * checks. Two derived checks build on those getters: isPending tests whether the status is 2 or 3,
 * and isHandled tests for a positive decision time.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.TeamCommon;

/**
 * 加入申请记录列表的Model层
 *
 */
public class ApplicationItem {

    /**
     * 入群申请记录
     */
    public TeamCommon.ApplicationRecord record;

    /**
     * 状态为 2 或 3
     */
    public static boolean isPending(ApplicationItem item) {
        return item.getStatus() == 2
                || item.getStatus() == 3;
    }

    /** Whether an admin has decided on the request. */
    public boolean isHandled() {
        // A null record yields a decision time of 0, so the item reads as not handled.
        return getDecisionTime() > 0L;
    }

    public ApplicationItem() {
        // Starts with an empty record, so field reads go through it rather than through the null
        // fallbacks.
        record = new TeamCommon.ApplicationRecord();
    }

    public ApplicationItem(TeamCommon.ApplicationRecord record) {
        this.record = record;
    }

    /**
     * 申请人头像
     */
    public String getAvatarUrl() {
        return record == null ? "" : record.avatarUrl;
    }

    /**
     * 申请人的企业名片
     */
    public String getManageName() {
        return record == null ? "" : record.manageName;
    }

    /**
     * 记录ID
     */
    public long getKey() {
        return record == null ? 0L : record.key;
    }

    /**
     * 申请人ID
     */
    public long getVid() {
        return record == null ? 0L : record.vid;
    }

    /**
     * 申请时间
     */
    public long getApplyTime() {
        return record == null ? 0L : record.applyTime;
    }

    /**
     * 审批时间
     */
    public long getDecisionTime() {
        return record == null ? 0L : record.decisionTime;
    }

    /**
     * 申请人名字
     */
    public String getName() {
        return record == null ? "" : record.name;
    }

    /**
     * 申请人手机号
     */
    public String getMobile() {
        return record == null ? "" : record.mobile;
    }

    /**
     * 当前申请记录的状态
     */
    public int getStatus() {
        return record == null ? 0 : record.status;
    }

    public long getInviterVid() {
        return record == null ? 0L : record.inviterVid;
    }

    /**
     * 申请记录是否已读
     */
    public boolean hasRead() {
        return record.hasRead;
    }

    /**
     * 备注
     */
    public String getRemark() {
        // Both the record and its extra part are null-checked, and a null remark also becomes an
        // empty string.
        return record == null || record.extra == null ? "" : StringUtils.nullToEmpty(record.extra.remark);
    }

    public String getEmail() {
        return record == null ? "" : record.email;
    }

}
