package unnamed;

public class StringUtil2 {
}
