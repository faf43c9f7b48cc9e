package unnamed;

public class LinkSpanner {
}
