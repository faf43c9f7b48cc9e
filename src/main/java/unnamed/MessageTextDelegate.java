package unnamed;

public interface MessageTextDelegate {
}
