/*
 * Callback that receives one byte array result through onResult.
 */
package unnamed;

public interface ByteResultCallback
{

    void onResult(byte[] result);
}
