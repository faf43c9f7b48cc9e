package unnamed;

import android.util.Patterns;

/** Marks the web addresses of a text. */
public class MarkWebUrlCharacterCounter extends CharacterCounter {

    public MarkWebUrlCharacterCounter() {
        super(Patterns.WEB_URL);
    }
}
