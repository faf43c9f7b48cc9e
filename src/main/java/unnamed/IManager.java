package unnamed;

/**
 * Marks an app-wide manager (the message manager among them).
 */
public interface IManager {
}
