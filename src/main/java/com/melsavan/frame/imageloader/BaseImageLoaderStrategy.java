package com.melsavan.frame.imageloader;

/**
 * 图片加载策略
 */
public interface BaseImageLoaderStrategy {
}
