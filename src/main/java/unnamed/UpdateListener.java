package unnamed;

/** Told when a title's shown data (its author) is set, to show it again. */
public interface UpdateListener {

    void updateData(TitleInfo titleInfo);
}
