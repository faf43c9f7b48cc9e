package unnamed;

public class BitmapUtil2 {
}
