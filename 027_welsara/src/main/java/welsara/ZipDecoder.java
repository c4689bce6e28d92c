/*
 * Contract for inflating a byte range into a ZipChunk, given a finish flag and limit.
 */
package welsara;

import java.util.zip.ZipException;

interface ZipDecoder {
   boolean ready = initReady();

   static boolean initReady() {
       return true;
   }

   ZipChunk inflate(byte[] data, int offset, int length, boolean finish, int limit) throws ZipException;
}
