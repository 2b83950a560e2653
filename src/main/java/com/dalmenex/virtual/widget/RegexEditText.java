/*
 * Checks each proposed edit by rebuilding the text it would produce and testing that against a
 * compiled pattern, rejecting the edit when it does not match.
 */
package com.dalmenex.virtual.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

/**
 * An edit text that refuses any change after which its whole text no longer matches the input
 * regex (none set: every change is taken).
 */
public class RegexEditText extends AppCompatEditText implements InputFilter {
    private Pattern pattern;

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{this});
    }

    public String getInputRegex() {
        return pattern == null ? null : pattern.pattern();
    }

    /**
     * A malformed regex throws from Pattern.compile; text already in the field is not checked
     * again against the new pattern.
     */
    public void setInputRegex(String regex) {
        pattern = regex == null ? null : Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (pattern == null) return null;
        // Rebuilds the would-be text from dest before dstart, the new chars, and dest after dend.
        // Example: with pattern \d{0,3} and field "12", typing "a" gives "12a", which fails, so
        // returning "" drops the edit.
        String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An empty result is always allowed, so the field can be cleared even when the pattern
        // needs at least one character.
        if (text.isEmpty() || pattern.matcher(text).matches()) return null;
        return "";
    }
}
