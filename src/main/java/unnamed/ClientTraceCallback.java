package unnamed;

/** The result of a route trace: 0 and the hops as text, or an error and what was found. */
public interface ClientTraceCallback {

    void onTraceResult(int errorCode, String route);
}
