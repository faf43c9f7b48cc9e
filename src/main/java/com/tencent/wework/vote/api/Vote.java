package com.tencent.wework.vote.api;

import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;

import java.io.Serializable;

import unnamed.StringUtils;

/**
 * A vote of a conversation as its cards carry it: its id, title, creator, state, and whether the
 * voters may see its detail.
 */
public class Vote implements Serializable {

    private final long voteId;
    private final long creatorVid;
    private final String title;
    private final int status;
    private final boolean votersSeeResult;

    public Vote(RTXReplaceProtocol.VoteInfo info) {
        this.voteId = info.voteid;
        this.creatorVid = info.creatorvid;
        this.title = StringUtils.bytesToString(info.votetitle);
        this.status = info.status;
        this.votersSeeResult = info.isvotorcheckresult;
    }

    public long getVoteId() {
        return voteId;
    }

    public long getCreatorVid() {
        return creatorVid;
    }

    public String getTitle() {
        return title;
    }

    /** The vote's state as the server gives it (2 and 3 are the two ways a vote ends). */
    public int getStatus() {
        return status;
    }

    /** Whether the voters may see the vote's detail (its result). */
    public boolean canViewDetail() {
        return votersSeeResult;
    }
}
