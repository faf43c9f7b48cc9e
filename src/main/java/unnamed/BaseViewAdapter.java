package unnamed;

public class BaseViewAdapter {
}
