package unnamed;

/** The work of a source made with hiu.a: it pushes its values into the emitter (RxJava's FlowableOnSubscribe). */
public interface hiw<T> {

    void a(hiv<T> emitter) throws Exception;
}
