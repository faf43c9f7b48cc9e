package unnamed;

import com.tencent.wework.foundation.model.pb.WwWorkflow;

import java.util.List;

/** Answers a load of the work log templates (the enterprise's custom log apps). */
public interface TemplateListCallback {

    void onLoaded(List<WwWorkflow.CommAppList> list);

    /** The load failed; list is what was loaded before (may be null or empty). */
    void onLoadFailed(List<WwWorkflow.CommAppList> list);
}
