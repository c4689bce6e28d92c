/*
 * Zip error built from either an unsupported feature or an unsupported compression method, naming
 * that and the entry it concerns.
 */
package welsara;

import java.util.zip.ZipException;

// An archive entry that uses a feature or a compression method that cannot be read.
final class UnsupportedEntryException extends ZipException {
    UnsupportedEntryException(Label feature, ZipRecord entry) {
        // The entry is joined through its toString, which for ZipRecord is its name.
        super(feature + " is not supported for entry " + entry);
    }

    UnsupportedEntryException(CompressionMethod method, ZipRecord entry) {
        super(method + " is not supported for entry " + entry);
    }
}
