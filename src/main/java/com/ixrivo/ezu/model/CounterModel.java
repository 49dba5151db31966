/*
 * Holds one private int count; no accessors are declared for it.
 */
package com.ixrivo.ezu.model;

import java.io.Serializable;

public class CounterModel implements Serializable
{
    private int     count;
}
