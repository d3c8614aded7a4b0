package com.melsavan.frame.imageloader.glide;

import com.melsavan.frame.imageloader.BaseImageLoaderStrategy;

/**
 * 默认的图片加载策略, 使用 Glide
 */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {
}
