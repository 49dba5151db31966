/*
 * Throwable consumer that does nothing, so each error handed to it is dropped.
 */
package com.ixrivo.ezu.http.api.rx;

import io.reactivex.functions.Consumer;

public class IgnoreErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
