package unnamed;

import android.util.Patterns;

/** Marks the phone numbers of a text. */
public class MarkPhoneUrlCharacterCounter extends CharacterCounter {

    public MarkPhoneUrlCharacterCounter() {
        super(Patterns.PHONE);
    }
}
