/*
 * Static helpers for online documents: a doc-or-sheet creation dialog, share-link and jump-URL
 * requests handed to TcntDocService with results relayed through callbacks, link recognition by
 * URL prefix, share-code extraction, soft-keyboard visibility detection, and alphabetical
 * sectioning of contact lists. The boolean request methods return false without calling the
 * service when a required argument is null, and true once the request is issued; results come only
 * through the callback. Keyboard detection keeps one static flag shared by every registered
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.ICommonThreeStringCallback;
import com.tencent.wework.foundation.callback.ITcntGetJumpUrlCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.TcntDocService;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.tcntdoc.api.ITcntDoc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TcntDocUtil {
    private static final String TAG = "TcntDocUtil";

    /**
     * Last visibility computed by updateSoftKeyBoardState. Because it is static, all activities
     * and listeners share it, and a listener is told only when the new state differs from the last
     * one computed by any of them.
     */
    private static boolean isVisiableForLast = false;
    /**
     * Prefixes checked by isTcntUrl: six http and https variants, added once in the static block.
     * Order does not matter, because any match returns true.
     */
    private static ArrayList<String> mDocUrlPrefixList = new ArrayList<>();

    static {
        mDocUrlPrefixList.add("http://office.example/doc");
        mDocUrlPrefixList.add("https://office.example/doc");
        mDocUrlPrefixList.add("http://office.example/sheet");
        mDocUrlPrefixList.add("https://office.example/sheet");
        mDocUrlPrefixList.add("https://portal.example/redirect?sharecode=");
        mDocUrlPrefixList.add("http://portal.example/redirect?sharecode=");
    }

    /**
     * One click listener serves both actions and reports, together with the dialog, type id 0 for
     * a document or 1 for a sheet. The listener does not dismiss the dialog, and with a null
     * callback clicks do nothing.
     */
    public static void showCreateTypeDialog(Context context, final TcntDocCallbacks.DialogTypeCallback dialogCallback) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.create_tcnt_dialog_layout, null);
        final Dialog dialog = DialogUtil.createDialog(context, layout);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.action_create_doc:
                        if (dialogCallback != null) {
                            dialogCallback.onCreateType(dialog, 0);
                            return;
                        }
                        return;
                    case R.id.action_create_sheet:
                        if (dialogCallback != null) {
                            dialogCallback.onCreateType(dialog, 1);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        layout.findViewById(R.id.action_create_doc).setOnClickListener(listener);
        layout.findViewById(R.id.action_create_sheet).setOnClickListener(listener);
        DialogUtil.setupDialog(context, dialog, layout);
        dialog.show();
    }

    /**
     * Treats the keyboard as visible when the window's visible frame is under 80% of the decor
     * view height. Example: a 2000 px decor with a 1200 px frame gives 0.6, so the keyboard counts
     * as visible and 800 is reported; a 1900 px frame gives 0.95, which counts as hidden. A decor
     * height of 0 yields Infinity or NaN, neither of which is below 0.8, so it counts as hidden.
     */
    private static void updateSoftKeyBoardState(View decorView, SoftKeyBoardListener softKeyBoardListener) {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        int screenHeight = decorView.getHeight();
        boolean isVisible;
        if (((double) visibleHeight) / ((double) screenHeight) < 0.8d) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        if (isVisible != isVisiableForLast) {
            // The reported height is the whole gap between the decor height and the visible frame,
            // so it includes any part of the decor outside the frame, not only the keyboard.
            softKeyBoardListener.onSoftKeyBoardVisible(isVisible, screenHeight - visibleHeight);
        }
        // Stored after the comparison, so the next layout pass compares against this state; an
        // unchanged state produces no callback.
        isVisiableForLast = isVisible;
    }

    /**
     * Returns false, with no callbacks at all, if either argument is null. Otherwise it calls
     * onStartRequestUrl before issuing the request, then onError or onComplete from the result.
     */
    public static boolean requestShareLink(final Tcntdoc.QQDocItem qqDocItem, final TcntDocCallbacks.ShareLinkCallback shareLinkCallback) {
        if (qqDocItem == null || shareLinkCallback == null) {
            return false;
        }
        shareLinkCallback.onStartRequestUrl();
        // Both arguments are known to be non-null here, so this overload always issues the
        // request. It blanks the fourth string, which this handler ignores anyway.
        getShareUrl(qqDocItem, new ICommonThreeStringCallback() {
            @Override
            public void onResult(int errorCode, String shareCode, String url, String param4) {
                // An empty URL with error code 0 still goes to onError, which then receives 0.
                if (errorCode != 0 || StringUtil.isEmpty(url)) {
                    shareLinkCallback.onError(errorCode);
                    return;
                }
                WwRichmessage.LinkMessage linkMessage = new WwRichmessage.LinkMessage();
                linkMessage.linkUrl = StringUtil.utf8Bytes(url);
                linkMessage.title = qqDocItem.title;
                // doctype 1 selects the sheet description and icon; every other doctype gets the
                // document ones.
                if (qqDocItem.doctype == 1) {
                    linkMessage.description = StringUtil.utf8Bytes(ResourceUtils.getString(R.string.got_tcnt_link_in_contact_show_sheet));
                    linkMessage.imageUrl = StringUtil.utf8Bytes("https://assets.example/images/icon_sheet.png");
                } else {
                    linkMessage.description = StringUtil.utf8Bytes(ResourceUtils.getString(R.string.got_tcnt_link_in_contact_show_doc));
                    linkMessage.imageUrl = StringUtil.utf8Bytes("https://assets.example/images/icon_doc.png");
                }
                WwRichmessage.TcntDocumentMessage documentMessage = new WwRichmessage.TcntDocumentMessage();
                documentMessage.creatorId = qqDocItem.creatorId;
                documentMessage.docId = qqDocItem.docid;
                documentMessage.docShareCode = StringUtil.utf8Bytes(shareCode);
                documentMessage.docType = qqDocItem.doctype;
                documentMessage.title = qqDocItem.title;
                // The document details travel as the tCNTDOCUMENTMESSAGE extension of the same
                // LinkMessage that is passed to onComplete.
                linkMessage.setExtension(WwRichmessage.tCNTDOCUMENTMESSAGE, documentMessage);
                shareLinkCallback.onComplete(linkMessage);
            }
        });
        return true;
    }

    /**
     * Adds a global layout listener to the activity's decor view, so the keyboard check runs on
     * every layout pass of that window. Nothing here removes the listener.
     */
    public static void addOnSoftKeyBoardVisibleListener(Activity activity, SoftKeyBoardListener softKeyBoardListener) {
        View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                TcntDocUtil.updateSoftKeyBoardState(decorView, softKeyBoardListener);
            }
        });
    }

    /**
     * Does nothing when no profile exists; otherwise it logs and asks the service to sync.
     */
    public static void syncTcntDoc() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }
        Logger.info(TAG, "syncTcntDoc");
        TcntDocService.getService().SyncTcntDoc();
    }

    /**
     * Uses the URL-based request when isUseDocId is false or docId is blank, and otherwise the
     * docId with jumpType; jumpType is ignored on the URL path. The startJIT flag is dropped, and
     * only errCode and jumpUrl are passed on.
     */
    public static boolean getJumpUrl(boolean isUseDocId, String docId, String tcntDocUrl, int jumpType, final ICommonStringCallback callback) {
        if (callback == null) {
            return false;
        }
        if (!isUseDocId || StringUtil.isBlank(docId)) {
            TcntDocService.getService().GenDocJumpUrl(tcntDocUrl, new ITcntGetJumpUrlCallback() {
                @Override
                public void onResult(int errCode, String jumpUrl, boolean startJIT) {
                    callback.onResult(errCode, jumpUrl);
                }
            });
        } else {
            TcntDocService.getService().GenDocJumpUrl(docId, jumpType, new ITcntGetJumpUrlCallback() {
                @Override
                public void onResult(int errCode, String jumpUrl, boolean startJIT) {
                    callback.onResult(errCode, jumpUrl);
                }
            });
        }
        return true;
    }

    /**
     * Creators are asked by docid and others by docShareCode, each converted with utf8String. The
     * fourth result string is replaced with an empty string.
     */
    public static boolean getShareUrl(Tcntdoc.QQDocItem itemData, final ICommonThreeStringCallback callback) {
        if (itemData == null || callback == null) {
            return false;
        }
        if (itemData.iscreator) {
            TcntDocService.getService().GetShareUrlForCreator(StringUtil.utf8String(itemData.docid), new ICommonThreeStringCallback() {
                @Override
                public void onResult(int errCode, String shareCode, String shareUrl, String msg) {
                    callback.onResult(errCode, shareCode, shareUrl, "");
                }
            });
        } else {
            TcntDocService.getService().GetShareUrlForNoCreator(StringUtil.utf8String(itemData.docShareCode), new ICommonThreeStringCallback() {
                @Override
                public void onResult(int errCode, String shareCode, String shareUrl, String msg) {
                    callback.onResult(errCode, shareCode, shareUrl, "");
                }
            });
        }
        return true;
    }

    /**
     * The creator request runs only when isCreator is true and creatorId is non-blank; a creator
     * with a blank id falls back to the docShareCode request. Unlike the QQDocItem overload, all
     * four result strings are forwarded unchanged.
     */
    public static boolean getShareUrl(boolean isCreator, String creatorId, String docShareCode, final ICommonThreeStringCallback callback) {
        if (callback == null) {
            return false;
        }
        if (isCreator && !StringUtil.isBlank(creatorId)) {
            TcntDocService.getService().GetShareUrlForCreator(creatorId, new ICommonThreeStringCallback() {
                @Override
                public void onResult(int errCode, String retCreatorId, String jumpUrl, String retdocShareCode) {
                    callback.onResult(errCode, retCreatorId, jumpUrl, retdocShareCode);
                }
            });
        } else {
            TcntDocService.getService().GetShareUrlForNoCreator(docShareCode, new ICommonThreeStringCallback() {
                @Override
                public void onResult(int errCode, String retCreatorId, String jumpUrl, String retdocShareCode) {
                    callback.onResult(errCode, retCreatorId, jumpUrl, retdocShareCode);
                }
            });
        }
        return true;
    }

    /**
     * Returns false when no profile exists; otherwise it returns the service's flag, which is also
     * logged.
     */
    public static boolean isTcntDocCreateOpen() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        boolean isOpen = TcntDocService.getService().isTcntDocCreateInMainListEnable();
        Logger.info(TAG, "isTcntDocCreateOpen", Boolean.valueOf(isOpen));
        return isOpen;
    }

    /**
     * Case-sensitive prefix test against mDocUrlPrefixList. The query part counts, so a redirect
     * URL matches only when sharecode is its first parameter, written exactly as in the prefix. A
     * null actionUrl throws NullPointerException.
     */
    public static boolean isTcntUrl(String actionUrl) {
        Iterator<String> it = mDocUrlPrefixList.iterator();
        while (it.hasNext()) {
            if (actionUrl.startsWith(it.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the sharecode query value, or an empty string when it is missing or parsing throws,
     * so callers cannot tell those two cases apart.
     */
    public static String getTcntUrlShareCode(String actionUrl) {
        try {
            String shareCode = Uri.parse(actionUrl).getQueryParameter("sharecode");
            return shareCode == null ? "" : shareCode;
        } catch (Exception e) {
            Logger.error(TAG, "getTcntUrlShareCode ", e);
            return "";
        }
    }

    /**
     * Fire-and-forget: the result is only logged, at error level even on success. docId is passed
     * before the URL.
     */
    public static void preFetchDocRealUrl(String tcntDocUrl, String docId) {
        TcntDocService.getService().GetDocFastJumpUrlForPrepare(docId, tcntDocUrl,
                (errCode, success) -> Logger.error(TAG, "GetDocFastJumpUrlForPrepare", "error ", Integer.valueOf(errCode), "success ", Boolean.valueOf(success)));
    }

    /**
     * Deletes one favourite through the current profile's collection protocol, passing
     * collectionId as a one-element array.
     */
    public static void cancelFavoriteDoc(Activity ownerAvtivity, int collectionId) {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetCollectionProtocol().DeleteFavoriteCollection(new int[]{collectionId});
    }

    /**
     * Reorders resultList in place into 28 buckets: 26 letters, then U+FF0A, then '#'. Each bucket
     * is sorted with sortByAZComparator, and only the first contact of each non-empty bucket gets
     * a section index; all others keep an empty string. Example: index chars B, A, # give the
     * order A, B, # with every item marked, since each starts a bucket. A null or empty list is
     * logged and left unchanged, and the list must be mutable.
     */
    public static void sortByNameAndBuildAZIndex(List<IContactItem> resultList) {
        if (resultList == null || resultList.size() == 0) {
            Logger2.debug(TAG, "sortAndBuildAZIndex resultList is null or empty");
            return;
        }
        int sectorNumber = 28;
        List<String> viewType = new ArrayList<>();
        List<List<IContactItem>> listData = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            listData.add(new ArrayList());
        }
        for (int i2 = 0; i2 < resultList.size(); i2++) {
            IContactItem detail = resultList.get(i2);
            detail.setSectionIndex("");
            char indexCh = IContact.get().getContactItemIndexChar(detail);
            if (indexCh == '#') {
                listData.get(27).add(detail);
            } else if (indexCh == '\uff0a') {
                listData.get(26).add(detail);
            } else {
                // Other chars are expected to be 'A' to 'Z'. A char below 'A' or more than 27 past
                // it makes get throw, and the two chars just after 'Z' land in the U+FF0A and '#'
                // buckets.
                listData.get(indexCh - 'A').add(detail);
            }
        }
        // The list is cleared only after bucketing, because the buckets now hold the items; it is
        // then refilled bucket by bucket.
        resultList.clear();
        int i3 = 0;
        while (i3 < sectorNumber) {
            List<IContactItem> listItem = listData.get(i3);
            if (!listItem.isEmpty()) {
                IContactManager.get().sortByAZComparator(listItem);
                String sortValue = "";
                // Buckets 0 to 25 are labelled by adding 65 ('A') back to the index; for example,
                // bucket 2 gets "C".
                if (i3 < 26) {
                    sortValue = String.valueOf((char) (i3 + 65));
                    listItem.get(0).setSectionIndex(sortValue);
                } else if (i3 == 26) {
                    sortValue = String.valueOf('\uff0a');
                    listItem.get(0).setSectionIndex(sortValue);
                } else if (i3 == 27) {
                    sortValue = String.valueOf('#');
                    listItem.get(0).setSectionIndex(sortValue);
                }
                viewType.add(sortValue);
                resultList.addAll(listItem);
            }
            i3++;
            sectorNumber = 28;
        }
    }

    /** The online-document service (ITcntDoc): recognising the documents' links. */
    public static class Api implements ITcntDoc {

        /**
         * Delegates to the static prefix check, so both entry points accept the same URLs.
         */
        @Override
        public boolean isTcntUrl(String url) {
            return TcntDocUtil.isTcntUrl(url);
        }

        @Override
        public String getTcntUrlShareCode(String url) {
            return TcntDocUtil.getTcntUrlShareCode(url);
        }
    }
}
