package unnamed;

public class PagerAdapter {
}
