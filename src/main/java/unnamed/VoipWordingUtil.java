package unnamed;

/** The call's wording: a string as the active call's mode words it (ResIdRemapper's tables). */
public class VoipWordingUtil {

    public static int autoStringRes(int resId) {
        return ResIdRemapper.getResId(resId);
    }

    public static String autoString(int resId) {
        return ResourceUtils.getString(autoStringRes(resId));
    }
}
