/*
 * Decides whether a span of text reads right to left. Each heuristic pairs an optional scan with a
 * default. isRtl checks the range, runs the scan and maps its result of 0, 1 or 2 to true, false
 * or the default. With no scan, as for LTR, RTL and LOCALE, only the default is used. LOCALE takes
 * its default from the current default locale on every call.
 */
package unnamed;

import java.util.Locale;

public final class TextDirectionHeuristics {
  public static final TextDirectionHeuristic LTR =
      new ConstantHeuristic(null, false);
  public static final TextDirectionHeuristic RTL =
      new ConstantHeuristic(null, true);
  /**
   * The scans are the other way round from the class names: FirstStrong holds the any-strong scan
   * (a character of the looked-for direction anywhere decides) and AnyStrong the first-strong one.
   */
  public static final TextDirectionHeuristic ANY_STRONG_LTR = new ConstantHeuristic(
      FirstStrong.FIRST_STRONG_LTR, false);
  public static final TextDirectionHeuristic ANY_STRONG_RTL = new ConstantHeuristic(
      FirstStrong.FIRST_STRONG_RTL, true);
  public static final TextDirectionHeuristic FIRST_STRONG_LTR = new ConstantHeuristic(
      AnyStrong.ANY_STRONG, false);
  public static final TextDirectionHeuristic LOCALE =
      LocaleHeuristic.INSTANCE;

  /**
   * Results: 0 means right-to-left, 1 means left-to-right, 2 means undetermined.
   */
  interface TextDirectionAlgorithm {

    int checkDirection(CharSequence cs, int start, int count);
  }

  /**
   * Scans every character; a strong character of the direction selected by ltr ends the scan.
   */
  static class FirstStrong implements TextDirectionAlgorithm {
    static final FirstStrong FIRST_STRONG_LTR = new FirstStrong(true);
    static final FirstStrong FIRST_STRONG_RTL = new FirstStrong(false);
    private final boolean ltr;

    private FirstStrong(boolean ltr) {
      this.ltr = ltr;
    }

    @Override
    public int checkDirection(CharSequence cs, int start, int count) {
      // Records whether a strong character of the other direction was seen, which decides the
      // result when the scan runs to the end.
      boolean sawFlag = false;

      final int end = start + count;
      for (int i = start; i < end; i++) {
        final int directionalty = Character.getDirectionality(cs.charAt(i));
        switch (classifyStrong(directionalty)) {
          case 0:
            // With ltr set, one right-to-left character anywhere gives 0: for a Latin letter
            // followed by a Hebrew letter, the Latin letter sets sawFlag and the Hebrew letter
            // returns 0.
            if (ltr) {
              return 0;
            }
            sawFlag = true;
            break;
          case 1:
            if (!ltr) {
              return 1;
            }
            sawFlag = true;
            break;
          default:
            break;
        }
      }
      if (sawFlag) {
        // With ltr set and only left-to-right characters seen, the result is 1; with ltr clear the
        // roles swap. Only neutral characters, or an empty range, give 2.
        return ltr ? 1 : 0;
      }
      return 2;
    }
  }

  /**
   * Uses the first character with a strong or embedding/override direction.
   */
  static class AnyStrong implements TextDirectionAlgorithm {
    static final AnyStrong ANY_STRONG = new AnyStrong();

    private AnyStrong() {
    }

    @Override
    public int checkDirection(CharSequence cs, int start, int count) {
      int result = 2;
      final int end = start + count;
      // The loop ends on the first character that classifies as 1 or 0; digits and spaces classify
      // as 2 and are skipped.
      for (int i = start; i < end && result == 2; i++) {
        result = classifyAnyStrong(Character.getDirectionality(cs.charAt(i)));
      }
      return result;
    }
  }

  /**
   * Only the plain strong classes count here; embeddings and overrides give 2.
   */
  static int classifyStrong(int directionality) {
    switch (directionality) {
      case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
        return 1;
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
        return 0;
      default:
        return 2;
    }
  }

  /**
   * Unlike classifyStrong, this also counts embedding and override marks, so AnyStrong can stop on
   * one of them.
   */
  static int classifyAnyStrong(int directionality) {
    switch (directionality) {
      case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
      case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
      case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
        return 1;
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
      case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
        return 0;
      default:
        return 2;
    }
  }

  abstract static class DirectionHeuristic implements TextDirectionHeuristic {
    private final TextDirectionAlgorithm algorithm;

    DirectionHeuristic(TextDirectionAlgorithm algorithm) {
      this.algorithm = algorithm;
    }

    @Override
    public boolean isRtl(CharSequence cs, int start, int count) {
      // Written as cs.length() - count < start so the check cannot overflow: for length 5, start 3
      // and count 3, 2 < 3 throws, while start 5 with count 0 passes.
      if (cs == null || start < 0 || count < 0 || cs.length() - count < start) {
        throw new IllegalArgumentException();
      }
      if (algorithm == null) {
        return isDefaultRtl();
      }
      return resolveRtl(cs, start, count);
    }

    private boolean resolveRtl(CharSequence cs, int start, int count) {
      switch (algorithm.checkDirection(cs, start, count)) {
        case 0:
          return true;
        case 1:
          return false;
        default: // undetermined
          return isDefaultRtl();
      }
    }

    /**
     * Return if the default RTL assumption for text whose RTL status cannot be determined.
     */
    protected abstract boolean isDefaultRtl();
  }

  /**
   * An algorithmic heuristic that uses the supplied TextDirectionAlgorithm and an RTL default.
   */
  static class ConstantHeuristic extends DirectionHeuristic {
    private final boolean rtl;

    ConstantHeuristic(TextDirectionAlgorithm algorithm, boolean rtl) {
      super(algorithm);
      // LTR and RTL have no scan, so this value is their whole answer.
      this.rtl = rtl;
    }

    @Override
    protected boolean isDefaultRtl() {
      return rtl;
    }
  }

  // Heuristic for the LOCALE bidi value.
  static class LocaleHeuristic extends DirectionHeuristic {
    static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

    LocaleHeuristic() {
      // With no scan, isRtl goes straight to the locale check after validating the range.
      super(null);
    }

    @Override
    protected boolean isDefaultRtl() {
      return LayoutUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }
  }
}
