package unnamed;

public class BaseGridAdapter {
}
