/*
 * Declares an empty public class with no fields or methods.
 */
package com.sylatix.module.common.placeholder;

public class PlaceholderMarker {
}
