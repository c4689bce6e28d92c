package welsara;

import java.util.List;

interface Listener2 {

    void dispatch(ArrayUtils utils, Row row, String[] args, CharSequence input, BanManager banManager, List values);

}
