package unnamed;

public class DateUtil {
}
