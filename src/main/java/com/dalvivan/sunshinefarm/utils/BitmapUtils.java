/*
 * Static Bitmap helpers that share no state: shrinking a JPEG encoding, rendering a view that was
 * never laid out, and loading or resizing images.
 */
package com.dalvivan.sunshinefarm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class BitmapUtils {
    //分享缩略图的大小上限（微信要求 32KB 以内）
    private static final int MAX_COMPRESS_SIZE = 32 * 1024;

    /**
     * Re-encodes as JPEG, lowering the quality until it fits MAX_COMPRESS_SIZE (or quality 10).
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, …, 10, so at most ten encodes; e.g. 50 KB at 100 and 30 KB at 90
        // stops at 90 after two.
        while (out.size() > MAX_COMPRESS_SIZE && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The limit applies to the encoded bytes; the decoded result is a full bitmap again,
        // carrying JPEG artefacts and no alpha.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Draws a view that is not on screen: it is measured at its own size and laid out first.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED on both axes lets the view take the size it wants, with no parent
        // constraint.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap throws on zero width or height, so a view measuring 0×0 yields a 1×1 bitmap
        // instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 读取 assets 中的图片，读不到时返回 null
     */
    public static Bitmap getBitmapByAsset(Context context, String path) {
        // try-with-resources closes the asset stream; decodeStream itself also returns null when
        // the data is not an image.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // filter true smooths the result when scaling, at some extra cost.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
