/*
 * Declares no fields, so an instance carries only its type.
 */
package com.ixrivo.ezu.dataobject;

import java.io.Serializable;

public class GoodsComment implements Serializable {
}
