/*
 * Helpers for WxaCommLibInjector subclasses that rewrite library script text. replaceColors swaps
 * fixed color strings. insertCanIUseGuard finds the function assigned to the last canIUse property
 * and splices hook code before that function's assignment, before its first return, and directly
 * after that return keyword.
 */
package unnamed;

import com.tencent.wework.wxsdk.hook.WxaCommLibInjector;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class WxaCanIUseInjector implements WxaCommLibInjector {
    /**
     * The pattern matches a name starting with an alphanumeric character after ".canIUse="; the
     * capture stops at the end of the identifier.
     */
    private static final Pattern canIUsePattern = Pattern.compile(".canIUse=([a-zA-Z0-9][\\w$]*)");
    private static Map<String, String> colorMap;

    /**
     * A null from any getter skips that insertion.
     */
    interface CanIUseHooks {
        String getBeforeAssignCode();

        String getBeforeReturnCode();

        String getFallbackCode();
    }

    WxaCanIUseInjector() {
    }

    static {
        colorMap = new LinkedHashMap();
        colorMap.put("#3CC51F", "#2F7DCD");
    }

    /**
     * Keys go through String.replaceAll, so they act as regular expressions and values as
     * replacement strings; entries apply in insertion order.
     */
    protected static String replaceColors(String src) {
        for (Map.Entry<String, String> entry : colorMap.entrySet()) {
            src = src.replaceAll(entry.getKey(), entry.getValue());
        }
        return src;
    }

    static String insertCanIUseGuard(String inStr, CanIUseHooks hooks) {
        try {
            // When .canIUse= or a following } is missing, substring throws and the catch returns
            // the input as given.
            int sIndex = inStr.lastIndexOf(".canIUse=");
            String varDecl = inStr.substring(sIndex, inStr.indexOf("}", sIndex));
            Matcher matcher = canIUsePattern.matcher(varDecl);
            String aVar = null;
            if (matcher.find()) {
                aVar = matcher.group(1);
            }
            String varName = aVar;
            if (varName == null) {
                return inStr;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Searches backward from the marker for "name=", so for .canIUse=f the hook lands
            // before the nearest earlier "f=".
            int pos = inStr.lastIndexOf(stringBuilder.append(varName).append("=").toString(), sIndex);
            StringBuilder buf = new StringBuilder(inStr);
            String hook = hooks.getBeforeAssignCode();
            if (hook != null) {
                buf.insert(pos, hook);
                // pos is moved past each inserted hook so the next search starts where the
                // original text resumes.
                pos += hook.length();
            }
            pos = buf.indexOf("return", pos);
            hook = hooks.getBeforeReturnCode();
            if (hook != null) {
                buf.insert(pos, hook);
                pos += hook.length();
            }
            hook = hooks.getFallbackCode();
            if (hook != null) {
                // right after the 6-char "return" keyword
                buf.insert(pos + 6, hook + "||");
            }
            return buf.toString();
        } catch (Exception e) {
            return inStr;
        }
    }
}
