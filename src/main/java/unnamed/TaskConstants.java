/*
 * Holds two public mutable static fields: a boolean flag and a string key.
 */
package unnamed;

public class TaskConstants {
    public static boolean appBrandFlag = false;
    public static String taskIdKey = "key_appbrand_task_id";
}
