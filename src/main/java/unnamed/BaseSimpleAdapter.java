package unnamed;

public class BaseSimpleAdapter {
}
