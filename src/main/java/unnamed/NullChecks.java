package unnamed;

public class NullChecks {
}
