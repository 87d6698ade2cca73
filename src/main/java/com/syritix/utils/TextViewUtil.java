/*
 * Rewraps a TextView's text by inserting line breaks between characters according to the view's
 * current inner width.
 */
package com.syritix.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtil {

    /**
     * 按字符（而不是按单词）断行，避免中英文混排时行尾留出大块空白。
     * 需在 TextView 完成布局（宽度已知）后调用。
     */
    public static String adaptiveText(TextView textView) {
        String raw = textView.getText().toString();
        Paint paint = textView.getPaint();
        float available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before layout the width is 0, so the text comes back unchanged.
        if (available <= 0) {
            return raw;
        }
        // Limit -1 keeps trailing empty strings, so blank lines, including a final newline,
        // survive; \r characters are dropped.
        String[] lines = raw.replace("\r", "").split("\n", -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (paint.measureText(line) <= available) {
                sb.append(line);
            } else {
                float width = 0;
                int offset = 0;
                while (offset < line.length()) {
                    // Steps by code point, so a surrogate pair is measured and kept as one unit.
                    int end = offset + Character.charCount(line.codePointAt(offset));
                    float charWidth = paint.measureText(line, offset, end);
                    // Example: with 100 available and characters 30 wide, three fit (90) and the
                    // fourth would reach 120, so a break goes before it. The width > 0 test keeps
                    // at least one character on each line even when that character is wider than
                    // the space.
                    if (width > 0 && width + charWidth > available) {
                        sb.append('\n');
                        width = 0;
                    }
                    sb.append(line, offset, end);
                    width += charWidth;
                    offset = end;
                }
            }
            if (i < lines.length - 1) {
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
