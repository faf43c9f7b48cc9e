package unnamed;

/**
 * One section of an iBeacon report in TLV form: its length, and the parse of its value.
 */
public abstract class IBeaconTlvSection
{
    protected int mLength;

    abstract boolean parseValue ( byte []value );
}
