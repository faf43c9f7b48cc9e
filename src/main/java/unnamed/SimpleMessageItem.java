/*
 * A subclass of CheckinPushCard that adds nothing and behaves as its parent.
 */
package unnamed;

public class SimpleMessageItem extends CheckinPushCard {

}
