package com.melsavan.frame.utils.XmlParser;

import java.io.InputStream;

/**
 * Abstract Parser<T>
 * <p/>
 * Converts between xml data and objects of type <T>.
 */
public interface Parser<T> {
    /**
     * Read from xml and  convert to <T>
     *
     * @param in   xml data input stream
     * @param type convert data type
     * @return <T>  object after convert
     */
     T parse(InputStream in, Class<T> type) throws Exception;

    /**
     * serialize  object to xml data string
     *
     * @param object the object which will be transfer to xml string
     * @return xml string
     */
     String serialize(T object) throws Exception;


}
