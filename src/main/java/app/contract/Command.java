/*
 * Extends FunctionType without declaring any abstract method of its own.
 */
package app.contract;

import functional.FunctionType;

public interface Command extends FunctionType {}
