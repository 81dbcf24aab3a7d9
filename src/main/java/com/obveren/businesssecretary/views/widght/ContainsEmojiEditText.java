/*
 * Adds one extra InputFilter to EditText that removes characters in a few emoji-related ranges as
 * text enters the field.
 */
package com.obveren.businesssecretary.views.widght;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * An EditText that drops emoji from whatever is typed, pasted or set.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Appended, so filters set from XML (maxLength) stay in force.
        InputFilter[] filters = getFilters();
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Copies the characters of the incoming range that pass isEmoji. Returning null
                // keeps the source as it is, spans included, and happens only when nothing was
                // dropped. For "a😀b", both surrogate halves are dropped and "ab" is returned.
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (!isEmoji(source.charAt(i))) {
                        kept.append(source.charAt(i));
                    }
                }
                return kept.length() == end - start ? null : kept;
            }
        };
        setFilters(filters);
    }

    private static boolean isEmoji(char c) {
        // Each half of a surrogate pair is tested on its own, so every supplementary-plane
        // character is removed. 0xFE0F and 0x200D are the variation selector and the zero-width
        // joiner.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
    }
}
