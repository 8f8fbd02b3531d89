package com.seldalia.utils;

/**
 * The same callback as RetrofitBaseCallback: onSuccess for HTTP 200, onFailure then onError, and
 * the shared DialogUtil dialog dismissed on every reply.
 */
public abstract class RetrofitCallback<T> extends RetrofitBaseCallback<T> {
}
