package com.melsavan.frame.http.cache.converter;

/**
 * 缓存转换器：缓存对象用 java 序列化保存（EasyHttp.setCacheDiskConverter）
 */
public class SerializableDiskConverter {
}
