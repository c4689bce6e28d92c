/*
 * Contract for one zip extra field kept in two forms, the local header copy and the central
 * directory copy, each with its own header and data.
 */
package welsara;

import java.util.zip.ZipException;

// An extra field of a zip entry: its header id, the lengths and bytes of its local and central directory data, and
// how it reads them back.
interface ZipChunk {
   Word16 getEmpty();

   Word16 getLocalHeader();

   Word16 getCentralHeader();

   byte[] getLocalData();

   byte[] getCentralData();

   /**
    * Parses length bytes of data starting at offset, and throws a ZipException for bytes it cannot
    * accept.
    */
   void readLocal(byte[] data, int offset, int length) throws ZipException;

   void readCentral(byte[] data, int offset, int length) throws ZipException;
}
