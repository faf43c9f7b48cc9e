/*
 * Maps one input value to an output of another type.
 */
package unnamed;

public abstract interface Transformer<I, O>
{
  public abstract O apply(I input);
}
