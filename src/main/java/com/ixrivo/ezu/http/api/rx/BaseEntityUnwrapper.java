/*
 * Unwraps a BaseEntity response to its result, throwing ServerException when the entity is not ok
 * or carries no result.
 */
package com.ixrivo.ezu.http.api.rx;

import io.reactivex.functions.Function;

import com.ixrivo.ezu.http.dataobject.response.BaseEntity;

public class BaseEntityUnwrapper<T> implements Function<BaseEntity<T>,T> {
    @Override
    public T apply(BaseEntity<T> entity) throws Exception {

        // code stays -1 when getCode is not a parsable integer, such as "abc" or null.
        int code = -1;
        try {
            code = Integer.parseInt(entity.getCode());
        }catch (Exception e){

        }
        if (!entity.isOk()) {
            throw new ServerException(code, entity.getMsg());
        } else {
           if (entity.getResult() == null) {
               throw new ServerException(code,"ok为true，但result为null");
           }
        }

        return entity.getResult();
    }
}
