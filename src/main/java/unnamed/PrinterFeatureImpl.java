/*
 * Supplies a fixed icon, title, description and layout from resources; PrinterFeature.Factory
 * returns this for id 10077 only.
 */
package unnamed;

public class PrinterFeatureImpl implements PrinterFeature{
	@Override
	public int getIcon() {
		return 2131234009;
	}

	@Override
	public String getTitle() {
		return ResourceUtils.getString(2131830981);
	}

	@Override
	public String getDescription() {
		return ResourceUtils.getString(2131830980);
	}

	@Override
	public int getLayoutRes() {
		return 2131495391;
	}
}
