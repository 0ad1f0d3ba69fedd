/*
 * Contract for turning an XML stream into Book objects and Books back into XML text.
 */
package com.seltenor.sdny.doctor.pull;

import java.io.InputStream;
import java.util.List;

public interface BookParser {
    public List<Book> parse(InputStream is) throws Exception;

    public String serialize(List<Book> books) throws Exception;
}
