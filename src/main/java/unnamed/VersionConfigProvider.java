/*
 * Single-method contract for supplying version configuration as a string.
 */
package unnamed;

public interface VersionConfigProvider {
  String getVersionConfiguations();
}
