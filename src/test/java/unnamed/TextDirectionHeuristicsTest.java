package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextDirectionHeuristicsTest {

  private final Locale saved = Locale.getDefault();

  @After
  public void restoreLocale() {
    Locale.setDefault(saved);
  }

  @Test
  public void firstStrongFindsHebrewAndFallsBackOnDigits() {
    assertTrue(TextDirectionHeuristics.FIRST_STRONG_LTR.isRtl("12 \u05e9\u05dc\u05d5\u05dd abc", 0, 10));
    assertFalse(TextDirectionHeuristics.FIRST_STRONG_LTR.isRtl("abc", 0, 3));
    assertFalse(TextDirectionHeuristics.FIRST_STRONG_LTR.isRtl("123", 0, 3));
  }

  @Test
  public void firstStrongFollowsTheFirstStrongCharacterNotALaterHebrewWord() {
    assertFalse(TextDirectionHeuristics.FIRST_STRONG_LTR.isRtl("abc \u05e9\u05dc\u05d5\u05dd", 0, 8));
  }

  @Test
  public void anyStrongLtrTurnsRightToLeftForAnyHebrewWord() {
    assertTrue(TextDirectionHeuristics.ANY_STRONG_LTR.isRtl("abc \u05e9\u05dc\u05d5\u05dd", 0, 8));
    assertFalse(TextDirectionHeuristics.ANY_STRONG_RTL.isRtl("\u05e9\u05dc\u05d5\u05dd abc", 0, 8));
  }

  @Test
  public void localeFollowsTheDefaultLocale() {
    Locale.setDefault(new Locale("ar"));
    assertTrue(TextDirectionHeuristics.LOCALE.isRtl("abc", 0, 3));
    Locale.setDefault(Locale.ENGLISH);
    assertFalse(TextDirectionHeuristics.LOCALE.isRtl("abc", 0, 3));
  }

  @Test(expected = IllegalArgumentException.class)
  public void rangePastTheEndIsRejected() {
    TextDirectionHeuristics.RTL.isRtl("abcde", 3, 3);
  }
}
