package unnamed;

public class HttpConnectionPool {
}
