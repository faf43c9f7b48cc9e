package unnamed;

/**
 * Display data for a printer type: icon, title, description and layout.
 */
public interface PrinterFeature {


	int getIcon();
	String getTitle();
	String getDescription();

	int getLayoutRes();
	class Factory {
		private final static Factory instance = new Factory();
		private final DefaultFeature defaultFeature = new DefaultFeature();
		private final PrinterFeatureImpl printerFeature = new PrinterFeatureImpl();


		public static PrinterFeature forId(long id) {
			// Only id 10077 has its own feature; every other id gets the default one
			if (10077L == id) {
				return instance.printerFeature;
			}
			return instance.defaultFeature;
		}
	}


}
