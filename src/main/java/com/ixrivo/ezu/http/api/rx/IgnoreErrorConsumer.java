package com.ixrivo.ezu.http.api.rx;

import a.a.f.g;

/**
 * Receives a throwable and does nothing with it: no log, no rethrow.
 */
public class IgnoreErrorConsumer implements g<Throwable> {
    @Override
    public void a(Throwable throwable) throws Exception {

    }
}
