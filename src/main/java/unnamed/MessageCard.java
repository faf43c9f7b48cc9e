package unnamed;

import com.google.protobuf.nano.MessageNano;

/**
 * A message shown as a notice card (vote, meeting, collection and clock-in notices, financial
 * tips): a message item whose subclasses build their own summary and layout.
 */
public class MessageCard<T extends MessageNano> extends BaseMessageItem2<T> {
}
