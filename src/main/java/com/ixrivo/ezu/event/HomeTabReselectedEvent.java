/*
 * Has no fields, so its type alone is what it carries.
 */
package com.ixrivo.ezu.event;

public class HomeTabReselectedEvent {
}
