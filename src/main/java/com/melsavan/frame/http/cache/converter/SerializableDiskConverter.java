package com.melsavan.frame.http.cache.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 缓存转换器：用 java 序列化读写缓存对象（对象须实现 Serializable）
 */
public class SerializableDiskConverter {

    public Object load(InputStream source) throws IOException, ClassNotFoundException {
        return new ObjectInputStream(source).readObject();
    }

    public void writer(OutputStream sink, Serializable data) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(sink);
        out.writeObject(data);
        out.flush();
    }
}
