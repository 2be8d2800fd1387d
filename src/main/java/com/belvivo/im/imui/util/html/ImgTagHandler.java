/*
 * Adds a tap to each picture of a converted HTML answer. When the closing html tag arrives, every
 * ImageSpan of the output gets a ClickableSpan over the same range that opens ImagePreview with
 * that one picture.
 */
package com.belvivo.im.imui.util.html;

import android.app.Activity;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import com.belvivo.im.imui.preview.ImageInfo;
import com.belvivo.im.imui.preview.ImagePreview;

import org.xml.sax.XMLReader;

import java.util.Collections;

/**
 * Makes the pictures of an HTML answer tappable: a tap shows the picture full screen. The spans
 * are added when the document closes.
 */
public class ImgTagHandler implements android.text.Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Opening tags and every other tag are ignored, so the spans are added once, after all
        // pictures are in the output.
        if (opening || !"html".equalsIgnoreCase(tag)) {
            return;
        }
        for (ImageSpan image : output.getSpans(0, output.length(), ImageSpan.class)) {
            // Each span keeps its own picture source, so a tap shows the picture that was tapped.
            final String source = image.getSource();
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The preview is started on whatever activity is current at tap time, with a
                    // one-picture list at index 0.
                    Activity activity = ActivityStateMonitor.getCurrentActivity();
                    ImagePreview.getInstance().setActivity(activity)
                            .setImageInfoList(Collections.singletonList(new ImageInfo(source, null, false))).setIndex(0).start();
                }
            }, output.getSpanStart(image), output.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
