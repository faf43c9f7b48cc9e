package unnamed;

/**
 * Phone numbers: formatting, comparing and checking, after the platform's rules.
 */
public final class PhoneNumberUtils {

    private PhoneNumberUtils() {
    }

    /** The number formatted for the device's country; the number itself when it cannot be. */
    public static String formatNumber(String number) {
        if (number == null) {
            return "";
        }
        String country = java.util.Locale.getDefault().getCountry();
        String formatted = android.telephony.PhoneNumberUtils.formatNumber(number, country.isEmpty() ? "CN" : country);
        return formatted != null ? formatted : number;
    }

    /** Whether the two name the same number, ignoring formatting. */
    public static boolean isSameNumber(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return false;
        }
        return android.telephony.PhoneNumberUtils.compare(a, b);
    }

    public static boolean isValid(String number) {
        return number != null && android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(number.replaceAll("[\\s-]", ""));
    }
}
