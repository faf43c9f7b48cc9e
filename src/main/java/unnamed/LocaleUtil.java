package unnamed;

public class LocaleUtil {
}
