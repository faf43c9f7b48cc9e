/*
 * Drives the share-document button of the call screen. onAction runs a chain of checks (network,
 * an ongoing share, encryption, a controller state flag) and then either offers a list of file
 * sources or opens the only one directly. Every picker is given the same extension list and the
 * topic "TOPIC_SHARE_DOC_SELECT", and cloud-disk picks are forwarded onto that topic by
 * notifyCollectionSelected. Share outcomes arrive on voipListener, which is registered with
 * DeviceCapability in the constructor and removed on STATE_EXIT_ROOM. That listener shows error
 * dialogs and sets or clears the controller's share-doc failed flag, and onVoipEvent closes the
 * two stored dialogs when the share-doc scene changes.
 */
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

public class ShareDocViewModel extends VoipBaseViewModel<TextView> implements ListDialog.ListItemClickListener
{
  /**
   * Host for every dialog and picker started here.
   */
  private VoipCallActivity activity;
  /**
   * Holds the last stored alert so a later share-doc scene change can close it. Only some alerts
   * are assigned here.
   */
  private android.app.AlertDialog errorDialog;
  private final VoipButtonConstraints buttonConstraints;
  /**
   * Confirm listener for error dialogs: confirming marks the controller's share-doc state as
   * failed, and onShareDocSuccess clears that flag again.
   */
  private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
  {
    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton)
    {
      ShareDocViewModel.this.voipController.setShareDocFailed(true);
    }
  };
  /**
   * Source list shown by onAction; closed as soon as a share-doc scene change reports that sharing
   * is active.
   */
  private android.app.AlertDialog listDialog;
  /**
   * Receives share outcomes from the SDK. Because it is added in the constructor, it stays
   * attached until STATE_EXIT_ROOM arrives in onVoipEvent.
   */
  private VoipListener voipListener = new WwVoipSdkStub.Listener()
  {
    // Picks the error text in priority order. A non-empty server errMsg wins; otherwise errorCode
    // -1 with no result gets a fixed text; otherwise known codes are tested against both errorCode
    // and the result's retCode, and the first match wins. When skipFailedFlag is true, the confirm
    // button gets no listener, so the failed flag is not set.
    private void showErrorTips(int errorCode, ShareDocProto.ErrorResult errorResult, boolean skipFailedFlag)
    {
      // retCode of the result, or 0 when there is no result; it is both reported and compared
      // alongside errorCode.
      int i;
      if (errorResult != null) {
        i = errorResult.retCode;
      } else {
        i = 0;
      }
      VoipStats.SHARE_DOC.report(4, i);
      Logger2.log("VoipShareDocViewModel", new Object[] { "dialogShowErrorTips errCode:", Integer.valueOf(errorCode), Integer.valueOf(i), errorResult, Boolean.valueOf(skipFailedFlag) });
      // The session is reset on every path, before any of the three dialog branches runs.
      ShareDocSession.getInstance().resetSession();
      if ((errorResult != null) && (!StringUtil2.isEmpty(errorResult.errMsg)))
      {
        ShareDocViewModel.this.errorDialog = DialogHelper.showAlert(ShareDocViewModel.this.activity, null, errorResult.errMsg, ResourceUtils.getString(2131823994), null, ShareDocViewModel.this.dialogClickListener);
        return;
      }
      if ((errorCode == -1) && (errorResult == null))
      {
        DialogHelper.showAlert(ShareDocViewModel.this.activity, null, ResourceUtils.getString(2131833671), ResourceUtils.getString(2131823994), null, ShareDocViewModel.this.dialogClickListener);
        return;
      }
      String str = ResourceUtils.getString(2131833668);
      // Example: errorCode 0 with retCode 35202 fails the first two tests and takes the third
      // message. Code 35211 in either value also forces skipFailedFlag to true.
      if ((errorCode == 35211) || (i == 35211))
      {
        str = ResourceUtils.getString(2131833672);
        skipFailedFlag = true;
      }
      else if ((errorCode == 35201) || (i == 35201))
      {
        str = ResourceUtils.getString(2131833677);
      }
      else if ((errorCode == 35202) || (i == 35202))
      {
        str = ResourceUtils.getString(2131833675);
      }
      else if ((errorCode == 35251) || (i == 35251))
      {
        str = ResourceUtils.getString(2131833669);
      }
      else if ((errorCode == 35281) || (i == 35281))
      {
        str = ResourceUtils.getString(2131833676);
      }
      else if (errorCode == 1002)
      {
        str = ResourceUtils.getString(2131833670);
      }
      ShareDocViewModel owner = ShareDocViewModel.this;
      VoipCallActivity callActivity = ShareDocViewModel.this.activity;
      String str1 = ResourceUtils.getString(2131823994);
      DialogInterface.OnClickListener confirmListener;
      if (skipFailedFlag) {
        confirmListener = null;
      } else {
        confirmListener = ShareDocViewModel.this.dialogClickListener;
      }
      owner.errorDialog = DialogHelper.showAlert(callActivity, null, str, str1, null, confirmListener);
    }
    
    @Override
    public void onShareDocError(int errorCode, ShareDocProto.ErrorResult errorResult, ShareDocProto.DocInfo docInfo)
    {
      // Only errors not consumed by the shared handler get a dialog, and since skipFailedFlag is
      // false, confirming it sets the failed flag.
      if (!WwVoipSdkStub.Listener.handleCommonError("VoipShareDocViewModel", errorCode, errorResult)) {
        showErrorTips(errorCode, errorResult, false);
      }
    }
    
    @Override
    public void onShareDocResult(ShareDocProto.ErrorResult errorResult, ShareDocProto.DocInfo docInfo, ShareDocProto.DocStatus docStatus, int paramAnonymousInt)
    {
      // Unhandled results use errorCode 0, so only errMsg or retCode choose the text. A positive
      // last argument suppresses the failed flag on confirm.
      if (!WwVoipSdkStub.Listener.handleCommonResult("VoipShareDocViewModel", errorResult))
      {
        boolean bool;
        if (paramAnonymousInt > 0) {
          bool = true;
        } else {
          bool = false;
        }
        showErrorTips(0, errorResult, bool);
      }
    }
    
    @Override
    public void onShareDocSuccess(int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
    {
      // Success closes whatever DialogHelper is showing and clears the failed flag.
      DialogHelper.dismiss();
      ShareDocViewModel.this.voipController.setShareDocFailed(false);
    }
  };
  
  public ShareDocViewModel(VoipCallActivity callActivity, AbstractVoipSdk voipSdk)
  {
    super(voipSdk);
    this.activity = callActivity;
    // Paired with removeListener on STATE_EXIT_ROOM; without that removal, callbacks would keep
    // reaching this object.
    DeviceCapability.getInstance().addListener(this.voipListener);
    this.buttonConstraints = new VoipButtonConstraints();
    // Only a GONE outcome of these rules is consulted, in getVisibility.
    this.buttonConstraints.addRule(16777216, VoipButtonConstraints.UIState.DISABLE);
    this.buttonConstraints.addRule(4, VoipButtonConstraints.UIState.GONE);
  }
  
  /**
   * Decides whether the list clicks report the file-mode statistic variant.
   */
  private boolean isUsingFileMode()
  {
    return VoipUtil.isShareDocMode(this.activity);
  }
  
  /**
   * Looks up the call's conversation, preferring the related one when present, and returns after
   * logging if no item is found. The title depends on single versus group chat, and the chosen
   * file comes back through "TOPIC_SHARE_DOC_SELECT".
   */
  private void openCommonFileList()
  {
    boolean bool1 = this.voipController.isMultiTalkType();
    long l2 = this.voipController.getConversationId();
    if (this.voipController.hasRelatedConversation())
    {
      l2 = this.voipController.getRelatedConversationId();
      // bool1 is forced true with a related conversation; here it only feeds the logs, negated.
      bool1 = true;
    }
    ConversationItem conversationItem = IConversation.get().getConversationItemByRemoteId(l2);
    if (conversationItem == null)
    {
      Logger2.log("VoipShareDocViewModel", new Object[] { "openCommonFileListActivity invalid convId: ", Long.valueOf(l2), Boolean.valueOf(!bool1) });
      return;
    }
    boolean bool3 = conversationItem.isSingleChat();
    boolean bool4 = conversationItem.isExternalChat();
    Logger2.log("VoipShareDocViewModel", new Object[] { "openCommonFileListActivity single conv:", Boolean.valueOf(bool3), Boolean.valueOf(bool4), " voip:", Boolean.valueOf(!bool1) });
    ICollectionFile collectionFile = ICollectionFile.get();
    VoipCallActivity callActivity = this.activity;
    long l3 = conversationItem.getRemoteId();
    long l4 = conversationItem.getLocalId();
    int i;
    if (conversationItem.isSingleChat()) {
      i = 2131833662;
    } else {
      i = 2131833663;
    }
    Intent intent = collectionFile.obtainIntent_CommonFileList(callActivity, l3, l4, 102, ResourceUtils.getString(i), ResourceUtils.getString(2131833683), ResourceUtils.getString(2131833682), false, "doc/docx/xls/xlsx/ppt/pptx/png/jpg/jpeg/bmp/pdf/txt", "TOPIC_SHARE_DOC_SELECT", true);
    this.activity.startActivity(intent);
  }
  
  /**
   * Cloud disk picker: the callback forwards only the first selected file, and an empty selection
   * does nothing.
   */
  private void openCloudDisk()
  {
    Logger2.d("VoipShareDocViewModel", new Object[] { "openCloudDiskActivity()" });
    CloudDiskFragmentActivity_Params localCloudDiskFragmentActivity_Params = new CloudDiskFragmentActivity_Params();
    localCloudDiskFragmentActivity_Params.fileTypes = "doc/docx/xls/xlsx/ppt/pptx/png/jpg/jpeg/bmp/pdf/txt";
    CloudDiskCallback cloudDiskCallback = new CloudDiskCallback();
    cloudDiskCallback.done(new DoneCallback<List<MessageFileItem>>()
    {
      @Override
      public void onDone(List<MessageFileItem> selectedFiles)
      {
        // With several files selected, all but index 0 are ignored.
        if (ResourceUtils.getSize(selectedFiles) > 0) {
          ShareDocViewModel.this.notifyCollectionSelected(selectedFiles.get(0));
        }
      }
    });
    Intent intent = ICloudDisk.get().obtainIntentForResult_CloudDiskFragmentActivity(8, cloudDiskCallback, localCloudDiskFragmentActivity_Params);
    intent.putExtra("allow_request_back_stack_clear", true);
    this.activity.startActivity(intent);
  }
  
  /**
   * Uses the controller's own conversation id, not the related one used by openCommonFileList.
   */
  private void openFavoriteList()
  {
    Intent intent = ICollectionFile.get().obtainIntent_MyFavoriteActivity(this.activity, 0, false, this.voipController.getConversationId(), "doc/docx/xls/xlsx/ppt/pptx/png/jpg/jpeg/bmp/pdf/txt", "TOPIC_SHARE_DOC_SELECT", ResourceUtils.getString(2131833681), ResourceUtils.getString(2131833680));
    intent.putExtra("allow_request_back_stack_clear", true);
    this.activity.startActivity(intent);
  }
  
  /**
   * Same flow as openCloudDisk, but through the IQyDisk picker and FileSelectCallback.
   */
  private void openQyCloudDisk()
  {
    Logger2.d("VoipShareDocViewModel", new Object[] { "openQyCloudDiskActivity()" });
    QyDiskFragmentActivity_Params localQyDiskFragmentActivity_Params = new QyDiskFragmentActivity_Params();
    localQyDiskFragmentActivity_Params.fileTypes = "doc/docx/xls/xlsx/ppt/pptx/png/jpg/jpeg/bmp/pdf/txt";
    FileSelectCallback fileSelectCallback = new FileSelectCallback();
    fileSelectCallback.done(new DoneCallback<List<MessageFileItem>>()
    {
      @Override
      public void onDone(List<MessageFileItem> selectedFiles)
      {
        if (ResourceUtils.getSize(selectedFiles) > 0) {
          ShareDocViewModel.this.notifyCollectionSelected(selectedFiles.get(0));
        }
      }
    });
    Intent intent = IQyDisk.get().obtainIntentForChooseFile(8, fileSelectCallback, localQyDiskFragmentActivity_Params);
    intent.putExtra("allow_request_back_stack_clear", true);
    this.activity.startActivity(intent);
  }
  
  /**
   * Posts the file on the same topic the other pickers were given. It returns false and logs if
   * sending throws, and true otherwise.
   */
  private boolean notifyCollectionSelected(MessageFileItem fileItem)
  {
    try
    {
      ResourceUtils.getEventCenter().sendMessage("TOPIC_SHARE_DOC_SELECT", 1, 0, 0, fileItem);
      return true;
    }
    catch (Exception ex)
    {
      Logger2.log("VoipShareDocViewModel", new Object[] { "notifyOnCollectionEntitySelect err:", ex });
      return false;
    }
  }
  
  /**
   * No event counts as relevant here; member and scene changes are handled in the onVoipEvent
   * override.
   */
  @Override
  protected boolean isRelevantEvent(VoipEvent event)
  {
    return false;
  }
  
  /**
   * Checks stop at the first failure with an alert: no network, someone already sharing (named in
   * the message), encryption enabled, then controller state flag 48.
   */
  @Override
  protected void onAction(AbstractVoipSdk voipSdk)
  {
    SS.reportCount(SS.EmCountReportItem.SHARE_CLICK, 1);
    if (!NetworkUtil.isNetworkConnected())
    {
      DialogHelper.showAlert(this.activity, null, ResourceUtils.getString(2131834023), ResourceUtils.getString(2131823994), null, null);
      return;
    }
    if (voipSdk.isSharingDoc())
    {
      // Only this alert is stored in errorDialog, so a later non-sharing scene change can close
      // it.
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
    // Same related-conversation preference as openCommonFileList, read from the voipSdk argument.
    boolean bool = voipSdk.hasRelatedConversation();
    long l;
    if (bool) {
      l = voipSdk.getRelatedConversationId();
    } else {
      l = voipSdk.getConversationId();
    }
    ConversationItem conversationItem = IConversation.get().getConversationItemByRemoteId(l);
    int j;
    if (voipSdk.getType() == 5) {
      j = 1;
    } else {
      j = 0;
    }
    ArrayList listItems = new ArrayList();
    // The conversation-file entry (id 1) needs a found conversation, and either a related
    // conversation or a call type other than 5.
    if ((conversationItem != null) && ((bool) || (j == 0)))
    {
      int i;
      if (conversationItem.isSingleChat()) {
        i = 2131833662;
      } else {
        i = 2131833663;
      }
      listItems.add(new ListItem2(ResourceUtils.getString(i), 1));
    }
    // Favorites (id 2) is added unconditionally, so the list holds between one and three entries.
    listItems.add(new ListItem2(ResourceUtils.getString(2131833665), 2));
    // At most one cloud disk entry is added; the IQyDisk one (id 5) takes precedence over
    // ICloudDisk (id 4).
    if (IQyDisk.get().isCloudDiskAppEnabled()) {
      listItems.add(new ListItem2(ResourceUtils.getString(2131833664), 5));
    } else if (ICloudDisk.get().isCloudDiskAppEnabled()) {
      listItems.add(new ListItem2(ResourceUtils.getString(2131833661), 4));
    }
    if (listItems.isEmpty()) {
      return;
    }
    // a single choice is opened directly without showing the list
    if (listItems.size() == 1)
    {
      // Example: type 5 with no related conversation and neither disk enabled leaves only
      // favorites, so openFavoriteList runs without a dialog.
      onListItemClick((ListItem2)listItems.get(0));
      return;
    }
    // The dialog reports the chosen entry back through this object's onListItemClick.
    this.listDialog = DialogHelper.showListDialog(this.activity, null, null, 0, 0, listItems, this, null);
  }
  
  @Override
  protected int getVisibility()
  {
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
   * Dispatches on ListItem2.id. Ids 1 and 2 report a click statistic before opening their picker,
   * id 3 stops the current share, and unknown ids are ignored.
   */
  public void onListItemClick(ListItem2 listItem)
  {
    SS.EmCountReportItem reportItem;
    switch (listItem.id)
    {
    default: 
      return;
    case 1: 
      reportItem = SS.EmCountReportItem.SHARE_FILE_CLICK;
      if (isUsingFileMode()) {
        reportItem = SS.EmCountReportItem.SHARE_USING_FILE_CLICK;
      }
      SS.reportCount(reportItem, 1);
      openCommonFileList();
      return;
    case 2: 
      reportItem = SS.EmCountReportItem.SHARE_FAV_CLICK;
      if (isUsingFileMode()) {
        reportItem = SS.EmCountReportItem.SHARE_USING_FAV_CLICK;
      }
      SS.reportCount(reportItem, 1);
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
  public void onVoipEvent(VoipEvent event)
  {
    super.onVoipEvent(event);
    // Unregisters the listener added in the constructor, so no share callbacks reach this object
    // after the room is left.
    if (VoipEvent.STATE_EXIT_ROOM == event) {
      DeviceCapability.getInstance().removeListener(this.voipListener);
    }
    if (VoipEvent.STATE_MEMBER_CHANGE == event)
    {
      updateView();
    }
    else if (VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC == event)
    {
      boolean bool1 = this.voipController.isSharingDoc();
      // Checked with mask 192; while it holds, an open error dialog is left showing.
      boolean bool2 = BitUtils.hasFlag(this.voipController.getSelfState(), 192);
      // When sharing has started, the source list is closed. A dismissal exception is logged
      // rather than thrown.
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
        catch (Exception ex)
        {
          Logger2.log("VoipShareDocViewModel", new Object[] { "onVoipEvent mListDialog.dismiss err: ", ex });
        }
      }
      else
      {
        try
        {
          // The error dialog closes only when nobody is sharing and the 192 check is false.
          if ((!bool2) && (!bool1) && (this.errorDialog != null) && (this.errorDialog.isShowing()))
          {
            this.errorDialog.dismiss();
            this.errorDialog = null;
          }
        }
        catch (Exception ex)
        {
          Logger2.log("VoipShareDocViewModel", new Object[] { "onVoipEvent mErrorDialog.dismiss err: ", ex });
        }
      }
      // The view is refreshed in both branches of the scene change.
      updateView();
    }
  }
}
