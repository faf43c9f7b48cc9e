package unnamed;

public class ArrayHelper {
}
