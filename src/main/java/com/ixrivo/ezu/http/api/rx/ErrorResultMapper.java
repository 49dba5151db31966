package com.ixrivo.ezu.http.api.rx;

import a.a.ab;
import a.a.ag;
import a.a.f.h;

/**
 * Every throwable is converted first, so ab.error always receives an ApiException.
 */
public class ErrorResultMapper<T> implements h<Throwable, ag<T>> {
    @Override
    public ag<T> a(Throwable throwable) throws Exception {
        return ab.error(ApiErrorConverter.toApiException(throwable));

    }
}
