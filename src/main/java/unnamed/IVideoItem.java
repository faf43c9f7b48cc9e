package unnamed;

/** A message item that carries a video. */
public interface IVideoItem {
}
