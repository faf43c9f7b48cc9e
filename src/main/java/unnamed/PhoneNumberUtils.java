package unnamed;

public class PhoneNumberUtils {
}
