package unnamed;

public class EmojiInfoFactory {
}
