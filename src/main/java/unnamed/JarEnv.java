package unnamed;

public class JarEnv {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
