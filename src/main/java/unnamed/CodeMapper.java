/*
 * Single-method contract that turns one integer code into another integer code.
 */
package unnamed;

public interface CodeMapper {
    int mapCode(int code);
}
