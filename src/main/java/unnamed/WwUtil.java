package unnamed;

public class WwUtil {
}
