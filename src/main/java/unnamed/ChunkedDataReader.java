/*
 * Splits a byte array into fixed-size chunks and hands them out in order. setData copies the input
 * and rewinds to the start, and each nextChunk call returns the next chunkSize bytes, zero-padding
 * the last one. A null is returned once all bytes are consumed, or when no data has been set.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

public final class ChunkedDataReader {
	
	private BluetoothGattCharacteristic characteristic;
	private byte[] mData;
	private int readOffset;
	private int chunkSize;
	private int dataLength;

	public ChunkedDataReader(int chunkSizeBytes ) {
		chunkSize = chunkSizeBytes;
		mData     = null;
		readOffset = 0;
		dataLength = 0;
		characteristic = null;
	}

	public byte[] nextChunk( ) {
		int remaining = dataLength - readOffset;
		if (0 == remaining) {
			return null;
		}

		// For 10 bytes with chunkSize 4, the calls copy 4, 4 and then 2 bytes (padded with two
		// zeros), and the next call returns null.
		int copySize = remaining < chunkSize ? remaining : chunkSize;

		byte[] chunk = new byte[chunkSize];
		System.arraycopy( mData, readOffset, chunk, 0, copySize);

		for( int i = copySize ; i < chunk.length; ++i ) {
			chunk[ i ] = 0;
		}

		// 步进
		readOffset += copySize;

		return chunk;
	}

	/**
	 * The input is copied, so later changes to the caller's array do not affect chunks still to be
	 * read; null clears the data.
	 */
	public void setData( byte[] data ) {
		if( data == null ) {
			mData = null;
			readOffset = 0;
			dataLength = 0;
		} else {
			mData = new byte[ data.length ];

			System.arraycopy( data, 0, mData, 0, data.length );

			dataLength = data.length;
			readOffset = 0;
		}
	}
}
