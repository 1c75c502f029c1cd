/*
 * Extends FunctionType and declares no further methods or fields.
 */
package app.contract;

import functional.FunctionType;

public interface Handler extends FunctionType {}
