package unnamed;

public class ActivityStack {
}
