/*
 * Extends FunctionType with an empty body and no own members.
 */
package app.contract;

import functional.FunctionType;

public interface Reaction extends FunctionType {}
