/*
 * Two-case result type in which Success carries data and Failure carries the thrown exception, so
 * callers branch on the subclass.
 */
package app.ui.misc;

import java.util.List;

import runtime.Intrinsics;

public abstract class Result<T> {

  public static final class Success<T> extends Result<T> {
    public final T data;

    /**
     * Only a non-null List is accepted, and it is cast to T without a check.
     */
    public Success(List data) {
      super();
      Intrinsics.checkNotNullParameter("data", data);
      this.data = (T) data;
    }
  }

  public static final class Failure extends Result {
    public final Throwable exception;

    public Failure(Exception exception) {
      this.exception = exception;
    }
  }
}
