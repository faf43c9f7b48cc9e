package unnamed;

public class ColorTextFormatter {
}
