package unnamed;

public class BaseListItem {
}
