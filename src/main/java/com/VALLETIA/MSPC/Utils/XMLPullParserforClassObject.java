/*
 * Walks an XML stream with a pull parser from start to end of the document. It returns a new
 * Object created at the start-document event, or null if the XML is malformed or the stream cannot
 * be read.
 */
package com.VALLETIA.MSPC.Utils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLPullParserforClassObject {
    public Object parse(InputStream in) {
        Object objAdU = null;


        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();

            // Passing null as the encoding lets the parser work out the encoding from the stream
            // itself.
            parser.setInput(in, null);

            int eventType = parser.getEventType();
            // getEventType first reports START_DOCUMENT, so objAdU is set before any tag events
            // arrive.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        objAdU = new Object();
                        break;

                    case XmlPullParser.START_TAG:
                        String name = parser.getName();

                    case XmlPullParser.END_TAG:

                        break;
                }

                eventType = parser.next();
            }

        } catch (XmlPullParserException | IOException ex) {
            // Read and parse errors are not rethrown, so callers must treat null as failure.
            return null;
        }

        return objAdU;
    }
}
