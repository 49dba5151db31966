/*
 * Gson serializer that writes a Float as a fixed two-decimal string.
 */
package com.ixrivo.ezu.http.dataobject.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FloatSerialize implements JsonSerializer<Float> {

    @Override
    public JsonElement serialize(Float jsonValue, Type typeOfSrc, JsonSerializationContext context) {
        // Locale.US pins the decimal point, so 12.5f always yields "12.50" and 3f yields "3.00",
        // whatever the device locale.
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return context.serialize(df.format(jsonValue));
    }
}
