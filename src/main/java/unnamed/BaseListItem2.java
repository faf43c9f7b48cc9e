package unnamed;

public class BaseListItem2 {
}
