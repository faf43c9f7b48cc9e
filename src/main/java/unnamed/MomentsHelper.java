package unnamed;

import android.content.Context;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.CustomerServiceToolService;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.moments.views.MomentContentCardItemView.ImageItem;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppstoreProtos.ImageViewer.ImageShowParam;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class MomentsHelper {
    public static final Companion Companion = new Companion(null);

    @KeepAnnotation
    public final static class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Turns moment items into viewer params; index counts positions in imageList, but items
         * with another type or storeType are skipped, so index can point to a different image
         * after a skip.
         */
        public final void showMomentImages(Context context, int index, List<ImageItem> imageList) {
            Preconditions.checkNotNullParameter(context, "context");
            Preconditions.checkNotNullParameter(imageList, "imageList");
            ArrayList<ImageShowParam> imageParams = new ArrayList<>();

            for (ImageItem item : imageList) {
                // Type 3 is video and type 2 is image. storeType 1 or 0 picks the idx code, and
                // only videos with storeType 0 also carry the size. Null ids become safe strings.
                if (item.getType() == 3) {
                    if (item.getVideoData().storeType == 1) {
                        ImageShowParam image = new ImageShowParam();
                        image.idx = 2;
                        image.fileId = StringUtils.safeString(item.getVideoData().fileid);
                        image.md5 = StringUtils.safeString(item.getVideoData().md5);
                        imageParams.add(image);
                    } else if (item.getVideoData().storeType == 0) {
                        ImageShowParam image = new ImageShowParam();
                        image.idx = 5;
                        image.fileId = StringUtils.safeString(item.getVideoData().fileid);
                        image.size = item.getVideoData().size;
                        image.md5 = StringUtils.safeString(item.getVideoData().md5);
                        imageParams.add(image);
                    }
                } else if (item.getType() == 2) {
                    if (item.getImageData().storeType == 1) {
                        ImageShowParam image = new ImageShowParam();
                        image.idx = 1;
                        image.fileId = StringUtils.safeString(item.getImageData().fileid);
                        imageParams.add(image);
                    } else if (item.getImageData().storeType == 0) {
                        ImageShowParam image = new ImageShowParam();
                        image.idx = 4;
                        image.fileId = StringUtils.safeString(item.getImageData().fileid);
                        imageParams.add(image);
                    }
                }
            }

            // The fixed value 19 is passed through to the image controller unchanged.
            IMsg.get().startShowImageControllerForAppstore(context, imageParams, 19, index);
        }

        /**
         * With no profile this returns false. When there is no default owner admin group, or its
         * id is not positive, this falls back to the enterprise admin check; otherwise it tests
         * authorityFlag against the group's ownerRight bits.
         */
        public final boolean checkOwnerAdminAuthorityInGroup(int authorityFlag) {
            IApi accountApi = MK.service(IAccount.class);
            Preconditions.checkNotNullExpressionValue(accountApi, "MK.service(IAccount::class.java)");
            boolean result;

            if (((IAccount)accountApi).isProfileExist()) {
                ServiceGroupData adminGroup = WxTimelineService.getWxTimelineService().DefaultOwnerAdminGroup();
                if (adminGroup == null || adminGroup.groupId <= 0L) {
                    IEnterpriseMgr mgr = IEnterpriseMgr.get();
                    Preconditions.checkNotNullExpressionValue(mgr, "IEnterpriseMgr.get()");
                    result = mgr.isCurrentEnterpriseAdmin();
                } else {
                    result = false;
                    // Any shared bit counts: with flag 0b0110 and rights 0b0100 the result is
                    // true.
                    if ((authorityFlag & adminGroup.ownerRight) > 0L) {
                        result = true;
                    }
                }
            } else {
                result = false;
            }

            return result;
        }

        public final boolean isH5PoiEnabled() {
            ActivationStore store = ActivationStore.getInstance();
            Preconditions.checkNotNullExpressionValue(store, "ConfigFactory.getInstance()");
            return store.getPrefs().getBoolean("sp_key_enable_h5_poi", false);
        }

        public final boolean isAlbumCoverEnabled() {
            ActivationStore store = ActivationStore.getInstance();
            Preconditions.checkNotNullExpressionValue(store, "ConfigFactory.getInstance()");
            return store.getPrefs().getBoolean("sp_key_enable_album_cover", false);
        }

        public final boolean isSelfSnsPermitted() {
            return this.isOutFriendSnsPermitted(WxTimelineService.getWxTimelineService().GetSelfSnsPermit());
        }

        /**
         * The locally stored H5 switch overrides the server option. The option counts as on only
         * when it is "true" or "1".
         */
        public final boolean isPoiAndLinkEnabled() {
            if (this.isH5PoiEnabled()) {
                return true;
            }

            String enabled = ISetting.get().getConfigOption("is_sns_poi_and_link_enable");

            if (StringUtils.isSameString(enabled, "true")) {
                return true;
            } else if (StringUtils.isSameString(enabled, '1' + "")) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * The same rule as isPoiAndLinkEnabled: the local album-cover switch wins, otherwise
         * "true" or "1" enables it.
         */
        public final boolean isSnsSetCoverEnabled() {
            if (this.isAlbumCoverEnabled()) {
                return true;
            }

            String optionValue = ISetting.get().getConfigOption("is_sns_set_cover_enable");

            boolean enabled;
            if (StringUtils.isSameString(optionValue, "true")) {
                enabled = true;
            } else   {
                enabled = StringUtils.isSameString(optionValue, '1' + "");
            }

            return enabled;
        }

        /**
         * Only for non-admins without sns permission, and only when the config option is not
         * empty.
         */
        public final boolean isMomentsNeedShowTencentApplyH5() {
            IAccount account = IAccount.get();
            Preconditions.checkNotNullExpressionValue(account, "IAccount.get()");
            if (!account.isCurrentUserEnterpriseAdmin() && !this.isSelfSnsPermitted()) {
                String configOption = ISetting.get().getConfigOption("tencent_apply_for_customer_sns_h5");
                Preconditions.checkNotNullExpressionValue(configOption, "ISetting.get().getConfig\u2026ply_for_customer_sns_h5\")");
                boolean hasConfig = configOption.length() > 0 ? true : false;
                if (hasConfig) {
                    return true;
                }
            }

            return false;
        }

        public final void setAlbumCoverEnabled(boolean enabled) {
            ActivationStore store = ActivationStore.getInstance();
            Preconditions.checkNotNullExpressionValue(store, "ConfigFactory.getInstance()");
            store.getPrefs().setBoolean("sp_key_enable_album_cover", enabled);
        }

        /**
         * The corp must allow outside friends. Unless the customer stat is 2, the manager must
         * also be enabled, and snsPermit must be true in every case.
         */
        public final boolean isOutFriendSnsPermitted(boolean snsPermit) {
            IEnterpriseMgr mgr = IEnterpriseMgr.get();
            Preconditions.checkNotNullExpressionValue(mgr, "IEnterpriseMgr.get()");
            if (mgr.isCorpAllowOutFriend()) {
                if (CustomerServiceToolService.getService().GetMyCustomerStat() != 2) {
                    DepartmentManagerHolder manager = DepartmentManagerHolder.getInstance();
                    Preconditions.checkNotNullExpressionValue(manager, "MomentsManagerEngine.getInstance()");
                    if (!manager.isEnabled()) {
                        return false;
                    }
                }

                if (snsPermit) {
                    return true;
                }
            }

            return false;
        }

        public final void setH5PoiEnabled(boolean enabled) {
            ActivationStore store = ActivationStore.getInstance();
            Preconditions.checkNotNullExpressionValue(store, "ConfigFactory.getInstance()");
            store.getPrefs().setBoolean("sp_key_enable_h5_poi", enabled);
        }
    }
}
