/*
 * Parses the section A payload of an iBeacon TLV report. A value is accepted only if it is
 * non-empty and the inherited mLength equals 2. Its first byte is then stored in sectionValue.
 */
package unnamed;

import com.tencent.mm.sdk.platformtools.Util;

/**
 * iBeacon上报部分 TLV格式,section A
 */
public class IBeaconTlvSectionA extends IBeaconTlvSection
{
    private byte sectionValue = 0x00;

    /**
     * 根据从外部获取的特征值的value中的类型为A,解析出sectionA的payload的值sectionValue
     * @param value sectionA的value
     * @return 成功,true;失败,false
     */
    @Override
    boolean parseValue ( byte []value )
    {
        if ( Util.isNullOrNil ( value ) )
        {
            Logger2.e ( "MicroMsg.exdevice.IBeaconTLVSectionA", "valueByte is null or nil" );
            return false;
        }
        // Only the declared length is checked, not value.length, and only value[0] is kept.
        if ( 2 != mLength )
        {
            Logger2.d ( "MicroMsg.exdevice.IBeaconTLVSectionA", "IBEACON_TLV_SECTION_A_LENGTH != mLength(%d)", mLength );
            return false;
        }
        sectionValue = value[0];
        return true;
    }
}
