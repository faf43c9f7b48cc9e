/*
 * Turns a moments push message into a chat summary. parseContent decodes an SnsPushMsg and returns
 * null on failure. buildMessageSummary sets a "new moment" title, the body and a default summary.
 * For type 1 it decodes pushContent as SnsCommentInfo, and for type 2 as SnsLikeInfo. It replaces
 * the summary with a line naming the users involved when their lookups succeed. SceneTypeCompanion
 * chooses the scene type passed to each user lookup.
 */
package unnamed;

import android.text.SpannableString;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimeLineNotifyMessageItem extends BaseMessageItem2<Wxtimeline.SnsPushMsg> {
    private static final String TAG = "TimeLineNotifyMessageItem";
    public static final SceneTypeCompanion Companion= new SceneTypeCompanion(null);
    /** The text of the moment the push is about. */
    private String body;

    @Override
    protected MessageNano parseContent(byte[] originalData ){
        // A failed decode is logged and yields null, so the summary code sees no proto instead of
        // an exception.
        Wxtimeline.SnsPushMsg message= null;
        try {
            message = Wxtimeline.SnsPushMsg.parseFrom(originalData);
        } catch (Exception e) {
            DiagnosticLogger.m(TAG, new Object[]{"parseMessage", e});
        }
        return message;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        // Title and body are set only when a proto exists, but the default summary below is always
        // set.
        if (getMessageProto() != null) {
            this.mTitle = AppUtils.getString(R.string.movement_item_new_moment);
            this.body = StringUtil.utf8String(getMessageProto().content);
        }
        // This default stays whenever the type is neither 1 nor 2, or a later lookup finds no
        // user.
        card.setSummary(AppUtils.getString(R.string.movement_item_new_moment));
        Wxtimeline.SnsPushMsg msg= getMessageProto();
        byte[] bytes= null;
        if( msg!=null && msg.type==1){
            msg= getMessageProto();
            if(msg!=null) {
                bytes = msg.pushContent;
            }
            Wxtimeline.SnsCommentInfo snsCommentInfo;
            // Malformed pushContent throws IllegalStateException out of buildMessageSummary. It is
            // not logged the way parseContent failures are.
            try {
                snsCommentInfo = Wxtimeline.SnsCommentInfo.parseFrom(bytes);
            } catch (InvalidProtocolBufferNanoException e) {
                throw new IllegalStateException(e);
            }
            // There are three cases. With refXid 0 and a nonzero fromId, the summary names the
            // commenter. With both nonzero, it names the reply target as well. With fromId 0, the
            // default stays. For example, fromId 42, refXid 0 and comment bytes "hi" format the
            // comment string with user 42's display name and "hi".
            if(snsCommentInfo.refXid==0 && snsCommentInfo.fromId!=0){
                long fromId = snsCommentInfo.fromId;
                UserSceneType sceneTypeForVid= Companion.getSceneTypeForVid(fromId);
                ConversationEngineDefine.ConversationUser fromUser= IConversation.get().getUser(fromId, sceneTypeForVid, null, false);
                // A missing commenter leaves the default "new moment" summary.
                if(fromUser!=null)
                    card.setSummary(new SpannableString(AppUtils.getString(R.string.movement_item_comment_content, new Object[]{fromUser.getUser().getDisplayName(false),StringUtil.utf8String(snsCommentInfo.comment)})));
            }else if (snsCommentInfo.fromId!=0){
                long fromId2 = snsCommentInfo.fromId;
                UserSceneType sceneTypeForVid2 = Companion.getSceneTypeForVid(fromId2);
                ConversationEngineDefine.ConversationUser fromUser2=IConversation.get().getUser(fromId2,sceneTypeForVid2,null,false);
                long refXid2 = snsCommentInfo.refXid;
                UserSceneType sceneTypeForVid3= Companion.getSceneTypeForVid(refXid2);
                ConversationEngineDefine.ConversationUser atUser= IConversation.get().getUser(refXid2, sceneTypeForVid3, null, false);
                // Both the commenter and the referenced user must be found, or the default summary
                // stays.
                if(fromUser2!=null && atUser!=null) {
                    long refXid= snsCommentInfo.refXid;
                    IAccount account= IAccount.get();
                    // When the referenced id is the account's own vid, the two-argument variant is
                    // used. Otherwise the three-argument form names both users.
                    if(refXid==account.getVid()){
                        card.setSummary(new SpannableString(AppUtils.getString(R.string.movement_item_at_final_comment, new Object[]{fromUser2.getUser().getDisplayName(false),StringUtil.utf8String(snsCommentInfo.comment)})));
                    }else{
                        card.setSummary(new SpannableString(AppUtils.getString(R.string.movement_item_comment_comment, new Object[]{fromUser2.getUser().getDisplayName(false),atUser.getUser().getDisplayName(false) ,StringUtil.utf8String(snsCommentInfo.comment)})));
                    }
                }
            }
        }else{
            msg= getMessageProto();
            if(msg!=null && msg.type == 2){
                Wxtimeline.SnsPushMsg parsedMessage= getMessageProto();
                if(parsedMessage!=null){
                    bytes= parsedMessage.pushContent;
                }
                Wxtimeline.SnsLikeInfo snsLikeInfo;
                try {
                    snsLikeInfo = Wxtimeline.SnsLikeInfo.parseFrom(bytes);
                } catch (InvalidProtocolBufferNanoException e) {
                    throw new IllegalStateException(e);
                }
                // A zero xid skips the lookup and keeps the default summary. A missing user also
                // keeps it.
                if(snsLikeInfo.xid!=0){
                    long xid= snsLikeInfo.xid;
                    UserSceneType sceneTypeForVid4= Companion.getSceneTypeForVid(xid);
                    ConversationEngineDefine.ConversationUser xidUser= IConversation.get().getUser(xid, sceneTypeForVid4, null, false);
                    if(xidUser!=null)
                        card.setSummary(new SpannableString(AppUtils.getString(R.string.movement_item_like_content, new Object[]{xidUser.getUser().getDisplayName(false)})));
                }
            }
        }
        return card;
    }

    @Override
    protected int getLayoutType(boolean b) {
        // The layout is fixed and does not depend on whether the message is the user's own.
        return 0xb6;
    }

    public static final class SceneTypeCompanion {
        private SceneTypeCompanion() {
        }

        public /* synthetic */ SceneTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The current account's own id gets scene (7, 0). Any other id gets (10064, 0). A fresh
         * object is built on each call.
         */
        public final UserSceneType getSceneTypeForVid(long vid) {
            UserSceneType sceneType;
            if (IAccount.get().getCurrentVid() == vid) {
                sceneType = new UserSceneType(7, 0);
            } else {
                sceneType = new UserSceneType(10064, 0);
            }
            return sceneType;
        }
    }
}
