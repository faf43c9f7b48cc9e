package unnamed;

public class ShareVideoUtil {
}
