package unnamed;

public abstract class MessageCard {
}
