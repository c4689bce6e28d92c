package welsara;

// An entry of an archive (a marker; ValueEntry is one).
interface EntryData {
}
