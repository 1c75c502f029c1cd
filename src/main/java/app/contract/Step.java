/*
 * Empty FunctionType subtype; it declares no members of its own.
 */
package app.contract;

import functional.FunctionType;

public interface Step extends FunctionType {}
