package unnamed;

import com.tencent.wework.foundation.model.pb.WwWorkflow;

/**
 * The one sub-entry of a work-log app: the log template it opens (name, event type, and the URL
 * that creates a log from it).
 */
public class SubCorpDetail {
    public final WwWorkflow.CommAppList template;

    public SubCorpDetail(WwWorkflow.CommAppList template) {
        this.template = template;
    }
}
