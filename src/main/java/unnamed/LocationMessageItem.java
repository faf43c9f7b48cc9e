/*
 * Shows a location message. parseContent decodes the bytes into a LocationMessage, logging and
 * returning null on failure. buildMessageSummary then builds the locationData field from the
 * parsed message, and the abstract, label, summary and resource-key methods read that field.
 * Before buildMessageSummary has run with a parsed message, those methods return null or empty
 * text.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.LocationDataItem;

public class LocationMessageItem extends BaseMessageItem2<WwRichmessage.LocationMessage> implements LocationItemInterface
{
    /**
     * Set only by buildMessageSummary, and null until then.
     */
    private LocationDataItem locationData;

    @Override
    public String getAbstractText(CardModel.ItemContext itemContext, int position) {
        if (locationData == null) {
            return null;
        }
        String address = locationData.getAddress();
        String name;
        // The name is appended unless the address already ends with it. With address "12 Park
        // Road, City Hall" and name "City Hall", only the address is printed; with name "Cafe",
        // the address is followed by "Cafe".
        if (TextUtils.isEmpty(locationData.getAddress())
                || !locationData.getAddress().endsWith(locationData.getName())) {
            name = locationData.getName();
        } else {
            name = "";
        }
        return String.format("<div style=\"color:#262626;\">[位置信息]%s%s</div>", escapeHtml(address), escapeHtml(name));
    }

    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public LocationDataItem getLocationDataItem() {
        return locationData;
    }

    @Override
    public ResourceKey createResourceKey(){
        // The key joins the summary with the place name, using an empty name when no location data
        // is loaded.
        return new ResourceKey(getContentType(),
                TextUtils.concat(new CharSequence[]
                        {
                                getSummary(),
                                (getLocationDataItem() == null) ? ""
                                        : getLocationDataItem().getName()
                        }));
    }

    @Override
    public CharSequence getLocationLabel() {
        String name;
        if (locationData == null) {
            name = "";
        } else {
            // An empty name falls back to the address after the resource prefix.
            if (TextUtils.isEmpty(locationData.getName())) {
                name = locationData.getAddress();
            } else {
                name = locationData.getName();
            }
        }
        return TextUtils.concat(
                new CharSequence[]
                        {
                                ResourceUtils.getString(2131824526),
                                name,
                        });
    }

    @Override
    public String getStaticMapUrl() {
        if (getMessageProto() != null) {
            return StringUtil.decodeText(getMessageProto().staticMapUrl);
        }
        return "";
    }

    @Override
    public CharSequence buildTitle() {
        CharSequence title = "";
        if (getMessageProto() != null) {
            title = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131827007), StringUtil.decodeText(getMessageProto().title)});
        }
        return title;
    }

    @Override
    protected MessageNano parseContent(byte[] data) {
        WwRichmessage.LocationMessage locationMessage = null;
        try {
            locationMessage = WwRichmessage.LocationMessage.parseFrom(data);
        } catch (Exception e) {
            Logger2.error("LocationMessageItem", new Object[]{"parseMessage", e});
        }
        return locationMessage;
    }

    @Override
    public CharSequence getSummaryText() {
        if (locationData == null) {
            return "";
        }
        String summary = locationData.getName();
        // When the name is just the generic location string, the address is shown instead, if
        // there is one.
        if (TextUtils.equals(ResourceUtils.getString(2131824526), summary) && !TextUtils.isEmpty(locationData.getAddress())) {
            summary = locationData.getAddress();
        }
        return summary;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        if (getMessageProto() == null) {
            return card;
        }
        locationData = LocationDataItem.fromLocationMessage(getMessageProto());
        // A blank or whitespace-only title is replaced by the generic location string, and the
        // card summary is set to that same string.
        if (cachedTitle == null || cachedTitle.toString().trim().equals("")) {
            cachedTitle = ResourceUtils.getString(2131824526);
        }
        card.setSummary(ResourceUtils.getString(2131824526));
        return card;
    }

    @Override
    protected int getLayoutType(boolean isSelf) {
        return isSelf ? 15 : 14;
    }
}
