package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A data source of a list screen: requestData loads the first page for a param, loadMoreData the
 * next page after it. A repository answers once through callback with the result, or through
 * errorCallback with an error code and its detail.
 *
 * Java repositories implement the form taking ResultCallback5/ErrorCallback, Kotlin ones the form
 * taking function types; each form hands over to the other, so either may be called on any
 * repository.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseRepository<P, R> {

    public void requestData(Object param, ResultCallback5 callback, ErrorCallback errorCallback) {
        requestData(param, toFunction(callback), toFunction(errorCallback));
    }

    public void requestData(Object param, Function1<? super R, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        requestData(param, toCallback(callback), toCallback(errorCallback));
    }

    public void loadMoreData(Object param, Object extra, ResultCallback5 callback, ErrorCallback errorCallback) {
        loadMoreData(param, extra, toFunction(callback), toFunction(errorCallback));
    }

    public void loadMoreData(Object param, Object extra, Function1<? super R, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        loadMoreData(param, extra, toCallback(callback), toCallback(errorCallback));
    }

    /** The form Kotlin repositories take, with the param and result types of the repository. */
    public void requestData(P param, hrc<? super R, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        requestData(param, toFunction(callback), toFunction(errorCallback));
    }

    public void loadMoreData(P param, Object extra, hrc<? super R, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        loadMoreData(param, extra, toFunction(callback), toFunction(errorCallback));
    }

    private static <T> Function1<T, Unit> toFunction(hrc callback) {
        return result -> {
            callback.invoke(result);
            return Unit.INSTANCE;
        };
    }

    private static Function2<Integer, Object, Unit> toFunction(Function2 errorCallback) {
        return (code, detail) -> {
            errorCallback.invoke(code, detail);
            return Unit.INSTANCE;
        };
    }

    private static <T> Function1<T, Unit> toFunction(ResultCallback5 callback) {
        return result -> {
            callback.invoke(result);
            return Unit.INSTANCE;
        };
    }

    private static Function2<Integer, Object, Unit> toFunction(ErrorCallback errorCallback) {
        return (code, detail) -> {
            errorCallback.invoke(code, detail);
            return Unit.INSTANCE;
        };
    }

    private static ResultCallback5 toCallback(Function1 callback) {
        return callback::invoke;
    }

    private static ErrorCallback toCallback(Function2 errorCallback) {
        return errorCallback::invoke;
    }
}
