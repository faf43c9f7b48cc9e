package unnamed;

/** One enterprise app as the app lists show it: a list row with the app's type and display mode. */
public class AppData extends BaseListItem {
}
