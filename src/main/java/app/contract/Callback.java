/*
 * Adds no members to FunctionType; it is a plain naming subtype.
 */
package app.contract;

import functional.FunctionType;

public interface Callback extends FunctionType {}
