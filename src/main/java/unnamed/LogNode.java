package unnamed;

/** Where log lines go: each node of a logger writes the lines it receives. */
public interface LogNode {

    void write(int priority, String tag, String msg);

    void writeWithThrowable(int priority, String tag, String msg, Throwable throwable);
}
