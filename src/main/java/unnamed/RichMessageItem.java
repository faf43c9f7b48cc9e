/*
 * Shows a rich-text message as a plain chat item whose text may contain one link. extractPlainText
 * joins the text parts of the parsed message, and buildLinkedText turns the first HTML-style
 * anchor in that text into a colored clickable span. A click passes the anchor's URL to
 * handleNativeUrl, which opens attendance screens for the two native URL forms it recognizes.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.attendance.api.AttendanceActivity2_Param;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.statistics.SS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichMessageItem extends BaseMessageItem2<WwRichmessage.RichMessage> {
    public static CharSequence buildLinkedText(String origin) {
        // The lazy groups take the text before the first anchor, its href and its label, and the
        // remainder after the closing tag is appended as is. For Go <a href="native:x">here</a>
        // now, the result is "Go here now" with spans over "here" (indices 3 to 7) and url
        // "native:x". Later anchors stay as raw markup, and text with no anchor is returned
        // unchanged.
        Matcher m = Pattern.compile("(.*?)<a href=\"(.*?)\">(.*?)</a>(.*?)").matcher(origin);
        if (m.find()) {
            String left = m.group(1);
            final String url = m.group(2);
            String procText = m.group(3);
            String right = origin.substring(m.end());
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(left).append(procText).append(right);
            ssb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(2131099973)), left.length(), left.length() + procText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    handleNativeUrl(url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, left.length(), left.length() + procText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }
        return origin;
    }

    /**
     * The two URL checks run independently, so a URL containing both markers can trigger both. For
     * the device form, everything after the first "deviceId=" is taken as the id, so
     * "native:kqjDevice?deviceId=42" gives 42. The detail screen opens only when that text is
     * non-empty and passes StringUtil.isNumeric.
     */
    public static void handleNativeUrl(String url) {
        if (url == null) {
            return;
        }
        if (url.contains("native:kqjDevice")) {
            SS.report(78502610, "checkin_device_active_set_click", 1);
            Matcher m = Pattern.compile("deviceId=").matcher(url);
            String result = "";
            if (m.find()) {
                result = url.substring(m.end());
            }
            if (result.length() > 0 && StringUtil.isNumeric(result)) {
                AttendanceDeviceParam param = new AttendanceDeviceParam();
                param.deviceId = Long.parseLong(result);
                ResourceUtils.startActivity(IAttendance.get().obtainIntent_AttendanceDeviceDetailActivity(ResourceUtils.appContext, param));
            }
        }
        // The attendance screen opens on its settings tab, flagged as reached from a message.
        if (url.contains("native:attendanceRuleTab")) {
            SS.report(78502610, "checkin_device_overrun_set_click", 1);
            AttendanceActivity2_Param param = new AttendanceActivity2_Param();
            param.tabIndex = IAttendance.get().getAttendanceActivity2_INDEX_SETTING();
            param.jumpToSetting = true;
            param.fromMessage = true;
            ResourceUtils.startActivity(IAttendance.get().obtainIntent_AttendanceActivity2(ResourceUtils.appContext, param));
        }
    }

    /**
     * 提取富文本消息中的所有文本
     */
    public static String extractPlainText(final WwRichmessage.RichMessage richMessage) {
        StringBuilder plainTextBuilder = new StringBuilder();
        if (richMessage != null && richMessage.messages != null) {
            for (WwRichmessage.Message msg : richMessage.messages) {
                // Only parts with content type 0 or 9 are decoded as TextMessage, and a part that
                // fails to decode or has no content is skipped. Texts are joined with no
                // separator, and a null message gives "".
                if (msg.contentType == 0 || msg.contentType == 9) {
                    WwRichmessage.TextMessage textMessage = null;
                    try {
                        textMessage = WwRichmessage.TextMessage.parseFrom(msg.data);
                    } catch (Exception e) {
                        //ignore
                    }
                    if (textMessage != null && textMessage.content != null) {
                        plainTextBuilder.append(StringUtil.bytesToString(textMessage.content));
                    }
                }
            }
        }
        return plainTextBuilder.toString();
    }

    @Override
    protected MessageNano parseContent(byte[] msgBody) {
        // Any Throwable during parsing is printed and turns into a null entity.
        WwRichmessage.RichMessage richMessage = null;
        try {
            richMessage = WwRichmessage.RichMessage.parseFrom(msgBody);
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return richMessage;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        WwRichmessage.RichMessage richMessage = getMessageEntity();
        if (richMessage != null) {
            CardModel.Card card = new CardModel.Card();
            // The card summary is the plain text, while the displayed content is the linked
            // version of the same text; with no entity the base class builds the card.
            String msgText = extractPlainText(richMessage);
            card.setSummary(msgText);
            setContent(buildLinkedText(msgText));
            return card;
        } else {
            return super.buildMessageSummary();
        }
    }

    @Override
    protected int getLayoutType(boolean isMyMessage) {
        return isMyMessage ? 0 : 5;
    }
}
