package unnamed;

/** Makes picker requests, and the params of each source a request may offer. */
public class PickerFactory {

    public static final int PICK_IMAGE = 1;
    public static final int PICK_FILE_SET = 2;
    public static final int PICK_LOCAL_FILE = 3;
    public static final int PICK_CLOUD_DISK = 4;
    public static final int PICK_QY_DISK = 5;

    public static PickerRequest create() {
        return new PickerRequest();
    }

    /** New params of the source. */
    static PickerParams<?> newParams(int source) {
        switch (source) {
            case PICK_IMAGE:
                return new ImagePicker.ImagePickerParams();
            case PICK_FILE_SET:
                return new FilePicker.FilePickerParams();
            case PICK_LOCAL_FILE:
                return new LocalFilePickerParams();
            default:
                CloudFilePickerParams params = new CloudFilePickerParams();
                params.cloud = source == PICK_CLOUD_DISK;
                return params;
        }
    }

    /** The name of the source, as the chooser shows it. */
    static String getName(int source) {
        switch (source) {
            case PICK_IMAGE:
                return ResourceUtils.getString(R.string.picker_source_image);
            case PICK_FILE_SET:
                return ResourceUtils.getString(R.string.picker_source_files);
            case PICK_LOCAL_FILE:
                return ResourceUtils.getString(R.string.picker_source_local_file);
            case PICK_CLOUD_DISK:
                return ResourceUtils.getString(R.string.picker_source_cloud_disk);
            default:
                return ResourceUtils.getString(R.string.picker_source_qy_disk);
        }
    }
}
