package unnamed;

/**
 * Mutable pair of ints compared by both fields.
 */
public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * equals is overridden together with hashCode, so equal pairs land in the same hash bucket in
     * hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntPair)) {
            return false;
        }
        IntPair other = (IntPair) o;
        if (other.first == this.first && other.second == this.second) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * first + second;
    }
}
