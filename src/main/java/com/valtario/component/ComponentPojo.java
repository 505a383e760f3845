package com.valtario.component;

/**
 * Base class of the app's plain data objects.
 */
public class ComponentPojo {
}
