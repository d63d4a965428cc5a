/*
 * Builds styled text through one SpannableStringBuilder. append records where the new piece
 * starts, and each style setter spans from that start to the current end, so a style reaches only
 * the most recent piece. Spans are exclusive at both ends, so text appended later does not take
 * them on. create returns the same builder, not a copy.
 */
package com.dranerio.common.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece last given to getBuilder or append.
 */
public class ZKSpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder().append(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;

        public Builder append(CharSequence text) {
            // Example: getBuilder("Price: ").append("9.9").setBold() bolds only "9.9", because
            // start is 7 and the span covers 7 to 10.
            start = builder.length();
            builder.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder setBold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        private Builder span(Object what) {
            builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
