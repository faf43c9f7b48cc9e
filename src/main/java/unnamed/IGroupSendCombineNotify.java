package unnamed;

/** Marks a notice that combines the sends of a group send to customers. */
public interface IGroupSendCombineNotify {
}
