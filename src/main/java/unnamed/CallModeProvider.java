/*
 * Reads and sets whether a call mode is active, and reports a type.
 */
package unnamed;

public interface CallModeProvider {

    public boolean isCallModeActive();

    /**
     * 获得模式
     */
    public int getType();

    public void setCallMode(boolean active);
}
