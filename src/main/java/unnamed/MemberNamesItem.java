/*
 * Base for system messages that list members by name. formatNames resolves each vid to a
 * conversation user and sorts it into one of four groups: the current user, isWechat users,
 * external users grouped by corp id, and internal users of the current corp. It then joins them in
 * that order: internal names, the isWechat group with its label, each external corp as its name
 * followed by its members, and "me" last. Subclasses use formatMemberNames, getSelfName and
 * buildInviteText to fill their summary text.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class MemberNamesItem extends BaseMessageItem2 {

    /**
     * Resolved once at class load with an empty argument. Prepended only when needVid is true and
     * no internal member was found.
     */
    private static final String groupPrefix = ResourceUtils.getString(R.string.sys_message_group_announcement, "");

    private StringBuffer buildNames(String[] vids, boolean needVid) {
        return formatNames(vids, needVid, getConversationID());
    }

    public static StringBuffer formatNames(String[] vids, boolean needVid, ConversationID conversationID) {
        StringBuffer sBuffer = new StringBuffer();
        if (!ResourceUtils.isArrayEmpty(vids)) {
            List<unnamed.ConversationEngineDefine.ConversationUser> wechatList = new ArrayList<>();
            TreeMap<Long, List<unnamed.ConversationEngineDefine.ConversationUser>> corpMap = new TreeMap<>();
            List<unnamed.ConversationEngineDefine.ConversationUser> selfList = new ArrayList<>();
            StringBuffer sMeSb = new StringBuffer();

            unnamed.ConversationEngineDefine.ConversationUser converUser;
            long vid;
            // A vid with no conversation state or no user is skipped silently. A vid repeated in
            // the input is listed each time it appears.
            for (String vidStr : vids) {
                vid = ResourceUtils.parseLong(vidStr);
                converUser = ConversationManager.getInstance().getConversationState(vid);
                if (converUser == null) {
                    continue;
                }
                if (converUser.getUser() == null) {
                    continue;
                }
                // The checks run in order, so the current user is always counted as "me" even if
                // another case would also match. A user matching none of the four cases is left
                // out.
                if (converUser.isSelf2()) {
                    sMeSb.append(ResourceUtils.getString(R.string.chat_session_userme));
                } else if (converUser.isWechat()) {
                    wechatList.add(converUser);
                } else if (converUser.isExternal()) {
                    // Users are grouped by corp id, with a fresh list made when none is stored
                    // yet.
                    List<unnamed.ConversationEngineDefine.ConversationUser> corpList = corpMap.get(converUser.getCorpId());
                    if (ResourceUtils.isEmpty(corpList)) {
                        corpList = new ArrayList<>();
                        corpMap.put(converUser.getCorpId(), corpList);
                    }
                    corpList.add(converUser);
                } else if (unnamed.ConversationEngineDefine.ConversationUser.isCurrentCorpId(converUser.getCorpId())){
                    // 内部员工
                    selfList.add(converUser);
                }
            }

            StringBuffer corpSb = new StringBuffer();
            String tempName;
            // Empty display names are skipped, and the separator goes only between names actually
            // written.
            for (unnamed.ConversationEngineDefine.ConversationUser tempUser : selfList) {
                tempName = tempUser.getConversationDisplayName(conversationID, false);
                if (!TextUtils.isEmpty(tempName)) {
                    if (!TextUtils.isEmpty(corpSb)) {
                        corpSb.append(ResourceUtils.getString(R.string.sys_message_separator));
                    }
                    corpSb.append(tempName);
                }
            }

            StringBuffer wechatSb = new StringBuffer();
            for (unnamed.ConversationEngineDefine.ConversationUser tempUser : wechatList) {
                tempName = tempUser.getConversationDisplayName(conversationID, false);
                if (!TextUtils.isEmpty(tempName)) {
                    if (!TextUtils.isEmpty(wechatSb)) {
                        wechatSb.append(ResourceUtils.getString(R.string.sys_message_separator));
                    }
                    wechatSb.append(tempName);
                }
            }
            if (!TextUtils.isEmpty(wechatSb)) {
                // The isWechat block gets its label prepended once, and only when it has at least
                // one name.
                wechatSb.insert(0, ResourceUtils.getString(R.string.bracket_format, ResourceUtils.getString(R.string.sys_message_wechat_other), ""));
            }

            List<String> corpList = new ArrayList<>();
            // The TreeMap gives ascending corp-id order. Inside one id, names are grouped again by
            // corp name, taken from the user or, failing that, from IEnterpriseMgr. Users with no
            // corp name at all are dropped.
            for (Map.Entry<Long, List<unnamed.ConversationEngineDefine.ConversationUser>> mapEntry : corpMap.entrySet()) {
                Map<String, List<String>> tempMap = new HashMap<>();
                List<String> tempNameList;
                String corpName;
                final int corpSize = mapEntry.getValue().size();
                for (int i = 0; i < corpSize; i++) {
                    converUser = mapEntry.getValue().get(i);
                    if (converUser.getUser() != null) {
                        corpName = converUser.getUser().getCorpName();
                        if (TextUtils.isEmpty(corpName)) {
                            corpName = IEnterpriseMgr.get().getCorpName(mapEntry.getKey());
                        }
                        if (!TextUtils.isEmpty(corpName)){
                            tempNameList = tempMap.get(corpName);
                            if (tempNameList == null) {
                                tempNameList = new ArrayList<>();
                                tempMap.put(corpName, tempNameList);
                            }
                            tempNameList.add(converUser.getConversationDisplayName(conversationID, false));
                        }
                    }
                }
                // The iteration order of corp names within one corp id is not fixed, since tempMap
                // is a HashMap.
                for (Map.Entry<String, List<String>> mapNameEntry : tempMap.entrySet()) {
                    StringBuilder sbCorp = new StringBuilder();
                    sbCorp.append(mapNameEntry.getKey());
                    sbCorp.append(ResourceUtils.getString(R.string.bracket_format, "", ""));
                    for (int i = 0; i < mapNameEntry.getValue().size(); i++) {
                        tempName = mapNameEntry.getValue().get(i);
                        if (!TextUtils.isEmpty(tempName)) {
                            if (i > 0) {
                                sbCorp.append(ResourceUtils.getString(R.string.sys_message_separator));
                            }
                            sbCorp.append(tempName);
                        }
                    }
                    if (!TextUtils.isEmpty(sbCorp)) {
                        corpList.add(sbCorp.toString());
                    }
                }
            }


            // Assembly order is internal names, then the isWechat group, then external corps, then
            // "me".
            sBuffer.append(corpSb);

            if (!TextUtils.isEmpty(wechatSb)) {
                if (!TextUtils.isEmpty(sBuffer)) {
                    // The isWechat group gets the "and" connector when it is the last part;
                    // otherwise the link separator is added unless the text already ends with one.
                    if (ResourceUtils.isEmpty(corpList) && TextUtils.isEmpty(sMeSb)) {
                        sBuffer.append(ResourceUtils.getString(R.string.sys_message_and_format, "", ""));
                    } else {
                        if (!StringUtils.endsWith(sBuffer, ResourceUtils.getString(R.string.sys_message_link_separator))) {
                            sBuffer.append(ResourceUtils.getString(R.string.sys_message_link_separator));
                        }
                    }
                }
                sBuffer.append(wechatSb);
            }

            if (!ResourceUtils.isEmpty(corpList)) {
                for (int i = 0; i < corpList.size(); i++) {
                    String item = corpList.get(i);
                    if (!TextUtils.isEmpty(sBuffer)) {
                        // Only the last corp entry gets "and", and only when no "me" part follows
                        // it.
                        if (TextUtils.isEmpty(sMeSb) && i == corpList.size() - 1) {
                            sBuffer.append(ResourceUtils.getString(R.string.sys_message_and_format, "", ""));
                        } else {
                            if (!StringUtils.endsWith(sBuffer, ResourceUtils.getString(R.string.sys_message_link_separator))) {
                                sBuffer.append(ResourceUtils.getString(R.string.sys_message_link_separator));
                            }
                        }
                    }
                    sBuffer.append(item);
                }
            }

            // Example: internal A and B plus the current user give "A", separator, "B", then the
            // "and" connector and "me".
            if (!TextUtils.isEmpty(sBuffer) && !TextUtils.isEmpty(sMeSb)) {
                sMeSb.insert(0, ResourceUtils.getString(R.string.sys_message_and_format, "", ""));
            }
            sBuffer.append(sMeSb);
            if (needVid && selfList.size() == 0) {
                sBuffer.insert(0, groupPrefix);
            }
        }
        return sBuffer;
    }

    /**
     * Names are formatted against this item's conversation, with no group prefix.
     */
    protected final StringBuffer formatMemberNames(String[] vids) {
        return buildNames(vids, false);
    }

    /**
     * The sender's display name, built from the sender id.
     */
    protected final String getSelfName() {
        return buildSenderName(getSenderId());
    }

    /**
     * The payload is a semicolon-separated vid list. Its formatted names fill
     * sys_message_invite_tips after the sender's name.
     */
    protected final CharSequence buildInviteText() {
        StringBuffer sbRight = new StringBuffer();

        String[] vids = splitBySemicolon(StringUtil.utf8String(getRawBytes()));
        sbRight.append(buildNames(vids, false));
        return ResourceUtils.getString(R.string.sys_message_invite_tips, getSelfName(), sbRight);
    }

    @Override
    protected int getLayoutType(boolean isGroup) {
        // Default layout type; the subclasses shown override it.
        return 4;
    }

}
