/*
 * Opens and closes URLs inside a fragment once canHandle accepts them; it also reports a reason
 * string.
 */
package unnamed;

import com.tencent.wework.common.controller.SuperFragment;

public interface FragmentBridge {
   boolean canHandle(String url);

   void open(SuperFragment fragment, String url, String title);

   String getReason();

   void close(SuperFragment fragment);
}
