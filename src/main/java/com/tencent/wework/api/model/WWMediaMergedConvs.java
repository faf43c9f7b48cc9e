package com.tencent.wework.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Several conversation messages shared as one record, each a WWMediaConversation, under the record's title.
 */
public class WWMediaMergedConvs extends WWMediaMessage {
    public List<WWMediaMessage> messages = new ArrayList<>();

    @Override
    public int getType() {
        return 9;
    }
}
