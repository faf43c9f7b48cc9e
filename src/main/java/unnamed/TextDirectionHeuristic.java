package unnamed;

/**
 * Decides whether a range of characters reads right-to-left.
 */
public interface TextDirectionHeuristic {

  boolean isRtl(CharSequence cs, int start, int count);
}
