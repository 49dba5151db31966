package com.ixrivo.ezu.http.api.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Every throwable is converted first, so Observable.error always receives an ApiException.
 */
public class ErrorResultMapper<T> implements Function<Throwable, ObservableSource<T>> {
    @Override
    public ObservableSource<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ApiErrorConverter.toApiException(throwable));

    }
}
