/*
 * Extends FunctionType and adds no methods of its own.
 */
package app.contract;

import functional.FunctionType;

public interface Task extends FunctionType {}
