/*
 * Empty class: an instance carries no data beyond its type.
 */
package com.ixrivo.ezu.event;

public class UserInfoChangedEvent {
}
