package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds the parts of a text that a StringCounter marks: each found range is one mark. */
public abstract class CharacterCounter {

    private final Pattern pattern;

    protected CharacterCounter(Pattern pattern) {
        this.pattern = pattern;
    }

    /** The start and end of each found range, two ints a range. */
    public int[] find(CharSequence text) {
        java.util.ArrayList<Integer> ranges = new java.util.ArrayList<>();
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            ranges.add(m.start());
            ranges.add(m.end());
        }
        int[] out = new int[ranges.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ranges.get(i);
        }
        return out;
    }
}
