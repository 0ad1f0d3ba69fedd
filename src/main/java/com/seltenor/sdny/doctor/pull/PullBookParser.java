/*
 * Reads and writes a list of Book records as XML with Android's pull parser and serializer. parse
 * walks the event stream and turns each Sheet1 element into a Book filled from its child elements.
 * serialize writes the reverse shape: a dataroot element with one Sheet1 per Book, carrying ID as
 * an attribute and the other five fields as child elements.
 */
package com.seltenor.sdny.doctor.pull;

import android.util.Xml;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PullBookParser implements BookParser {
    @Override
    public List<Book> parse(InputStream is) throws Exception {
        // Created at START_DOCUMENT, the parser's first event, so an input with no Sheet1 elements
        // yields an empty list.
        List<Book> books = null;
        Book book = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");//为Pull解释器设置要解析的XML数据
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    books = new ArrayList<Book>();
                    break;
                case XmlPullParser.START_TAG:
                    // A Sheet1 start begins a new record. Its ID attribute is read first, and a
                    // later ID child element, if present, replaces it.
                    if (parser.getName().equals("Sheet1")) {
                        book = new Book();
                        book.setID(parser.getAttributeValue(null, "ID"));
                    } else if (parser.getName().equals("ID")) {
                        // Stepping one event forward lands on the element's text, so getText
                        // returns the field value; the next() at the end of the loop continues
                        // from there.
                        eventType = parser.next();
                        book.setID(parser.getText());
                    } else if (parser.getName().equals("pregnantDay")) {
                        eventType = parser.next();
                        book.setPregnantDay(parser.getText());
                    } else if (parser.getName().equals("BabyLength")) {
                        eventType = parser.next();
                        book.setBabyLength(parser.getText());
                    } else if (parser.getName().equals("BabyWeight")) {
                        eventType = parser.next();
                        book.setBabyWeight(parser.getText());
                    } else if (parser.getName().equals("BabyStatus")) {
                        eventType = parser.next();
                        book.setBabyStatus(parser.getText());
                    } else if (parser.getName().equals("MotherStatus")) {
                        eventType = parser.next();
                        book.setMotherStatus(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("Sheet1")) {
                        // A record is added only when its Sheet1 closes, so field tags are
                        // expected inside a Sheet1; book is reset to mark that no record is open.
                        books.add(book);
                        book = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return books;
    }

    @Override
    public String serialize(List<Book> books) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        // Declares UTF-8 and standalone="yes" in the XML prologue.
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "dataroot");
        for (Book book : books) {
            serializer.startTag("", "Sheet1");
            // ID is written only as an attribute, which parse reads back at the Sheet1 start, so a
            // round trip keeps it.
            if (book.getID() != null) {
                serializer.attribute("", "ID", book.getID());
            }
            serializer.startTag("", "pregnantDay");
            // A null field still produces an empty element rather than being left out.
            writeText(serializer, book.getPregnantDay());
            serializer.endTag("", "pregnantDay");
            serializer.startTag("", "BabyLength");
            writeText(serializer, book.getBabyLength());
            serializer.endTag("", "BabyLength");
            serializer.startTag("", "BabyWeight");
            writeText(serializer, book.getBabyWeight());
            serializer.endTag("", "BabyWeight");
            serializer.startTag("", "BabyStatus");
            writeText(serializer, book.getBabyStatus());
            serializer.endTag("", "BabyStatus");
            serializer.startTag("", "MotherStatus");
            writeText(serializer, book.getMotherStatus());
            serializer.endTag("", "MotherStatus");
            serializer.endTag("", "Sheet1");
        }
        serializer.endTag("", "dataroot");
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * Skips the text call for null, so the serializer is never given null; the surrounding tags
     * are still written.
     */
    private static void writeText(XmlSerializer serializer, String text) throws Exception {
        if (text != null) {
            serializer.text(text);
        }
    }
}
