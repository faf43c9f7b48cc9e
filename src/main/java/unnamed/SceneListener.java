package unnamed;

/** Hears the scenes of a call (what its screen shows); the call engine stub is one. */
public interface SceneListener {
}
