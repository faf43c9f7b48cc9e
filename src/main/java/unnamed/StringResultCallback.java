/*
 * Adapts ResultCallback2 for String results by forwarding each onResult call to the abstract
 * handleResult.
 */
package unnamed;

public abstract class StringResultCallback extends ResultCallback2<String>
{
    @Override
    public void onResult(String resp)
    {
        handleResult(resp);
    }

    public abstract void handleResult(String resp);
}
