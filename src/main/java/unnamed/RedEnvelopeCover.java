/*
 * Wraps one red envelope skin record for the cover selection list. The constructor copies the
 * material info and jump message out of the skin info, and fills the list item's image, title and
 * id. Status, card texts and counters are read from the skin's card info. Each getter returns a
 * fallback (0, "", null, false or a string resource) when parts of the record are missing.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wecomponent.ServiceLocator;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;

/**
 * 红包封面数据模型
 */
public class RedEnvelopeCover extends BaseListItem {

    /**
     * Stays null when the constructor receives null; every getter checks this or catches the
     * resulting exception.
     */
    private WwRedenvelopes.WWHBSkinInfo skinInfo = null;
    private WwRedenvelopes.WWMaterialInfo mInfo;//素材对象
    /**
     * 指定跳转app的微信小程序对象
     */
    private WwRichmessage.WxAppUrlMessage wxAppUrlMessage;

    public RedEnvelopeCover(WwRedenvelopes.WWHBSkinInfo skininfo) {
        bindSkinInfo(skininfo);
    }

    private void bindSkinInfo(WwRedenvelopes.WWHBSkinInfo skininfo) {
        skinInfo = skininfo;

        // With a null skin, the material, jump message, image, title and id are all left unset.
        if (skinInfo == null) {
            return;
        }

        mInfo = skinInfo.materialInfo;
        wxAppUrlMessage = skinInfo.jumpwxNativeParm;

        // Image and title come from the logged-in account, not from the skin data.
        setImage(ServiceLocator.service(IAccount.class).getLoginUserHeadUrl(), PhotoImageView.DEFAULT_AVATAR);
        setTitle(ServiceLocator.service(IAccount.class).getLoginUserName());

        //设置封面素材id
        if (mInfo != null) {
            setId(mInfo.mid);
        }
    }

    /**
     * 是否存在跳转参数
     */
    public static boolean hasJumpParams(WwRichmessage.WxAppUrlMessage message) {
        return message != null && ResourceUtils.sizeOf(message.params) > 0;
    }

    /**
     * 获取对应红包封面物料id
     */
    public long getMaterialId() {
        if (mInfo != null) {
            return mInfo.mid;
        }
        // With no material info the id is 0.
        return 0;
    }

    /**
     * 获取指定卡面数据
     */
    public WwRedenvelopes.WWHBSkinPreviewCardInfo getCardInfo() {
        if (skinInfo != null) {
            return skinInfo.cardinfo;
        }
        return null;
    }

    /**
     * 红包封面是否已获取
     */
    public boolean isSkinHasGot() {
        if (getCardInfo() != null) {
            return getCardInfo().skinStatus == 1;
        }
        return false;
    }

    public boolean isSkinNotGet() {
        if (getCardInfo() != null) {
            return getCardInfo().skinStatus == 2;
        }
        // Without card info this returns true, and getSkinStatus gives 2 in the same case, so a
        // cover with no card counts as not yet got.
        return true;
    }

    /** An old (default version) cover that can still be received. */
    public boolean isOld() {
        // True when the material version is 0 and the skin is not got; for example, version 0 with
        // no card info counts as old.
        return isDefaultVersion() && isSkinNotGet();
    }

    public boolean isDefaultVersion() {
        if (skinInfo != null && skinInfo.materialInfo != null) {
            return skinInfo.materialInfo.version == 0;
        }
        return false;
    }

    /**
     * 获取红包封面的状态
     */
    public int getSkinStatus() {
        if (getCardInfo() != null) {
            return getCardInfo().skinStatus;
        }
        Logger2.t("RedEnvelopeCoverSelectDataItem", "RedEnvelopeCoverSelectDataItem.getHBSkinStatus", "getHBSkinPreviewCardInfo is null");
        // Falls back to 2, the same status isSkinNotGet treats as not got.
        return 2;
    }

    /**
     * 获取封面名称
     */
    public String getCoverName() {
        String coverName = mInfo != null ? StringUtil.utf8String(mInfo.mName) : "";
        if (TextUtils.isEmpty(coverName)) {
            // Falls back to a string resource when the material name is missing or empty.
            coverName = ResourceUtils.getString(R.string.xn);
        }

        return coverName;
    }

    /**
     * 获取领取图片地址
     */
    public String getReceiveImage() {
        return mInfo != null ? StringUtil.utf8String(mInfo.receiveImage) : "";
    }

    /**
     * 获取文案
     */
    public String getWording() {
        return mInfo != null ? StringUtil.utf8String(mInfo.wording) : "";
    }

    /**
     * 获取banner图地址
     */
    public String getLogoImage() {
        return mInfo != null ? StringUtil.utf8String(mInfo.logoImage) : "";
    }

    /**
     * 是否设置跳转链接
     */
    public boolean hasJumpUrl() {

        return hasJumpParams(wxAppUrlMessage);
    }

    /**
     * 获取跳转app数据解析对象
     */
    public WwRichmessage.WxAppUrlMessage getJumpMessage() {
        return wxAppUrlMessage;
    }

    /**
     * Labels the statuses 1, 2 and 3 for logging; any other value is shown as unknown.
     */
    public static String describeStatus(int status) {
        switch (status) {
            case 1: {
                return "HBSKIN_HAS_GOT " + status;
            }
            case 2: {
                return "HBSKIN_NOT_GET " + status;
            }
            case 3: {
                return "HBSKIN_EXHAUST " + status;
            }
            default: {
                return "unknown " + status;
            }


        }
    }

    /**
     * 获取卡面提示文案
     */
    public String getSkinStatusWording() {
        // The catch covers a null skinInfo or cardinfo reaching the field access; either case
        // gives "".
        try {
            return StringUtil.utf8String(skinInfo.cardinfo.skinStatusWording);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 获取标题
     */
    public String getSkinTitleWording() {
        try {
            return StringUtil.utf8String(skinInfo.cardinfo.skinTitleWording);
        } catch (Throwable e) {
            return "";
        }
    }

    public boolean isSpecialSkin() {
        if (skinInfo != null && skinInfo.materialInfo != null) {
            // Tests bit value 2 of the material flags; false when the material info is missing.
            return ResourceUtils.hasFlag(skinInfo.materialInfo.flag, 2L);
        }
        return false;
    }

    public int getExhaustLimit() {
        int exhaustLimit = 0;

        // A null skin or card leaves both this counter and getRecvCount at 0.
        try {
            exhaustLimit = skinInfo.cardinfo.skinExhaustLimit;
        } catch (Throwable e) {
        }

        return exhaustLimit;
    }

    public int getRecvCount() {
        int recvCount = 0;
        try {
            recvCount = skinInfo.cardinfo.skinRecvCount;
        } catch (Throwable e) {
        }

        return recvCount;
    }

    @Override
    public CharSequence getDescription() {
        CharSequence description = super.getDescription();
        if (TextUtils.isEmpty(description)) {
            // Falls back to a string resource when the base description is empty.
            description = ResourceUtils.getString(R.string.wz);
        }

        return description;
    }

    @Override
    public String toString() {
        // Output for logging: id, cover name, and the status label from describeStatus.
        return StringUtil.pairsToString("getId", getId(), "getCoverName", getCoverName(), "getHBSkinStatus", describeStatus(getSkinStatus()));
    }
}
