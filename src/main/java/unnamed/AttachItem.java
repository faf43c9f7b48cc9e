package unnamed;

public class AttachItem {
}
