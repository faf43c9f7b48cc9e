package unnamed;

/** The settings of the disk's forwarding engine. */
public class EngineConfig {
}
