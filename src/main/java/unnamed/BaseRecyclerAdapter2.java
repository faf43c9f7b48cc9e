package unnamed;

public class BaseRecyclerAdapter2 {
}
