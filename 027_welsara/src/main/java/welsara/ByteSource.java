package welsara;

// An entry of an archive, as an archive input stream hands out the next one (a marker).
interface ByteSource {
}
