/*
 * Plain FunctionType subtype with no added methods or fields.
 */
package app.contract;

import functional.FunctionType;

public interface Routine extends FunctionType {}
