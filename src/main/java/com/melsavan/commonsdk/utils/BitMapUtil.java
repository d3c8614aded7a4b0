package com.melsavan.commonsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.Pair;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes drawable or raw resources into RGB_565 bitmaps, optionally downscaled to fit a requested
 * box.
 */
public class BitMapUtil {
    /**
     * Retries with the requested size halved while decoding fails with OutOfMemoryError, stopping
     * once either half would not exceed the shown size. For example, a request of 800x600 shown at
     * 100x100 tries 800x600, 400x300 and 200x150, then returns null.
     */
    public static Bitmap getScaledImageFromResource(Context context, int resourceID,
                                                    int reqWidth, int reqHeight, float showWith, float showHeight) {
        LoadBitmapPair<Throwable> bitmapPair;
        do {
            bitmapPair = getImageFromResource(context, resourceID, reqWidth, reqHeight);
            if (bitmapPair != null && bitmapPair.first != null) {
                break;
            }
            // Halving both sides keeps the aspect ratio of the request.
            reqHeight = reqHeight / 2;
            reqWidth = reqWidth / 2;
        } while (bitmapPair != null && bitmapPair.second instanceof OutOfMemoryError &&
                reqWidth > showWith && reqHeight > showHeight);
        if (bitmapPair == null)
            return null;
        return bitmapPair.first;
    }

    /**
     * Failures are never thrown. A failed decode returns a pair with a null bitmap and the caught
     * Throwable.
     */
    public static LoadBitmapPair<Throwable> getImageFromResource(Context context, int resourceID,
                                                                 int reqWidth, int reqHeight) {
        InputStream inputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // When both sizes are zero the image is decoded at full size, with no bounds pass.
            if (reqWidth == 0 && reqHeight == 0) {
                options.inPreferredConfig = Bitmap.Config.RGB_565;//优先级
                inputStream = context.getResources().openRawResource(resourceID);
                LoadBitmapPair<Throwable> bitmapPair = new LoadBitmapPair<>(BitmapFactory.decodeStream(inputStream, null, options), null);
                inputStream.close();
                return bitmapPair;
            } else {
                //第一次解析将inJustDecodeBounds设置为true，来获取图片大小
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;//优先级
                inputStream = context.getResources().openRawResource(resourceID);
                // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no
                // pixels are allocated.
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.reset();
                inputStream.close();
                //图片宽
                int actualWidth = options.outWidth;
                //图片高
                int actualHeight = options.outHeight;
                // This fits the image into the requested box while keeping its ratio. For example,
                // a 1000x500 image with a 400x400 request gives 400x200.
                int desiredWidth = getResizedDimension(reqWidth, reqHeight,
                        actualWidth, actualHeight);
                int desiredHeight = getResizedDimension(reqHeight, reqWidth,
                        actualHeight, actualWidth);
                //inJustDecodeBounds 设置为false
                options.inJustDecodeBounds = false;
                // For the 1000x500 image with a 400x200 target, this gives a sample size of 2, so
                // the decode is 500x250.
                options.inSampleSize = calculateInSampleSize(options, desiredWidth,
                        desiredHeight);
                options.inPreferredConfig = Bitmap.Config.RGB_565;//优先级
                // The bounds pass consumed the first stream, so the resource is opened again for
                // the pixel decode.
                inputStream = context.getResources().openRawResource(resourceID);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                // Sampling only uses powers of two and can overshoot, so an exact scale follows,
                // for example 500x250 down to 400x200. The oversized original is recycled once the
                // copy exists.
                if (bitmap != null && (bitmap.getWidth() > desiredWidth || bitmap.getHeight() > desiredHeight)) {
                    LoadBitmapPair<Throwable> bitmapPair = new LoadBitmapPair<>(Bitmap.createScaledBitmap(bitmap, desiredWidth,
                            desiredHeight, true), null);
                    bitmap.recycle();
                    return bitmapPair;
                }
                return new LoadBitmapPair<>(bitmap, null);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return new LoadBitmapPair<>(null, e);
        } catch (Exception e) {
            e.printStackTrace();
            return new LoadBitmapPair<>(null, e);
        } finally {
            // This covers paths where an exception skipped the explicit close.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first slot holds the bitmap and the second holds the failure. On error the first slot is
     * null.
     */
    private static class LoadBitmapPair<S extends Throwable> extends Pair<Bitmap, S> {
        LoadBitmapPair(Bitmap first, S second) {
            super(first, second);
        }
    }

    /**
     * Calculate an inSampleSize for use in a {@link android.graphics.BitmapFactory.Options} object
     * when decoding bitmaps using the decode* methods from {@link android.graphics.BitmapFactory }.
     * This implementation calculates the closest inSampleSize that is a power of 2 and will result
     * in the final decoded bitmap having a width and height equal to or larger than the requested
     * width and height.
     *
     * @param options   An options object with out* params already populated (run through a decode*
     *                  method with inJustDecodeBounds==true
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A zero side means no constraint, so no subsampling is done.
        if (reqWidth == 0 || reqHeight == 0)
            return inSampleSize;
        // Halves are compared so the chosen power of two keeps both decoded sides at or above the
        // request.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns the primary side that fits within maxPrimary by maxSecondary at the actual aspect
     * ratio. A zero maximum means that side is unconstrained.
     */
    public static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
                                          int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }

        // If primary is unspecified, scale primary to match secondary's scaling ratio.
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }
        // With no secondary limit, the primary is simply its maximum.
        if (maxSecondary == 0) {
            return maxPrimary;
        }

        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;

        // If the scaled secondary dimension would exceed its limit, shrink the primary to fit.
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }
}
