/*
 * Builds styled text piece by piece in one SpannableStringBuilder and sets it on a TextView; each
 * styled piece gets spans that cover only its own characters.
 */
package yiban.yiban1314.com.lib.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SpanTextBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public static SpanTextBuilder create() {
        return new SpanTextBuilder();
    }

    public SpanTextBuilder append(CharSequence text) {
        builder.append(text);
        return this;
    }

    public SpanTextBuilder appendColor(CharSequence text, int color) {
        return appendStyled(text, 0, color);
    }

    /**
     * A size of 0 keeps the view's text size.
     */
    public SpanTextBuilder appendStyled(CharSequence text, int sizePx, int color) {
        // Taking the length before appending marks where the new piece starts: after "ab",
        // appending "cd" styles positions 2 to 4.
        int start = builder.length();
        builder.append(text);
        if (sizePx > 0) {
            // Exclusive ends keep text appended later out of this span.
            builder.setSpan(new AbsoluteSizeSpan(sizePx), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void into(TextView textView) {
        textView.setText(builder);
    }
}
