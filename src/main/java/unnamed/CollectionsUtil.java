package unnamed;

public class CollectionsUtil {
}
