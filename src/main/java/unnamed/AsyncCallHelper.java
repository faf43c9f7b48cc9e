package unnamed;

public class AsyncCallHelper {
}
