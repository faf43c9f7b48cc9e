package unnamed;

public class EncryptHelper {
}
