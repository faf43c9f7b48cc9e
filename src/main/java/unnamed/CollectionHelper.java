package unnamed;

public class CollectionHelper {
}
