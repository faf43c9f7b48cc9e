package unnamed;

public class ThreadUtil {
}
