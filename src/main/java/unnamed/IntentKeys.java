/*
 * Groups string keys and one source-page value. The fields are non-final statics, so any code can
 * reassign them.
 */
package unnamed;

public class IntentKeys
{
    public static String EXTRA_KEY_INTENT_DATA_PARAMS = "extra_key_intent_data_params";
    public static String EXTRA_KEY_FROM_PAGE = "extra_key_from_page";
    public static String FROM_FRIEND_ADD = "from_friend_add";
    public static String EXTRA_KEY_QR_STR = "extra_key_qr_str";
}
