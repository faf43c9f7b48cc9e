package unnamed;

public class Md5Hasher {
}
