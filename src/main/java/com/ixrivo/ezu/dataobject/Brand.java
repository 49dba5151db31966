/*
 * An empty class with no fields or methods; an instance carries no data.
 */
package com.ixrivo.ezu.dataobject;

public class Brand {
}
