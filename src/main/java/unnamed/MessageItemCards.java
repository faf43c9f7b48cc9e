package unnamed;

public class MessageItemCards {
}
