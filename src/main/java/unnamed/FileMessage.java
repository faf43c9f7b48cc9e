package unnamed;

/**
 * A message of an external contact's conversation that records the customers of a member who left
 * passing on: its sequence and the id of the member who takes them over.
 */
public interface FileMessage extends MessageFileItem {

    long getSequence();

    long getInheritorId();
}
