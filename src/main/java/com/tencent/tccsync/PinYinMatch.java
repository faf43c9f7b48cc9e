package com.tencent.tccsync;

import android.icu.text.Transliterator;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Pinyin of Chinese text (through the system's Han-to-Latin transliteration, without tones), for
 * sorting names and for finding a name by what the user types in Latin letters.
 */
public final class PinYinMatch {

    private static Transliterator transliterator;

    private PinYinMatch() {
    }

    /** The same for any text (a title as it is shown). */
    public static String getPinyin(CharSequence text) {
        return getPinyin(text == null ? null : text.toString());
    }

    /** The pinyin of the text in lower case, syllables joined; other characters as they are. */
    public static String getPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            out.append(syllable(text.charAt(i)));
        }
        return out.toString();
    }

    /** Puts the pinyin of the text into result; leaves it unset for empty text. */
    public static void getPinyin(String text, AtomicReference<? super String> result) {
        if (text == null || text.isEmpty()) {
            return;
        }
        result.set(getPinyin(text));
    }

    /**
     * Whether the key, typed in Latin letters, matches characters of the name in a row: each
     * character by its whole syllable or by its first letter, the last one also by the start of
     * its syllable. On a match, start and end hold the matched characters' range in the name.
     */
    public static boolean pinyinMatch(String name, String key, AtomicInteger start, AtomicInteger end) {
        if (name == null || key == null || key.isEmpty()) {
            return false;
        }
        String[] syllables = new String[name.length()];
        for (int i = 0; i < syllables.length; i++) {
            syllables[i] = syllable(name.charAt(i));
        }
        String typed = key.toLowerCase(Locale.ROOT);
        for (int from = 0; from < syllables.length; from++) {
            int to = matchFrom(syllables, from, typed);
            if (to > from) {
                start.set(from);
                end.set(to);
                return true;
            }
        }
        return false;
    }

    /** The index after the last matched character, or -1 when the key does not match from there. */
    private static int matchFrom(String[] syllables, int index, String key) {
        if (key.isEmpty()) {
            return index;
        }
        if (index >= syllables.length || syllables[index].isEmpty()) {
            return -1;
        }
        String syllable = syllables[index];
        if (syllable.startsWith(key)) {
            return index + 1;
        }
        if (key.startsWith(syllable)) {
            int to = matchFrom(syllables, index + 1, key.substring(syllable.length()));
            if (to >= 0) {
                return to;
            }
        }
        if (key.charAt(0) == syllable.charAt(0)) {
            return matchFrom(syllables, index + 1, key.substring(1));
        }
        return -1;
    }

    private static synchronized String syllable(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return String.valueOf(c).toLowerCase(Locale.ROOT);
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(String.valueOf(c)).trim();
    }
}
