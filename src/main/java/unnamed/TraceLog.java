package unnamed;

public class TraceLog {
}
