package unnamed;

import android.util.LongSparseArray;

import java.util.List;

public interface SubAdminPermissionManager {

    /**
     * The list is typed to ContactItemData subtypes and comes with an error code.
     */
    interface ListCallback<T extends ContactItemData> {
        /**
         * 取回成员列表。
         *
         * @param errorCode 返回错误码
         * @param dataList {@link ContactItemData} 列表
         */
        void onResult(int errorCode, List<T> dataList);
    }

    /**
     * Keys of the sparse array are permission types; the values are member counts.
     */
    interface PermissionCallback {

        /**
         * 获取权限类型对应的可管理成员数量
         * Map结构： [ permissionType -> memberSize ]
         *
         * @param errorCode 错误码
         * @param typePermissionSizeMap [ permissionType -> memberSize ]
         */
        void onResult(int errorCode, LongSparseArray<Integer> typePermissionSizeMap);

    }
}
