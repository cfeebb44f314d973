package com.tencent.mobwin.core.link;

/**
 * An answer that could not be used.
 */
public class LinkException extends Exception {
	private static final long serialVersionUID = 1L;
}
