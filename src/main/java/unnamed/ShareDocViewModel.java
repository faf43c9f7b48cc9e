package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wework.clouddisk.api.CloudDiskFragmentActivity_Params;
import com.tencent.wework.clouddisk.api.ICloudDisk;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.viewmodel.VoipButtonConstraints;
import com.tencent.wework.qydisk.api.IQyDisk;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for the share-document button: checks the call state, offers the file sources the
 * user may pick from and shows share errors as dialogs.
 */
public class ShareDocViewModel extends VoipBaseViewModel<TextView> implements ListDialog.ListItemClickListener
{
  private VoipCallActivity activity;
  private android.app.AlertDialog errorDialog;
  private final VoipButtonConstraints buttonConstraints;
  private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
  {
    @Override
    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
    {
      ShareDocViewModel.this.voipController.setShareDocFailed(true);
    }
  };
  private android.app.AlertDialog listDialog;
  private VoipListener voipListener = new WwVoipSdkStub.Listener()
  {
    // A non-null result's retCode takes priority over the generic message. An error code or
    // retCode of 35211 always forces the dialog to close without marking the share as failed.
    private void showErrorTips(int paramAnonymousInt1, ShareDocProto.ErrorResult paramAnonymousErrorResult, boolean paramAnonymousBoolean)
    {
      int i;
      if (paramAnonymousErrorResult != null) {
        i = paramAnonymousErrorResult.retCode;
      } else {
        i = 0;
      }
      VoipStats.SHARE_DOC.report(4, i);
      Logger2.log("VoipShareDocViewModel", new Object[] { "dialogShowErrorTips errCode:", Integer.valueOf(paramAnonymousInt1), Integer.valueOf(i), paramAnonymousErrorResult, Boolean.valueOf(paramAnonymousBoolean) });
      // The manager is reset before any dialog is shown, so every error path leaves no
      // half-started share behind.
      ShareDocSession.getInstance().resetSession();
      // A server-supplied message wins over every local code mapping and always marks the share
      // failed when confirmed.
      if ((paramAnonymousErrorResult != null) && (!StringUtil2.isEmpty(paramAnonymousErrorResult.errMsg)))
      {
        ShareDocViewModel.this.errorDialog = DialogHelper.showAlert(ShareDocViewModel.this.activity, null, paramAnonymousErrorResult.errMsg, ResourceUtils.getString(2131823994), null, ShareDocViewModel.this.dialogClickListener);
        return;
      }
      // A code of -1 with no result gets its own message, and this path never stores errorDialog,
      // so a later scene change cannot dismiss it.
      if ((paramAnonymousInt1 == -1) && (paramAnonymousErrorResult == null))
      {
        DialogHelper.showAlert(ShareDocViewModel.this.activity, null, ResourceUtils.getString(2131833671), ResourceUtils.getString(2131823994), null, ShareDocViewModel.this.dialogClickListener);
        return;
      }
      String str = ResourceUtils.getString(2131833668);
      // Both the callback code and the result's retCode are matched, so either source can select
      // the message. Code 1002 is matched on the callback code only.
      if ((paramAnonymousInt1 == 35211) || (i == 35211))
      {
        str = ResourceUtils.getString(2131833672);
        paramAnonymousBoolean = true;
      }
      else if ((paramAnonymousInt1 == 35201) || (i == 35201))
      {
        str = ResourceUtils.getString(2131833677);
      }
      else if ((paramAnonymousInt1 == 35202) || (i == 35202))
      {
        str = ResourceUtils.getString(2131833675);
      }
      else if ((paramAnonymousInt1 == 35251) || (i == 35251))
      {
        str = ResourceUtils.getString(2131833669);
      }
      else if ((paramAnonymousInt1 == 35281) || (i == 35281))
      {
        str = ResourceUtils.getString(2131833676);
      }
      else if (paramAnonymousInt1 == 1002)
      {
        str = ResourceUtils.getString(2131833670);
      }
      ShareDocViewModel localShareDocViewModel = ShareDocViewModel.this;
      VoipCallActivity localVoipCallActivity = ShareDocViewModel.this.activity;
      String str1 = ResourceUtils.getString(2131823994);
      DialogInterface.OnClickListener localOnClickListener;
      // A null listener means confirming the dialog leaves the failed flag unchanged.
      if (paramAnonymousBoolean) {
        localOnClickListener = null;
      } else {
        localOnClickListener = ShareDocViewModel.this.dialogClickListener;
      }
      localShareDocViewModel.errorDialog = DialogHelper.showAlert(localVoipCallActivity, null, str, str1, null, localOnClickListener);
    }
    
    @Override
    public void onShareDocError(int paramAnonymousInt, ShareDocProto.ErrorResult paramAnonymousErrorResult, ShareDocProto.DocInfo paramAnonymousDocInfo)
    {
      if (!WwVoipSdkStub.Listener.handleCommonError("VoipShareDocViewModel", paramAnonymousInt, paramAnonymousErrorResult)) {
        showErrorTips(paramAnonymousInt, paramAnonymousErrorResult, false);
      }
    }
    
    @Override
    public void onShareDocResult(ShareDocProto.ErrorResult paramAnonymousErrorResult, ShareDocProto.DocInfo paramAnonymousDocInfo, ShareDocProto.DocStatus paramAnonymousDocStatus, int paramAnonymousInt)
    {
      // Only results that the common handler does not consume reach the dialog. A positive last
      // argument suppresses the failed flag on confirm.
      if (!WwVoipSdkStub.Listener.handleCommonResult("VoipShareDocViewModel", paramAnonymousErrorResult))
      {
        boolean bool;
        if (paramAnonymousInt > 0) {
          bool = true;
        } else {
          bool = false;
        }
        showErrorTips(0, paramAnonymousErrorResult, bool);
      }
    }
    
    @Override
    public void onShareDocSuccess(int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
    {
      // Success closes whatever dialog DialogHelper is showing and clears the failed flag set by
      // earlier errors.
      DialogHelper.dismiss();
      ShareDocViewModel.this.voipController.setShareDocFailed(false);
    }
  };
  
  public ShareDocViewModel(VoipCallActivity paramVoipCallActivity, AbstractVoipSdk paramAbstractVoipSdk)
  {
    super(paramAbstractVoipSdk);
    this.activity = paramVoipCallActivity;
    // The listener stays registered until STATE_EXIT_ROOM, where onVoipEvent removes it.
    DeviceCapability.getInstance().addListener(this.voipListener);
    this.buttonConstraints = new VoipButtonConstraints();
    this.buttonConstraints.addRule(16777216, VoipButtonConstraints.UIState.DISABLE);
    this.buttonConstraints.addRule(4, VoipButtonConstraints.UIState.GONE);
  }
  
  private boolean isUsingFileMode()
  {
    return VoipUtil.isShareDocMode(this.activity);
  }
  
  /**
   * Uses the related conversation when there is one, and then treats the call as multi-talk for
   * logging. It stops with only a log line if the conversation is not found locally.
   */
  private void openCommonFileList()
  {
    boolean bool1 = this.voipController.isMultiTalkType();
    long l2 = this.voipController.getConversationId();
    if (this.voipController.hasRelatedConversation())
    {
      l2 = this.voipController.getRelatedConversationId();
      bool1 = true;
    }
    ConversationItem localConversationItem = IConversation.get().getConversationItemByRemoteId(l2);
    if (localConversationItem == null)
    {
      Logger2.log("VoipShareDocViewModel", new Object[] { "openCommonFileListActivity invalid convId: ", Long.valueOf(l2), Boolean.valueOf(!bool1) });
      return;
    }
    boolean bool3 = localConversationItem.isSingleChat();
    boolean bool4 = localConversationItem.isExternalChat();
    Logger2.log("VoipShareDocViewModel", new Object[] { "openCommonFileListActivity single conv:", Boolean.valueOf(bool3), Boolean.valueOf(bool4), " voip:", Boolean.valueOf(!bool1) });
    ICollectionFile localICollectionFile = ICollectionFile.get();
    VoipCallActivity localVoipCallActivity = this.activity;
    long l3 = localConversationItem.getRemoteId();
    long l4 = localConversationItem.getLocalId();
    int i;
    if (localConversationItem.isSingleChat()) {
      i = 2131833662;
    } else {
      i = 2131833663;
    }
    Intent localIntent = localICollectionFile.obtainIntent_CommonFileList(localVoipCallActivity, l3, l4, 102, ResourceUtils.getString(i), ResourceUtils.getString(2131833683), ResourceUtils.getString(2131833682), false, "doc/docx/xls/xlsx/ppt/pptx/png/jpg/jpeg/bmp/pdf/txt", "TOPIC_SHARE_DOC_SELECT", true);
    this.activity.startActivity(localIntent);
  }
  
  private void openCloudDisk()
  {
    Logger2.d("VoipShareDocViewModel", new Object[] { "openCloudDiskActivity()" });
    CloudDiskFragmentActivity_Params localCloudDiskFragmentActivity_Params = new CloudDiskFragmentActivity_Params();
    localCloudDiskFragmentActivity_Params.fileTypes = "doc/docx/xls/xlsx/ppt/pptx/png/jpg/jpeg/bmp/pdf/txt";
    CloudDiskCallback localCloudDiskCallback = new CloudDiskCallback();
    // Only the first selected file is forwarded. An empty or null list sends nothing.
    localCloudDiskCallback.done(new DoneCallback<List<MessageFileItem>>()
    {
      @Override
      public void onDone(List<MessageFileItem> paramAnonymousList)
      {
        if (ResourceUtils.getSize(paramAnonymousList) > 0) {
          ShareDocViewModel.this.notifyCollectionSelected(paramAnonymousList.get(0));
        }
      }
    });
    Intent localIntent = ICloudDisk.get().obtainIntentForResult_CloudDiskFragmentActivity(8, localCloudDiskCallback, localCloudDiskFragmentActivity_Params);
    localIntent.putExtra("allow_request_back_stack_clear", true);
    this.activity.startActivity(localIntent);
  }
  
  private void openFavoriteList()
  {
    Intent localIntent = ICollectionFile.get().obtainIntent_MyFavoriteActivity(this.activity, 0, false, this.voipController.getConversationId(), "doc/docx/xls/xlsx/ppt/pptx/png/jpg/jpeg/bmp/pdf/txt", "TOPIC_SHARE_DOC_SELECT", ResourceUtils.getString(2131833681), ResourceUtils.getString(2131833680));
    localIntent.putExtra("allow_request_back_stack_clear", true);
    this.activity.startActivity(localIntent);
  }
  
  private void openQyCloudDisk()
  {
    Logger2.d("VoipShareDocViewModel", new Object[] { "openQyCloudDiskActivity()" });
    QyDiskFragmentActivity_Params localQyDiskFragmentActivity_Params = new QyDiskFragmentActivity_Params();
    localQyDiskFragmentActivity_Params.fileTypes = "doc/docx/xls/xlsx/ppt/pptx/png/jpg/jpeg/bmp/pdf/txt";
    FileSelectCallback localFileSelectCallback = new FileSelectCallback();
    localFileSelectCallback.done(new DoneCallback<List<MessageFileItem>>()
    {
      @Override
      public void onDone(List<MessageFileItem> paramAnonymousList)
      {
        if (ResourceUtils.getSize(paramAnonymousList) > 0) {
          ShareDocViewModel.this.notifyCollectionSelected(paramAnonymousList.get(0));
        }
      }
    });
    Intent localIntent = IQyDisk.get().obtainIntentForChooseFile(8, localFileSelectCallback, localQyDiskFragmentActivity_Params);
    localIntent.putExtra("allow_request_back_stack_clear", true);
    this.activity.startActivity(localIntent);
  }
  
  /**
   * Passes the chosen file to whoever listens on TOPIC_SHARE_DOC_SELECT. Returns false if sending
   * throws, instead of letting the exception escape.
   */
  private boolean notifyCollectionSelected(MessageFileItem paramMessageFileItem)
  {
    try
    {
      ResourceUtils.getEventCenter().sendMessage("TOPIC_SHARE_DOC_SELECT", 1, 0, 0, paramMessageFileItem);
      return true;
    }
    catch (Exception localException)
    {
      Logger2.log("VoipShareDocViewModel", new Object[] { "notifyOnCollectionEntitySelect err:", localException });
      return false;
    }
  }
  
  @Override
  protected boolean isRelevantEvent(VoipEvent paramVoipEvent)
  {
    return false;
  }
  
  @Override
  protected void onAction(AbstractVoipSdk paramAbstractVoipSdk)
  {
    // The click is counted before any check, so blocked attempts are counted too.
    SS.reportCount(SS.EmCountReportItem.SHARE_CLICK, 1);
    if (!NetworkUtil.isNetworkConnected())
    {
      DialogHelper.showAlert(this.activity, null, ResourceUtils.getString(2131834023), ResourceUtils.getString(2131823994), null, null);
      return;
    }
    // Checks run in this order: network, someone already sharing, encryption, then state flag 48.
    // The first check that fails shows its dialog and stops.
    if (paramAbstractVoipSdk.isSharingDoc())
    {
      this.errorDialog = DialogHelper.showAlert(this.activity, null, ResourceUtils.getString(2131833674, new Object[] { this.voipController.getSharingMemberName() }), ResourceUtils.getString(2131823994), null, null);
      return;
    }
    if (EncryptHelper.IsEncryptEnable())
    {
      DialogHelper.showAlert(this.activity, null, ResourceUtils.getString(2131833670), ResourceUtils.getString(2131823994), null, null);
      return;
    }
    if (this.voipController.hasStateFlag(48))
    {
      DialogHelper.showAlert(this.activity, null, ResourceUtils.getString(2131833673), ResourceUtils.getString(2131823994), null, null);
      return;
    }
    boolean bool = paramAbstractVoipSdk.hasRelatedConversation();
    long l;
    if (bool) {
      l = paramAbstractVoipSdk.getRelatedConversationId();
    } else {
      l = paramAbstractVoipSdk.getConversationId();
    }
    ConversationItem localConversationItem = IConversation.get().getConversationItemByRemoteId(l);
    int j;
    if (paramAbstractVoipSdk.getType() == 5) {
      j = 1;
    } else {
      j = 0;
    }
    ArrayList localArrayList = new ArrayList();
    // The conversation-file entry is skipped for type 5 calls unless they have a related
    // conversation.
    if ((localConversationItem != null) && ((bool) || (j == 0)))
    {
      int i;
      if (localConversationItem.isSingleChat()) {
        i = 2131833662;
      } else {
        i = 2131833663;
      }
      localArrayList.add(new ListItem2(ResourceUtils.getString(i), 1));
    }
    localArrayList.add(new ListItem2(ResourceUtils.getString(2131833665), 2));
    // The QyDisk entry takes priority, so at most one cloud-disk entry is listed.
    if (IQyDisk.get().isCloudDiskAppEnabled()) {
      localArrayList.add(new ListItem2(ResourceUtils.getString(2131833664), 5));
    } else if (ICloudDisk.get().isCloudDiskAppEnabled()) {
      localArrayList.add(new ListItem2(ResourceUtils.getString(2131833661), 4));
    }
    // Entry 2 is always added, so this list is never empty here and the early return is never
    // taken.
    if (localArrayList.isEmpty()) {
      return;
    }
    // a single choice is opened directly without showing the list
    if (localArrayList.size() == 1)
    {
      onListItemClick((ListItem2)localArrayList.get(0));
      return;
    }
    this.listDialog = DialogHelper.showListDialog(this.activity, null, null, 0, 0, localArrayList, this, null);
  }
  
  @Override
  protected int getVisibility()
  {
    // Returns View.GONE (8) for type 3 calls, when sharing is hidden, or when a constraint rule
    // yields GONE. Otherwise it returns VISIBLE (0).
    if (this.voipController.getType() == 3) {
      return 8;
    }
    if (VoipUtil.shouldHideShare(this.voipController)) {
      return 8;
    }
    if (this.buttonConstraints.evaluate(this.voipController) == VoipButtonConstraints.UIState.GONE) {
      return 8;
    }
    return 0;
  }
  
  @Override
  protected boolean isEnabled()
  {
    if (DeviceCapability.isShareDisabled()) {
      return false;
    }
    // Self-state bit 8 must be set, and bit 32 and self flag 8 must both be clear, before the base
    // class decides.
    int i = this.voipController.getSelfState();
    if (!BitUtils.hasFlag(i, 8)) {
      return false;
    }
    if ((!BitUtils.hasFlag(i, 32)) && (!this.voipController.hasSelfFlag(8))) {
      return super.isEnabled();
    }
    return false;
  }
  
  /**
   * Ids 1, 2, 4 and 5 match the list entries built in onAction. Id 3 stops the current share, and
   * any other id is ignored.
   */
  public void onListItemClick(ListItem2 paramListItem2)
  {
    SS.EmCountReportItem localEmCountReportItem;
    switch (paramListItem2.id)
    {
    default: 
      return;
    case 1: 
      localEmCountReportItem = SS.EmCountReportItem.SHARE_FILE_CLICK;
      if (isUsingFileMode()) {
        localEmCountReportItem = SS.EmCountReportItem.SHARE_USING_FILE_CLICK;
      }
      SS.reportCount(localEmCountReportItem, 1);
      openCommonFileList();
      return;
    case 2: 
      localEmCountReportItem = SS.EmCountReportItem.SHARE_FAV_CLICK;
      if (isUsingFileMode()) {
        localEmCountReportItem = SS.EmCountReportItem.SHARE_USING_FAV_CLICK;
      }
      SS.reportCount(localEmCountReportItem, 1);
      openFavoriteList();
      return;
    case 3: 
      this.voipController.stopShareDoc();
      return;
    case 4: 
      openCloudDisk();
      return;
    case 5: 
      openQyCloudDisk();
      return;
    }
  }
  
  @Override
  public void onVoipEvent(VoipEvent paramVoipEvent)
  {
    super.onVoipEvent(paramVoipEvent);
    // This falls through on purpose: exiting the room only unregisters the listener and still lets
    // the checks below run.
    if (VoipEvent.STATE_EXIT_ROOM == paramVoipEvent) {
      DeviceCapability.getInstance().removeListener(this.voipListener);
    }
    if (VoipEvent.STATE_MEMBER_CHANGE == paramVoipEvent)
    {
      updateView();
    }
    else if (VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC == paramVoipEvent)
    {
      boolean bool1 = this.voipController.isSharingDoc();
      boolean bool2 = BitUtils.hasFlag(this.voipController.getSelfState(), 192);
      // Once sharing starts, the source picker is closed. An error dialog is closed only when
      // nobody is sharing and self-state bits 192 are clear.
      if (bool1)
      {
        try
        {
          if ((this.listDialog != null) && (this.listDialog.isShowing()))
          {
            this.listDialog.dismiss();
            this.listDialog = null;
          }
        }
        catch (Exception localException1)
        {
          Logger2.log("VoipShareDocViewModel", new Object[] { "onVoipEvent mListDialog.dismiss err: ", localException1 });
        }
      }
      else
      {
        try
        {
          if ((!bool2) && (!bool1) && (this.errorDialog != null) && (this.errorDialog.isShowing()))
          {
            this.errorDialog.dismiss();
            this.errorDialog = null;
          }
        }
        catch (Exception localException2)
        {
          Logger2.log("VoipShareDocViewModel", new Object[] { "onVoipEvent mErrorDialog.dismiss err: ", localException2 });
        }
      }
      updateView();
    }
  }
}
