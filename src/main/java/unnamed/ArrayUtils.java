/*
 * Grows plain arrays one element at a time, copying into a larger array only when the current one
 * is full. Callers track the logical size themselves and must keep the returned array, because it
 * may be a new one.
 */
package unnamed;

import java.lang.reflect.Array;

final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * Small capacities jump straight to 8 and larger ones double: 0 to 4 give 8, 5 gives 10, 16
     * gives 32.
     */
    public static int grownCapacity(int current) {
        if (current <= 4)
            return 8;
        return current * 2;
    }

    public static int[] append(int[] array, int currentSize, int element) {
        int[] newArray = null;
        // Growth is sized from currentSize, not from array.length. For example, size 3 in a
        // length-3 array gives a new length-8 array holding the first 3 elements, and the new
        // element lands at index 3.
        if (currentSize + 1 > array.length) {
            newArray = new int[grownCapacity(currentSize)];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = element;
        return array;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] append(T[] array, int currentSize, T element) {
        T[] newArray = null;
        if (currentSize + 1 > array.length) {
            // Creating the array from the runtime component type keeps its element type, so a
            // String[] grows into another String[] rather than an Object[].
            newArray = (T[]) Array.newInstance(array.getClass().getComponentType(), grownCapacity(currentSize));
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = element;
        return array;
    }
}
