/*
 * Empty Serializable base whose subclasses inherit serialization under a fixed version id.
 */
package com.pellanor.app.model.base;

import java.io.Serializable;

public class SBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
