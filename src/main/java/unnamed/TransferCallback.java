/*
 * Listener for a transfer's lifecycle: a start signal, then progress, success, failure or
 * cancellation reports, each carrying two ints and two longs.
 */
package unnamed;

public abstract interface TransferCallback
{
  public abstract void onCancel(int paramInt1, long paramLong1, long paramLong2, int paramInt2);
  
  public abstract void onFailure(int paramInt1, long paramLong1, long paramLong2, int paramInt2);
  
  public abstract void onProgress(int paramInt1, long paramLong1, long paramLong2, int paramInt2);
  
  public abstract void onStart();
  
  public abstract void onSuccess(int paramInt1, long paramLong1, long paramLong2, int paramInt2);
}
