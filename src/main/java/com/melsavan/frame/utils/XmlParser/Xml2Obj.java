package com.melsavan.frame.utils.XmlParser;

import java.io.ByteArrayInputStream;

/**
 * Convert the xml string to object<t>
 */
@SuppressWarnings("all")
public class Xml2Obj {

    /**
     * convert xml string to Object<t>
     *
     * @param xmlStr xml data, read as UTF-8
     * @param clazz  type to convert to
     * @return t the object after convert
     * @throws Exception when parsing fails
     */
    public static <T> T fromXml(String xmlStr, Class<T> clazz) throws Exception {
        PullParser<T> parser = new PullParser<T>();
        // The string is turned into UTF-8 bytes so the pull parser can read it as a stream; a null
        // xmlStr throws before parsing starts.
        return parser.parse(new ByteArrayInputStream(
                xmlStr.getBytes("UTF-8")), clazz);

    }


}
