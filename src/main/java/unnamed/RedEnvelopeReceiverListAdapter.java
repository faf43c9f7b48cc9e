/*
 * Turns arrays of red envelope receive records, or a list of receiver vids, into list rows that
 * show avatar, name, company, time, amount and an optional tag. Each of the four loaders accepts
 * only its own type code. It rebuilds items, vids and the itemsByVid index, sets mCount and
 * refreshes the list. User details then arrive asynchronously from IUserManager, are written into
 * the matching ReceiverItem through itemsByVid, and trigger a second refresh. bindView uses the
 * adapter's current type and callMode to choose how each ReceiverItem formats its text and how
 * ReceiverViewHolder styles the row.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.views.CommonExternalContactDisplayView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.RedEnvelopesRecvInfo;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IConversation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RedEnvelopeReceiverListAdapter extends BaseListAdapter {
    private static final DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * Vids handed to the user lookup; in setVidData this is the caller's randomVids array itself,
     * not a new array.
     */
    private long[] vids;
    /**
     * Row order used by getItem and bindView; rebuilt from scratch by every accepted loader.
     */
    private ArrayList<ReceiverItem> items;
    private RedEnvelopesRecvInfo[] recvInfos;
    /**
     * Type code of the last accepted loader (1 to 4). The ReceiverItem text getters, bindView and
     * bindAmountAndTag all switch on it.
     */
    private int type;
    /**
     * Set only by setReceiveData and kept across later loaders; a value of 7 highlights rows in
     * bindView.
     */
    private int callMode;
    private ConversationID conversationId;

    /**
     * Maps each vid to the same ReceiverItem object held in items, so asynchronous user results
     * can update rows in place. A repeated vid keeps only its last item here, so earlier items
     * with that vid never receive user details.
     */
    private HashMap<Long, ReceiverItem> itemsByVid;

    /**
     * Row count reported by getCount. It is assigned only at the end of each loader, so it stays 0
     * until a loader accepts data.
     */
    private int mCount;

    /**
     * Decides how users are fetched. A scene type with an empty scene string makes setReceiveData
     * and mergeReceiveData look up each receiver on its own.
     */
    private UserSceneType sceneType;

    public RedEnvelopeReceiverListAdapter(Context context, UserSceneType sceneType) {
        super(context);
        this.sceneType = sceneType;
    }

    protected View createView(int type, ViewGroup parent, int position) {
        // Inflates with no parent and stores the holder as the view's tag, which bindView checks
        // before binding. Avatars start in circular mode.
        View view = LayoutInflater.from(this.mContext).inflate(2131495506, null);
        ReceiverViewHolder holder = new ReceiverViewHolder(view);
        holder.avatarView.setCircularMode(true);
        view.setTag(holder);
        return view;
    }

    /**
     * Accepts only type 1 with non-null infos; otherwise the previous data stays. Each record
     * becomes a ReceiverItem whose amount is the record's amount divided by 100, so 1234 becomes
     * 12.34.
     */
    public void setReceiveData(int type, int callMode, RedEnvelopesRecvInfo[] infos, int randomAck) {
        if (type != 1) {
            return;
        }
        if (infos == null) {
            return;
        }
        this.type = type;
        this.callMode = callMode;
        this.recvInfos = infos;

        this.items = new ArrayList(infos.length);
        vids = new long[infos.length];
        itemsByVid = new HashMap<>();

        // One callback is shared by every lookup made below. For each returned user found by
        // remote id, it fills avatar, display name, the isWeixinXidUser flag and corpName.
        // corpName is empty for users of the current enterprise and for special users, a fixed
        // string for isWeixinXidUser users, and the masked corp name otherwise. itemsByVid and
        // conversationId are read from the adapter when the result arrives, so a result that comes
        // after a newer load writes into the newer map.
        IGetUserByIdCallback receivers = new IGetUserByIdCallback() {

            @Override
            public void onResult(int errorCode, User[] users) {
                if (errorCode == 0) {
                    if (users != null) {
                        for (User user : users) {
                            if (user != null) {
                                if (!itemsByVid.containsKey(user.getRemoteId())) {
                                    continue;
                                }
                                itemsByVid.get(user.getRemoteId()).avatar = user.getHeadUrl();
                                itemsByVid.get(user.getRemoteId()).name = RedEnvelopeHelper.getDisplayName(user, conversationId);
                                boolean isXidUser = user.isWeixinXidUser();
                                itemsByVid.get(user.getRemoteId()).isWechat = isXidUser;
                                if (MK.service(IAccount.class).isCurrentEnterpriseUser(user) || RedEnvelopeHelper.isSpecialUser(user)) {
                                    itemsByVid.get(user.getRemoteId()).corpName = "";
                                } else {
                                    itemsByVid.get(user.getRemoteId()).corpName = isXidUser ? ResourceUtils.getString(2131824121) : RedEnvelopeHelper.getMaskedCorpName(user);
                                }
                            }

                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // A failed lookup only logs. Rows keep the fields taken from the receive
                    // records, and no refresh follows.
                    Logger2.e("RedEnvelopeReceiverListAdapter", new Object[]{"receivers", "get user by id error", Integer.valueOf(errorCode)});
                }
            }
        };

        // needcall chooses between per-receiver lookups and one batched lookup. With a scene type
        // whose scene string is empty, each vid is fetched alone and the batch is dropped. With a
        // non-empty scene string, or a type that is not a scene type, the loop only collects vids
        // for the batch. With a null sceneType, no lookup runs at all.
        boolean needcall = true;
        for (int i = 0; i < infos.length; i++) {
            ReceiverItem item = new ReceiverItem();
            item.vid = infos[i].getInfo().vid;
            item.receiveTime = infos[i].getInfo().recvtime;
            item.amountYuan = ((float) infos[i].getInfo().amount) / 100;
            item.type = this.type;

            vids[i] = item.vid;
            itemsByVid.put(item.vid, item);

            items.add(item);
            if (sceneType != null && sceneType.isSceneType()) {
                if (!TextUtils.isEmpty(sceneType.getSceneString())) {
                    continue;
                }
                //没有场景串时逐个拉取，不再批量拉取
                needcall = false;
                IUserManager.get().getUserByIdWithScene(new long[]{item.vid}, sceneType, receivers);
            }
        }
        if (vids != null && sceneType != null && needcall) {
            IUserManager.get().getUserByIdWithScene(vids, sceneType, receivers);
        }
        this.mCount = items.size();
        notifyDataSetChanged();
    }

    /**
     * Type 2 counterpart of setReceiveData, with the same choice of lookups. It also substitutes a
     * fixed name when the display name is empty, and can flag the receiver with the largest
     * amount. callMode is left unchanged.
     */
    public void mergeReceiveData(int type, RedEnvelopesRecvInfo[] recvInfos, int randomAck) {
        if (type != 2) {
            return;
        }
        if (recvInfos == null) {
            return;
        }
        this.type = type;
        this.recvInfos = recvInfos;
        items = new ArrayList(recvInfos.length);
        vids = new long[recvInfos.length];
        itemsByVid = new HashMap<>();

        IGetUserByIdCallback receivers = new IGetUserByIdCallback() {

            @Override
            public void onResult(int errorCode, User[] users) {
                if (errorCode == 0) {
                    if (users != null) {
                        for (User user : users) {
                            if (user != null) {
                                if (!itemsByVid.containsKey(user.getRemoteId())) {
                                    continue;
                                }
                                itemsByVid.get(user.getRemoteId()).avatar = user.getHeadUrl();
                                // An empty display name is replaced by a fixed resource string;
                                // the other loaders keep the empty name.
                                itemsByVid.get(user.getRemoteId()).name = StringUtils.isEmpty(RedEnvelopeHelper.getDisplayName(user, conversationId)) ? ResourceUtils.getString(2131831472) : RedEnvelopeHelper.getDisplayName(user, conversationId);
                                boolean isXidUser = user.isWeixinXidUser();
                                itemsByVid.get(user.getRemoteId()).isWechat = isXidUser;
                                if (MK.service(IAccount.class).isCurrentEnterpriseUser(user) || RedEnvelopeHelper.isSpecialUser(user)) {
                                    itemsByVid.get(user.getRemoteId()).corpName = "";
                                } else {
                                    itemsByVid.get(user.getRemoteId()).corpName = isXidUser ? ResourceUtils.getString(2131824121) : RedEnvelopeHelper.getMaskedCorpName(user);
                                }
                            }

                        }
                    }
                    notifyDataSetChanged();
                } else {
                    Logger2.e("RedEnvelopeReceiverListAdapter", new Object[]{"receivers", "get user by id error", Integer.valueOf(errorCode)});
                }
            }
        };
        boolean needcall = true;
        for (int i = 0; i < recvInfos.length; i++) {
            ReceiverItem item = new ReceiverItem();
            item.vid = recvInfos[i].getInfo().vid;
            item.receiveTime = recvInfos[i].getInfo().recvtime;
            item.amountYuan = ((float) recvInfos[i].getInfo().amount) / 100;
            item.type = this.type;

            vids[i] = item.vid;
            itemsByVid.put(item.vid, item);


            items.add(item);
            if (this.sceneType != null && this.sceneType.isSceneType()) {
                if (!TextUtils.isEmpty(this.sceneType.getSceneString())) {
                    continue;
                }
                needcall = false;
                IUserManager.get().getUserByIdWithScene(new long[]{item.vid}, this.sceneType, receivers);
            }
        }
        Logger2.info("RedEnvelopeReceiverListAdapter", new Object[]{"updateRandomData", "mergeRefresh", Boolean.valueOf(needcall)});
        if (this.vids != null) {
            if (this.sceneType != null && needcall) {
                IUserManager.get().getUserByIdWithScene(this.vids, this.sceneType, receivers);
            }
            // The largest amount is flagged only when the number of records equals randomAck. The
            // loop runs from the end and skips amounts equal to the current maximum (>=), so ties
            // go to the latest item: amounts 1.00, 3.50, 3.50 flag the third. If no amount is
            // above 0, receiveVid stays 0, and the flag is then set only on an item whose vid is
            // 0.
            if (vids.length == randomAck) {
                //找出金额最大的领取者
                double maxBigest = 0.0d;
                long receiveVid = 0;
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (maxBigest >= items.get(i).amountYuan) {
                        continue;
                    }
                    maxBigest = items.get(i).amountYuan;
                    receiveVid = items.get(i).vid;
                }
                if (itemsByVid.get(Long.valueOf(receiveVid)) != null) {
                    itemsByVid.get(Long.valueOf(receiveVid)).isBest = true;
                }
            }
        }
        this.mCount = items.size();
        notifyDataSetChanged();
    }

    /**
     * Type 3 loader built from randomVids instead of receive records. Every vid gets a row, and
     * rows matched by a receive record are marked received with that record's time and amount.
     * type is stored even when randomVids is null and nothing else changes.
     */
    public void setVidData(int type, RedEnvelopesRecvInfo[] recvInfos, long[] randomVids, int status) {
        if (type != 3) {
            return;
        }
        this.type = type;
        if (randomVids == null) {
            return;
        }
        this.recvInfos = recvInfos;
        items = new ArrayList(randomVids.length);
        vids = randomVids;
        itemsByVid = new HashMap<>();
        // Becomes true as soon as any record's vid is among randomVids; the single-receiver
        // fallback below runs only when none matched.
        boolean isReceived = false;

        for (int i = 0; i < vids.length; i++) {
            ReceiverItem item = new ReceiverItem();
            item.vid = vids[i];
            item.type = this.type;

            itemsByVid.put(item.vid, item);

            items.add(item);
        }
        // Records whose vid is not in randomVids are ignored.
        if (recvInfos != null) {
            for (RedEnvelopesRecvInfo info : recvInfos) {
                if (itemsByVid.containsKey(Long.valueOf(info.getInfo().vid))) {
                    itemsByVid.get(Long.valueOf(info.getInfo().vid)).received = true;
                    itemsByVid.get(Long.valueOf(info.getInfo().vid)).receiveTime = info.getInfo().recvtime;
                    itemsByVid.get(Long.valueOf(info.getInfo().vid)).amountYuan = ((float) info.getInfo().amount) / 100;
                    Logger2.d("RedEnvelopeReceiverListAdapter", new Object[]{"recvtime", Long.valueOf(info.getInfo().recvtime)});
                    isReceived = true;
                }
            }
        }

        if (this.vids != null) {
            // This loader fetches all vids in one call whatever sceneType is, including null, and
            // has no per-receiver path.
            IUserManager.get().getUserByIdWithScene(this.vids, this.sceneType, new IGetUserByIdCallback() {

                @Override
                public void onResult(int errorCode, User[] users) {
                    if (errorCode == 0) {
                        if (users != null) {
                            for (User user : users) {
                                if (user != null) {
                                    if (!itemsByVid.containsKey(user.getRemoteId())) {
                                        continue;
                                    }
                                    // For a user whose temp conversation is valid, the amount is
                                    // overwritten from that user's own receive record, and received
                                    // depends only on status being 4.
                                    if ((IConversation.get().getTemp(user)).isValid() && RedEnvelopeReceiverListAdapter.this.recvInfos != null) {
                                        // status is the value captured from the setVidData call,
                                        // while recvInfos is read from the adapter when the result
                                        // arrives.
                                        for (RedEnvelopesRecvInfo info : RedEnvelopeReceiverListAdapter.this.recvInfos) {
                                            if (info.getInfo().vid == user.getRemoteId()) {
                                                itemsByVid.get(user.getRemoteId()).amountYuan = ((float) info.getInfo().amount) / 100;
                                                itemsByVid.get(user.getRemoteId()).received = status == 4;
                                            }
                                        }
                                    }
                                    itemsByVid.get(user.getRemoteId()).avatar = user.getHeadUrl();
                                    itemsByVid.get(user.getRemoteId()).name = RedEnvelopeHelper.getDisplayName(user, conversationId);
                                    boolean isXidUser = user.isWeixinXidUser();
                                    itemsByVid.get(user.getRemoteId()).isWechat = isXidUser;
                                    if (MK.service(IAccount.class).isCurrentEnterpriseUser(user) || RedEnvelopeHelper.isSpecialUser(user)) {
                                        itemsByVid.get(user.getRemoteId()).corpName = "";
                                    } else {
                                        itemsByVid.get(user.getRemoteId()).corpName = isXidUser ? ResourceUtils.getString(2131824121) : RedEnvelopeHelper.getMaskedCorpName(user);
                                    }
                                }

                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        Logger2.e("RedEnvelopeReceiverListAdapter", new Object[]{"receivers", "get user by id error", Integer.valueOf(errorCode)});
                    }
                }
            });
        }
        //只有一个领取者且未匹配到时，直接用领取信息补齐
        if (!isReceived && recvInfos != null && vids != null && itemsByVid != null && recvInfos.length == 1 && vids.length == 1 && itemsByVid.size() == 1 && itemsByVid.containsKey(Long.valueOf(vids[0]))) {
            // Because no vid matched, this pairs the lone record with the lone vid even though
            // their vids differ. The loop body runs exactly once.
            for (RedEnvelopesRecvInfo info : recvInfos) {
                itemsByVid.get(Long.valueOf(vids[0])).received = true;
                itemsByVid.get(Long.valueOf(vids[0])).receiveTime = info.getInfo().recvtime;
                itemsByVid.get(Long.valueOf(vids[0])).amountYuan = ((float) info.getInfo().amount) / 100;
            }
        }
        // Sorts by receiveTime, newest first, so unreceived rows, which keep time 0, fall to the
        // end. The later user callback never changes receiveTime, so the order still holds after
        // it.
        Collections.sort(items);
        this.mCount = items.size();
        notifyDataSetChanged();
    }

    /**
     * Type 4 loader. It builds rows the same way as setReceiveData but always makes one batched
     * lookup with sceneType, has no per-receiver path, and sets no best-amount flag.
     */
    @Deprecated
    public void setLegacyData(int type, RedEnvelopesRecvInfo[] infos, int randomAck) {
        if (type != 4) {
            return;
        }
        if (infos == null) {
            return;
        }
        this.type = type;
        this.recvInfos = infos;

        this.items = new ArrayList(infos.length);
        vids = new long[infos.length];
        itemsByVid = new HashMap<>();

        IGetUserByIdCallback receivers = new IGetUserByIdCallback() {

            @Override
            public void onResult(int errorCode, User[] users) {
                if (errorCode == 0) {
                    if (users != null) {
                        for (User user : users) {
                            if (user != null) {
                                if (!itemsByVid.containsKey(user.getRemoteId())) {
                                    continue;
                                }
                                itemsByVid.get(user.getRemoteId()).avatar = user.getHeadUrl();
                                itemsByVid.get(user.getRemoteId()).name = RedEnvelopeHelper.getDisplayName(user, conversationId);
                                boolean isXidUser = user.isWeixinXidUser();
                                itemsByVid.get(user.getRemoteId()).isWechat = isXidUser;
                                if (MK.service(IAccount.class).isCurrentEnterpriseUser(user) || RedEnvelopeHelper.isSpecialUser(user)) {
                                    itemsByVid.get(user.getRemoteId()).corpName = "";
                                } else {
                                    itemsByVid.get(user.getRemoteId()).corpName = isXidUser ? ResourceUtils.getString(2131824121) : RedEnvelopeHelper.getMaskedCorpName(user);
                                }
                            }

                        }
                    }
                    notifyDataSetChanged();
                } else {
                    Logger2.e("RedEnvelopeReceiverListAdapter", new Object[]{"receivers", "get user by id error", Integer.valueOf(errorCode)});
                }
            }
        };

        for (int i = 0; i < infos.length; i++) {
            ReceiverItem item = new ReceiverItem();
            item.vid = infos[i].getInfo().vid;
            item.receiveTime = infos[i].getInfo().recvtime;
            item.amountYuan = ((float) infos[i].getInfo().amount) / 100;
            item.type = this.type;

            vids[i] = item.vid;
            itemsByVid.put(item.vid, item);

            items.add(item);
        }
        if (vids != null) {
            IUserManager.get().getUserByIdWithScene(vids, sceneType, receivers);
        }
        this.mCount = items.size();
        notifyDataSetChanged();
    }

    /**
     * Display names are computed inside the user results, so this affects names only if it is set
     * before those results arrive.
     */
    public void setConversationId(ConversationID conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Data for one row. The loaders fill vid, time, amount, received and isBest, and user lookups
     * fill name, corpName, avatar and isWechat. getTimeText, getAmountText and getTagText return
     * null for a type code their switch does not list, except that getTimeText returns an empty
     * string first when receiveTime is 0.
     */
    public class ReceiverItem implements Comparable<ReceiverItem> {
        public long vid;
        public String name;
        public String corpName;
        public long receiveTime;
        public double amountYuan;
        public String avatar;
        public boolean isBest;
        public boolean received;
        public int type;
        public boolean isWechat;

        /**
         * The type argument is unused. The name is the one set by the user lookup and is null
         * until that lookup returns.
         */
        public String getName(int type) {
            return this.name;
        }

        public String getTimeText(int type) {
            // A time of 0 gives an empty string before the type is checked. Otherwise the stored
            // time is multiplied by 1000 before formatting, and type 3 gives null for rows that
            // are not received.
            if (this.receiveTime == 0) {
                return "";
            }
            String text = null;
            switch (type) {
                case 4:
                case 2:
                case 1:
                    text = DateUtil.formatTime(this.receiveTime * 1000, false, true);
                    break;
                case 3:
                    if (!this.received) {
                        break;
                    }
                    text = DateUtil.formatTime(this.receiveTime * 1000, false, true);
                    break;
            }
            return text;
        }

        public String getCorpName() {
            return this.corpName;
        }

        public String getAmountText(int type) {
            String text = null;
            switch (type) {
                case 4:
                case 2:
                case 1:
                    // amountFormat always shows two decimals, so 12.3 becomes 12.30 before it is
                    // inserted into the format string.
                    text = String.format(ResourceUtils.getString(2131831481), amountFormat.format(this.amountYuan));

                    break;
                case 3:
                    if (this.received) {
                        text = String.format(ResourceUtils.getString(2131831481), amountFormat.format(this.amountYuan));
                    } else {
                        // bindAmountAndTag recognises this placeholder by string equality to
                        // choose its color, so both places must use the same resource.
                        text = ResourceUtils.getString(2131831422);
                    }
                    break;
            }


            return text;
        }

        /**
         * Only types 1 and 2 can show a tag, and only for the item flagged isBest, which only
         * mergeReceiveData sets.
         */
        public String getTagText(int type) {
            String text = null;
            switch (type) {
                case 2:
                case 1:
                    if (this.isBest) {
                        text = ResourceUtils.getString(2131831337);
                    }
                    break;
            }
            return text;
        }

        public int compareByTime(ReceiverItem another) {
            // Orders by receiveTime descending: times 200 and 100 give -1, so 200 sorts first.
            // Comparing the values rather than subtracting them cannot overflow.
            if (this.receiveTime > another.receiveTime) return -1;
            else if (this.receiveTime < another.receiveTime) return 1;
            return 0;
        }

        @Override
        public int compareTo(ReceiverItem o) {
            return compareByTime(o);
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or beyond mCount give null; mCount equals items.size() after each loader.
        if (getCount() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    protected void bindView(View view, int position, int type) {
        // Views not created by createView are skipped. Text is cleared before binding so a
        // recycled row never keeps another receiver's text.
        if (!(view.getTag() instanceof ReceiverViewHolder)) {
            Logger2.warn("RedEnvelopeReceiverListAdapter", new Object[]{"bindView", "invalid view Tag"});
            return;
        }
        ReceiverViewHolder holder = (ReceiverViewHolder) view.getTag();
        holder.reset();

        ReceiverItem item = items.get(position);
        if (item == null) {
            return;
        }
        holder.setAvatar(item.avatar);
        // The last row's divider spans the full width; all other dividers are indented 12 dp.
        if (position == getCount() - 1) {
            holder.setDividerVisible(true);
        } else {
            holder.setDividerVisible(false);
        }

        holder.bindNameAndSubtitle(item.getName(this.type), item.getTimeText(this.type), item.isWechat, item.getCorpName());
        holder.bindAmountAndTag(item.getAmountText(this.type), item.getTagText(this.type));
        // This runs last and overrides divider visibility: highlighted rows (type 4 or callMode 7)
        // get a different background and an invisible divider.
        holder.setHighlighted(this.type == 4 || this.callMode == 7);
    }

    /**
     * Holds a row's views, looked up once in the constructor. It reads the adapter's type field
     * and context, so each holder belongs to one adapter.
     */
    public class ReceiverViewHolder {
        public PhotoImageView avatarView = null;

        private CommonExternalContactDisplayView nameView = null;
        private TextView subtitleView = null;
        private TextView amountView = null;
        private TextView tagView = null;
        private View divider = null;
        private LinearLayout tagContainer = null;
        private LinearLayout infoLayout = null;
        private RelativeLayout rootLayout = null;

        public ReceiverViewHolder(View view) {
            this.rootLayout = (RelativeLayout) view.findViewById(2131301283);
            this.nameView = (CommonExternalContactDisplayView) view.findViewById(2131300924);
            this.subtitleView = (TextView) view.findViewById(2131300926);
            this.amountView = (TextView) view.findViewById(2131303161);
            this.tagView = (TextView) view.findViewById(2131303172);
            this.avatarView = (PhotoImageView) view.findViewById(2131296269);
            this.divider = view.findViewById(2131298794);
            this.tagContainer = (LinearLayout) view.findViewById(2131303173);
            this.infoLayout = (LinearLayout) view.findViewById(2131303152);

            new AvatarLoader(this.avatarView);
        }

        public void bindNameAndSubtitle(String name, String subtitle, boolean isWeixinXidUser, String corpName) {
            if (StringUtils.isEmpty(subtitle)) {
                this.subtitleView.setVisibility(8);
            } else {
                this.subtitleView.setVisibility(0);
            }
            // Without a corp name, the name fills the view on its own. With one, corpName is shown
            // as right-hand text whose color depends on isWeixinXidUser. Names pass through
            // StringUtil2.truncate with a limit of 26.
            if (StringUtils.isEmpty(corpName)) {
                this.nameView.setText(StringUtil2.truncate(name, 26));
            } else {

                this.nameView.setText(StringUtil2.truncate(name, 26), corpName, true);
                this.nameView.setRightTextColor(ResourceUtils.getColor(isWeixinXidUser ? 2131101758 : 2131101395));
            }
            this.subtitleView.setText(subtitle);
        }

        public void bindAmountAndTag(String amount, String tag) {
            if (StringUtils.isEmpty(tag)) {
                this.tagContainer.setVisibility(8);
            } else {
                this.tagContainer.setVisibility(0);
            }
            // Matching the placeholder from getAmountText gives unreceived amounts their own
            // color.
            if (amount != null && amount.equals(ResourceUtils.getString(2131831422))) {
                this.amountView.setTextColor(ResourceUtils.getColor(2131101486));
            } else {
                this.amountView.setTextColor(ResourceUtils.getColor(2131100024));
            }
            // type is the adapter's field, not a parameter. Type 3 rows center the amount column
            // vertically; all other types align it to the top.
            if (type == 3) {
                infoLayout.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
            } else {
                infoLayout.setGravity(Gravity.RIGHT + Gravity.TOP);
            }
            this.amountView.setText(amount);
            this.tagView.setText(tag);
        }

        public void setHighlighted(boolean highlighted) {
            int bgColorId = highlighted ? 2131101677 : 2131101760;
            // visible is 1 only when not highlighted, so the divider shows on plain rows and is
            // INVISIBLE, still taking its space, on highlighted ones.
            int visible = highlighted ? 0 : 1;
            if (rootLayout != null) {
                this.rootLayout.setBackgroundColor(RedEnvelopeReceiverListAdapter.this.mContext.getResources().getColor(bgColorId));
            }
            if (this.divider != null) {
                this.divider.setVisibility(visible != 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }

        /**
         * Changes only the divider's left margin: 0 when true and 12 dp when false. Visibility is
         * set by setHighlighted.
         */
        public void setDividerVisible(Boolean visible) {
            if (visible) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                divider.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                params.setMargins(ResourceUtils.dip2px(12), 0, 0, 0);
                divider.setLayoutParams(params);
            }
        }

        /**
         * Clears the four text views. The avatar is not cleared here because bindView sets it
         * right afterwards.
         */
        public void reset() {
            this.nameView.setText(null);
            this.subtitleView.setText(null);
            this.amountView.setText(null);
            this.tagView.setText(null);
        }

        public void setAvatar(String url) {
            // The URL comes from the user lookup and is null until that lookup fills it.
            this.avatarView.setContact(url);
        }
    }
}
