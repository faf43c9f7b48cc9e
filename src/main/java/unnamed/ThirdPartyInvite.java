/*
 * Shares enterprise invite content through Wx, QQ, email or the clipboard, and reports statistics
 * events through SS for each path. inviteFromThirdPlatform fetches the invite url, title, text and
 * image asynchronously from EnterpriseService. It then picks the channel by sourceType and the
 * counters by sceneType and shareType. Wx shares go through WxShareEngine, loading the thumbnail
 * first when a url is given, and report back through WxInviteCallback, which counts successful
 * shares per scene. inviteFromWeChat is a separate promise-based flow keyed by coprId that
 * resolves with the Wx result code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;

import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.foundation.callback.IGetCorpInviteContentCallback;
import com.tencent.wework.foundation.callback.IGetCorpInviteContentRespCallback;
import com.tencent.wework.statistics.SS;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class ThirdPartyInvite {
    /**
     * Holds the callback for the latest inviteFromThirdPlatform call. Each call replaces it, so a
     * late Wx result is handled with the newest context and scene.
     */
    private static WxInviteCallback wxCallback;

    /**
     * Counts a successful Wx share under the scene it came from, and shows an HTML message for
     * error code -100; other codes are only logged.
     */
    static class WxInviteCallback implements WxShareEngine.WxRespCallback {
        private Context mContext;
        private int sceneType = 0;
        private int mSourceType = 0;

        public WxInviteCallback(Context context, int sceneType, int sourceType) {
            this.mContext = context;
            this.sceneType = sceneType;
            this.mSourceType = sourceType;
        }


        @Override
        public void onWxSdkRespCallback(int errCode, String errMsg) {
            Logger2.verbose("ThirdSharedUtils", "MyIWxSdkRespCallBack.onWxSdkRespCallback", errCode, errMsg, sceneType);
            if (errCode == 0) {
                if (sceneType == 10) {
                    SS.count(SS.EmCountReportItem.HB_RANKCARD_INVITE_SUCC, 1);
                } else if (sceneType == 1) {
                    SS.count(SS.EmCountReportItem.HB_INVITECRD_SUCC, 1);
                } else if (sceneType == 3) {
                    SS.count(SS.EmCountReportItem.ORGTAB_INVITE_SUCC, 1);
                } else if (sceneType == 11) {
                    SS.count(SS.EmCountReportItem.YJ_ACS_SUCC, 1);
                    // mSourceType holds the shareType that inviteFromThirdPlatform passed, so 14
                    // here lines up with the shareType 14 click count there.
                    if (mSourceType == 14) {
                        SS.count(SS.EmCountReportItem.TJQY_WEIXIN_PEOPLE, 1);
                    }
                } else if (sceneType == 8) {
                    SS.count(SS.EmCountReportItem.HB_DETAILINVITE_SUCC, 1);
                } else if (sceneType == 12) {
                    SS.count(SS.EmCountReportItem.BMHB_CARD_WXINVITE_SUC, 1);
                } else if (sceneType == 13) {
                    SS.count(SS.EmCountReportItem.BMHB_HBDETAIL_WXINVITE_AS, 1);
                } else if (sceneType == 9) {
                    SS.count(SS.EmCountReportItem.OPENHBTEXT_CLICK_SUCC, 1);
                }
            } else if (errCode == -100) {
                // The -100 message is a string resource parsed as HTML and shown with the stored
                // context.
                Spanned htmlspanned = Html.fromHtml(ResourceUtils.getString(2131834006));
                WxShareEngine.getInstance().showMessage(mContext, htmlspanned);
            }
        }
    } ;

    /**
     * Fetches invite content for shareType and sourceType, then routes by sourceType inside the
     * callback: 1 goes to QQ, 0 to Wx, 2 to email, and 3 copies the text to the clipboard. Any
     * other value does nothing, and a non-zero ret shows a toast instead.
     */
    public static void inviteFromThirdPlatform(final int sourceType, final int shareType, final int sceneType, final Context ctx, final EnterpriseEntity SelectedEnterpriseEntity) {
        // Created before the request so that the Wx branch, which runs later in the callback, can
        // read it from the static field.
        wxCallback = new WxInviteCallback(ctx, sceneType, shareType);
        EnterpriseService.getInstance().getInviteContent(shareType, sourceType, new IGetCorpInviteContentCallback() {
            @Override
            public void onResult(int ret, String inviteUrl, String inviteTitle, String inviteContent, String imageUrl) {
                Logger2.d("ThirdSharedUtils", "showInviteDialog", ret, "inviteUrl", inviteUrl,
                        "inviteTitle", inviteTitle, "inviteContent", inviteContent,
                        "imageUrl", imageUrl);

                if (ret == 0) {
                    switch (sourceType) {
                        case 1:
                            // Each channel follows the same pattern: sceneType 1 reports a
                            // share-card event, any other scene a generic click event, and
                            // shareType 8 adds an external-contact event after the share.
                            if(sceneType == 1)
                                SS.e(78502486, "mobile_sys_share_card_qq",1);
                            else
                                SS.e(78502369, "invite_click_qq",1);
                            // Returns without sharing when no enterprise is selected, but the
                            // click event above has already been reported.
                            inviteFromQQ2(SelectedEnterpriseEntity, ctx, inviteUrl, inviteTitle, inviteContent);
                            if(shareType == 8)
                                SS.e(78502730, "ExternalContact_invite_mq",1);
                            break;
                        case 0:
                            // Click events come before the share starts: scene 1 reports the share
                            // card, scene 10 only its shareType 11 count, and any other scene the
                            // generic Wx click.
                            if (sceneType == 1) {
                                SS.e(78502486, "mobile_sys_share_card_wx", 1);
                                SS.count(SS.EmCountReportItem.HB_INVITECRD_CLICK, 1);
                                if (shareType == 11) {
                                    SS.count(SS.EmCountReportItem.ITIL_RED_ENVELOPE_INVITE_QIYEWEIXINTUANDUI, 1);
                                }
                            } else if (sceneType == 10) {
                                if (shareType == 11) {
                                    SS.count(SS.EmCountReportItem.ITIL_RED_ENVELOPE_WS_ASCLICK, 1);
                                }
                            } else {
                                SS.e(78502369, "invite_click_wechat", 1);
                            }
                            // Uses the static wxCallback, so the scene's success counter fires
                            // when Wx returns a result.
                            ThirdPartyInvite.inviteFromWx(ctx, inviteUrl, inviteTitle, inviteContent, imageUrl, wxCallback);
                            if (shareType == 8) {
                                SS.e(78502730, "ExternalContact_invite_wx", 1);
                            }
                            // Scene counters reported after the share; several of them count only
                            // when shareType is 11, and sceneType 2 reports nothing.
                            if (sceneType == 7) {
                                if (shareType == 8) {
                                    SS.e(78502730, "invite_fromAdd_virtual_weixin", 1);
                                } else if (shareType == 5) {
                                    SS.e(78502730, "invite_fromAdd_real_weixin_as", 1);
                                } else if (shareType == 11) {
                                    SS.count(SS.EmCountReportItem.ITIL_RED_ENVELOPE_INVITE_FRONTPAGE, 1);
                                }
                            } else if (sceneType == 2) {
                                //don't report
                            } else if (sceneType == 3) {
                                SS.count(SS.EmCountReportItem.ORGTAB_INVITE_CLICK, 1);
                                if (shareType == 11) {
                                    SS.count(SS.EmCountReportItem.ITIL_RED_ENVELOPE_INVITE_CONTACT, 1);
                                }
                            } else if (sceneType == 5) {
                                if (shareType == 11) {
                                    SS.count(SS.EmCountReportItem.ITIL_RED_ENVELOPE_INVITE_ADD_CONTACT, 1);
                                }
                            } else if (sceneType == 8) {
                                if (shareType == 11) {
                                    SS.count(SS.EmCountReportItem.ITIL_RED_ENVELOPE_INVITE_PACKETS, 1);
                                }
                            } else if (sceneType == 9) {
                                if (shareType == 11) {
                                    SS.count(SS.EmCountReportItem.ITIL_RED_ENVELOPE_INVITE_XIAOMISHU, 1);
                                }
                            } else if (sceneType == 11) {
                                SS.count(SS.EmCountReportItem.YJ_ACS_WX, 1);
                                if (shareType == 14) {
                                    SS.count(SS.EmCountReportItem.TJQY_TUIJIAN_CLICK, 1);
                                }
                            } else if (sceneType == 12) {
                                SS.count(SS.EmCountReportItem.BMHB_CARD_WXINVITE_AS, 1);
                            } else if (sceneType == 13) {
                                SS.count(SS.EmCountReportItem.BMHB_HBDETAIL_WXINVITE_SUCC, 1);
                            } else if (sceneType == 14) {
                                SS.count(SS.EmCountReportItem.GROUPPACKET_COVER_INVITE_SUC, 1);
                            } else if (sceneType == 15) {
                                SS.count(SS.EmCountReportItem.GROUPPACKET_DETAIL_INVITE_SUC, 1);
                            }
                            break;
                        case 2:
                            if(sceneType == 1)
                                SS.e(78502486, "mobile_sys_share_card_email",1);
                            else
                                SS.e(78502369, "invite_click_mail",1);
                            // Email needs an Activity; with any other Context the mail step is
                            // skipped, while the events are still reported.
                            if (ctx instanceof Activity) {
                                ThirdPartyInvite.inviteFromEmail2(SelectedEnterpriseEntity, (Activity) ctx, inviteUrl, inviteTitle, inviteContent);
                            }
                            if(shareType == 8)
                                SS.e(78502730, "ExternalContact_invite_mobile",1);
                            break;
                        case 3:
                            if(sceneType == 1)
                                SS.e(78502486, "mobile_sys_share_card_sms",1);
                            else
                                SS.e(78502369, "invite_click_msg",1);
                            // sourceType 3 only copies the invite text; the url and title are not
                            // used.
                            ClipboardUtils.copy(inviteContent);
                            if(shareType == 8)
                                SS.e(78502730, "ExternalContact_invite_email",1);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A non-zero ret ends here with a toast, and no share or event follows.
                    ToastUtil.showToast("Coming Soon...  fail", 1);
                }
            }
        });
    }

    /**
     * Works like inviteFromWx, except that a blank thumbUrl calls shareWebpage with a null
     * callback, so the caller's callback is not invoked in that branch.
     */
    public static void sendLinkMsgToWx(final Context context, final String inviteUrl,
                                       final String inviteTitle, final String inviteContent,
                                       final String thumbUrl, final WxShareEngine.WxRespCallback callback){
        Logger2.verbose("ThirdSharedUtils", "ThirdSharedUtils.sendLinkMsgToWx", inviteUrl,
                inviteTitle, inviteContent, thumbUrl);
        if (WxShareEngine.getInstance().isWxAppInstalled()) {
            if (!StringUtil2.isBlank(thumbUrl)) {
                final BitmapDrawable drawable = ImageLoader.getInstance().loadImage(thumbUrl, 1, null,
                        new ImageLoadCallback() {
                            @Override
                            public void onCallBack(Object tag, int resultCode, BitmapDrawable bitmapDrawable) {
                                WxShareEngine.getInstance().shareLink(inviteUrl, inviteTitle, inviteContent, (bitmapDrawable != null ? bitmapDrawable.getBitmap() : null), false, callback);
                            }
                        });

                if (drawable != null) {
                    WxShareEngine.getInstance().shareLink(inviteUrl, inviteTitle, inviteContent, (drawable != null ? drawable.getBitmap() : null), false, callback);
                }
            } else {
                WxShareEngine.getInstance().shareWebpage(inviteUrl, inviteTitle, inviteContent, null, false, null);
            }
        } else {
            WxShareEngine.getInstance().showHtmlDialog(context);
        }
    }

    /**
     * Shares a link to Wx, using the image at thumbUrl as the thumbnail when one is given.
     * shareLink is called from the load callback with the bitmap that callback receives (null if
     * none). It is also called directly when loadImage returns a drawable at once.
     */
    public static void inviteFromWx(Context context, final String inviteUrl, final String inviteTitle, final String inviteContent, final String thumbUrl, final WxShareEngine.WxRespCallback callback) {
        if (WxShareEngine.getInstance().isWxAppInstalled()) {
            if (!StringUtil2.isBlank(thumbUrl)) {
                final BitmapDrawable drawable = ImageLoader.getInstance().loadImage(thumbUrl, 1, null,
                        new ImageLoadCallback() {
                            @Override
                            public void onCallBack(Object tag, int resultCode, BitmapDrawable bitmapDrawable) {
                                WxShareEngine.getInstance().shareLink(inviteUrl, inviteTitle, inviteContent, (bitmapDrawable != null ? bitmapDrawable.getBitmap() : null), false, callback);
                            }
                        });

                if (drawable != null) {
                    WxShareEngine.getInstance().shareLink(inviteUrl, inviteTitle, inviteContent, (drawable != null ? drawable.getBitmap() : null), false, callback);
                }
            } else {
                // A blank thumbUrl shares the link with no thumbnail but still passes the
                // callback.
                WxShareEngine.getInstance().shareLink(inviteUrl, inviteTitle, inviteContent, null, false, callback);
            }
        } else {
            // Without the Wx app installed, only a dialog is shown and the callback is not
            // invoked.
            WxShareEngine.getInstance().showHtmlDialog(context);
        }
    }

    /**
     * Passes the invite title and content to IMail.sendMail. inviteUrl is not passed, so it
     * reaches the mail only if the content includes it. Logs and returns when no enterprise is
     * selected.
     */
    public static void inviteFromEmail2(EnterpriseEntity selectedEnterpriseEntity, Activity context, final String inviteUrl, final String inviteTitle, final String inviteContent) {
        if (null == selectedEnterpriseEntity) {
            Logger2.info("ThirdSharedUtils", "inviteFromEmail()... null == SelectedEnterpriseEntity!");
            return;
        }

        IMail.get().sendMail(context, inviteTitle, inviteContent, null, null, null, null);
    }

    /**
     * Shares title, url and content to QQ as a news item when QQ is installed, and otherwise shows
     * an install prompt. On the installed path, context is cast and must be an Activity.
     */
    public static void inviteFromQQ2(EnterpriseEntity selectedEnterpriseEntity, Context context, final String inviteUrl, final String inviteTitle, final String inviteContent) {
        if (null == selectedEnterpriseEntity) {
            Logger2.info("ThirdSharedUtils", "inviteFromQQ()... null == SelectedEnterpriseEntity!");
            return;
        }

        if (QqShareEngine.isQqInstalled()) {
            QqShareEngine.getInstance().shareNewsToQq((Activity)context, inviteTitle, inviteUrl, inviteContent);
        } else {
            QqShareEngine.showInstallDialog(context);
        }
    }

    // Shares the team invite card to WeChat; the promise resolves with the WeChat SDK result code
    public static Promise<Integer, Integer, Void> inviteFromWeChat(final Context context, long coprId) {
        // Rejected with the non-zero server error code, or rejected with 1 when the Wx app is
        // missing. Otherwise it is resolved with the code the Wx SDK returns after sharing.
        final Deferred<Integer, Integer, Void> deferred = new DeferredObject<>();
        EnterpriseService.getInstance().getTeamService().GetInviteContent(
                13,
                0,
                coprId,
                new IGetCorpInviteContentRespCallback() {
                    @Override
                    public void onResult(int errorCode, String webUrl, final String webTitle, final String webDesc, String coverImg, byte[] originImgData) {
                        Logger2.d("ThirdSharedUtils", "inviteFromWeChat Promise onResult", errorCode, "inviteUrl", webUrl,
                                "inviteTitle", webTitle, "inviteContent", webDesc,
                                "imageUrl", coverImg);
                        if (errorCode != 0) {
                            deferred.reject(errorCode);
                            return;
                        }
                        if (WxShareEngine.getInstance().isWxAppInstalled()) {
                            // The cover image is loaded first so it can serve as the link
                            // thumbnail; a null result shares without one.
                            ImageLoader.getInstance().loadImage(coverImg, null, 3).done(new DoneCallback<BitmapDrawable>() {
                                @Override
                                public void onDone(BitmapDrawable result) {
                                    Bitmap bitmap = result == null ? null: result.getBitmap();
                                    WxShareEngine.getInstance().shareLink(webUrl, webTitle, webDesc, bitmap, false, new WxShareEngine.WxRespCallback() {
                                        @Override
                                        public void onWxSdkRespCallback(int i, String s) {
                                            // Resolves even when the Wx code reports an error, so
                                            // callers must check the value and not just done
                                            // versus fail.
                                            deferred.resolve(i);
                                        }
                                    });
                                }
                            });
                        }
                        else {
                            WxShareEngine.getInstance().showHtmlDialog(context);
                            deferred.reject(1);
                        }

                    }
                }
        );
        // Returned before the request completes; callers attach handlers to learn the outcome.
        return deferred.promise();
    }
}
