package unnamed;

/**
 * What a call carries about its start beside the room: the items attached to it (the media of the
 * member called), the caller's own profile, and whether the callee joins by itself.
 */
public class VoipExtraBundle {
    public VoipProtocol.ExtraBundleItem[] extraItems;
    public VoipProto.MemberProfile profile;
    public boolean autoJoin;
}
