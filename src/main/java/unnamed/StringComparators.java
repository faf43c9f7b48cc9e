package unnamed;

public final class StringComparators
{
	/**
	 * One shared instance, created at class load and returned on every call.
	 */
	private static StringComparator comparator = new DefaultStringComparator();

	/**
	 * @return StringComparator used by application.
	 */
	public static StringComparator getComparator()
	{
		return comparator;
	}

}
