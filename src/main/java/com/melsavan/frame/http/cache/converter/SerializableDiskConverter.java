package com.melsavan.frame.http.cache.converter;

/**
 * 缓存转换器（EasyHttp.setCacheDiskConverter 记下它）；回复由 OkHttp 的磁盘缓存原样保存
 */
public class SerializableDiskConverter {
}
