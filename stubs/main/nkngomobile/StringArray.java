// Stand-in for nkngomobile.StringArray of the Go library: a list of strings kept in Java.
package nkngomobile;

import java.util.ArrayList;
import java.util.List;

public final class StringArray {
    private final List<String> elems = new ArrayList<>();

    public StringArray(String first) {
        elems.add(first);
    }

    public void append(String s) {
        elems.add(s);
    }

    public String get(long i) {
        return elems.get((int) i);
    }

    public long len() {
        return elems.size();
    }
}
