package unnamed;

public class ListAdapter2 {
}
