/*
 * Supplies device facts: a storage path, a 2G network flag, a CPU flag and a network type code.
 */
package unnamed;

public interface DeviceEnvironment {
    String getInternalStorage();

    boolean is2GNet();

    int getCpuFlag();

    int getProtoNetType();
}
