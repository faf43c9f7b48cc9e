package unnamed;

import com.tencent.wework.contact.api.IContactItem;

import java.util.List;

public abstract class CorpOwnerCallback {

    /**
     * 成功获取企业管理员后接口调用
     *
     * @param owner 企业管理员对象
     * @param contacts 员工列表
     */
    abstract public void onAdminListLoaded(IContactItem owner, List<IContactItem> contacts);

    /** The creator and the admins loaded: handed on as the owner and the list of contacts. */
    public void onCorpOwnersLoaded(IContactItem owner, IContactItem[] admins) {
        onAdminListLoaded(owner, new java.util.ArrayList<>(java.util.Arrays.asList(admins)));
    }

    /**
     * Optional to override; by default errors are ignored.
     */
    public void onError(int errorType) {
    }

}
