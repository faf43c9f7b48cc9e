/*
 * Base for monitor parts that support stop; FpsMonitor extends it.
 */
package unnamed;

abstract public class MonitorComponent {
  abstract void stop();
}
