package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stream of values that runs its work when it is subscribed to, and each time it is (RxJava's
 * Flowable, the operators the code chains): a(hiw) makes one from an emitter, I(list) from a
 * list; c is flatMap, Ug is buffer, a(consumer) is doOnNext, a(other, function) is zipWith and
 * a(onNext, onError) subscribes. Values may arrive on any thread; each subscriber gets them one
 * at a time, and nothing after the end or an error.
 */
public class hiu<T> implements hix<T> {

    /** The work that pushes a subscription's values. */
    private interface Work<T> {
        void run(hiv<T> out) throws Exception;
    }

    private final Work<T> work;

    private hiu(Work<T> work) {
        this.work = work;
    }

    /** Values that the source pushes into its emitter. */
    public static <T> hiu<T> a(hiw<T> source) {
        return new hiu<>(source::a);
    }

    /** Each value of the list in order, then the end. */
    public static <T> hiu<T> I(Iterable<? extends T> values) {
        return new hiu<>(out -> {
            for (T value : values) {
                out.onNext(value);
            }
            out.onComplete();
        });
    }

    @Override
    public void subscribe(hiv<? super T> subscriber) {
        Guard<T> out = new Guard<>(subscriber);
        try {
            work.run(out);
        } catch (Throwable e) {
            out.onError(e);
        }
    }

    /**
     * Maps each value to a stream and gives the values of all those streams as they come; ends
     * when this stream and every mapped one have ended.
     */
    public <R> hiu<R> c(hjv<? super T, ? extends hix<? extends R>> mapper) {
        return new hiu<>(out -> {
            AtomicInteger running = new AtomicInteger(1);
            hiv<R> inner = new hiv<R>() {
                @Override
                public void onNext(R value) {
                    out.onNext(value);
                }

                @Override
                public void onComplete() {
                    if (running.decrementAndGet() == 0) {
                        out.onComplete();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    out.onError(error);
                }
            };
            subscribe(new hiv<T>() {
                @Override
                public void onNext(T value) {
                    hix<? extends R> mapped;
                    try {
                        mapped = mapper.apply(value);
                    } catch (Throwable e) {
                        out.onError(e);
                        return;
                    }
                    running.incrementAndGet();
                    mapped.subscribe(inner);
                }

                @Override
                public void onComplete() {
                    inner.onComplete();
                }

                @Override
                public void onError(Throwable error) {
                    out.onError(error);
                }
            });
        });
    }

    /** Gathers the values into lists of count; at the end a shorter last list if any are left. */
    public hiu<List<T>> Ug(int count) {
        return new hiu<>(out -> subscribe(new hiv<T>() {
            private List<T> buffer = new ArrayList<>();

            @Override
            public void onNext(T value) {
                List<T> full = null;
                synchronized (this) {
                    buffer.add(value);
                    if (buffer.size() >= count) {
                        full = buffer;
                        buffer = new ArrayList<>();
                    }
                }
                if (full != null) {
                    out.onNext(full);
                }
            }

            @Override
            public void onComplete() {
                List<T> rest;
                synchronized (this) {
                    rest = buffer;
                    buffer = new ArrayList<>();
                }
                if (!rest.isEmpty()) {
                    out.onNext(rest);
                }
                out.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                out.onError(error);
            }
        }));
    }

    /** Hands each value to the consumer before passing it on; a throw ends the stream with it. */
    public hiu<T> a(hju<? super T> onNext) {
        return new hiu<>(out -> subscribe(new hiv<T>() {
            @Override
            public void onNext(T value) {
                try {
                    onNext.accept(value);
                } catch (Throwable e) {
                    out.onError(e);
                    return;
                }
                out.onNext(value);
            }

            @Override
            public void onComplete() {
                out.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                out.onError(error);
            }
        }));
    }

    /**
     * Pairs the n-th value of this stream with the n-th of other through the zipper; ends when
     * either stream has ended and its values are used up.
     */
    public <U, R> hiu<R> a(hix<? extends U> other, hjq<? super T, ? super U, ? extends R> zipper) {
        return new hiu<>(out -> {
            Object lock = new Object();
            ArrayDeque<T> firsts = new ArrayDeque<>();
            ArrayDeque<U> seconds = new ArrayDeque<>();
            boolean[] ended = new boolean[2];
            Runnable drain = () -> {
                while (true) {
                    T first;
                    U second;
                    synchronized (lock) {
                        if (!firsts.isEmpty() && !seconds.isEmpty()) {
                            first = firsts.poll();
                            second = seconds.poll();
                        } else {
                            if ((ended[0] && firsts.isEmpty()) || (ended[1] && seconds.isEmpty())) {
                                out.onComplete();
                            }
                            return;
                        }
                    }
                    try {
                        out.onNext(zipper.apply(first, second));
                    } catch (Throwable e) {
                        out.onError(e);
                        return;
                    }
                }
            };
            subscribe(new hiv<T>() {
                @Override
                public void onNext(T value) {
                    synchronized (lock) {
                        firsts.add(value);
                    }
                    drain.run();
                }

                @Override
                public void onComplete() {
                    synchronized (lock) {
                        ended[0] = true;
                    }
                    drain.run();
                }

                @Override
                public void onError(Throwable error) {
                    out.onError(error);
                }
            });
            other.subscribe(new hiv<U>() {
                @Override
                public void onNext(U value) {
                    synchronized (lock) {
                        seconds.add(value);
                    }
                    drain.run();
                }

                @Override
                public void onComplete() {
                    synchronized (lock) {
                        ended[1] = true;
                    }
                    drain.run();
                }

                @Override
                public void onError(Throwable error) {
                    out.onError(error);
                }
            });
        });
    }

    /**
     * Runs the stream: each value goes to onNext, an error (also one that onNext throws) to
     * onError, after which nothing more arrives.
     */
    public void a(hju<? super T> onNext, hju<? super Throwable> onError) {
        subscribe(new hiv<T>() {
            private boolean failed;

            @Override
            public void onNext(T value) {
                if (failed) {
                    return;
                }
                try {
                    onNext.accept(value);
                } catch (Throwable e) {
                    onError(e);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable error) {
                if (failed) {
                    return;
                }
                failed = true;
                try {
                    onError.accept(error);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** Hands on one event at a time, and none after the end or an error. */
    private static final class Guard<T> implements hiv<T> {
        private final hiv<? super T> downstream;
        private boolean done;

        Guard(hiv<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public synchronized void onNext(T value) {
            if (!done) {
                downstream.onNext(value);
            }
        }

        @Override
        public synchronized void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public synchronized void onError(Throwable error) {
            if (!done) {
                done = true;
                downstream.onError(error);
            }
        }
    }
}
