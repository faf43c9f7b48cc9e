package unnamed;

public class NativeLoader {
}
