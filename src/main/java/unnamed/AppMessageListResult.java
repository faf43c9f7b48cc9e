package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A page of the messages an app sent, newest first. */
public class AppMessageListResult {
    public final List<AppMessageItem> items = new ArrayList<>();
}
