/*
 * Builds the display model for one red envelope: which people sent and received it, how much each
 * got, and the summary lines shown for it. The constructor picks one of three cached results
 * (query, grab or unwrap) by envelope type and copies its fields; that copy then starts
 * asynchronous user and app lookups that fill in the sender's name and icon and the receivers'
 * names. The copied counts, amounts, status and timestamps feed getProgressText and
 * getSelfDescription, which choose a formatted string resource. Everything is loaded in the
 * constructor, so the getters only read state, except for the fields that the lookup callbacks
 * write later.
 */
package unnamed;

import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.OpenApiEngineKey.AppDetailCallback;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.RedEnvelopesGrabHongBaoResult;
import com.tencent.wework.foundation.model.RedEnvelopesQueryDetailResult;
import com.tencent.wework.foundation.model.RedEnvelopesRecvInfo;
import com.tencent.wework.foundation.model.RedEnvelopesUnWrapHongBaoResult;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.setting.api.ISetting;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RedEnvelopeDetail
{
  private String wishing;
  private String actWording;
  private String buttonWording;
  private String creditedWording;
  private int status;
  /**
   * Sender of the envelope. It is the result's sendervid, or defaultSenderVid when the result
   * reports 0. It stays 0 if no result was loaded.
   */
  private long senderVid;
  private long defaultSenderVid;
  private int genTime;
  /**
   * True when the resolved sender is the current account. getDescription uses it to choose the
   * sender-side wording over the progress wording.
   */
  private boolean isSelf = false;
  private String envelopeId;
  private String envelopeKey;
  /**
   * Only the result that matches envelopeType is fetched. The other two stay null for the life of
   * the object.
   */
  private RedEnvelopesQueryDetailResult queryResult = null;
  private RedEnvelopesGrabHongBaoResult grabResult = null;
  private RedEnvelopesUnWrapHongBaoResult unwrapResult = null;
  private String displayName;
  private String avatarUrl;
  /**
   * Starts at the default icon resource. loadDisplayInfo replaces it only in the enterprise and
   * app branches; the user-lookup branch leaves it as is.
   */
  private int iconResId = 2131231918;
  /**
   * Guards receivedAmount so that only the first receive record of the current account counts,
   * even if that account appears more than once.
   */
  private boolean hasReceived = false;
  /**
   * The current account's share in display units. It stays 0 when that account received nothing,
   * and getReceivedAmountText returns null in that case.
   */
  protected double receivedAmount;
  private RedEnvelopesRecvInfo[] mRecvInfoList = null;
  private long[] tovidlist;
  /**
   * Written by the receiver lookup callback. It stays null until that callback succeeds with a
   * non-null user array.
   */
  private ArrayList<String> receiverNames = null;
  private long corpAppId;
  /**
   * Together with subType 7, a value above 0 selects the enterprise name and icon in
   * loadDisplayInfo.
   */
  private int qyhbSubType = 0;
  
  protected int hongbaoType;
  protected int subType;
  protected int totalNum;
  protected int receivedCount;
  protected double totalAmount;
  /**
   * Total amount divided by totalNum, in display units. The progress text shows it while the
   * envelope is not yet fully taken.
   */
  private double averageAmount;
  /**
   * Sum of all receivers' amounts, accumulated in the constructor once the receive list is known.
   */
  private double receivedSum;
  private WwRedenvelopes.ItilHBExtra itilExtra;
  private WwRedenvelopes.WWMaterialInfo materialInfo;
  /**
   * Always prints two decimals, so 12.3 becomes "12.30" and 2.5 becomes "2.50".
   */
  protected final DecimalFormat amountFormatter = new DecimalFormat("0.00");
  /**
   * Chooses the data source: 3 for query, 2 for grab, 1 for unwrap. Any other value loads nothing
   * and leaves every field at its default.
   */
  private int envelopeType;
  private UserSceneType sceneType;
  
  /**
   * Stores the identifiers first because the fill methods read envelopeId, defaultSenderVid and
   * sceneType. The matching fill method then runs, and only after it can receivedSum be totalled
   * from the receive list that the fill method sets.
   */
  public RedEnvelopeDetail(String envelopeId,String envelopeKey, long senderVid, int envelopeType, UserSceneType scene){
    this.envelopeId = envelopeId;
    this.envelopeKey = envelopeKey;
    this.defaultSenderVid = senderVid;
    this.envelopeType = envelopeType;
    this.sceneType = scene;
    if(this.envelopeType == 3){
      fillFromQuery();
    }else if(this.envelopeType == 2){
      fillFromGrab();
    }else if(this.envelopeType == 1){
      fillFromUnwrap();
    }
    // Raw amounts are divided by 100. Receivers with 150 and 250 give a receivedSum of 1.5 + 2.5 =
    // 4.0. When no result was found the list stays null and the sum stays 0.
    if(this.mRecvInfoList != null){
      for(int i=0;i<this.mRecvInfoList.length;i++){
        this.receivedSum += this.mRecvInfoList[i].getInfo().amount / 100.0f;
      }
    }
  }
  
  /**
   * Picks the largest whole unit under its limit and appends that unit's string resource. 45 uses
   * the first resource, 150 gives 150/60 = 2 with the second, and 7300 gives 7300/3600 = 2 with
   * the third; integer division drops the remainder.
   */
  private String formatDuration(int duration_sec){
    if(duration_sec < 60) {
      return String.valueOf(duration_sec).concat(ResourceUtils.getString(2131831977));
    }else if(duration_sec < 3600){
      return String.valueOf(duration_sec / 60).concat(ResourceUtils.getString(2131830063));
    }return String.valueOf(duration_sec / 3600).concat(ResourceUtils.getString(2131828863));
  }
  
  /**
   * Chooses how to show the sender from subType, qyhbSubType and corpAppId, so it must run after a
   * fill method has set those fields and senderVid. The app and user branches set avatarUrl,
   * displayName and iconResId only inside callbacks, so until those callbacks run the fields keep
   * their earlier values.
   */
  private void loadDisplayInfo(){
    if(this.subType == 7 && this.qyhbSubType > 0){
      this.iconResId = 2131230920;
      this.avatarUrl = "";
      this.displayName = IEnterpriseMgr.get().getCurrentCorpDisplayName();
    }else if(this.subType == 7 && this.qyhbSubType == 0 && this.corpAppId > 0){
      final long cropappidLong = this.corpAppId;
      // The app id is copied into a final local so that the anonymous callback can capture it.
      OpenApiEngine.getOneCorpAppDetailByAppId(cropappidLong, new OpenApiEngineKey.AppDetailCallback() {
        @Override
        public void onResult(int result, WwOpenapi.WSNewCorpAppDetail appDetail) {
          if (result == 0 && appDetail != null) {
            // Apps with flag bit 64 set use a built-in icon looked up by the app's id and no
            // avatar URL. Other apps use a generic icon plus the image id from the app detail.
            if (ResourceUtils.hasFlag(appDetail.appFlag, 64L)) {
              iconResId = ISetting.get().getDefaultAppIconResFromBusinessId((int)appDetail.id);
              // If the built-in lookup returns the same resource the field started with, the
              // generic app icon is used instead.
              if(iconResId == 2131231918){
                iconResId = 2131235673;
              }
              avatarUrl = "";
            } else{
              iconResId = 2131235673;
              avatarUrl = StringUtils.nullToEmpty(appDetail.imgid);
            }
            // This one app id gets a fixed name from a string resource instead of the name the app
            // detail reports.
            if(appDetail.id == 10046L){
              displayName = ResourceUtils.getString(2131821297);
            }else{
              displayName = StringUtils.nullToEmpty(appDetail.name);
            }
          }
        }
      });
    }else{
      // Default branch: the sender is resolved as a user within the current scene. The vid and
      // scene are copied into locals before the request is built.
      IUserManager manager = IUserManager.get();
      long senderVid = this.senderVid;
      UserSceneType sceneType = this.sceneType;
      IGetUserByIdCallback cb = new IGetUserByIdCallback() {
        @Override
        public void onResult(final int errCode, final User[] users) {
          if(errCode == 0){
            User sender = users[0];
            avatarUrl = sender.getHeadUrl();
            // The helper's name is resolved against the conversation, if any. An empty name falls
            // back to a fixed string resource.
            displayName = StringUtils.isEmpty(RedEnvelopeHelper.getDisplayName(sender, RedEnvelopeDetail.this.getConversationId())) ? ResourceUtils.getString(2131831472) : RedEnvelopeHelper.getDisplayName(sender, RedEnvelopeDetail.this.getConversationId());
            // For a sender outside the current enterprise who is not a special user, a separator
            // resource and the masked corporation name are appended. Nothing is appended when the
            // masked name is empty.
            if(!MK.service(IAccount.class).isCurrentEnterpriseUser(sender) && !RedEnvelopeHelper.isSpecialUser(sender)){
              String maskedCorpName = RedEnvelopeHelper.getMaskedCorpName(sender);
              if(!StringUtils.isEmpty(maskedCorpName)){
                displayName = displayName.concat(ResourceUtils.getString(2131824052)).concat(maskedCorpName);
              }
            }
          } else {
            Logger2.error("RedEnvelopeDetailHelper", new Object[] { "receiver", "get user by id error", Integer.valueOf(errCode) });
          }
        }
      };
      manager.getUserByIdWithScene(new long[] { senderVid }, sceneType, cb);
    }
  }
  
  /**
   * Returns a conversation id only when the scene exists and comes from a conversation, and null
   * otherwise. The name callbacks pass it to RedEnvelopeHelper.getDisplayName.
   */
  private ConversationID getConversationId()
  {
    ConversationID conversationID = null;
    if ((this.sceneType != null) && this.sceneType.isFromConversation()) {
      conversationID = ConversationID.fromUserScene(this.sceneType);
    }
    return conversationID;
  }
  
  /**
   * Copies the cached unwrap result for envelopeId into this object and starts the receiver name
   * lookup. fillFromGrab and fillFromQuery follow the same steps, each with its own result type.
   */
  protected void fillFromUnwrap()
  {
    this.unwrapResult = RedEnvelopeHelper.getUnwrapResult(this.envelopeId);
    // With no cached result every field keeps its default, so the description methods work with
    // zero counts and amounts.
    if (this.unwrapResult == null)
    {
      Logger2.error("RedEnvelopeDetailHelper", new Object[] { "get RedEnvDetailResult error" });
      return;
    }
    this.hongbaoType = this.unwrapResult.getInfo().hongbaotype;
    this.subType = this.unwrapResult.getInfo().subhongbaotype;
    this.status = this.unwrapResult.getInfo().status;
    this.wishing = StringUtils.nullToEmpty(this.unwrapResult.getInfo().wishing);
    
    // A sendervid of 0 means the result has no sender, so the vid passed to the constructor is
    // used instead.
    this.senderVid = (this.unwrapResult.getInfo().sendervid == 0L ? this.defaultSenderVid : this.unwrapResult.getInfo().sendervid);
    this.isSelf = (this.senderVid == MK.service(IAccount.class).getVid());
    this.corpAppId = this.unwrapResult.getInfo().corpappid;
    this.qyhbSubType = this.unwrapResult.getInfo().qyhbsubtype;
    this.materialInfo = this.unwrapResult.getInfo().mInfo;
    
    // Must come after the sender, subtype and app fields above are set, because loadDisplayInfo
    // reads them to choose its branch.
    loadDisplayInfo();
    IGetUserByIdCallback cb;
    UserSceneType sceneType;
    if (this.unwrapResult.getReceiveInfoList() != null)
    {
      // Receiver vids are collected in the same order as the receive list, so the names come back
      // in that order.
      ArrayList<Long> vids = new ArrayList();
      for (int i = 0; i < this.unwrapResult.getReceiveInfoList().length; i++)
      {
        long receviVid = this.unwrapResult.getReceiveInfoList()[i].getInfo().vid;
        // Besides collecting vids, this loop finds the current account's own receive record.
        if ((!this.hasReceived) && (receviVid == MK.service(IAccount.class).getVid()))
        {
          this.hasReceived = true;
          // A raw amount of 1234 becomes 12.34. The float division can add small rounding error,
          // which the two-decimal formatter hides.
          this.receivedAmount = (this.unwrapResult.getReceiveInfoList()[i].getInfo().amount / 100.0F);
        }
        vids.add(Long.valueOf(receviVid));
        
      }
      // The request API takes a primitive long array, so the boxed list is copied into one.
      long[] receiverVids = new long[vids.size()];
      for (int i = 0; i < vids.size(); i++) {
        receiverVids[i] = vids.get(i).longValue();
      }
      IUserManager manager = IUserManager.get();
      long[] userVids = receiverVids;
      sceneType = this.sceneType;
      cb = new IGetUserByIdCallback()
      {
        @Override
        public void onResult(int errCode, User[] users)
        {
          if (errCode == 0)
          {
            if (users != null)
            {
              // Each successful callback replaces the list instead of adding to it, so the names
              // are sized and ordered from this one response. A failed lookup only logs and leaves
              // the previous list in place.
              RedEnvelopeDetail.this.receiverNames = new ArrayList(users.length);
              for (User user : users)
              {
                String userDisplayName = StringUtils.isEmpty(RedEnvelopeHelper.getDisplayName(user, RedEnvelopeDetail.this.getConversationId())) ? ResourceUtils.getString(2131831472) : RedEnvelopeHelper.getDisplayName(user, RedEnvelopeDetail.this.getConversationId());
                
                RedEnvelopeDetail.this.receiverNames.add(userDisplayName);
              }
            }
          }
          else {
            Logger2.error("RedEnvelopeDetailHelper", new Object[] { "receiver", "get user by id error", Integer.valueOf(errCode) });
          }
        }
      };
      manager.getUserByIdWithScene(userVids, sceneType, cb);
    }
    // The counts and amounts below do not depend on the lookups started above, so setting them
    // after those calls is fine.
    this.totalNum = this.unwrapResult.getInfo().totalnum;
    // A null receive list counts as nobody having received yet.
    this.receivedCount = (this.unwrapResult.getReceiveInfoList() == null ? 0 : this.unwrapResult.getReceiveInfoList().length);
    this.totalAmount = (this.unwrapResult.getInfo().totalamount / 100.0F);
    // The division is done in float: a totalamount of 1000 split over 4 gives 1000 / 400 = 2.5.
    this.averageAmount = (this.unwrapResult.getInfo().totalamount / (this.totalNum * 100.0F));
    this.genTime = this.unwrapResult.getInfo().gentime;
    // Kept so that the constructor can total receivedSum and the description methods can find the
    // latest receive time.
    this.mRecvInfoList = this.unwrapResult.getReceiveInfoList();
    this.tovidlist = this.unwrapResult.getInfo().tovidlist;
    this.actWording = StringUtils.nullToEmpty(this.unwrapResult.getInfo().itilactwording);
    this.buttonWording = StringUtils.nullToEmpty(this.unwrapResult.getInfo().itilbuttonwording);
    this.itilExtra = this.unwrapResult.getInfo().itilhbextrainfo;
    this.creditedWording = StringUtils.nullToEmpty(this.unwrapResult.getInfo().creditedwording);
  }
  
  /**
   * Same loading steps as fillFromUnwrap, with the cached grab result as the source.
   */
  protected void fillFromGrab()
  {
    this.grabResult = RedEnvelopeHelper.getGrabResult(this.envelopeId);
    if (this.grabResult == null)
    {
      Logger2.error("RedEnvelopeDetailHelper", new Object[] { "get RedEnvDetailResult error" });
      return;
    }
    this.hongbaoType = this.grabResult.getInfo().hongbaotype;
    this.subType = this.grabResult.getInfo().subhongbaotype;
    this.status = this.grabResult.getInfo().status;
    this.wishing = StringUtils.nullToEmpty(this.grabResult.getInfo().wishing);
    
    this.senderVid = (this.grabResult.getInfo().sendervid == 0L ? this.defaultSenderVid : this.grabResult.getInfo().sendervid);
    this.isSelf = (this.senderVid == MK.service(IAccount.class).getVid());
    this.corpAppId = this.grabResult.getInfo().corpappid;
    this.qyhbSubType = this.grabResult.getInfo().qyhbsubtype;
    this.materialInfo = this.grabResult.getInfo().mInfo;
    
    // Runs once the subtype, sender and app fields of the grab result are copied, for the same
    // reason as in fillFromUnwrap.
    loadDisplayInfo();
    IGetUserByIdCallback cb;
    UserSceneType sceneType;
    if (this.grabResult.getReceiveInfoList() != null)
    {
      ArrayList<Long> vids = new ArrayList();
      for (int i = 0; i < this.grabResult.getReceiveInfoList().length; i++)
      {
        long receviVid = this.grabResult.getReceiveInfoList()[i].getInfo().vid;
        if ((!this.hasReceived) && (receviVid == MK.service(IAccount.class).getVid()))
        {
          this.hasReceived = true;
          this.receivedAmount = (this.grabResult.getReceiveInfoList()[i].getInfo().amount / 100.0F);
        }
        vids.add(Long.valueOf(receviVid));
        
      }
      long[] receiverVids = new long[vids.size()];
      for (int i = 0; i < vids.size(); i++) {
        receiverVids[i] = vids.get(i).longValue();
      }
      IUserManager manager = IUserManager.get();
      long[] userVids = receiverVids;
      sceneType = this.sceneType;
      cb = new IGetUserByIdCallback()
      {
        @Override
        public void onResult(int errCode, User[] users)
        {
          if (errCode == 0)
          {
            if (users != null)
            {
              RedEnvelopeDetail.this.receiverNames = new ArrayList(users.length);
              for (User user : users)
              {
                String userDisplayName = StringUtils.isEmpty(RedEnvelopeHelper.getDisplayName(user, RedEnvelopeDetail.this.getConversationId())) ? ResourceUtils.getString(2131831472) : RedEnvelopeHelper.getDisplayName(user, RedEnvelopeDetail.this.getConversationId());
                
                RedEnvelopeDetail.this.receiverNames.add(userDisplayName);
              }
            }
          }
          else {
            Logger2.error("RedEnvelopeDetailHelper", new Object[] { "receiver", "get user by id error", Integer.valueOf(errCode) });
          }
        }
      };
      manager.getUserByIdWithScene(userVids, sceneType, cb);
    }
    // If grabResult has no receive list, receivedCount is 0 while totalNum still comes from the
    // result.
    this.totalNum = this.grabResult.getInfo().totalnum;
    this.receivedCount = (this.grabResult.getReceiveInfoList() == null ? 0 : this.grabResult.getReceiveInfoList().length);
    this.totalAmount = (this.grabResult.getInfo().totalamount / 100.0F);
    this.averageAmount = (this.grabResult.getInfo().totalamount / (this.totalNum * 100.0F));
    this.genTime = this.grabResult.getInfo().gentime;
    this.mRecvInfoList = this.grabResult.getReceiveInfoList();
    this.tovidlist = this.grabResult.getInfo().tovidlist;
    this.actWording = StringUtils.nullToEmpty(this.grabResult.getInfo().itilactwording);
    this.buttonWording = StringUtils.nullToEmpty(this.grabResult.getInfo().itilbuttonwording);
    this.itilExtra = this.grabResult.getInfo().itilhbextrainfo;
    this.creditedWording = StringUtils.nullToEmpty(this.grabResult.getInfo().creditedwording);
  }
  
  /**
   * Same loading steps as the other fill methods, with the cached query detail result as the
   * source.
   */
  protected void fillFromQuery()
  {
    this.queryResult = RedEnvelopeHelper.getQueryDetailResult(this.envelopeId);
    if (this.queryResult == null)
    {
      Logger2.error("RedEnvelopeDetailHelper", new Object[] { "get RedEnvDetailResult error" });
      return;
    }
    this.hongbaoType = this.queryResult.getInfo().hongbaotype;
    this.subType = this.queryResult.getInfo().subhongbaotype;
    this.status = this.queryResult.getInfo().status;
    this.wishing = StringUtils.nullToEmpty(this.queryResult.getInfo().wishing);
    this.senderVid = (this.queryResult.getInfo().sendervid == 0L ? this.defaultSenderVid : this.queryResult.getInfo().sendervid);
    this.isSelf = (this.senderVid == MK.service(IAccount.class).getVid());
    this.corpAppId = this.queryResult.getInfo().corpappid;
    this.qyhbSubType = this.queryResult.getInfo().qyhbsubtype;
    this.materialInfo = this.queryResult.getInfo().mInfo;
    
    // The sender display lookup comes before the receiver lookup, so the requests go out in that
    // order.
    loadDisplayInfo();
    IGetUserByIdCallback cb;
    UserSceneType sceneType;
    if (this.queryResult.getReceiveInfoList() != null)
    {
      ArrayList<Long> vids = new ArrayList();
      for (int i = 0; i < this.queryResult.getReceiveInfoList().length; i++)
      {
        long receviVid = this.queryResult.getReceiveInfoList()[i].getInfo().vid;
        if ((!this.hasReceived) && (receviVid == MK.service(IAccount.class).getVid()))
        {
          this.hasReceived = true;
          this.receivedAmount = (this.queryResult.getReceiveInfoList()[i].getInfo().amount / 100.0F);
        }
        vids.add(Long.valueOf(receviVid));
        
      }
      long[] receiverVids = new long[vids.size()];
      for (int i = 0; i < vids.size(); i++) {
        receiverVids[i] = vids.get(i).longValue();
      }
      IUserManager manager = IUserManager.get();
      long[] userVids = receiverVids;
      sceneType = this.sceneType;
      cb = new IGetUserByIdCallback()
      {
        @Override
        public void onResult(int errCode, User[] users)
        {
          if (errCode == 0)
          {
            if (users != null)
            {
              RedEnvelopeDetail.this.receiverNames = new ArrayList(users.length);
              for (User user : users)
              {
                String userDisplayName = StringUtils.isEmpty(RedEnvelopeHelper.getDisplayName(user, RedEnvelopeDetail.this.getConversationId())) ? ResourceUtils.getString(2131831472) : RedEnvelopeHelper.getDisplayName(user, RedEnvelopeDetail.this.getConversationId());
                
                RedEnvelopeDetail.this.receiverNames.add(userDisplayName);
              }
            }
          }
          else {
            Logger2.error("RedEnvelopeDetailHelper", new Object[] { "sender", "get user by id error", Integer.valueOf(errCode) });
          }
        }
      };
      manager.getUserByIdWithScene(userVids, sceneType, cb);
    }
    // averageAmount below comes from totalNum, so totalNum must be assigned first.
    this.totalNum = this.queryResult.getInfo().totalnum;
    this.receivedCount = (this.queryResult.getReceiveInfoList() == null ? 0 : this.queryResult.getReceiveInfoList().length);
    this.totalAmount = (this.queryResult.getInfo().totalamount / 100.0F);
    this.averageAmount = (this.queryResult.getInfo().totalamount / (this.totalNum * 100.0F));
    this.genTime = this.queryResult.getInfo().gentime;
    this.mRecvInfoList = this.queryResult.getReceiveInfoList();
    this.tovidlist = this.queryResult.getInfo().tovidlist;
    this.actWording = StringUtils.nullToEmpty(this.queryResult.getInfo().itilactwording);
    this.buttonWording = StringUtils.nullToEmpty(this.queryResult.getInfo().itilbuttonwording);
    this.itilExtra = this.queryResult.getInfo().itilhbextrainfo;
    this.creditedWording = StringUtils.nullToEmpty(this.queryResult.getInfo().creditedwording);
  }
  
  /**
   * Builds the summary shown to someone other than the sender. It switches on hongbaoType and then
   * on status and how many shares are taken. Type 1 produces no text, so the method returns null
   * for it.
   */
  public String getProgressText()
  {
    String description = null;
    int i;
    switch (this.hongbaoType)
    {
    default: 
      // Status 5 and status 10 share one string, which shows the total count and total amount
      // whatever the receive progress.
      if ((this.status != 5) && (this.status != 10))
      {
        // With 3 of 5 taken, the string gets 3, 5 and the formatted average. Once all 5 are taken
        // it gets 5 and the total amount.
        if (this.receivedCount < this.totalNum)
        {
          description = String.format(ResourceUtils.getString(2131831403), new Object[] { Integer.valueOf(this.receivedCount), Integer.valueOf(this.totalNum), this.amountFormatter.format(this.averageAmount) });
        }
        else
        {
          description = String.format(ResourceUtils.getString(2131831405), new Object[] { Integer.valueOf(this.totalNum), this.amountFormatter.format(this.totalAmount) });
        }
      }
      else
      {
        description = String.format(ResourceUtils.getString(2131831404), new Object[] { Integer.valueOf(this.totalNum), this.amountFormatter.format(this.totalAmount) });
      }
      break;
    case 1: 
      if (this.subType == 3) {}
      break;
    // Type 2 shows counts only, without amounts.
    case 2: 
      if ((this.status != 5) && (this.status != 10))
      {
        if (this.receivedCount < this.totalNum)
        {
          description = String.format(ResourceUtils.getString(2131831409), new Object[] { Integer.valueOf(this.receivedCount), Integer.valueOf(this.totalNum) });
        }
        else
        {
          // time from creation until the last envelope was taken
          int maxRecvTime = 0;
          // Takes the latest receive time over all records; each record's time is checked in turn.
          if (this.mRecvInfoList != null) {
            for (i = 0; i < this.mRecvInfoList.length; i++) {
              if (maxRecvTime < this.mRecvInfoList[i].getInfo().recvtime) {
                maxRecvTime = this.mRecvInfoList[i].getInfo().recvtime;
              }
            }
          }
          // Elapsed seconds are the latest receive time minus the creation time. With genTime 1000
          // and a latest recvtime of 1150, formatDuration(150) yields "2" with the minute-range
          // resource.
          description = String.format(ResourceUtils.getString(2131831467), new Object[] { Integer.valueOf(this.totalNum), formatDuration(maxRecvTime - this.genTime) });
        }
      }
      else
      {
        // For status 5 or 10 the counts are still shown, in a different string.
        description = String.format(ResourceUtils.getString(2131831410), new Object[] { Integer.valueOf(this.receivedCount), Integer.valueOf(this.totalNum) });
      }
      break;
    }
    return description;
  }
  
  public String getAvatarUrl()
  {
    return this.avatarUrl;
  }
  
  public int getIconResId()
  {
    return this.iconResId;
  }
  
  public String getDisplayName()
  {
    return this.displayName;
  }
  
  public String getWishing()
  {
    return this.wishing;
  }
  
  /**
   * Zero means the current account received nothing, and the method returns null rather than
   * "0.00".
   */
  public String getReceivedAmountText()
  {
    if (this.receivedAmount == 0.0D) {
      return null;
    }
    return this.amountFormatter.format(this.receivedAmount);
  }
  
  public String getCreditedWording()
  {
    return this.creditedWording;
  }
  
  /**
   * The sender sees the sender-side wording and everyone else sees the progress wording.
   */
  public String getDescription()
  {
    return this.isSelf ? getSelfDescription() : getProgressText();
  }
  
  public int getHongbaoType()
  {
    return this.hongbaoType;
  }
  
  public int getSubType()
  {
    return this.subType;
  }
  
  public boolean isSelf()
  {
    return this.isSelf;
  }
  
  public int getTotalNum()
  {
    return this.totalNum;
  }
  
  public RedEnvelopesRecvInfo[] getRecvInfoList()
  {
    return this.mRecvInfoList;
  }
  
  public long[] getToVidList()
  {
    return this.tovidlist;
  }
  
  public String getActWording()
  {
    return this.actWording;
  }
  
  public int getStatus()
  {
    return this.status;
  }
  
  /**
   * Builds the summary shown to the sender. Unlike getProgressText, it handles type 1 by subtype
   * and shows receivedSum against the total for some types.
   */
  public String getSelfDescription()
  {
    String ret = null;
    int i;
    switch (this.hongbaoType)
    {
    default: 
      // Status 5 and status 10 produce the same string, the same one the progress text uses for
      // them.
      if (this.status == 5) {
        ret = String.format(ResourceUtils.getString(2131831404), new Object[] { Integer.valueOf(this.totalNum), this.amountFormatter.format(this.totalAmount) });
      } else if (this.status == 10) {
        ret = String.format(ResourceUtils.getString(2131831404), new Object[] { Integer.valueOf(this.totalNum), this.amountFormatter.format(this.totalAmount) });
      } else if (this.receivedCount < this.totalNum) {
        ret = String.format(ResourceUtils.getString(2131831403), new Object[] { Integer.valueOf(this.receivedCount), Integer.valueOf(this.totalNum), this.amountFormatter.format(this.averageAmount) });
      } else {
        ret = String.format(ResourceUtils.getString(2131831405), new Object[] { Integer.valueOf(this.totalNum), this.amountFormatter.format(this.totalAmount) });
      }
      break;
    // Only subtypes 3 and 4 produce text here. Any other subtype of type 1 returns null.
    case 1: 
      if (this.subType == 3) {
        // Status 2 or 3 uses the same string as the not-yet-complete case below it.
        if ((this.status == 2) || (this.status == 3)) {
          ret = String.format(ResourceUtils.getString(2131831413), new Object[] { this.amountFormatter.format(this.totalAmount) });
        } else if ((this.status == 5) || (this.status == 10)) {
          ret = String.format(ResourceUtils.getString(2131831412), new Object[] { this.amountFormatter.format(this.totalAmount) });
        } else if (this.receivedCount < this.totalNum) {
          ret = String.format(ResourceUtils.getString(2131831413), new Object[] { this.amountFormatter.format(this.totalAmount) });
        } else {
          ret = String.format(ResourceUtils.getString(2131831411), new Object[] { this.amountFormatter.format(this.totalAmount) });
        }
      } else if (this.subType == 4) {
        // Status 6, 2 or 3 show the partial-progress string even if every share is taken.
        if ((this.status == 6) || (this.status == 2) || (this.status == 3)) {
          // receivedSum holds the sum of all receivers' amounts, so with 2 of 4 taken for 1.50 and
          // 2.50 it shows 2, 4, "4.00" and the total.
          ret = String.format(ResourceUtils.getString(2131831400), new Object[] { Integer.valueOf(this.receivedCount), Integer.valueOf(this.totalNum), this.amountFormatter.format(this.receivedSum), this.amountFormatter.format(this.totalAmount) });
        } else if ((this.status == 5) || (this.status == 10)) {
          ret = String.format(ResourceUtils.getString(2131831401), new Object[] { Integer.valueOf(this.totalNum), this.amountFormatter.format(this.totalAmount) });
        } else if (this.receivedCount < this.totalNum) {
          ret = String.format(ResourceUtils.getString(2131831400), new Object[] { Integer.valueOf(this.receivedCount), Integer.valueOf(this.totalNum), this.amountFormatter.format(this.receivedSum), this.amountFormatter.format(this.totalAmount) });
        } else {
          ret = String.format(ResourceUtils.getString(2131831402), new Object[] { Integer.valueOf(this.totalNum), this.amountFormatter.format(this.totalAmount) });
        }
      }
      break;
    // For type 2 the sender also sees receivedSum, along with a time-to-finish once every share is
    // taken.
    case 2: 
      if ((this.status == 5) || (this.status == 10))
      {
        ret = String.format(ResourceUtils.getString(2131831407), new Object[] { Integer.valueOf(this.totalNum), this.amountFormatter.format(this.totalAmount) });
      }
      else if (this.receivedCount < this.totalNum)
      {
        ret = String.format(ResourceUtils.getString(2131831406), new Object[] { Integer.valueOf(this.receivedCount), Integer.valueOf(this.totalNum), this.amountFormatter.format(this.receivedSum), this.amountFormatter.format(this.totalAmount) });
      }
      else
      {
        // time from creation until the last envelope was taken
        int maxRecvTime = 0;
        if (this.mRecvInfoList != null) {
          for (i = 0; i < this.mRecvInfoList.length; i++) {
            if (maxRecvTime < this.mRecvInfoList[i].getInfo().recvtime) {
              maxRecvTime = this.mRecvInfoList[i].getInfo().recvtime;
            }
          }
        }
        // Elapsed time is worked out the same way as in getProgressText: latest receive time minus
        // genTime, passed to formatDuration.
        ret = String.format(ResourceUtils.getString(2131831408), new Object[] { Integer.valueOf(this.totalNum), this.amountFormatter.format(this.totalAmount), formatDuration(maxRecvTime - this.genTime) });
      }
      break;
    }
    return ret;
  }
  
  public WwRedenvelopes.ItilHBExtra getItilExtra()
  {
    return this.itilExtra;
  }
  
  /**
   * inviteWording is split on "|", and the three invite getters each return one piece by index.
   * All of them return an empty sequence when the extra info or the wording is missing.
   */
  public CharSequence getInviteFirstPart()
  {
    if (this.itilExtra == null) {
      return "";
    }
    String itilact = StringUtils.nullToEmpty(this.itilExtra.inviteWording);
    if (StringUtils.isEmpty(itilact)) {
      return "";
    }
    // The split is repeated on every call and nothing is cached.
    CharSequence[] ActSplitList = StringUtils.split(itilact, "|");
    if ((ActSplitList == null) || (ActSplitList.length <= 0)) {
      return "";
    }
    return ActSplitList[0];
  }
  
  /**
   * Returns an empty sequence unless the split yields at least two pieces.
   */
  public CharSequence getInviteSecondPart()
  {
    if (this.itilExtra == null) {
      return "";
    }
    String itilact = StringUtils.nullToEmpty(this.itilExtra.inviteWording);
    if (StringUtils.isEmpty(itilact)) {
      return "";
    }
    CharSequence[] ActSplitList = StringUtils.split(itilact, "|");
    if ((ActSplitList == null) || (ActSplitList.length <= 1)) {
      return "";
    }
    return ActSplitList[1];
  }
  
  /**
   * Returns an empty sequence unless the split yields at least three pieces.
   */
  public CharSequence getInviteThirdPart()
  {
    if (this.itilExtra == null) {
      return "";
    }
    String itilact = StringUtils.nullToEmpty(this.itilExtra.inviteWording);
    if (StringUtils.isEmpty(itilact)) {
      return "";
    }
    CharSequence[] ActSplitList = StringUtils.split(itilact, "|");
    if ((ActSplitList == null) || (ActSplitList.length <= 2)) {
      return "";
    }
    return ActSplitList[2];
  }
  
  /**
   * Returns 0 when the result carried no extra info.
   */
  public int getHbAmountType()
  {
    if (this.itilExtra == null) {
      return 0;
    }
    return this.itilExtra.itilhbamounttype;
  }
  
  public int getQyhbSubType()
  {
    return this.qyhbSubType;
  }
  
  public WwRedenvelopes.WWMaterialInfo getMaterialInfo()
  {
    return this.materialInfo;
  }
}
