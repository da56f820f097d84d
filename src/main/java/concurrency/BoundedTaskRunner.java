/*
 * Runs caller-supplied work on virtual threads while a semaphore caps how many task bodies execute
 * at once. supplyAsync is the single execution path: runAsync adapts a Runnable into it, each task
 * takes a permit on its own thread and returns it in a finally block, and close shuts the executor
 * down with a bounded wait. The null-check and cancellation messages come from private static
 * helpers. They resolve a stored text once through a method-handle bootstrap and cache the
 * resulting call site, or its linkage failure, in a shared atomic array.
 */
package concurrency;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

public final class BoundedTaskRunner implements AutoCloseable {
    /**
     * Starts one new virtual thread per submitted task, so the thread count is not bounded here;
     * the semaphore is what limits concurrent work.
     */
    private final ExecutorService executor;
    private final Semaphore permits;

    public BoundedTaskRunner(String namePrefix, int maxConcurrentTasks) {
        // Threads are named with the prefix followed by a counter starting at 0, so a prefix
        // "job-" yields "job-0", "job-1" and so on.
        this.executor = Executors.newThreadPerTaskExecutor(Thread.ofVirtual().name(namePrefix, 0).factory());
        // Clamped so a zero or negative limit still admits work: Math.max(1, 0) and Math.max(1,
        // -3) both give 1 permit, where 0 permits would leave every task blocked forever.
        this.permits = new Semaphore(Math.max(1, maxConcurrentTasks));
    }

    public <T> CompletableFuture<T> supplyAsync(Supplier<T> task) {
        // Checked on the caller's thread so a null task fails immediately instead of surfacing
        // later through the returned future.
        Objects.requireNonNull(task, message0());
        return CompletableFuture.supplyAsync(() -> {
            // The permit is taken inside the async body, so supplyAsync returns without blocking
            // the caller and a waiting task parks only its own virtual thread. It sits before the
            // try so that a failed acquire never reaches the finally and never releases a permit
            // it did not take.
            acquire();
            try {
                return task.get();
            } finally {
                // Runs even when the task throws; otherwise each failing task would leak a permit
                // until no task could start.
                permits.release();
            }
        }, executor);
    }

    public CompletableFuture<Void> runAsync(Runnable task) {
        Objects.requireNonNull(task, message1());
        // Routing through supplyAsync makes Runnables share the same permit pool, and the null
        // result satisfies the Void type.
        return supplyAsync(() -> {
            task.run();
            return null;
        });
    }

    @Override
    public void close() {
        // Stops new submissions, so later supplyAsync calls are rejected by the executor, while
        // tasks already started keep running.
        executor.shutdown();
        try {
            // Waits up to 10 seconds; anything still running or waiting for a permit is then
            // interrupted by shutdownNow, and a task interrupted inside acquire fails with
            // CancellationException.
            if (!executor.awaitTermination(10, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException ex) {
            // Restores the interrupt status for the caller before forcing shutdown, since catching
            // the exception cleared it.
            Thread.currentThread().interrupt();
            executor.shutdownNow();
        }
    }

    /**
     * Supplier.get cannot throw checked exceptions, so an interrupted wait is turned into an
     * unchecked CancellationException after the interrupt flag is set again; the owning future
     * then completes exceptionally.
     */
    private void acquire() {
        try {
            permits.acquire();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new CancellationException(message2());
        }
    }

    private static final int STARTUP_SALT = (int) System.nanoTime();
    /**
     * Addition binds tighter than XOR, so 29481 + 2369 = 31850 is XORed with the hex constant and
     * the class name's hash; renaming or moving the class changes the key and therefore every text
     * that a produces.
     */
    private static int cipherKey = 29481 + 2369 ^ 0xf0ef60ee ^ BoundedTaskRunner.class.getName().hashCode();

    // Bootstrap looked up by name: unmasks the text and binds it as a constant call site.
    private static CallSite a(MethodHandles.Lookup lookup, String name, MethodType type, String encoded,
                              int mul, int shift, int seed) {
        // Receives the encoded text and the mul, shift and seed values passed through site, and
        // XORs each char with a mask built from the key, the index and the length.
        char[] data = encoded.toCharArray();
        int length = data.length;
        // For message0, the text has 8 chars and seed is 30, so mix is 8 * 30 = 240.
        int mix = length * seed;
        for (int i = 0; i < length; i++) {
            // Multiplication and shift bind tighter than XOR, so with mul 9 and shift 3 at index 8
            // the terms are 72 and 1; the compound assignment narrows to char, so only the low 16
            // bits of the mask matter.
            data[i] ^= cipherKey ^ i * mul ^ i >> shift ^ mix;
        }
        String value = new String(data);
        // The target takes no arguments and returns this same String on every call, which gives it
        // the type ()String that site checks.
        return new java.lang.invoke.ConstantCallSite(java.lang.invoke.MethodHandles.constant(String.class, value));
    }

    /**
     * Holds either a resolved value or the LinkageError raised while resolving it. Slot 0 is
     * message0, slot 1 the bootstrap handle, slot 2 message1 and slot 3 message2, so any new
     * helper needs a new index below the array length.
     */
    private static final class CallSiteCell {
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteCell> cells =
            new java.util.concurrent.atomic.AtomicReferenceArray<>(4);
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * A LinkageError cause is returned as is; otherwise each later instanceof check overrides
         * the earlier one, so NoSuchMethodException becomes NoSuchMethodError and an unmatched
         * type stays IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError linkage) {
                return linkage;
            }
            LinkageError failure = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                failure = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(ex.getMessage());
            }
            failure.initCause(ex.getCause() == null ? ex : ex.getCause());
            return failure;
        }

        /**
         * compareAndSet lets only the first cell stored in a slot win; a thread that loses the
         * race gets the winner back, and a cached failure makes later calls rethrow the same error
         * without retrying.
         */
        static CallSiteCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCell(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with lookup, name, type, text and the three ints, and accepts only a
         * CallSite whose target type equals the requested MethodType at args[2].
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof java.lang.invoke.CallSite site)) {
                    throw new ClassCastException();
                }
                if (!site.getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable exception) {
                throw new BootstrapMethodError(exception);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable exception) {
                throw new BootstrapMethodError(exception);
            }
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
            throw (T) exception;
        }
    }

    /**
     * Must match a's parameter list exactly, or findStatic fails and the failure is cached in slot
     * 1.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class,
                int.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType messageType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
    }

    private static String message0() {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrap(), MethodHandles.lookup(), "_", messageType(), "\u411e\u4111\u410f\u4106\u4125\u4129\u413e\u4120", 9, 3, 30), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call type to be exactly ()String, which the String cast
            // supplies and site has already verified.
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Resolves the handle to a once and caches it in slot 1, turning reflective failures into
     * LinkageErrors through failure.
     */
    private static java.lang.invoke.MethodHandle bootstrap() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(BoundedTaskRunner.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(1, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) cell.get();
    }

    /**
     * Same resolve-cache-invoke sequence as message0, using slot 2 and its own mul, shift and
     * seed.
     */
    private static String message1() {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrap(), MethodHandles.lookup(), "_", messageType(), "\u4127\u4124\u4133\u4137\u4125\u4122\u4120\u412d", 4, 2, 25), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(2, null, error);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Same sequence using slot 3; its result becomes the CancellationException message in acquire.
     */
    private static String message2() {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrap(), MethodHandles.lookup(), "_", messageType(), "\u43dc\u43f3\u43f1\u43e8\u43c7\u43cf\u43d0\u43dd\u43a1\u43b8\u43a1\u43ed\u4382\u4395\u438c\u4381\u4370\u433d\u4372\u436c\u435c\u4349\u434c\u4343\u4332\u437d\u4323\u4322\u4307\u435d\u432c\u4342\u42db\u42bc\u42f4\u42e9\u42c6\u42d1\u42cd\u42d8", 8, 5, 13), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(3, null, error);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }
}
