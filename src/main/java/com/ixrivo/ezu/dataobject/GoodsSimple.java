/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ixrivo.ezu.dataobject;

public class GoodsSimple {
}
