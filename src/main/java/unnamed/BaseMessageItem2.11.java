package unnamed;
import android.graphics.Point;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.namecard.api.INameCard;

public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {
    public CharSequence extraContent;

	protected long linkId;
	protected int actionType;
	protected String openOrderId;

	protected String description;

	protected int fileIconRes;

	protected int flags;

	// 消息按钮文字
	protected CharSequence buttonText;
	private String deliveryInfo;

	private int contentMode;

	protected int marginLeft;
	protected int marginTop;
	protected int marginRight;
	protected int marginBottom;

	private boolean expanded;

	private boolean isHd;
	protected byte[] encryptKey;
	protected byte[] keyData;
	protected byte[] sessionId;
    protected String mediaId;

	protected Point imageSize;
	private boolean complex;

	protected MessageNano messageEntity;

	protected String iconUrl;

	private byte[] contentEx;

    protected WwMessage.ExtraInviteRoomMessage extraInviteRoom;

    protected String fileId;
    protected byte[] md5;
    protected String thumbnailFileId;
    private String midThumbnailFileId;
    protected String mAuthInfo;
    protected long mFileEncryptSize;
    protected long mFileSize;
    protected String mUrl;

	public final void addFlag(int flag) {
        flags |= flag;
    }

    protected String getDetailText(int type) {
        // Type 34 always gets the second text, even when the file is available.
        if (type != 34 && isFileAvailable()) {
            String desc = content.toString();
            return String.format(CommonUtil.getString(2131827043), desc);
        }
        return CommonUtil.getString(2131827044);
    }

	protected String getUrlText(int foldExpireTime) {
		String url = mUrl;
		// Type 14 never takes this branch; any other type with a URL gets "/0" added, e.g. "x/y"
		// becomes "x/y/0".
		if (mUrl != null && mContentType != 14) {
			url = String.format("%s/0", mUrl);
		} else if (isFileAvailable()) {
			// The expiry value is only put into the text when it is positive.
			if (foldExpireTime > 0) {
				return String.format(CommonUtil.getString(2131828944), foldExpireTime);
			}
			return String.format(CommonUtil.getString(2131828945));
		}
		if (url == null) {
			return String.format(CommonUtil.getString(2131828946));
		}

		// The URL is passed twice to fill two slots in the format.
		return String.format(CommonUtil.getString(2131828947), url, url);
	}

	public void setContentMode(int mode) {
		this.contentMode = mode;
	}

	public String getTypeDescription(CardModel.ItemContext itemContext, int index) {
		String typeDescription = "";
		// Types other than those listed return an empty string.
		switch (getContentType()) {
		case 26:
		case 58:
		case 76:
			typeDescription = CommonUtil.getString(2131828862);
			break;
		case 45:
			typeDescription = buildDescription();
			break;
		}
		return typeDescription;
	}

    protected void generateApiTextCardContent(WwRichmessage.API_TextCard textCard) {
        if (textCard != null) {
            mViewType = 47;
            content = StringUtil.fromBytes(textCard.title);
            // The title is trimmed, the description is not; both then go through
            // replaceSpecialHtmlLabel.
            content = StringUtil.trim(content);
            content = replaceSpecialHtmlLabel(content);
            extraContent = StringUtil.fromBytes(textCard.description);
            extraContent = replaceSpecialHtmlLabel(extraContent);
            buttonText = StringUtil.fromBytes(textCard.btnTxt);
            mUrl = StringUtil.fromBytes(textCard.url);

            LogUtil.i("MessageItem", "generateContent",
                    "API_TextCard", "mContent", content, "mExtraContent", extraContent, "mUrl", mUrl);
        } else {
            LogUtil.w("MessageItem", "generateContent", "API_TextCard", "null");
        }
    }

    protected final void generateExtraContent(String pContent) {
		String contentStr = pContent;
		try {
			WwRichmessage.ExtraMessageLink extraMessageLink = getInfoLink(mMessage);
			if (extraMessageLink == null || extraMessageLink.items == null || extraMessageLink.items.length < 1) {
				return;
			}

			// With no text passed in, the current content is copied; if content is null this
			// throws, and the catch restores content to contentStr.
			if (contentStr == null) {
				contentStr = new StringBuilder(content).toString();
			}
			final int contentLen = StringUtil.length(contentStr);
			if (contentLen < 1) {
				return;
			}

			// This assigns rather than ORs, so any flag set earlier, including through addFlag, is
			// dropped once the message has at least one link item and non-empty text.
			flags = 256;
			String[] itemContents = new String[extraMessageLink.items.length];
			String[] tmpNickname = new String[extraMessageLink.items.length];
			StringBuffer sb = new StringBuffer(contentStr);
			for (int i = 0; i < extraMessageLink.items.length; i++) {
			    WwRichmessage.ExtraMessageLink.Item linkItem = extraMessageLink.items[i];
				// Items with an empty or reversed range are skipped and leave itemContents[i]
				// null; the second loop then returns at that index, so no later item is converted.
				if (linkItem.endPos <= linkItem.startPos) {
					continue;
				}
				// Ranges are always computed against the original contentStr, never against sb, so
				// earlier replacements cannot shift the offsets used here.
				Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
				if (posPair.first >= posPair.second) {
					continue;
				}
				String temItemContent = TextUtils.substring(contentStr, posPair.first, posPair.second);
				itemContents[i] = temItemContent;
				// 在消息里面替换掉link的内容
				tmpNickname[i] = generatePlaceholder(temItemContent.length());
				// 替换掉link部分
				sb.replace(posPair.first, posPair.second, tmpNickname[i]);
			}
			content = sb.toString();

			// 判断link类型

			for (int i = 0; i < extraMessageLink.items.length; i++) {
				boolean isConverd = false;
				WwRichmessage.ExtraMessageLink.Item item = extraMessageLink.items[i];
				if (TextUtils.isEmpty(itemContents[i])) {
					return;
				}

				// Each span branch starts again from contentStr, not from the current content, so
				// content afterwards holds only this item's styled range over the original text.
				if (item.linkType == 3) {

                    CharSequence ss = CharSeqUtil.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = HtmlUtil.highlight(itemContents[i]);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;

					isConverd = true;
					actionType = 110;
					openOrderId = item.openOrderid;
					linkId = item.orderScene;
				} else if (item.linkType == 4 && item.corpAppid > 0) {

                    CharSequence ss = CharSeqUtil.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = HtmlUtil.highlight(itemContents[i]);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;

					isConverd = true;
					actionType = 111;
					linkId = item.corpAppid;
				} else if (item.linkType == 5 && item.corpAppid > 0) {

                    CharSequence ss = CharSeqUtil.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = HtmlUtil.highlight(itemContents[i]);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;

					isConverd = true;
					actionType = 112;
					linkId = item.corpAppid;
				} else if (item.linkType == 7) {

                    CharSequence ss = CharSeqUtil.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = StringUtil.colorText(itemContents[i], 2131887085);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;

					isConverd = true;
					// Link types 5 and 7 both use action type 112; linkId holds the corp app id
					// for type 5 and the meeting id for type 7.
					actionType = 112;
					linkId = item.meetingid;
				} else if (item.linkType == 6) {

                    CharSequence ss = CharSeqUtil.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = HtmlUtil.highlight(itemContents[i]);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;

					isConverd =  true;
				} else if (item.linkType == 8) {
                    CharSequence ss = CharSeqUtil.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = HtmlUtil.highlight(itemContents[i]);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = b;
                    isConverd =  true;
				} else if (item.linkType == 2 && item.jumpVid > 0) { // vid的link
                    CharSequence ss = CharSeqUtil.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = StringUtil.colorText(itemContents[i], 2131887085);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = new SpannableStringBuilder().append(b);
					isConverd = true;

					actionType = 109;
					linkId = item.jumpVid;
				} else if (item.actionKey != null && item.actionKey.length > 1) {
					String key = StringUtil.fromBytes(item.actionKey);
					// Spaces and double quotes in the key are swapped for U+FFF0 and U+FFF1, so
					// none reach the action URL or the link markup.
					key = key.replaceAll(" ", "\uFFF0");
					key = key.replaceAll("\"", "\uFFF1");
					actionType = 108;
					final String urlStr = "action://doreport?actionkey=" + key;
					String str = HtmlUtil.buildLink("Title", urlStr, 1, itemContents[i]);
					// This branch and the jump URL branches edit the current content by swapping
					// the placeholder, so results from earlier html items are kept.
					this.content = SpanUtil.replace(this.content, tmpNickname[i], str);
					// 是否转换过
					isConverd = true;
				} else if (!CommonUtil.isEmpty(item.jumpUrl)) {
					String url = StringUtil.fromBytes(item.jumpUrl);
					if (url.length() > 0) {
						Uri uri = Uri.parse(url);
						String scheme = uri.getScheme();

						// The scheme is compared as an exact string, so a URL with any other
						// scheme, such as "https", is not converted here and gets the coloured
						// fallback.
						if (StringUtil.isEqual(scheme, "http")) { // http
							actionType = 101;
							String str = HtmlUtil.buildLink("", url, 1, itemContents[i]);
							this.content = SpanUtil.replace(this.content, tmpNickname[i], str);
							isConverd = true;
						} else if (StringUtil.isEqual(scheme, "wework")) { // wework协议
							String host = uri.getAuthority();
							if (StringUtil.isEqual(host, "notfriend")) {
								actionType = 102;
                                String str = HtmlUtil.highlight(itemContents[i]);
								StringBuilder ssb = new StringBuilder(CharSeqUtil.nonNull(this.content));
								// Everything from the last placeholder to the end of the text is
								// replaced, not only the placeholder itself.
								ssb.replace(ssb.lastIndexOf(tmpNickname[i]), ssb.length(), str);
								this.content = ssb.toString();
								isConverd = true;
							}
						} else if (StringUtil.isEqual(scheme, "wwkefu")) { // 客服的协议
							actionType = 101;
							String str = HtmlUtil.buildLink("", url, 1, itemContents[i]);
							this.content = SpanUtil.replace(this.content, tmpNickname[i], str);
							isConverd = true;
						}
					}
				}

				// Any item no branch handled is still coloured over its range, built from
				// contentStr like the span branches.
				if (!isConverd) {
				    CharSequence ss = CharSeqUtil.nonNull(contentStr);
                    SpannableStringBuilder b = new SpannableStringBuilder(ss);
                    CharSequence itemContent = StringUtil.colorText(itemContents[i], 2131887085);
                    Pair<Integer, Integer> posPair = computeLinkRange(extraMessageLink.items[i], contentStr, contentLen);
                    b.replace(posPair.first, posPair.second, itemContent);
                    this.content = new SpannableStringBuilder().append(b);
				}
			}
		} catch (Throwable e) {
			LogUtil.w("MessageItem", "generateExtraContent t", e);
			this.content = contentStr;
		}
	}

	@Override
	public CharSequence buildSearchSummary(String key, int corpId, int isPvCorp) {
		return appendCorpNameSuffix(getTitle(), getCorpName(), getTimestamp(), key, corpId, isPvCorp);
	}

	@Override
	@Deprecated
	public void setLocationMessage(WwRichmessage.LocationMessage message) {
		try {
			// The cast to T is unchecked and erased, so a mismatched type does not fail here but
			// where T is used later.
			setMessageEntity((T) message);
		} catch (Exception e) {
			LogUtil.w("MessageItem", "setLocationMessages", e);
		}
	}

	@Deprecated
	public void setVideoContent(WwRichmessage.VideoMessage message) {
		try {
			setMessageEntity((T) message);
		} catch (Exception e) {
			LogUtil.w("MessageItem", "setVideoContent", e);
		}
	}

	protected void onMessageEntitySet() {

	}

	/**
	 * The entity stays set even when the hook throws; the result is isLeftSide() either way.
	 */
	public final boolean setMessageEntity(final T messageEntity) {
		this.messageEntity = messageEntity;
		try {
			onMessageEntitySet();
		} catch (Throwable e) {
			LogUtil.w("MessageItem", "setMessageEntity throwable", e);
		}
		return isLeftSide();
	}

	@Override
	public String getUrlOrEmpty() {
		return !TextUtils.isEmpty(mUrl) ? mUrl : "";
	}

	@Override
	@Deprecated
	public void setFileContent(WwRichmessage.FileMessage message) {
		try {
			setMessageEntity((T) message);
		} catch (Exception e) {
			LogUtil.w("MessageItem", "setFileContent", e);
		}
	}

	@Override
	public String getExtName() {
		String str = "";
		switch (mContentType) {
		case 7:
		case 14:
		case 19:
		case 48:
			str = "png";
			break;
		case 8:
		case 15:
		case 20:
		case 221:
		case 49:
			if (!TextUtils.isEmpty(content)) {
				try {
					String tempContentStr = content.toString();
					// With no dot, lastIndexOf gives -1 and the whole name comes back, e.g.
					// "report" stays "report"; "a.pdf" gives "pdf".
					str = tempContentStr.substring(tempContentStr.lastIndexOf(".") + 1, tempContentStr.length());
				} catch (IndexOutOfBoundsException e) {
				}
			}
			break;
		}

		if (str == null) {
			str = "";
		}
		LogUtil.d("MessageItem", "NetSceneShareDoc getExtName ext: ", str, " mContentType: ", mContentType);

		return str;
	}

	@Override
	public String getDotExtName() {
		String str = "";
		switch (mContentType) {
		case 7:
		case 14:
		case 19:
		case 48:
			str = ".png";
			break;
		case 8:
		case 15:
		case 20:
		case 221:
		case 49:
			if (!TextUtils.isEmpty(content)) {
				try {
					String tempContentStr = content.toString();
					// With no dot, substring(-1) throws and the result stays ""; "a.pdf" gives
					// ".pdf".
					str = tempContentStr.substring(tempContentStr.lastIndexOf("."), tempContentStr.length());
				} catch (IndexOutOfBoundsException e) {
				}
			}
			break;
		default:
			// Only this method falls back to ".mp4" for video items; getExtName returns "" for
			// them.
			if (isVideoItem()) {
				str = ".mp4";
			}
			break;
		}

		if (str == null) {
			str = "";
		}
		LogUtil.d("MessageItem", "NetSceneShareDoc getDotExtName ext: ", str, " mContentType: ", mContentType);

		return str;
	}

	@Override
	public byte[] getRandomKey() {
		return keyData;
	}

	@Override
	public byte[] getSessionId() {
		return sessionId;
	}

	protected CharSequence generateFileContent(WwRichmessage.FileMessage fileMessage) {
		if (fileMessage != null) {
			String url = StringUtil.fromBytes(fileMessage.url);
			// An empty URL keeps whatever mUrl already held.
			if (!TextUtils.isEmpty(url)) {
				mUrl = url;
			}
			mFileSize = fileMessage.size;
			fileId = StringUtil.fromBytes(fileMessage.fileId);
			mFileEncryptSize = fileMessage.encryptSize;
			encryptKey = fileMessage.encryptKey;
			keyData = fileMessage.randomKey;
			sessionId = fileMessage.sessionId;
			mAuthInfo = StringUtil.fromBytes(fileMessage.aesKey);

			content = StringUtil.fromBytes(fileMessage.fileName);
			content = StringUtil.formatFileName(content);

			md5 = fileMessage.md5;
			// Flag bit 1 picks a fixed icon; otherwise the icon comes from the file name.
			if (CommonUtil.hasFlag(fileMessage.flags, 1L)) {
				fileIconRes = 2131234793;
			} else {
				fileIconRes = FileIconUtil.getFileTypeImageResource(StringUtil.nullToEmpty(content).toString());
			}
			complex = fileMessage.iscomplex;
			LogUtil.i("MessageItem", "generateFileContent", mUrl, mFileSize, fileId, content);
			return content;
		}
		LogUtil.i("MessageItem", "generateFileContent", "arg is null");
		return "";
	}

	protected final void setImageSize(final Point size) {
		imageSize = size;
	}

	protected void parseTextMessageContent(final WwRichmessage.Message message) {
		WwRichmessage.TextMessage textMessage = null;
		try {
			textMessage = WwRichmessage.TextMessage.parseFrom(message.data);
		} catch (Exception e) {
			LogUtil.d("MessageItem", "parseAsTextMessageForMessageContent", message.contentType, e);
		}
		if (textMessage != null) {
			setCodeLanguage(textMessage.codeLanguage);
		}
	}

    @Override
    public boolean isDisplayable() {
        // A revoked message is never shown, whatever its type.
        if (isRevoked()) {
            return false;
        }
        switch (mContentType) {
            // These types return at once and skip the name card, decryption and group status
            // checks below.
            case 26: case 58: case 76: case 34: case 69: case 86: case 87:
                return true;
            case 7: case 5: case 8: case 0: case 2: case 9: case 4: case 36: case 6:
            case 13: case 78: case 15: case 16: case 17: case 23: case 14: case 20:
            case 221: case 49: case 21: case 50: case 22: case 51: case 19: case 48:
            case 33: case 31: case 32: case 35: case 38: case 37: case 45: case 80:
                break;

            // Types in neither list are shown only when isSupportedType() allows them, and then
            // still go through the checks below.
            default:
                if (!isSupportedType()) {
                    return false;
                }
        }

        // Name card link messages of type 13 are never shown as plain items.
        if (mContentType == 13) {
            if (INameCard.get().isNameCardLinkMessage(getLinkMessage()) || INameCard.get().isNameCardStackLinkMessage(getLinkMessage())) {
                return false;
            }
        }
        if (isEncryptedMessage() && !isDecryptSuccess()) {
            return false;
        }
        // In a group conversation only status 2 is shown; all other conversations pass here.
        return isGroupConversation() ? getStatus() == 2 : true;
    }

    @Override
    public String getSummaryText() {
		return StringUtil.toSafeString(deliveryInfo);
	}

    protected void generateImageContent(WwRichmessage.FileMessage fileMessage) {
        if (fileMessage != null) {
            String url = StringUtil.fromBytes(fileMessage.url);
            if (!TextUtils.isEmpty(url)) {
                setUrl(url);
            }
            isHd = fileMessage.isHd;
            fileId = StringUtil.fromBytes(fileMessage.fileId);
            thumbnailFileId = StringUtil.fromBytes(fileMessage.thumbnailFileId);
            midThumbnailFileId = StringUtil.fromBytes(fileMessage.midThumbnailFileId);
            mFileEncryptSize = fileMessage.encryptSize;
            encryptKey = fileMessage.encryptKey;
            keyData = fileMessage.randomKey;
            sessionId = fileMessage.sessionId;
            mAuthInfo = StringUtil.fromBytes(fileMessage.aesKey);
            mFileSize = fileMessage.size;
            md5 = fileMessage.md5;

            // An existing Point is updated in place, so any holder of this reference sees the new
            // size.
            if (imageSize == null) {
                imageSize = new Point(fileMessage.width, fileMessage.height);
            } else {
                imageSize.x = fileMessage.width;
                imageSize.y = fileMessage.height;
            }
            // Images show a fixed text as content and keep the file name in extraContent, unlike
            // generateFileContent.
            content = CommonUtil.getString(2131824521);
            extraContent = StringUtil.fromBytes(fileMessage.fileName);
            description = FileUtil.getFileSizeDesc(fileMessage.size);
            return;
        }
        LogUtil.i("MessageItem", "generateImageContent", "arg is null");
    }

    public boolean isInConversation() {
        return isSpecialConversation(getConversationType(), getSenderId());
    }

	private byte[] originalData;

	protected final boolean setOriginalData(final byte[] originalData) {
		// The raw bytes are kept even if parsing fails; the entity is then set to null, which
		// clears any earlier one.
		this.originalData = originalData;
		boolean result = false;
		MessageNano messageNano = null;
		try {
			messageNano = (MessageNano) CommonUtil.cast(parseContent(originalData));
		} catch (Throwable e) {
			LogUtil.w("MessageItem", "setOriginalData parseMessage throwable", e);
		}

		try {
			result = setMessageEntity((T) messageNano);
		} catch (Throwable e) {
			LogUtil.w("MessageItem", "setOriginalData setMessageEntity throwable", e);
		}
		// False is returned only when setMessageEntity throws; otherwise it is isLeftSide().
		return result;
	}

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public ResourceKey getResourceKey() {
		ResourceKey resourceKey = new ResourceKey();

		CharSequence sum;
		// An empty summary is rebuilt from the sender and conversation, so the key value is not
		// left empty.
		if (TextUtils.isEmpty(getSummary())) {
			sum = buildMessageSummary(getSenderName(), isShowReceiptStatus(), "", "", getConversationId(), false, null);
		} else {
			sum = getSummary();
		}

		resourceKey.mValue = StringUtil.toSafeString(sum);
		return resourceKey;
	}

	public CharSequence getSummaryDisplay() {
		return getSummary();
	}

	public boolean isSecurityHidden() {
		return isEncryptedMessage() && !isDecryptSuccess();
	}

	public boolean isFlagSet() {
		return hasExtraFlag(getFlag());
	}

	public boolean isType1010() {
		return 1010 == mContentType;
	}

	public boolean isType67() {
		return 67 == mContentType;
	}

	public boolean isSupportedType() {
		return isSpecialPayType(getConversationType(), getSenderId(), mContentType);
	}

    public String getTextContent() {
        return StringUtil.nullToEmpty(iconUrl).toString();
    }

    public byte[] getContentEx() {
        return contentEx;
    }

    public byte[] getFakeCollectionAppInfo() {
        // Callers always get an array, never null, even when the info or its app info is absent.
        byte[] empty = new byte[0];
        if (mMessage == null || mMessage.getInfo() == null || mMessage.getInfo().fakeCollectionMsgAppinfo == null) {
            return empty;
        }
        return mMessage.getInfo().fakeCollectionMsgAppinfo;
    }

    /**
     * getRecordStart, getRecordEnd, getRecordCount and getRecordIndex return the four margin
     * fields as they stand.
     */
    public int getRecordStart() {
        return marginLeft;
    }

    public int getRecordEnd() {
        return marginTop;
    }

    public int getRecordCount() {
        return marginRight;
    }

    public int getRecordIndex() {
        return marginBottom;
    }

    public String getSourceId() {
        return mediaId;
    }

    public CharSequence getMergeRecordWording() {
        LogUtil.i("MessageItem", "getPVMergeSingleConvRecordWording mContent =", content);
        return content;
    }

    protected boolean isRichStyleMessage() {
        return isRichMessage(mMessage) || RichTypeUtil.isRichType(getRichType())
                || (isLinkCardMessage(getMessage()) && !isGroupConversation());
    }

    public byte[] getRoomCode() {
		// Null when the message carries no room invite.
		return extraInviteRoom == null ? null : extraInviteRoom.roomCode;
	}
}
