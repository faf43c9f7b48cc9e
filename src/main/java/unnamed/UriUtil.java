package unnamed;

public class UriUtil {
}
