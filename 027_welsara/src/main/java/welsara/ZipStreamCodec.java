/*
 * ZipDecoder extended with creating a ZipChunk from a Word16 level and inflating a byte range into
 * one.
 */
package welsara;

import java.util.zip.ZipException;

interface ZipStreamCodec extends ZipDecoder 
{
    ZipChunk createStream(Word16 level);

    ZipChunk inflate(ZipChunk stream, byte[] input, int offset, int length, boolean useHeader) throws ZipException;
}
