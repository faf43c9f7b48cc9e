package unnamed;

public class ItemFormatter {
}
