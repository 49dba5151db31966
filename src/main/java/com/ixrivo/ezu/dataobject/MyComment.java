/*
 * Declares no members; an instance carries nothing beyond its type.
 */
package com.ixrivo.ezu.dataobject;

import java.io.Serializable;

public class MyComment implements Serializable {
}
