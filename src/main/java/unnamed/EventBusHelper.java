package unnamed;

public class EventBusHelper {
}
