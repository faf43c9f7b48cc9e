package unnamed;

public class CustomerTimeUtils {
}
