package com.tencent.wework.enterprise.redenvelopes.api;

import android.content.Context;
import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/** Red envelopes: their names, the enterprise's remaining envelopes and the invitation envelopes. */
public interface IRedenvelope extends IApi {

    static IRedenvelope get() {
        return MK.service(IRedenvelope.class);
    }

    /** Checks whether a pending purchase of envelopes was paid. */
    void checkLishiBuyStatus();

    /** Forgets the kept envelope covers. */
    void coverManagerClear();

    String getHongbConfigRedTips();

    String getItilEnterpriseRedEnvelopeName(boolean full);

    String getItilInviteOneRedEnvelopeName(boolean full);

    String getItilRedEnvelopeName(boolean full);

    /** How many envelopes the enterprise has left. */
    int getRedEnvelopeCorpRemain();

    /** Whether the link is the index card of the envelopes' mini program. */
    boolean isIndexCard(String path);

    /** Whether the link is the rank card of the envelopes' mini program. */
    boolean isRankCard(String path);

    /** Shows the action sheet of the invitation envelopes. */
    void onInviteEnvelopActionSheet(Context context, int from);

    /** The remaining envelopes must be read again. */
    void setUpdateRedRemainFlag();

    void updatePayStatus(boolean payStatus);

    /** The screen of the envelopes the user sent and got, reached by name. */
    default Class<?> getRedEnvelopePersonalStatisticsActivityClass() {
        try {
            return Class.forName("com.tencent.wework.enterprise.redenvelopes.controller.RedEnvelopePersonalStatisticsActivity");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
