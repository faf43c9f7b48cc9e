package unnamed;

/** Told when an author's shown data (the title) is set, to show it again. */
public interface AuthorListener {

    void updateData(AuthorInfo authorInfo);
}
