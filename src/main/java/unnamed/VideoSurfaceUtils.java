package unnamed;

public class VideoSurfaceUtils {
}
