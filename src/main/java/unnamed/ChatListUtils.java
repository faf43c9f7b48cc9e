/*
 * Maps a message item to an icon resource id, using one set of ids for list rows and another for
 * detail views, and builds chat text with emoticon spans. buildSpannableText appends a prefix and
 * a body, indents wrapped lines by the prefix width, then goes through formatExpressionText to
 * applyExpressionSpans, which replaces bracketed tokens with spans from ExpressionManager.
 * buildSectionIndex walks a contact list, derives a letter from A to Z or '#' for each contact
 * from its pinyin name, and writes section titles onto the items while collecting them.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ChatListUtils {
 /**
  * Checks run in a fixed order and the first match wins, so an item that meets several predicates
  * gets the icon of the earliest one, and reordering them changes icons. Returns 0 for a null item
  * or when nothing matches, so callers should read 0 as no icon. Content types 41 and 88 map to
  * the same id here.
  */
 public static int getListIconRes(final BaseMessageItem2 messageItem) {
  if (messageItem != null) {
   final int contentType = messageItem.getContentType();
   if (BaseMessageItem2.isContentType41(contentType)) {
    return 2131234938;
   }
   if (BaseMessageItem2.isFileOrLink(messageItem)) {
    return 2131234939;
   }
   if (messageItem.isDocumentItem()) {
    return 2131234943;
   }
   if (messageItem.isTcntDocItem()) {
    if (messageItem.isSpecialLink()) {
     return 2131234931;
    }
    // The doc type does not change the list icon: every doc item that is not a special link gets
    // the same id.
    messageItem.getDocType();
    return 2131234932;
   }
   else {
    if (messageItem.isAppBrandItem()) {
     return 2131234937;
    }
    if (BaseMessageItem2.isLink(contentType)) {
     return 2131234934;
    }
    if (BaseMessageItem2.isContentTypeSix(contentType)) {
     return 2131234935;
    }
    if (BaseMessageItem2.isContentType69(contentType)) {
     return 2131234948;
    }
    if (BaseMessageItem2.isContentType86(contentType)) {
     return 2131234933;
    }
    if (BaseMessageItem2.isContentType70(contentType)) {
     return 2131234944;
    }
    if (BaseMessageItem2.isVoiceMessage(contentType)) {
     return 2131234947;
    }
    if (BaseMessageItem2.isContentType88(contentType)) {
     return 2131234938;
    }
    if (BaseMessageItem2.isContentType26Group(contentType)) {
     return 2131234940;
    }
    if (BaseMessageItem2.isWeAppMessage(contentType)) {
     return 2131234937;
    }
    if (BaseMessageItem2.isContentType87(contentType)) {
     return 2131234936;
    }
    if (messageItem instanceof DocConfirmMessageItem) {
     return 2131234885;
    }
    if (messageItem instanceof CalEventShareCard) {
     return 2131234884;
    }
   }
  }
  return 0;
 }
 
 /**
  * Uses the same check order as getListIconRes, with its own ids in most branches. Document items,
  * special links, content type 87 and DocConfirmMessageItem reuse the list ids. Doc items also
  * branch on getDocType: types 1 and 0 get their own ids, and any other value gets the generic
  * one. Returns 0 when the item is null or nothing matches.
  */
 public static int getDetailIconRes(final BaseMessageItem2 messageItem) {
  if (messageItem != null) {
   final int contentType = messageItem.getContentType();
   if (BaseMessageItem2.isContentType41(contentType)) {
    return 2131234959;
   }
   if (BaseMessageItem2.isFileOrLink(messageItem)) {
    return 2131234960;
   }
   if (messageItem.isDocumentItem()) {
    return 2131234943;
   }
   if (messageItem.isTcntDocItem()) {
    if (messageItem.isSpecialLink()) {
     return 2131234931;
    }
    if (messageItem.getDocType() == 1) {
     return 2131234956;
    }
    if (messageItem.getDocType() == 0) {
     return 2131234957;
    }
    return 2131234932;
   }
   else {
    if (messageItem.isAppBrandItem()) {
     return 2131234958;
    }
    if (BaseMessageItem2.isLink(contentType)) {
     return 2131234954;
    }
    if (BaseMessageItem2.isContentTypeSix(contentType)) {
     return 2131234955;
    }
    if (BaseMessageItem2.isContentType69(contentType)) {
     return 2131234965;
    }
    if (BaseMessageItem2.isContentType86(contentType)) {
     return 2131234953;
    }
    if (BaseMessageItem2.isContentType70(contentType)) {
     return 2131234962;
    }
    if (BaseMessageItem2.isVoiceMessage(contentType)) {
     return 2131234964;
    }
    if (BaseMessageItem2.isContentType88(contentType)) {
     return 2131234959;
    }
    if (BaseMessageItem2.isContentType26Group(contentType)) {
     return 2131234961;
    }
    if (BaseMessageItem2.isWeAppMessage(contentType)) {
     return 2131234958;
    }
    if (BaseMessageItem2.isContentType87(contentType)) {
     return 2131234936;
    }
    if (messageItem instanceof DocConfirmMessageItem) {
     return 2131234885;
    }
    if (messageItem instanceof CalEventShareCard) {
     return 2131234952;
    }
   }
  }
  return 0;
 }
 
 /**
  * Without a view the text comes back plain, with no margin and no emoticon spans. With a view,
  * the prefix width in that view's paint becomes the indent for the rest of the lines. For
  * example, a prefix measuring 42.6 px gives LeadingMarginSpan.Standard(0, 42), so the first line
  * starts at the edge and wrapped lines line up under the body. Flag 18 is
  * SPAN_INCLUSIVE_INCLUSIVE, and the span covers the whole builder.
  */
 public static SpannableStringBuilder buildSpannableText(final String prefix, final String text, final ConfigurableTextView configurableTextView) {
  final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
  // A null prefix or a null view leaves the width at 0, so there is no indent.
  float measureText = 0.0f;
  if (prefix != null) {
   spannableStringBuilder.append((CharSequence)prefix);
   if (configurableTextView != null) {
    measureText = configurableTextView.getPaint().measureText(prefix);
   }
  }
  if (text != null) {
   spannableStringBuilder.append((CharSequence)text);
  }
  if (configurableTextView == null) {
   return spannableStringBuilder;
  }
  spannableStringBuilder.setSpan((Object)new LeadingMarginSpan.Standard(0, (int)measureText), 0, spannableStringBuilder.length(), 18);
  formatExpressionText((Spannable)spannableStringBuilder, configurableTextView);
  return spannableStringBuilder;
 }
 
 /**
  * Only contacts of type 1 that have a user get a name, built from the user and the nickname set
  * in this conversation. PinYinMatch.getPinyin hands its result back through the AtomicReference.
  * Any other contact gives null, which buildSectionIndex files under '#'.
  */
 private static String getPinyinName(final IContactItem contactItem, final ConversationID conversationID) {
  if (contactItem != null && contactItem.getType() == 1 && contactItem.getUser() != null) {
   final AtomicReference<Object> atomicReference = new AtomicReference<Object>();
   PinYinMatch.getPinyin(contactItem.getUser().getDisplayName(ConversationManager.getInstance().getConversationNickName(contactItem.getUser().getRemoteId(), conversationID), false, 0), atomicReference);
   return (String)atomicReference.get();
  }
  return null;
 }
 
 /**
  * Old ExpressionSpan objects are removed first so that repeated calls don't stack spans. Each
  * pass finds a '[' starting from the previous ']', then the first ']' after it. It then asks
  * ExpressionManager for a span for the whole bracketed token at size round(scale * textSize), for
  * example 1.2 * 40 = 48. Tokens with no span stay plain text.
  */
 public static void applyExpressionSpans(final Spannable spannable, final float textSize, final ExpressionHost expressionHost) {
  if (TextUtils.isEmpty((CharSequence)spannable)) {
   return;
  }
  StringUtils.removeSpans(spannable, ExpressionSpan.class);
  int closeIndex;
  for (int i = 0, openIndex, j = 0; ResourceUtils.inRange(0L, spannable.length(), i) && ResourceUtils.inRange(0L, spannable.length(), j); i = openIndex, j = closeIndex) {
   openIndex = TextUtils.indexOf((CharSequence)spannable, '[', j, spannable.length());
   if (!ResourceUtils.inRange(0L, spannable.length(), openIndex)) {
    break;
   }
   closeIndex = TextUtils.indexOf((CharSequence)spannable, ']', openIndex, spannable.length());
   // When no ']' follows this '[', closeIndex is -1. The continue still runs the loop update, so j
   // takes that value and the inRange test decides whether the scan goes on.
   if (closeIndex <= openIndex) {
    continue;
   }
   // The token runs from '[' through ']' inclusive, so in "[a[b]" it is "[a[b]". The next search
   // resumes at that ']', so the inner "[b]" is not tried on its own.
   final CharSequence substring = TextUtils.substring((CharSequence)spannable, openIndex, closeIndex + 1);
   if (TextUtils.isEmpty(substring)) {
    continue;
   }
   final ExpressionSpan expressionSpan = ExpressionManager.getInstance().getExpressionSpan(substring, Math.round(expressionHost.getDrawableSpanScalRate() * textSize));
   if (expressionSpan == null) {
    continue;
   }
   // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
   spannable.setSpan((Object)expressionSpan, openIndex, openIndex + substring.length(), 17);
  }
 }
 
 /**
  * Expects the list already in display order, because a title is produced only where the letter
  * changes from the previous item. For example, pinyin names "an", "ai", "bo", "9x" give letters
  * A, A, B, '#', titles A, null, B, '#', and a returned list of [A, B, #]. Returns null for a null
  * list.
  */
 public static ArrayList<String> buildSectionIndex(final List<IContactItem> list, long pinnedItemId, final ConversationID conversationID) {
  if (list == null) {
   return null;
  }
  final ArrayList<String> sections = new ArrayList<String>();
  final Iterator<IContactItem> iterator = list.iterator();
  // Starts as ' ', the same value the pinned item gets, so a pinned first item produces no title.
  char lastSection = ' ';
  while (iterator.hasNext()) {
   final IContactItem contactItem = iterator.next();
   char section;
   if (pinnedItemId > 0L && contactItem.getItemId() == pinnedItemId) {
    section = ' ';
   }
   else {
    final String pinyinName = getPinyinName(contactItem, conversationID);
    int firstLetter;
    if (pinyinName == null || pinyinName.length() <= 0) {
     section = '#';
    }
    else if ((firstLetter = pinyinName.toUpperCase().charAt(0)) < 65) {
     section = '#';
    }
    else if (firstLetter > 90) {
     section = '#';
    }
    else {
     section = (char)firstLetter;
    }
   }
   String value;
   if (section != lastSection) {
    lastSection = section;
    value = String.valueOf(section);
   }
   else {
    value = null;
   }
   // An item that already has a title takes the else branch: its title is cleared and its letter
   // is not added, although lastSection has already moved to that letter.
   if (value != null && contactItem.getSectionTitle() == null) {
    contactItem.setSectionTitle(value);
    sections.add(value);
   }
   else {
    contactItem.setSectionTitle(null);
   }
  }
  return sections;
 }
 
 /**
  * The view supplies both the text size and the ExpressionHost scale rate, so it must not be null.
  */
 public static void formatExpressionText(final Spannable spannable, final ConfigurableTextView configurableTextView) {
  applyExpressionSpans(spannable, configurableTextView.getTextSize(), configurableTextView);
 }
}
