package unnamed;

/**
 * Feature of every printer type without its own: no icon, text or layout of its own.
 */
public class DefaultFeature implements PrinterFeature {
	@Override
	public int getIcon() {
		return 0;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public int getLayoutRes() {
		return 0;
	}
}
