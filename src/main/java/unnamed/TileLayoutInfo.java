/*
 * Holds the layout state of one call screen: a tile for the current room or shared screen, member
 * tiles and conversation infos keyed by vid, and the server's member list. The three getters never
 * return null; a missing entry gives a shared EMPTY placeholder, and the tile placeholder's zero
 * uin makes isInvalid() true, so callers can test that instead of null. clear() empties all four
 * stores at once, while resetShare() drops only the current room.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TileLayoutInfo {
    public static long invalidId = -1;
    private TileLayout currentRoom = null;
    /**
     * Insertion-ordered maps; putting a vid again replaces its entry but keeps its first position.
     */
    private LinkedHashMap<Long, TileLayout> memberInfos = new LinkedHashMap<>();
    private LinkedHashMap<Long, ConvInfo> convInfos = new LinkedHashMap<>();

    /** The members of the call as the server lists them, by vid. */
    public final Map<Long, PVMergeMember> pvMembers = new HashMap<>();

    /** The shared screen's tile is gone. */
    public void resetShare() {
        clearCurrentRoom();
    }

    /** Forgets every tile, conversation info and member. */
    public void clear() {
        currentRoom = null;
        memberInfos.clear();
        convInfos.clear();
        pvMembers.clear();
    }

    public void putConvInfo(ConvInfo info) {
        // Keyed by info.vid as it is at the moment of the put; changing vid afterwards does not
        // move the entry.
        convInfos.put(info.vid, info);
    }

    public void setCurrentRoom(TileLayout tile){
        currentRoom = tile;
    }

    public void putMemberInfo(TileLayout tile) {
        memberInfos.put(tile.vid, tile);
    }

    public TileLayout getCurrentRoom() {
        return currentRoom == null ? TileLayout.EMPTY : currentRoom;
    }

    public void clearCurrentRoom() {
        this.currentRoom = null;
    }

    public TileLayout getMemberInfo(final long vid) {
        final TileLayout mi = memberInfos.get(vid);
        return null == mi ? TileLayout.EMPTY : mi;
    }

    public ConvInfo getConvInfo(final long vid) {
        final ConvInfo mi = convInfos.get(vid);
        return null == mi ? ConvInfo.EMPTY : mi;
    }


    public static class TileLayout {
        private static final TileLayout EMPTY = new TileLayout();
        public long vid;
        public long uin;
        public int memberId;
        public String displayName;
        /** The member's avatar picture shown on the tile. */
        public String avatarUrl;

        /**
         * Invalid while uin is 0, which holds for EMPTY and for any tile whose uin was never set.
         */
        public boolean isInvalid() {
            return 0 == uin;
        }
    }

    public static class ConvInfo {
        /**
         * Shared placeholder with when 0 and level 0, unlike the public constructor, whose level
         * starts at 500.
         */
        private static final ConvInfo EMPTY = new ConvInfo(0, 0);
        public final long when;
        public int level = 500;
        public float ratio;
        public boolean speaking = false;
        public long vid, uin;

        public ConvInfo(long when) {
            this.when = when;
        }

        private ConvInfo(long when, int level) {
            this.when = when;
            this.level = level;
        }

    }

}
