/*
 * Feeds a list view of red-envelope records in one of two modes: received records (mode 0) or sent
 * records (mode 1), chosen by whichever load method ran last. loadReceiveData and loadSendData
 * each replace the whole item list, set the mode, notify the optional LoadListener and refresh the
 * list. For received records it also asks the user manager about each sender, caching display
 * names and subtitles keyed by the sender's id as a string. The lookup callbacks post a delayed
 * update message to a Handler, whose handleMessage refreshes the list again. bindView then reads
 * the mode, the item and these caches to fill a ViewHolder row.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.views.CommonExternalContactDisplayView;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.RedEnvelopesRecvInfo;
import com.tencent.wework.foundation.model.RedEnvelopesSendInfo;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IAccount;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class RedEnvelopeStatisticsAdapter extends BaseSimpleAdapter implements Handler.Callback {

    /**
     * Display mode: 0 for received records, 1 for sent. It selects the branches in bindView and is
     * passed into every RedEnvelopeItem text getter.
     */
    private int dataSourceType = 0;
    private LoadListener listener = null;

    private ArrayList<RedEnvelopeItem> items;

    /**
     * Built with this adapter as its callback, so update messages reach handleMessage on the
     * looper of the thread that created the adapter.
     */
    private Handler mHandler = new Handler(this);
    private static final int MSG_CODE_UPDATE = 100;

    /**
     * Caches filled by the user lookup callbacks, keyed by String.valueOf of the user's remote id
     * so that getTypeText(0), which returns the item's vid as a string, finds the entry. Both maps
     * are only created in loadReceiveData.
     */
    private HashMap<String, String> receiverNames;
    private HashMap<String, String> receiverSubtitles;
    private long[] vids;
    /**
     * Two fixed decimals, so an amount of 12.5 is shown as 12.50.
     */
    private static final DecimalFormat amountFormat = new DecimalFormat("0.00");

    public RedEnvelopeStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(int length, ViewGroup viewGroup, int position) {
        // Each new row gets a ViewHolder as its tag; bindView relies on that tag and skips rows
        // without it.
        View view = LayoutInflater.from(mContext).inflate(2131495501, null);
        view.setTag(new ViewHolder(view));
        return view;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void loadReceiveData(RedEnvelopesRecvInfo[] recvInfos) {
        // A null array empties the list and refreshes it, leaving the mode and the caches as they
        // were.
        if (recvInfos == null) {
            items = new ArrayList<>();
            notifyDataSetChanged();
            return;
        }

        if (listener != null) {
            listener.onLoadStart();
        }

        dataSourceType = 0;

        // All four containers are replaced, so names cached by a previous load are dropped.
        items = new ArrayList<>(recvInfos.length);
        vids = new long[recvInfos.length];
        receiverNames = new HashMap<>(recvInfos.length);
        receiverSubtitles = new HashMap<>(recvInfos.length);
        for (int i = 0; i < recvInfos.length; i++) {
            RedEnvelopeItem item = new RedEnvelopeItem(0);
            item.vid = recvInfos[i].getInfo().vid;
            item.hongbaoId = recvInfos[i].getInfo().hongbaoid;
            item.ticket = StringUtils.bytesToString(recvInfos[i].getInfo().hbticket);
            item.receiveTime = recvInfos[i].getInfo().recvtime;
            // Amounts arrive as integer hundredths: 1234 becomes 12.34f.
            item.amount = recvInfos[i].getInfo().amount / 100f;
            item.hongbaoType = recvInfos[i].getInfo().hongbaotype;
            item.subType = recvInfos[i].getInfo().subhongbaotype;
            // The flag is true only when the raw value is exactly 1.
            item.globalGroup = recvInfos[i].getInfo().globalgroup == 1;
            item.qyhbSubType = recvInfos[i].getInfo().qyhbsubtype;
            item.name = StringUtils.bytesToString(recvInfos[i].getInfo().sendername);
            item.typeWording = StringUtils.bytesToString(recvInfos[i].getInfo().hbtypewording);
            vids[i] = item.vid;

            items.add(item);

            // 异步获取用户名字，缓存后刷新列表
            IUserManager.get().getUserByIdWithScene(new long[]{item.vid},
                    new UserSceneType(
                            16,
                            item.hongbaoId),
                    new IGetUserByIdCallback() {
                         @Override
                        public void onResult(int errCode, User[] receiver) {
                            // On success every returned user gets a name, falling back to a fixed
                            // resource string when the display name is empty. It also gets a
                            // subtitle that is empty for users of the current enterprise or
                            // special users, and a masked corp name otherwise.
                            if (errCode == 0) {
                                for (User receiverU : receiver) {
                                    receiverNames.put(String.valueOf(receiverU.getRemoteId()),
                                            StringUtils.isEmpty(RedEnvelopeHelper.getRedEnvDisplayName(receiverU))
                                                    ? ResourceUtils.getString(2131831472)
                                                    : RedEnvelopeHelper.getRedEnvDisplayName(receiverU));

                                    receiverSubtitles.put(String.valueOf(receiverU.getRemoteId()),
                                            MK.service(IAccount.class).isCurrentEnterpriseUser(receiverU) || RedEnvelopeHelper.isSpecialUser(receiverU) ? "" : RedEnvelopeHelper.getMaskedCorpName(receiverU));
                                }
                            } else {
                                Logger2.e("RedEnvelopeStatisticsListAdapter", "receivers", "get user by id error", errCode);
                            }
                            // Only one delayed refresh is queued at a time. If ten callbacks
                            // arrive within 500 ms, the first schedules the message and the rest
                            // see it pending, giving a single notifyDataSetChanged. Failed lookups
                            // still schedule it.
                            if (!mHandler.hasMessages(MSG_CODE_UPDATE)) {
                                mHandler.sendEmptyMessageDelayed(MSG_CODE_UPDATE, 500);
                            }
                        }
                    });
        }

        // An early refresh 50 ms after loading, independent of the lookups. A callback arriving
        // while this message is pending adds no extra message.
        mHandler.sendEmptyMessageDelayed(MSG_CODE_UPDATE, 50);

        if (listener != null) {
            listener.onCountChanged(items == null ? 0 : items.size());
        }
        notifyDataSetChanged();
    }

    public void loadSendData(RedEnvelopesSendInfo[] sendInfos) {

        if (sendInfos == null) {
            items = new ArrayList<>();
            notifyDataSetChanged();
            return;
        }

        if (listener != null) {
            listener.onLoadStart();
        }

        dataSourceType = 1;

        items = new ArrayList<>(sendInfos.length);
        for (int i = 0; i < sendInfos.length; i++) {
            RedEnvelopeItem item = new RedEnvelopeItem(1);
            // Sent records all belong to the signed-in account, so each item takes the account's
            // vid. No name lookup or cache is used in this mode.
            item.vid = MK.service(IAccount.class).getVid();
            item.hongbaoId = sendInfos[i].getInfo().hongbaoid;
            item.ticket = StringUtils.bytesToString(sendInfos[i].getInfo().hbticket);
            item.hongbaoType = sendInfos[i].getInfo().hongbaotype;
            item.subType = sendInfos[i].getInfo().subhongbaotype;
            // The send time goes into receiveTime, so getTimeText works the same way for both
            // modes.
            item.receiveTime = sendInfos[i].getInfo().sendtime;
            item.amount = sendInfos[i].getInfo().amount / 100f;
            item.status = sendInfos[i].getInfo().status;
            item.recvNum = sendInfos[i].getInfo().recvNum;
            item.totalNum = sendInfos[i].getInfo().totalnum;
            item.globalGroup = sendInfos[i].getInfo().globalgroup == 1;
            item.qyhbSubType = sendInfos[i].getInfo().qyhbsubtype;

            items.add(item);
        }

        if (listener != null) {
            listener.onCountChanged(items == null ? 0 : items.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        // Only the update code is consumed; any other message returns false.
        if (msg.what == MSG_CODE_UPDATE) {
            Logger2.d("RedEnvelopeStatisticsListAdapter", "handleMessage MSG_CODE_UPDATE");
            notifyDataSetChanged();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void bindView(View view, int position, int position1) {
        if (!(view.getTag() instanceof ViewHolder)) {
            Logger2.t("RedEnvelopeStatisticsListAdapter", "bindView", "invalid view Tag");
            return;
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        // Clears the four texts left over from a recycled row before it is filled.
        holder.reset();

        final RedEnvelopeItem item = items.get(position);
        if (item == null) {
            return;
        }

        String receiverName = "";
        String receiverSubtitle = "";
        if (dataSourceType == 0) {
            // 收到的红包优先使用服务端提供的名字，为空时使用已获取好的名字
            if (item.hongbaoType == 5) { // 用当前企业充当
                receiverName = IEnterpriseMgr.get().getCurrentCorpShortName();
            } else if (item.subType == 7 && item.qyhbSubType == 1) { // 用当前企业充当
                receiverName = IEnterpriseMgr.get().getCurrentCorpDisplayName();
            } else if (item.hongbaoType == 7) {
                receiverName = ResourceUtils.getString(2131822666);
            }
            else { // 名字
                // Server-supplied sender name, with the subtitle taken from the cache by the vid
                // string. In the three special cases above the subtitle stays empty.
                receiverName = item.name;
                receiverSubtitle = receiverSubtitles.get(item.getTypeText(dataSourceType));
            }

            // Falls back to the cached lookup name when the chosen name is empty, for example a
            // blank server name. Until the lookup returns, the name stays empty, and the delayed
            // refresh rebinds the row later.
            if (StringUtils.isEmpty(receiverName) && receiverNames.containsKey(item.getTypeText(dataSourceType))) {
                receiverName = receiverNames.get(item.getTypeText(dataSourceType));
            }
        } else {  // 发出的红包，名字处显示红包类型
            // In send mode getTypeText(1) maps hongbaoType and subType to a type label, and the
            // subtitle stays empty.
            receiverName = item.getTypeText(dataSourceType);
        }

        boolean showArrow = false;
        if (dataSourceType == 0) {
            // The arrow is shown only for received records of hongbaoType 2 or 7.
            if (item.hongbaoType == 2 || item.hongbaoType == 7) {
                showArrow = true;
            }
        }
        // Must be set before bindRow, which reads the flag to pick the drawable.
        holder.setShowArrow(showArrow);
        holder.bindRow(receiverName, item.getTimeText(dataSourceType), receiverSubtitle);
        holder.bindAmount(item.getAmountText(dataSourceType), item.getStatusText(dataSourceType));
    }

    public static class RedEnvelopeItem {

        /**
         * Stored at construction; the text getters below take the mode as an argument rather than
         * reading this field.
         */
        public int dataType;

        public long vid;
        public String hongbaoId;
        public int subType;
        public String ticket;

        public int hongbaoType;

        public String name;
        /**
         * Seconds; getTimeText multiplies the value by 1000 before formatting.
         */
        public long receiveTime;
        /**
         * In currency units, after the raw hundredths have been divided by 100.
         */
        public double amount;

        // Send Red envelope
        public int status;
        public int recvNum;
        public int totalNum;

        public boolean globalGroup;
        public int qyhbSubType = 0;
        public String typeWording;

        public RedEnvelopeItem(int dataType) {
            this.dataType = dataType;
        }

        /**
         * Mode 0 returns the vid as a string, which is the key into the adapter's name and
         * subtitle caches. Any other mode returns a label: hongbaoType 1 is refined by subType 3,
         * 4 or 7, types 2 and 3 have their own strings, and everything else shares the default
         * label.
         */
        public String getTypeText(int type) {
            if (type == 0) {
                return String.valueOf(vid);
            } else {
                switch (hongbaoType) {
                    case 1:
                        if (subType == 3) {
                            return ResourceUtils.getString(2131831330);
                        }

                        if (subType == 4) {
                            return ResourceUtils.getString(2131831297);
                        }

                        if (subType == 7) {
                            return ResourceUtils.getString(2131831298);
                        }

                        return ResourceUtils.getString(2131831294);
                    case 2:
                        return ResourceUtils.getString(2131831336);
                    case 3:
                        return ResourceUtils.getString(2131831305);
                    default:
                        return ResourceUtils.getString(2131831294);
                }
            }
        }

        public String getTimeText(int type) {
            return DateUtil.formatTime(receiveTime * 1000, false, true);
        }

        public String getAmountText(int type) {
            // The two-decimal amount is placed into a resource format string, and
            // ViewHolder.bindAmount later appends a further resource suffix.
            return String.format(ResourceUtils.getString(2131831480), amountFormat.format(amount));
        }

        public String getStatusText(int type) {
            // For received records the status text mirrors getTypeText(1) for types 1 to 3 and
            // adds types 4, 5 and 7. Type 5 with subType 11 uses the server wording when it is not
            // empty.
            if (type == 0) {
                switch (hongbaoType) {
                    case 1:
                        if (subType == 3) {
                            return ResourceUtils.getString(2131831330);
                        }

                        if (subType == 4) {
                            return ResourceUtils.getString(2131831297);
                        }

                        if (subType == 7) {
                            return ResourceUtils.getString(2131831298);
                        }

                        return ResourceUtils.getString(2131831294);
                    case 2:
                        return ResourceUtils.getString(2131831336);
                    case 3:
                        return ResourceUtils.getString(2131831305);
                    case 4:
                        return ResourceUtils.getString(2131831375);
                    case 5:
                        if (this.subType == 11 && !StringUtils.isEmpty(typeWording)) {
                            return typeWording;
                        }

                        return RedEnvelopeHelper.getHbRedEnvelopeName(true);
                    case 7:
                        return ResourceUtils.getString(2131831336);
                    default:
                        return ResourceUtils.getString(2131831294);
                }
            } else {
                // A fully claimed sent record, such as 5 of 5 received, returns the same text as
                // status 4 and 8, whatever its status.
                if (recvNum == totalNum) {
                    return ResourceUtils.getString(2131831456);
                }
                switch (status) {
                    case 2:
                        // Status 2 with 3 of 5 claimed formats 3 and 5 into the progress string;
                        // with none claimed a fixed text is shown instead.
                        if (recvNum > 0) {
                            return String.format(ResourceUtils.getString(2131831458), recvNum, totalNum);
                        }
                        return ResourceUtils.getString(2131831455);
                    case 3:
                        return String.format(ResourceUtils.getString(2131831458), recvNum, totalNum);
                    case 4:
                    case 8:
                        return ResourceUtils.getString(2131831456);
                    case 5:
                    case 10:
                        // Status 5 or 10 shows a fixed text for hongbaoType 1, and a count string
                        // built from recvNum and totalNum for any other type.
                        return hongbaoType == 1
                                ? ResourceUtils.getString(2131831461)
                                : String.format(ResourceUtils.getString(2131831457), recvNum, totalNum);
                    default:
                        // Unknown statuses yield an empty string, which leaves the status view
                        // visible because bindAmount hides it only for null.
                        return "";
                }
            }
        }
    }

    /**
     * Receives onLoadStart before a non-null load rebuilds the list, and onCountChanged with the
     * new row count after it.
     */
    public interface LoadListener {
        void onCountChanged(int size);
        void onLoadStart();
    }

    /**
     * Holds one row's views, looked up once in the constructor. The arrow flag is set on each bind
     * and read by bindRow.
     */
    class ViewHolder {

        private CommonExternalContactDisplayView nameView = null;
        private TextView timeView = null;
        private TextView amountView = null;
        private TextView statusView = null;
        private boolean showArrow = false;

        public ViewHolder(View view) {
            nameView = (CommonExternalContactDisplayView) view.findViewById(2131300924);
            timeView = (TextView) view.findViewById(2131300926);
            amountView = (TextView) view.findViewById(2131303161);
            statusView = (TextView) view.findViewById(2131303172);
        }

        public void bindAmount(String amount, String status) {
            // A null status hides the status view. The amount text always has a resource suffix
            // appended.
            if (status == null) {
                statusView.setVisibility(View.GONE);
            }
            amountView.setText(amount + ResourceUtils.getString(2131831351));
            statusView.setText(status);
        }

        public void setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
        }

        public void reset() {
            nameView.setText(null);
            timeView.setText(null);
            amountView.setText(null);
            statusView.setText(null);
        }

        public void bindRow(String name, String time, String subtitle) {
            // An empty time hides the time view before the text is set.
            if (StringUtils.isEmpty(time)) {
                timeView.setVisibility(View.GONE);
            }

            // Names are passed through StringUtil2.truncate with 26. The right-hand text colour is
            // only set when a subtitle is present.
            if (StringUtils.isEmpty(subtitle)) {
                nameView.setText(StringUtil2.truncate(name, 26), "", true);
            } else {
                nameView.setText(StringUtil2.truncate(name, 26), subtitle, true);
                nameView.setRightTextColor(ResourceUtils.getColor(2131101395));
            }

            // Every bind sets the drawable explicitly, passing 0 when no arrow is wanted.
            if (showArrow) {
                nameView.setRightRightDrawable(2131235669);
            } else {
                nameView.setRightRightDrawable(0);
            }

            timeView.setText(time);
        }
    }
}
