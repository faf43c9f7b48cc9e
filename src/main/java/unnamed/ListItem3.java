package unnamed;

public class ListItem3 {
}
