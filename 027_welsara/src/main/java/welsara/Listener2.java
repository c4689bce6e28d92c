/*
 * Declares a package-private callback whose single dispatch method receives a row, arguments,
 * input text and a raw value list.
 */
package welsara;

import java.util.List;

interface Listener2 {

    void dispatch(Messages2 utils, Row row, String[] args, CharSequence input, BanManager banManager, List values);

}
