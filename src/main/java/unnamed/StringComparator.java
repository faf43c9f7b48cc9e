/*
 * Declares a case-insensitive and an exact string comparison, each returning an int.
 */
package unnamed;

public interface StringComparator
{

	public int compareIgnoreCase(String a, String b);
	public int compareExact(String a, String b);
}
