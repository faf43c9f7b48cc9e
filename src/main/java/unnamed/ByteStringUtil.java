package unnamed;

public class ByteStringUtil {
}
