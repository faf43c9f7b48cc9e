package unnamed;

public class AppPrefsHolder {
}
