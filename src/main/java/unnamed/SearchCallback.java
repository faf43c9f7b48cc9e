/*
 * Receives the school-node search reply, logs it with the request's keyword and error details, and
 * passes it to the result callback as a HomeSchoolContactsSearchRsp.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetSchoolNodeListCallback;
import com.tencent.wework.foundation.model.SchoolNode;

import java.util.ArrayList;
import java.util.List;

@KeepAnnotation
public final class SearchCallback implements IGetSchoolNodeListCallback {
    final ResultCallback5 callback;
    final HomeSchoolContactsSearchReq request;

    SearchCallback(HomeSchoolContactsSearchReq request, ResultCallback5 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResult(int errCode, String errMsg, SchoolNode[] arrays) {
        Logger2.log(HomeSchoolContactsSearchRepo.INSTANCE.getTAG(), "SearchStudent()->onResult:", Integer.valueOf(errCode), errMsg, this.request.getKeyword(), ResourceUtils.lengthOf(arrays));
        if (errCode == 0) {
            List old = new ArrayList();
            if (arrays != null) {
                int length = arrays.length;
                for (int i = 0; i < length; i++) {
                    old.add(arrays[i]);
                }
            }
            // Only errCode 0 counts as success. The array is passed as received, so a success with
            // a null array yields the same response as a failure.
            HomeSchoolContactsSearchRsp rsp = new HomeSchoolContactsSearchRsp(arrays, "");
            this.callback.invoke(rsp);
        } else {
            // A failure is answered too, with no nodes, so the caller is not left waiting.
            this.callback.invoke(new HomeSchoolContactsSearchRsp(null, ""));
        }
    }
}
