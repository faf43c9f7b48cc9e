package unnamed;

/** Statistics slots of what is shared in a call: the shared screen and the shared document. */
public class VoipStats {
    public static final VoipReporter.StatTable SHARE_VIDEO = new VoipReporter.StatTable();
    public static final VoipReporter.StatTable SHARE_DOC = new VoipReporter.StatTable();
}
