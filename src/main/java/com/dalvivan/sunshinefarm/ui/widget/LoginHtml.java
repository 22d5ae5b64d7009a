/*
 * Html.TagHandler that gives text inside a size tag pair a fixed absolute size. The opening tag
 * records the current output length, and the closing tag spans from there to the end with textSize
 * converted from dp to pixels.
 */
package com.dalvivan.sunshinefarm.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import com.dalvivan.sunshinefarm.app.AppApplication;

import org.xml.sax.XMLReader;

/**
 * ================================================
 * 解析 size 标签，设置字号
 * <p>
 *
 * ================================================
 */

public class LoginHtml implements Html.TagHandler {
    private int start;
    private int end;

    private int textSize;

    public LoginHtml(int textSize) {
        this.start = 0;
        this.end = 0;
        this.textSize = textSize;
    }

    // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 14 dp at density 2.75 gives
        // 38.5 + 0.5 = 39 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The match is case-insensitive, so SIZE also counts; any other tag is ignored here.
        if (tag.toLowerCase().equals("size")) {
            if (opening) {
                // An opening tag inside an open size tag overwrites start, so the nested and the
                // outer span both begin at the inner opening.
                start = output.length();
            } else {
                end = output.length();
                // Density comes from the application instance, and every size tag gets the same
                // textSize passed to the constructor.
                output.setSpan(new AbsoluteSizeSpan(dpToPx(AppApplication.getInstance(),
                                                           textSize)),
                               start,
                               end,
                               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
