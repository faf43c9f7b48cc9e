package unnamed;

import com.tencent.wework.customerservice.api.CustomerTagItem;

import java.util.ArrayList;

/** Receives the tags that were looked up. */
public interface CustomerTagListCallback {
    void onResult(ArrayList<CustomerTagItem> tagList);
}
