package unnamed;

/**
 * The StringComparator that StringComparators hands out: plain String ordering, a null sorting
 * before any string.
 */
public class DefaultStringComparator implements StringComparator
{
	@Override
	public int compareIgnoreCase(String a, String b)
	{
		if (a == null || b == null) return a == b ? 0 : (a == null ? -1 : 1);
		return a.compareToIgnoreCase(b);
	}

	@Override
	public int compareExact(String a, String b)
	{
		if (a == null || b == null) return a == b ? 0 : (a == null ? -1 : 1);
		return a.compareTo(b);
	}
}
