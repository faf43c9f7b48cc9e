package unnamed;

public final class ItemViewType {
    /**
     * -1 matches no case in ItemViewFactory.buildView.
     */
    public final static int[] DEFAULT_VIEW_TYPES = new int[]{-1};

    /**
     * Two entries, so this list reports two view types.
     */
    public final static int[] FOLDER_VIEW_TYPES = new int[]{0, 1};

    public final static int[] DIR_VIEW_TYPES = new int[]{2};

    /** A disk file list: folders and recycled items (0), other files (1). */
    public final static int[] DISK_FILE = new int[]{0, 1};
}
