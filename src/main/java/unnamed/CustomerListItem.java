package unnamed;

/** A row of a customer list that stands for a conversation user; rows sort by their titles. */
public abstract class CustomerListItem extends BaseListItem implements Comparable<CustomerListItem> {

    public abstract IConversationUser getConversationUser();

    @Override
    public int compareTo(CustomerListItem other) {
        return String.valueOf(getTitle()).compareTo(String.valueOf(other.getTitle()));
    }
}
