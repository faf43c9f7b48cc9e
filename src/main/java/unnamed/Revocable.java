/*
 * Reports whether the implementing object has been revoked.
 */
package unnamed;

public abstract interface Revocable
{
  public abstract boolean isRevoked();
}
