package unnamed;

public class BaseRecyclerAdapter {
}
