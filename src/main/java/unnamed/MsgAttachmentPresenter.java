/*
 * Builds and shows the list of attachment entries for one conversation's message input panel,
 * split into pages of eight that page fragments display. The constructor sizes the panel and picks
 * a per-conversation type filter. refreshAllItems walks the candidate type numbers, drops those
 * the filter or the type set rejects, and keeps the ones whose conversation and enterprise checks
 * pass. show pushes each page of items to its fragment through updateFragmentData, so
 * refreshAllItems and setFragments must run before show for the pages to hold data. A sub view and
 * an appointment layout can overlay the panel; while one is up the container is INVISIBLE, and
 * each overlay's listener makes the container visible again when the overlay hides.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.primitives.Ints;
import com.tencent.mm.api.IWxApp;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.CustomerServiceToolService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MsgAttachmentFragment;
import com.tencent.wework.msg.views.MsgAttachmentAppointLayout;
import com.tencent.wework.msg.views.MsgAttachmentSubView;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;

import unnamed.MsgAttachmentDef.MsgAttachmentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MsgAttachmentPresenter {

  private static final String TAG = "MsgAttachmentPresent";

  /**
   * Entries in display order. refreshAllItems swaps in a new list rather than editing this one,
   * and getPageItems slices it into pages.
   */
  protected List<MsgAttachmentItem> items = new ArrayList<>();
  /**
   * Fragment i shows page i. This is null until setFragments runs, and updateFragmentData does
   * nothing while it is null.
   */
  private MsgAttachmentFragment[] fragments;
  private View attachmentContainer;
  private View pageIndicatorView;
  /**
   * columnDivisor is not final, but MIN_PAGE_ITEMS is worked out once when the class loads: max(8
   * / 2, 4) = 4, so a page holds 4 * 2 = 8 items. Changing columnDivisor later changes the page
   * size in getPageItems and getPageCount but not MIN_PAGE_ITEMS.
   */
  private static int columnDivisor = 2;
  public static final int MIN_PAGE_ITEMS = Math.max(8 / columnDivisor, 4);
  private Context mContext;
  private long conversationId = 0;

  /**
   * Null when the conversation is none of the three kinds checked in createItemFilter, which lets
   * every type through to the later checks.
   */
  private AttachmentItemFilter itemFilter;

  private MsgAttachmentSubView subView;
  /**
   * refreshAllItems clears this list, and when the list is not empty it adds a type 24 entry to
   * the main list.
   */
  protected List<MsgAttachmentSubView.SubItem> subItems = new ArrayList<>();

  private MsgAttachmentAppointLayout appointLayout;

  private static int sItemPadding = ResourceUtils.getDimensionPixelSize(2131166491);

  /**
   * Height of the item area as last applied by setHeight. It starts one pixel below the dimension,
   * so a first request equal to that dimension on a single page is not skipped as unchanged.
   */
  private int currentHeight = ResourceUtils.getDimensionPixelSize(2131166035) - 1;

  /** The types the panel may offer, made once from getAttachmentTypeSet; null for every type. */
  private Set<Integer> allAttachmentTypes;

  interface AttachmentItemFilter {
    boolean isSupport(int categoryID);
  }

  /**
   * Order matters: conversationId must be set before createItemFilter, which reads the field.
   * setHeight runs while items is still empty, so getPageCount is 1 and no indicator space is
   * taken off. It also needs pageIndicatorView assigned first, since it reads that view's layout
   * params.
   */
  public MsgAttachmentPresenter(Context context, View attachment, View pageIndicator, int attachViewHeight, long convId) {
    mContext = context;
    attachmentContainer = attachment;
    pageIndicatorView = pageIndicator;
    setHeight(attachViewHeight);

    conversationId = convId;
    itemFilter = createItemFilter();
    logConversationFlags(convId);
  }

  /**
   * The first matching conversation kind decides the filter, checked in the order rtx, link kf,
   * kmes kf. Each filter is a fixed whitelist of type numbers checked with Ints.contains; for
   * example, an rtx conversation offers only types 1, 18, 3 and 29.
   */
  private AttachmentItemFilter createItemFilter() {
    if (ConversationManager.getInstance().isRtxConversation(conversationId)) {
      return new AttachmentItemFilter() {
        private final int[] supportedTypes = new int[]{1, 18, 3, 29};

        @Override
        public boolean isSupport(int categoryID) {
          return Ints.contains(supportedTypes, categoryID);
        }
      };
    } else if (ConversationManager.getInstance().isLinkKfConversation(conversationId)) {
      return new AttachmentItemFilter() {
        private final int[] supportedTypes = new int[]{1, 2, 3, 14, 29};

        @Override
        public boolean isSupport(int categoryID) {
          return Ints.contains(supportedTypes, categoryID);
        }
      };
    } else if (ConversationManager.getInstance().isKmesKfConversation(conversationId)) {
      return new AttachmentItemFilter() {
        private final int[] supportedTypes = new int[]{1, 2, 18, 3};

        @Override
        public boolean isSupport(int categoryID) {
          return Ints.contains(supportedTypes, categoryID);
        }
      };
    }
    return null;
  }

  /**
   * Only writes the conversation flags to the debug log; nothing is stored or returned.
   */
  private void logConversationFlags(long convId) {
    boolean isFileAssistant = ConversationManager.getInstance().isFileAssistantConversation(convId);
    boolean isFeedBack = ConversationManager.getInstance().isFeedbackConversation(convId);
    boolean isRTX = ConversationManager.getInstance().isRtxConversation(convId);
    boolean isNotLonely = !ConversationManager.getInstance().isIsolatedConversation(convId) &&
        !ConversationManager.getInstance().isLonelyConversation(convId);
    boolean isVip = ConversationManager.getInstance().isVipConversation(convId);

    Logger2.d(TAG, "not red envelope ?", "isNotFileAssistantConversation", !isFileAssistant,
        "isNotFeedBack", !isFeedBack, "isNotRTX", !isRTX, "isNotLonely", isNotLonely,
        "isNotVip", !isVip);
  }

  /**
   * True for the same two conversation kinds that get the first two filters; refreshAllItems uses
   * it to widen its loop to type 29.
   */
  private boolean isEnterpriseReceiptConversation() {
    boolean isRtx = ConversationManager.getInstance().isRtxConversation(conversationId);
    boolean isLinkKf = ConversationManager.getInstance().isLinkKfConversation(conversationId);
    return isRtx || isLinkKf;
  }

  public static boolean isContinuousReplyEnabled() {
    return false;
  }

  /**
   * Returns true only when the entry is not hidden and two global checks pass. The entry is hidden
   * if forced continuous receipt is on for the enterprise. It is also hidden if the conversation
   * item exists and any branch below matches: the force receipt flag, the debug message-state
   * entry, the white list, an external kf conversation, or a hidden receipt. A missing item counts
   * as not hidden. Even then the result needs isReceiptSupported, and it needs the edit bar not to
   * offer receipts itself.
   */
  public static boolean isNeedReceiptEntry(long conversationId) {
    boolean isMsgReceiptNotEnable = false;
    if (IEnterpriseMgr.get().isSupportForceContinuousReceipt()) {
      // entry stays hidden
    } else {
      ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
      if (conversationItem != null) {
        if (ISetting.get().isSupportConversationForceReceipt() &&
            ConversationItem2.hasForceReceiptFlag(conversationItem.getFlags())) {
          // entry stays hidden

        } else if (IEnterpriseMgr.get().isShowNewMessageStateDebugEntry() &&
            IEnterpriseMgr.get().isNewPersonalMessageStateEnabled()) {
          // entry stays hidden
        } else if (conversationItem.isReceiptWhiteListed()) {
          // entry stays hidden
        } else if (conversationItem.isKfConversation() && conversationItem.isExternalConversation()) {
          // entry stays hidden
        } else if (conversationItem.isReceiptHidden()) {
          // entry stays hidden
        } else {
          isMsgReceiptNotEnable = true;
        }
      } else {
        isMsgReceiptNotEnable = true;
      }
    }

    boolean isAllow2Show = isMsgReceiptNotEnable && ConversationManager.isReceiptSupported(conversationId)
        && (!IEnterpriseMgr.get().isSupportMessageEditBarReceipt());
    return isAllow2Show;
  }

  /**
   * True only for a group-like conversation (not single, lonely, restricted, file assistant or
   * rtx) that is neither external nor cross-corp. The current corp info must also be present with
   * bOpenVote set. Any Throwable during the lookups is logged and gives false.
   */
  public static boolean isNeedVoteEntry(long conversationId) {
    try {
      boolean isFileAssistant = ConversationManager.getInstance().isFileAssistantConversation(conversationId);
      boolean isRTX = ConversationManager.getInstance().isRtxConversation(conversationId);
      boolean isSingle = ConversationManager.getInstance().isSingleConversation(conversationId);
      boolean isLonely = ConversationManager.getInstance().isLonelyConversation(conversationId);
      boolean isRestricted = ConversationManager.getInstance().isRestrictedConversation(conversationId);
      boolean isOutConversation = false;

      ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
      // With no conversation item the external check is skipped, and the conversation counts as
      // internal.
      if (conversationItem != null) {
        isOutConversation = conversationItem.isExternalConversation() || conversationItem.isCrossCorpGroup();
      }

      if (!isSingle && !isLonely && !isRestricted && !isFileAssistant && !isRTX &&
          IEnterpriseMgr.get().getCurrentCorpInfo() != null &&
          IEnterpriseMgr.get().getCurrentCorpInfo().bOpenVote && !isOutConversation) {
        return true;
      }
      return false;
    } catch (Throwable th) {
      Logger2.t(TAG, "MsgAttachmentPresent.isNeedVoteEntry", th);
    }
    return false;
  }

  public static boolean isNeedLinkEntry(long conversationId) {
    return false;
  }

  /**
   * Needs three things: the conversation is hidden from me, the customer service app is enabled,
   * and the item exists and is external or cross-corp. An external CRM room of any of the three
   * kinds, or a missing conversation, counts as hidden; otherwise hidden means GetMyCustomerStat()
   * returns 2. A null conversation item always gives false through the last check.
   */
  public static boolean isNeedCustomerServiceEntry(long conversationId) {
    ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
    // both flags stay true when their lookup fails
    boolean isInvisibleConversationForMe = true;
    boolean isCustomerServiceAppInstalled = true;
    try {
      if (conversationItem == null || conversationItem.getConversation() == null) {
        isInvisibleConversationForMe = true;
      } else {
        Conversation conversation = conversationItem.getConversation();
        if (!(conversation.IsExternalCRMRoomWWA() || conversation.IsExternalCRMRoomWWB() || conversation.IsExternalCRMRoomWX())) {
          isInvisibleConversationForMe = CustomerServiceToolService.getService().GetMyCustomerStat() == 2;
        } else {
          isInvisibleConversationForMe = true;
        }
      }
      isCustomerServiceAppInstalled = CustomerServiceToolService.getService().IsCustomerServiceEnabled();
    } catch (Exception ex) {
      Logger2.e(TAG, ex);
    }
    boolean isInitedConversation = conversationItem != null
        && (conversationItem.isExternalConversation() || conversationItem.isCrossCorpGroup());
    boolean isNeeded = isInvisibleConversationForMe && isCustomerServiceAppInstalled && isInitedConversation;
    return isNeeded;
  }

  /**
   * A missing item, or the corp feature being off, returns false before the conversation kind is
   * looked at. The entry then needs a plain internal group: not single, lonely, restricted, file
   * assistant, rtx, external, cross-corp, a department group or an inner customer service group.
   * Throwables are logged at verbose level and give false.
   */
  public static boolean isNeedGroupCollectEntry(long conversationId) {
    try {
      ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
      if (conversationItem == null) {
        return false;
      }

      if (!CorpFeatureChecker.isGroupCollectEnabled()) {
        return false;
      }

      boolean isFileAssistant = ConversationManager.getInstance().isFileAssistantConversation(conversationId);
      boolean isRTX = ConversationManager.getInstance().isRtxConversation(conversationId);
      boolean isSingle = ConversationManager.getInstance().isSingleConversation(conversationId);
      boolean isLonely = ConversationManager.getInstance().isLonelyConversation(conversationId);
      boolean isRestricted = ConversationManager.getInstance().isRestrictedConversation(conversationId);
      boolean isOutConversation = conversationItem.isExternalConversation() || conversationItem.isCrossCorpGroup();

      return !isSingle && !isLonely && !isRestricted && !isFileAssistant && !isRTX &&
          !isOutConversation && !conversationItem.isDepartmentGroup() && !conversationItem.isInnerCustomerService();
    } catch (Throwable th) {
      Logger2.v(TAG, "MsgAttachmentPresent.isNeedGroupCollectEntry", th);
    }
    return false;
  }

  /**
   * A service group that is a customer room and not an inner customer service group; null gives
   * false. Cases 8, 9 and 10 use it to let such rooms have entries that other checks would
   * exclude.
   */
  private boolean isCustomerServiceConversation(ConversationItem2 conversationItem) {
    return conversationItem != null && conversationItem.isServiceGroup() &&
        !conversationItem.isInnerCustomerService() && conversationItem.isCustomerRoom();
  }

  /**
   * Slices items by the page size of 8: page 0 holds indexes 0 to 7, page 1 holds 8 to 15, and so
   * on, cut at the list end. For example, with 10 items page 1 returns items 8 and 9, and page 2
   * returns an empty list.
   */
  public List<MsgAttachmentItem> getPageItems(int pageIndex) {
    List<MsgAttachmentItem> pageItems = new ArrayList<>();
    int startIndex = pageIndex * MIN_PAGE_ITEMS * columnDivisor;
    for (int i = startIndex; i < startIndex + MIN_PAGE_ITEMS * columnDivisor && i < ResourceUtils.sizeOf(items); i++) {
      pageItems.add(items.get(i));
    }

    return pageItems;
  }

  /**
   * Only the first call, while no layout is stored, takes effect; later calls ignore the argument,
   * so the listener and conversation id are bound once. The argument is used right away, so it
   * must not be null on that first call.
   */
  public void setAppointLayout(MsgAttachmentAppointLayout oldAppointLayout) {
    if (appointLayout == null) {
      appointLayout = oldAppointLayout;
      appointLayout.setAppointmentSubViewListener(new MsgAttachmentAppointLayout.AppointmentSubViewListener() {
        @Override
        public void onConfirmed(long serverTime, String str) {
          Logger2.d("attach_dev",
              "onConfirmed\uff1a" + serverTime + "\uff0c" +
                  "timeDesc\uff1a" + str);
          // Publishes the choice on the message list topic with code 121, the server time cast to
          // int, and the description string.
          ResourceUtils.getEventCenter().publish("topic_message_list_message_forward",
              121, (int) serverTime, 0, str);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
          // Pairs with setAppointLayoutVisible: when the layout hides while the panel was left
          // INVISIBLE for it, the panel is shown again. A GONE panel stays gone.
          if (View.INVISIBLE == VideoSurfaceUtils.getVisibility(attachmentContainer) && !visible) {
            VideoSurfaceUtils.setVisible(attachmentContainer);
          }
        }
      });
      appointLayout.setConversationId(conversationId);
      // The layout starts gone when a container exists; setAppointLayoutVisible shows it later.
      if (attachmentContainer != null) {
        VideoSurfaceUtils.setGone(appointLayout);
      }
    }
  }

  /**
   * As in setAppointLayout, only the first call binds a view, and later calls ignore both
   * arguments, including a new listener. Clicks go to the listener given at that first call, and a
   * null listener drops them.
   */
  public void setSubView(MsgAttachmentSubView oldSubView, AttachmentItemListener listener) {
    if (subView == null) {
      subView = oldSubView;
      subView.setListener(new AttachmentVisibilityListener() {
        @Override
        public void onItemClick(int categoryID) {
          if (listener != null) {
            listener.onItemClick(categoryID);
          }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
          // Same restore rule as the appointment layout: only an INVISIBLE panel is made visible
          // again when the sub view hides.
          if (View.INVISIBLE == VideoSurfaceUtils.getVisibility(attachmentContainer) && !visible) {
            VideoSurfaceUtils.setVisible(attachmentContainer);
          }
        }
      });

      if (attachmentContainer != null) {
        VideoSurfaceUtils.setGone(subView);
      }
    }
  }

  /**
   * Binds the listener and conversation id to each fragment but loads no data; show or
   * updateFragmentData fills the fragments. Null clears the stored fragments, and a null element
   * would throw here.
   */
  public void setFragments(MsgAttachmentFragment[] oldFragments, AttachmentItemListener listener) {
    fragments = oldFragments;
    if (fragments == null) {
      return;
    }
    for (MsgAttachmentFragment fragment : fragments) {
      fragment.setItemListener(listener);
      fragment.setConversationId(conversationId);
    }
  }

  /**
   * The indicator appears only for more than one page. For example, 9 items give two pages and
   * show it, while 8 give one page and hide it.
   */
  public void show() {
    attachmentContainer.setVisibility(View.VISIBLE);
    if (getPageCount() > 1) {
      pageIndicatorView.setVisibility(View.VISIBLE);
    } else {
      pageIndicatorView.setVisibility(View.GONE);
    }
    updateFragmentData();
  }

  /**
   * The container is set GONE before the overlays close, so the restore in their listeners, which
   * acts only on INVISIBLE, leaves it hidden.
   */
  public void hide() {
    attachmentContainer.setVisibility(View.GONE);
    pageIndicatorView.setVisibility(View.GONE);
    setSubViewVisible(false);
    setAppointLayoutVisible(false);
  }

  /**
   * Rebuilds items from scratch. Each type number from 1 up to itemCount - 1 passes three gates in
   * order: the conversation filter, the set from getAllAttachmentTypes, then its case in the
   * switch. Types with no case, such as 1, 2, 3 and 18, are always offered once past the first two
   * gates. A missing conversation item logs and returns before subItems is cleared, leaving both
   * lists as they were.
   */
  public void refreshAllItems() {
    List<MsgAttachmentItem> tempItems = new ArrayList<>();
    // type 29 is only offered for these conversations outside publish builds
    int itemCount = 29;
    if (isEnterpriseReceiptConversation() && (ReleaseFlags.forceDebug || !AppConfig.IS_PUBLISH)) {
      itemCount = 30;
    }

    boolean isFileAssistant = ConversationManager.getInstance().isFileAssistantConversation(conversationId);
    boolean isWholeStaff = ConversationManager.getInstance().isWholeStaffConversation(conversationId);
    boolean isRTX = ConversationManager.getInstance().isRtxConversation(conversationId);
    boolean isSingle = ConversationManager.getInstance().isSingleConversation(conversationId);
    // isSingle and isGroup come from the same call, so exactly one of them is true.
    boolean isGroup = !ConversationManager.getInstance().isSingleConversation(conversationId);
    boolean isLonely = ConversationManager.getInstance().isLonelyConversation(conversationId);
    boolean isDocEnable = ISetting.get().isDocumentEnable() && ConversationManager.isDocSummarySupported();
    boolean isFinancialVoipClose = ILaunch.get().isFinancialVoipClose();
    boolean isRestricted = ConversationManager.getInstance().isRestrictedConversation(conversationId);
    ConversationItem2 convItem = ConversationManager.getInstance().getConversationItem(conversationId);

    if (convItem == null) {
      Logger2.t(TAG, "refreshAllVisibleItem conversation is null");
      return;
    }

    // needTips and hashDocSummary are set in cases 7 and 12 and not reset inside the loop, so
    // every item built after those keys carries the value they hold then.
    boolean needTips = false;
    boolean isExternal = convItem.isExternalConversation();

    subItems.clear();

    boolean hashDocSummary = false;

    // With itemCount 29 the last key is 28; type 29 needs itemCount 30.
    for (int key = 1; key < itemCount; key++) {
      boolean isSupport;
      if (itemFilter != null && !itemFilter.isSupport(key)) {
        continue;
      }
      if (getAllAttachmentTypes() != null && !getAllAttachmentTypes().contains(key)) {
        continue;
      }

      switch (key) {
        case 4:
          // Needs the video call build flag and that the conversation is none of the listed kinds.
          // A cross-corp conversation qualifies only when its calls are allowed.
          isSupport = AppConfig.ENABLE_VIDEO_CALL && !isFileAssistant
              && !ConversationManager.getInstance().isFeedbackConversation(conversationId) && !isRTX
              && !ConversationManager.getInstance().isIsolatedConversation(conversationId) && !isLonely
              && (!ConversationManager.getInstance().isCrossCorpConversation(conversationId)
                  || ConversationManager.getInstance().isCrossCorpCallAllowed(conversationId))
              && !ConversationManager.getInstance().isVipConversation(conversationId)
              && !isFinancialVoipClose && !isRestricted && !ILaunch.get().isFinancialVoipClose();
          break;
        case 5:
          isSupport = !isFileAssistant && !isRTX && FlagUtil.isVoiceCallEnabled()
              && !ConversationManager.getInstance().isIsolatedConversation(conversationId) &&
              !isLonely && !isRestricted && ((!ConversationManager.getInstance().isCrossCorpConversation(conversationId) ||
              ConversationManager.getInstance().isCrossCorpCallAllowed(conversationId)));
          break;
        case 6:
          isSupport = !isFileAssistant && !ConversationManager.getInstance().isFeedbackConversation(conversationId)
              && !isRTX && ((IEnterpriseMgr
              .get().isTencent() || (IEnterpriseMgr.get().getCurrentCorpInfo() != null &&
              IEnterpriseMgr.get().getCurrentCorpInfo().hasHongbao)))
              && !ConversationManager.getInstance().isIsolatedConversation(conversationId) &&
              !isLonely && !isRestricted && !ConversationManager.getInstance().isVipConversation(conversationId);
          // An external kf conversation loses this entry even when all the checks above pass.
          if (isSupport && convItem.isKfConversation() && convItem.isExternalConversation()) {
            isSupport = false;
          }
          break;
        case 7:
          isSupport = isNeedReceiptEntry(conversationId);
          if (isSupport) {
            // Tips are needed only when enabled for the conversation and not yet shown there.
            needTips = ConversationManager.isReceiptTipsEnabled(conversationId)
                && !ConversationManager.getInstance().hasShownReceiptTips(conversationId);
          }
          break;
        case 8:
          // Offered on the groups isNeedGroupCollectEntry accepts, or, with the corp feature on,
          // on a customer service room that it would reject.
          isSupport = isNeedGroupCollectEntry(conversationId) || (CorpFeatureChecker.isGroupCollectEnabled() &&
              isCustomerServiceConversation(convItem));
          break;
        case 9:
        case 10:
          // && binds tighter than ||, so a customer service conversation qualifies whatever the
          // lonely, restricted and room checks before it say.
          boolean isSupportDocType =
              !isLonely && !isRestricted && !convItem.isInnerCustomerService() && !convItem.isCustomerRoom()
                  || isCustomerServiceConversation(convItem);
          if (key == 9) {
            isSupport = IEnterpriseMgr.get().canShowTcnt2Doc() && isSupportDocType;
          } else {
            isSupport = IEnterpriseMgr.get().canShowMailDoc() && isSupportDocType;
          }
          break;
        case 11:
          // Lite mode turns the entry off before any other check.
          if (ActivationStore.isLiteMode()) {
            isSupport = false;
          } else {
            isSupport = !isLonely && IEnterpriseMgr.get().canShowTcntDoc() && !isRestricted;
          }
          break;
        case 12:
          // isGroup || isSingle is always true, so beyond documents being enabled the conversation
          // only needs to be neither lonely nor external. hashDocSummary becomes true when the doc
          // summary is non-empty.
          if (isDocEnable && (isFileAssistant || isGroup || isSingle)
              && !isLonely && !isExternal) {
            isSupport = true;
            hashDocSummary = convItem.getDocSummary().length() > 0;
          } else {
            isSupport = false;
          }
          break;
        case 13:
          isSupport = !isRestricted;
          break;
        case 14:
          // Needs the editor helper's support, hasWechatMember false, and a normal group, a
          // service group or an external single.
          isSupport = MessageListPicTxtEditHelper.Companion.isSupport() && !convItem.hasWechatMember() && (
              convItem.isNormalGroup() || convItem.isServiceGroup() || convItem.isExternalSingle());
          break;
        case 15:
          isSupport = ISetting.get().calendarEnabled() && !convItem.isCustomerRoom()
              && !ConversationManager.getInstance().isIsolatedConversation(conversationId)
              && !isRestricted && convItem.isInternalConversation();
          break;
        case 16:
          isSupport = isNeedVoteEntry(conversationId);
          break;
        case 17:
          isSupport = isNeedGroupCollectEntry(conversationId);
          break;
        case 19:
          isSupport = !isLonely && !ConversationManager.getInstance().isVipConversation(conversationId) && !isRestricted;
          break;
        case 20:
          isSupport = IWxApp.get().showInMsgAttachment(conversationId);
          break;
        case 21:
          isSupport = IEnterpriseMgr.get().isSupportDocConfirm(1) && convItem.isInternalConversation();
          break;
        case 22:
          isSupport = IEnterpriseMgr.get().isSupportDocConfirm(3) && convItem.isInternalConversation();
          break;
        case 23:
          isSupport = isNeedLinkEntry(conversationId);
          break;
        case 24:
          // The loop never offers types 24, 26 and 27; type 24 is added only after the loop, for
          // sub items.
          isSupport = false;
          break;
        case 25:
          // Offered here only when the enterprise tools panel does not support it and
          // isNeedCustomerServiceEntry agrees.
          isSupport = !ICustomerService.get().isEnterpriseToolsPanelSupport() &&
              isNeedCustomerServiceEntry(conversationId);
          break;
        case 26:
          isSupport = false;
          break;
        case 27:
          isSupport = false;
          break;
        case 28:
          isSupport = isWholeStaff && IEnterpriseMgr.get().isAnonymousMessageEnabled();
          break;
        default:
          isSupport = true;
          break;
      }
      if (isSupport) {
        MsgAttachmentItem item =
            new MsgAttachmentItem(key, isGroup, needTips, hashDocSummary);
        if (key == 14) {
          // Type 14 gets one of two icons, chosen by whether the conversation marks the editor as
          // highlighted.
          if (convItem.isPicTextEditHighlighted()) {
            item.setIconRes(2131231556);
          } else {
            item.setIconRes(2131231555);
          }
        }
        tempItems.add(item);
      }
    }

    // For example, with 10 items the entry goes to index 7, the last slot of page 0, and the old
    // eighth item moves to page 1. With 5 items it is simply appended.
    if (!subItems.isEmpty()) {
      MsgAttachmentItem item =
          new MsgAttachmentItem(24, isGroup, needTips,
              hashDocSummary);
      // the sub menu entry takes the last slot of the first page
      if (tempItems.size() >= MIN_PAGE_ITEMS * columnDivisor) {
        tempItems.add(MIN_PAGE_ITEMS * columnDivisor - 1, item);
      } else {
        tempItems.add(item);
      }
    }
    // Fragments keep showing the old pages until updateFragmentData or show runs.
    items = tempItems;
  }

  /**
   * Page index follows fragment index, so fragments beyond the last page get empty lists.
   */
  public void updateFragmentData() {
    if (fragments == null) {
      return;
    }
    for (int index = 0; index < fragments.length; index++) {
      fragments[index].setData(getPageItems(index));
    }
  }

  /**
   * isContinuousReplyEnabled returns false, so this returns at once. Otherwise it would record the
   * event, set the preference key and reload the pages.
   */
  public void checkContinuousReplyIcon() {
    if (!isContinuousReplyEnabled()) {
      return;
    }
    SS.e(78502585, "first_try_continuous_reply", 1);
    ActivationStore.getInstance().getPreferences().setInt("key_message_attachment_panel_new_icon_for_receipt", 1);
    updateFragmentData();
  }

  public boolean isSubViewVisible() {
    return VideoSurfaceUtils.isVisible(subView);
  }

  public boolean hasSubItems() {
    return !ResourceUtils.isEmpty(subItems);
  }

  /**
   * Changes only the first item of that type, then reloads every fragment even when no item
   * matched.
   */
  public void setItemIconByType(int type, int id) {
    if (items == null) {
      return;
    }
    for (int i = 0; i < items.size(); i++) {
      MsgAttachmentItem item = items.get(i);
      if (item.getType() == type) {
        item.setIconRes(id);
        break;
      }
    }
    updateFragmentData();
  }

  /**
   * Page count is the item count divided by 8 and rounded up, with a minimum of 1: 0 items give 1,
   * 8 give 1, and 17 give 3.
   */
  public int getPageCount() {
    return items == null ? 1 : (int) Math.max(Math.ceil(items.size() * 1.0f / (MIN_PAGE_ITEMS * columnDivisor)),
        1);
  }

  /**
   * INVISIBLE counts as shown, so the panel still reports itself shown while an overlay covers it.
   */
  public boolean isShow() {
    return View.GONE != attachmentContainer.getVisibility();
  }

  /**
   * Opening needs a visible container. It loads subItems, copies the container's left, top and
   * right padding with zero bottom padding, and turns the container INVISIBLE so it keeps its
   * space. A request to open while the container is not visible does nothing.
   */
  public void setSubViewVisible(boolean show) {
    if (subView == null) {
      return;
    }
    if (VideoSurfaceUtils.isVisible(attachmentContainer) && show) {
      subView.setData(subItems);
      subView.setPadding(attachmentContainer.getPaddingLeft(), attachmentContainer.getPaddingTop(),
          attachmentContainer.getPaddingRight(), 0);
      subView.setVisibile(true);
      VideoSurfaceUtils.setInvisible(attachmentContainer);
    } else if (!show) {
      subView.setVisibile(false);
    }
  }

  /**
   * Follows the same rule as setSubViewVisible, but loads no data and sets no padding.
   */
  public void setAppointLayoutVisible(boolean show) {
    if (appointLayout == null) {
      return;
    }
    if (VideoSurfaceUtils.isVisible(attachmentContainer) && show) {
      appointLayout.setVisibile(true);
      VideoSurfaceUtils.setInvisible(attachmentContainer);
    } else if (!show) {
      appointLayout.setVisibile(false);
    }
  }

  /**
   * When there is more than one page, the requested height includes the page indicator, whose
   * height and bottom margin are taken off before the height is applied. The request is skipped
   * when it equals the current total. The result is kept at or above a minimum dimension. Half the
   * change goes as extra padding on top and bottom, added to the existing padding: from 200 to 260
   * adds 30 on each side, and shrinking gives negative padding.
   */
  public void setHeight(int attachViewHeight) {
    int marginBottom =
        ((ViewGroup.MarginLayoutParams) pageIndicatorView.getLayoutParams()).bottomMargin;
    int indicatorHeight = ResourceUtils.getDimensionPixelSize(2131166666);
    Logger2.v(TAG, "MsgAttachmentPresent.setHeight", attachViewHeight, "marginBottom:",
        marginBottom,
        "indicatorHeight:", indicatorHeight);

    if (getPageCount() > 1) {
      // skip the same height
      if (currentHeight + marginBottom + indicatorHeight == attachViewHeight) {
        Logger2.v(TAG, "MsgAttachmentPresent.setHeight", "skip");
        return;
      }
    } else {
      if (currentHeight == attachViewHeight) {
        Logger2.v(TAG, "MsgAttachmentPresent.setHeight", "skip");
        return;
      }
    }

    if (getPageCount() > 1) {
      attachViewHeight -= (marginBottom + indicatorHeight);
    }

    Logger2.v(TAG, "MsgAttachmentPresent.setHeight", "attachViewHeight: ", attachViewHeight);
    attachViewHeight = Math.max(attachViewHeight, ResourceUtils.getDimensionPixelSize(2131166660));// minimum height for attachment view
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(-1, attachViewHeight);
    attachmentContainer.setLayoutParams(layoutParams);
    // set padding
    int itemPaddingV = (attachViewHeight - currentHeight) / 2;
    attachmentContainer.setPadding(attachmentContainer.getPaddingLeft(),
        attachmentContainer.getPaddingTop() + itemPaddingV,
        attachmentContainer.getPaddingRight(),
        attachmentContainer.getPaddingBottom() + itemPaddingV);
    // Stored only after the padding step, which needs the previous height.
    currentHeight = attachViewHeight;
  }

  /** The types this kind of panel offers at most; null: no limit. */
  protected Set<Integer> getAttachmentTypeSet() {
    return null;
  }

  /** The types the panel may offer (subclasses add to it); null for every type. */
  protected Set<Integer> getAllAttachmentTypes() {
    // A non-null set is cached on first use. A null result is not cached, so getAttachmentTypeSet
    // is asked again on each call.
    if (allAttachmentTypes == null) {
      allAttachmentTypes = getAttachmentTypeSet();
    }
    return allAttachmentTypes;
  }

  public interface AttachmentItemListener {
    void onItemClick(int categoryID);
  }

  public interface AttachmentVisibilityListener extends AttachmentItemListener {
    void onVisibilityChanged(boolean visible);
  }

}
