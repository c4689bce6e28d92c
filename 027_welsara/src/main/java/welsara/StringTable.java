/*
 * Fills four static strings at class load by decoding two length-prefixed character tables with
 * position-dependent XOR masks. It then rebuilds suffix whenever the decoded pieces do not join up
 * into fullText.
 */
package welsara;

final class StringTable
{

  protected static transient String suffix;

  protected static transient String fullText;

  protected static transient String leadText;

  protected static transient String tailText;


  static
  {
    // There are five slots, so both tables together may yield at most five segments, which are
    // later read by fixed position.
    String[] parts = new String[5];
    int count = 0;
    // each table holds length-prefixed segments; the first segment length is given here
    String table = "";
    int segmentLength = 16;
    int key = 28;
    for (int pass = 0; pass < 2; pass++)
    {
      int length = table.length();
      int index = -1;
      do
      {
        // index starts at -1 so the first segment begins at 0. After that, each increment skips
        // the length character that precedes each later segment.
        index++;
        char[] chars = table.substring(index, index + segmentLength).toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
          int mask;
          switch (i % 7)
          {
            case 0:
              mask = 114;
              break;
            case 1:
              mask = 39;
              break;
            case 2:
              mask = 127;
              break;
            case 3:
              mask = 120;
              break;
            case 4:
              mask = 43;
              break;
            case 5:
              mask = 10;
              break;
            default:
              mask = 37;
              break;
          }
          chars[i] ^= key ^ mask;
        }
        parts[count++] = new String(chars);
        index += segmentLength;
        if (index < length)
        {
          // With the 16-character first segment, index is 16 here, and the next segment starts at
          // 17.
          segmentLength = table.charAt(index);
        }
      }
      while (index < length);
      // the second table starts with a 3-character segment and uses another key
      table = "";
      segmentLength = 3;
      key = 26;
    }

    StringTable.suffix = parts[4];
    StringTable.fullText = parts[2];
    StringTable.leadText = parts[0];
    StringTable.tailText = parts[3];
    // When parts[1] followed by suffix differs from fullText, suffix becomes fullText from its
    // third character onward.
    if (!(parts[1] + suffix).equals(fullText)) {
      StringTable.suffix = StringTable.fullText.substring(2);
    }
  }

}
