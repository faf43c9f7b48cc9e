package unnamed;

/** Receives the events of a topic of the app's event center: the event, its values and its data. */
public interface TPFEventListener {

    void onTPFEvent(String topic, int event, int arg1, int arg2, Object data);
}
