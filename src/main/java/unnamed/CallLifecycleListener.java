/*
 * Two argument-free callbacks marking the start and end of a call.
 */
package unnamed;

public interface CallLifecycleListener
{
    public void onCallBegin();

    public void onCallEnd();
}
