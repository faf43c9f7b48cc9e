/*
 * Dynamic-expression message item that picks layout 121 when the flag is set and 122 otherwise.
 */
package unnamed;

public class WeChatFileLayoutItem extends DynamicExpressionMessageItem {

    @Override
    protected int getLayoutType(boolean z) {
        return z ? 121 : 122;
    }

}
