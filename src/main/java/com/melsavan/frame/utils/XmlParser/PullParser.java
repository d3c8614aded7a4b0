/*
 * Maps a flat XML document to an object and back by reflection on the class's declared fields.
 * parse builds T with its no-argument constructor. For each element below the root whose name
 * matches a field, it converts the element's text to the field's type. Elements with no matching
 * field are skipped, and the root's name is never checked. serialize writes a root named after the
 * runtime class, with one child per non-static, non-null field whose text comes from toString.
 */
package com.melsavan.frame.utils.XmlParser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Pull parser: each element below the root whose name is a field of T sets that field from its text;
 * serialize writes the non-null fields back as elements of a root named after the class.
 */
public class PullParser<T> implements Parser<T> {

    @Override
    public T parse(InputStream in, Class<T> type) throws Exception {
        T object = type.newInstance();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Depth 1 is the root, so only its descendants are matched against fields.
            if (event == XmlPullParser.START_TAG && parser.getDepth() > 1) {
                Field field;
                try {
                    // getDeclaredField sees only fields of T itself, not inherited ones.
                    field = type.getDeclaredField(parser.getName());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                field.setAccessible(true);
                field.set(object, valueOf(field.getType(), parser.nextText()));
            }
        }
        return object;
    }

    @Override
    public String serialize(T object) throws Exception {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        String root = object.getClass().getSimpleName();
        serializer.startTag(null, root);
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            Object value = field.get(object);
            if (value != null) {
                serializer.startTag(null, field.getName()).text(value.toString()).endTag(null, field.getName());
            }
        }
        serializer.endTag(null, root);
        serializer.endDocument();
        return writer.toString();
    }

    // String as is; primitives and their wrappers through valueOf(String)
    private static Object valueOf(Class<?> type, String text) throws Exception {
        if (type == String.class) return text;
        // Boxes a primitive by reading an element of a one-element array: for int this gives
        // Integer.class, and then Integer.valueOf("42") yields 42.
        if (type.isPrimitive()) type = Array.get(Array.newInstance(type, 1), 0).getClass();
        // A type with no static valueOf(String), such as Character, throws NoSuchMethodException.
        return type.getMethod("valueOf", String.class).invoke(null, text);
    }
}
